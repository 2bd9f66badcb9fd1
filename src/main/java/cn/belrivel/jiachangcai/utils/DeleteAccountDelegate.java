/*
 * Deletes the logged-in user's account on the server while a loading dialog is shown. On success
 * it clears the local user, broadcasts LogoutEvent and opens MainActivity. A non-200 state is sent
 * into the same failure path as a request error. The context given at construction serves both the
 * dialog and the activity start.
 */
package cn.belrivel.jiachangcai.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.belrivel.jiachangcai.MainActivity;
import cn.belrivel.jiachangcai.support.api.CollectionApi;
import cn.belrivel.jiachangcai.support.event.LogoutEvent;

import com.welnotix.base.entity.BaseResponse;
import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.manager.UserManager;
import com.welnotix.base.util.ToastUtil;
import com.welnotix.base.widget.dialog.DefaultLoadingDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 注销账号代理
 */
public class DeleteAccountDelegate {

    private Context mContext;
    private DefaultLoadingDialog mLoadingDialog;

    public DeleteAccountDelegate(Context context) {
        this.mContext = context;

        mLoadingDialog = new DefaultLoadingDialog(context);
    }

    /**
     * 注销账号
     */
    public void deleteAccount() {

        mLoadingDialog.show();

        // The loading dialog stays up until one of the two callbacks below dismisses it.
        CollectionApi.deleteAccount(new BaseSubscriber<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The state is compared as the string "200", so a null state also counts as
                // failure. -1 is the error code passed for this server-side refusal.
                if (!"200".equals(baseResponse.getState())) {
                    onFailed(-1, baseResponse.getMessage());
                    return;
                }

                // The order is: close the loading dialog, forget the user and post LogoutEvent so
                // subscribers show the logged-out state, show the server message, then return to
                // MainActivity.
                mLoadingDialog.dismiss();
                UserManager.getInstance().resetUser();
                EventBus.getDefault().post(new LogoutEvent());
                ToastUtil.toast(baseResponse.getMessage());
                // No intent flags are added, so this relies on mContext being able to launch
                // activities directly, as an Activity can.
                Intent launchIntent = new Intent(mContext, MainActivity.class);
                mContext.startActivity(launchIntent);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                mLoadingDialog.dismiss();
                // Falls back to 注销失败 when the failure carries no message.
                ToastUtil.toast(TextUtils.isEmpty(message) ? "注销失败" : message);
            }
        });
    }

}
