/*
 * Ties a view and an RxManager to a create and destroy lifecycle. onCreate makes a fresh RxManager
 * and attaches the view, while onDestroy marks the presenter destroyed, disposes the collected
 * subscriptions and drops the view.
 */
package com.welnotix.base.mvp;

/**
 * @Description: 抽象的Presenter的封装
 */
public abstract class AbstractBasePresenter<V extends BaseView> {
    /**
     * 管理RxJava数据的工具类
     */
    protected RxManager mRxManager;
    /**
     * MVP中对应的View
     */
    protected V mView;
    /**
     * 当前的Presenter是否已经被销毁
     */
    protected boolean isDestroy;

    /**
     * 绑定view
     */
    private void attachView(V view) {
        mView = view;
    }

    /**
     * 释放view
     */
    private void detachView() {
        mView = null;
    }

    /**
     * presenter初始化创建时使用
     */
    public void onCreate(V view) {
        mRxManager = new RxManager();
        attachView(view);
        isDestroy = false;
    }

    /**
     * presenter销毁时使用
     */
    public void onDestroy() {
        isDestroy = true;
        // onCreate must have run first, since mRxManager is set only there.
        mRxManager.dispose();
        detachView();
    }
}
