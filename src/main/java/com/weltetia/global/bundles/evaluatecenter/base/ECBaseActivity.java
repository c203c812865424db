/*
 * Base activity that owns one presenter for its lifetime. onCreate creates it through
 * createPresenter and attaches this activity as its view, onDestroy detaches it before the
 * superclass teardown, and getPresenter hands it out. A subclass can swallow back key presses by
 * overriding shouldInterceptBack.
 */
package com.weltetia.global.bundles.evaluatecenter.base;

import android.os.Bundle;
import android.view.KeyEvent;

import com.weltetia.common.BaseActivity;

import java.util.Objects;

public abstract class ECBaseActivity<P extends ECBasePresenter> extends BaseActivity implements ECBaseView {

    private P presenter = null;


    protected P getPresenter(){
        // Called before onCreate, this creates the presenter lazily, but onCreate attaches only a
        // presenter it creates itself, so that one stays unattached. A null from createPresenter
        // throws NullPointerException.
        if(presenter == null){
            presenter = createPresenter();
        }
        return Objects.requireNonNull(presenter, "presenter is null ! you should create a presenter.");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在ui层创建、绑定 presenter
        if(presenter == null){
            presenter = createPresenter();
            presenter.attachView(this);
        }
    }
    @Override
    protected void onDestroy() {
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
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key ACTION_DOWN that the subclass intercepts is consumed; every other key
        // goes to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(event.getAction() == KeyEvent.ACTION_DOWN){
                if(shouldInterceptBack()){
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 子类决定Back事件是否要拦截，默认是[不拦截]
     * 拦截之后的处理由子类完成
     * @return true:拦截后续操作不执行系统物理按钮的Back方法
     */
    protected boolean shouldInterceptBack(){
        return false;
    }
}
