/*
 * Coordinates one outgoing operation at a time through a lazily built IWXAPI, a map of callbacks
 * keyed by tag, and the current type and tag. A caller registers a callback, then calls setTypeTag
 * before handing off. The callbackTag methods and onResume look up whatever tag was set last.
 * onResume reports onBackSelf once if no result cleared the pending flag.
 */
package com.welnotix.base.wechat.manager;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welnotix.base.base.BaseApplication;
import com.welnotix.base.wechat.callback.WXCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * desc:微信管理器：持有 IWXAPI，按 tag 保存回调，把当前操作（类型 + tag）的结果发给对应回调
 */
public class WXManager {

    /**
     * 微信开放平台的 AppID
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * Operation codes passed to setTypeTag. getTypeText turns them into display text.
     */
    private static final int TYPE_SHARE = 1;
    private static final int TYPE_PAY = 2;

    private final Map<String, WXCallBack> callBacks = new HashMap<>();
    private IWXAPI wxApi;
    private int type;
    private String tag;
    /**
     * 已经交给微信、还没有结果的操作
     */
    private boolean waitingResult;

    public static WXManager instance() {
        return WXManagerInstanceHolder.instance;
    }

    private WXManager() {
    }

    /**
     * The JVM initializes this holder on the first instance() call, which gives a lazy singleton
     * without explicit locking.
     */
    private static class WXManagerInstanceHolder {
        private static final WXManager instance = new WXManager();
    }

    public String getWxAppId() {
        return WX_APP_ID;
    }

    /**
     * Synchronized so that concurrent first calls create and register a single API object, built
     * with the application context.
     */
    public synchronized IWXAPI getWXAPI() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(BaseApplication.getInstance(), WX_APP_ID, true);
            wxApi.registerApp(WX_APP_ID);
        }
        return wxApi;
    }

    public void registerWXCallBackWithTag(String tag, WXCallBack callBack) {
        // A second registration under the same tag replaces the first.
        callBacks.put(tag, callBack);
    }

    public void unregisterWXCallBackWithTag(String tag) {
        callBacks.remove(tag);
    }

    /**
     * 开始一次微信操作
     *
     * @param type 1: 分享，2: 支付
     * @param tag  接收结果的回调的 tag
     */
    public void setTypeTag(int type, String tag) {
        // Overwrites any earlier operation, so only the latest tag receives the results that
        // follow.
        this.type = type;
        this.tag = tag;
        waitingResult = true;
    }

    public String getTypeText() {
        if (type == TYPE_SHARE) {
            return "分享";
        } else if (type == TYPE_PAY) {
            return "支付";
        }
        // Any other value, including the initial 0 before setTypeTag, gives an empty string.
        return "";
    }

    public void callbackTagLoading() {
        // Does not clear waitingResult, so the operation still counts as pending afterwards.
        WXCallBack callBack = callBacks.get(tag);
        if (callBack != null) {
            callBack.onWxLoading();
        }
    }

    public void callbackTagError(String error) {
        // Clearing the flag first keeps the next onResume from also reporting onBackSelf for the
        // same operation.
        waitingResult = false;
        WXCallBack callBack = callBacks.get(tag);
        if (callBack != null) {
            callBack.onWXError(error);
        }
    }

    /**
     * 页面回到前台时，还在等结果说明没有从微信拿到结果（用户直接返回了本应用）
     */
    public void onResume() {
        if (!waitingResult) {
            return;
        }
        // Cleared before the callback runs, so each pending operation is reported at most once.
        waitingResult = false;
        WXCallBack callBack = callBacks.get(tag);
        if (callBack != null) {
            callBack.onBackSelf();
        }
    }
}
