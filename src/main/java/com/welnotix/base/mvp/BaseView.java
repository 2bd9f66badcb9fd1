package com.welnotix.base.mvp;

/**
 * @ClassName: BaseView
 * @PackageName: com.welnotix.base.mvp
 * @Description: 顶级View的封装
 */
public interface BaseView {
    /**
     * 显示loading
     */
    void showLoadingView();

    /**
     * 取消loading
     */
    void dismissLoadingView();

    /**
     * 显示提示信息
     */
    void showMessage(String message);

    /**
     * 跳转
     */
    void jumpTo(String path);
}
