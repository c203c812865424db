/*
 * Fragment counterpart of ECBaseActivity. onCreate creates and attaches the presenter, onDestroy
 * detaches it, and getPresenter creates one on demand, throwing NullPointerException if
 * createPresenter returns null.
 */
package com.weltetia.global.bundles.evaluatecenter.base;

import android.os.Bundle;
import android.view.KeyEvent;

import com.weltetia.cleanmvp.ui.BaseFragment;

import java.util.Objects;

public abstract class ECBaseFragment<P extends ECBasePresenter> extends BaseFragment implements ECBaseView {
    private P presenter = null;

    protected P getPresenter(){
        if(presenter == null){
            presenter = createPresenter();
        }
        return Objects.requireNonNull(presenter, "presenter is null ! you should create a presenter.");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在ui层创建、绑定 presenter
        if(presenter == null){
            presenter = createPresenter();
            presenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        if(presenter != null){
            presenter.detachView();
        }
        super.onDestroy();
    }
    /**
     * 子类实现该方法,创建对应的 presenter；
     * @return presenter
     */
    protected abstract P createPresenter();

    /**
     * Fragments get no key events from the framework, so this runs only when called directly;
     * false means the key is not consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
