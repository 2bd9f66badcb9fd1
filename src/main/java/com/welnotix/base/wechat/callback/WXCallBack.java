package com.welnotix.base.wechat.callback;

/**
 * desc:微信操作回调 WXCallBack
 *
 */
public interface WXCallBack {
    /**
     * 微信未打开，返回当前APP
     */
    void onBackSelf();

    /**
     * 错误回调
     *
     */
    void onWXError(String err);

    /**
     * 成功回调
     * @param extra 回调参数
     */
    void onWXSuccess(Object extra);

    /**
     * 开始处理，显示加载中
     */
    void onWxLoading();
}
