/*
 * Sample WXCallBack that turns WeChat share events into a loading dialog and toasts. A loading
 * event shows the dialog; success, error and return-to-app each dismiss it, toast the given text,
 * and then drop both dialog references, so later loading events show nothing and later dismissals
 * do nothing.
 */
package com.welnotix.base.wechat.callback;

import android.app.Activity;

import com.welnotix.base.util.ToastUtil;
import com.welnotix.base.wechat.manager.WXManager;
import com.welnotix.base.widget.dialog.DefaultLoadingDialog;

import java.lang.ref.WeakReference;

/**
 * desc:分享 WXCallBack  实现类
 * 仅作为demo展示，请在您正真使用时，将其中的所有toast提示优化为UI展示了
 *
 */
public class SampleShareWxCallBack implements WXCallBack {
    /**
     * Kept reachable through loadingDialog until the first dismiss, then both are cleared so this
     * callback no longer keeps the dialog, and through it the activity, alive.
     */
    private WeakReference<DefaultLoadingDialog> loadingDialogWeakReference;
    private DefaultLoadingDialog loadingDialog;

    public SampleShareWxCallBack(Activity activity) {
        loadingDialog = new DefaultLoadingDialog(activity);
        loadingDialogWeakReference = new WeakReference<>(loadingDialog);
    }
    @Override
    public void onWxLoading() {
        showLoading();
    }

    @Override
    public void onWXSuccess(Object extra) {
        // The success toast is WXManager's current type text followed by 成功.
        String successText = WXManager.instance().getTypeText() + "成功";
        dismissLoading(successText);
    }

    @Override
    public void onWXError(String error) {
        dismissLoading(error);
    }

    @Override
    public void onBackSelf() {
        dismissLoading(null);
    }

    private void showLoading() {
        if (null != loadingDialogWeakReference && null != loadingDialogWeakReference.get()) {
            try {
                // Dismissing first lets a repeated loading event re-show the same dialog rather
                // than calling show on one already visible; any exception is printed and ignored.
                loadingDialogWeakReference.get().dismiss();
                loadingDialogWeakReference.get().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void dismissLoading(String toast) {
        if (null != loadingDialogWeakReference && null != loadingDialogWeakReference.get()) {
            // onBackSelf passes null, so returning to the app dismisses without a toast.
            if (null != toast) {
                ToastUtil.toast(toast);
            }
            try {
                loadingDialogWeakReference.get().dismiss();
                // Clearing both references makes dismissal one-shot, since the guard above then
                // fails on every later call; if dismiss throws, the references stay set.
                loadingDialogWeakReference = null;
                loadingDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
