/*
 * Holds a weak reference to its attached view. getView returns either that view or a substitute
 * from createNullView, so requests inherited from CommentApi can report back after the UI is gone.
 */
package com.weltetia.global.bundles.evaluatecenter.base;

import java.lang.ref.WeakReference;

public abstract class ECBasePresenter<UI extends ECBaseView> extends CommentApi {

    private WeakReference<UI> viewRef = null;
    private boolean detached = true;


    public abstract UI createNullView();

    public synchronized UI getView(){
        // Falls back when detached, never attached, or the view was collected. createNullView is
        // then called twice, once to test and once to return.
        if(detached || viewRef == null || viewRef.get() == null){
            //避免返回null，返回一个替代类
            if(createNullView() == null){
                throw new NullPointerException("nullUiImp is null ! you should create a nullUiImp.");
            }else {
                return createNullView();
            }
        }
        return viewRef.get();
    }



    /**
     * ui 层绑定时调用
     * @param view ui
     */
    void attachView(UI view){
        this.detached = false;
        viewRef = new WeakReference<>(view);
    }

    /**
     * ui 解绑时调用
     */
    void detachView(){
        this.detached = true;
        viewRef = null;
    }


}
