/*
 * Runs a privacy consent flow and reports each step as a PrivacyEvent to one callback. init stores
 * the config and debug flag and calls NOUJudgment.init. start either finishes at once for an
 * agreed user or shows a ProtocolDialog whose callbacks report agree or disagree, or move on to
 * request, which hands permissions to PermissionManager with a title and message. A one-element
 * boolean array shared by the dialog and permission callbacks of one start call lets the finish
 * event fire only once in that flow.
 */
package com.dalletia;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dalletia.olduserandcompliance.NOUJudgment;
import com.dalletia.olduserandcompliance.PermissionManager;
import com.dalletia.olduserandcompliance.XCSUPrivacyConfig;
import com.dalletia.olduserandcompliance.bean.PrivacyAgreeEvent;
import com.dalletia.olduserandcompliance.bean.PrivacyAutoInitEvent;
import com.dalletia.olduserandcompliance.bean.PrivacyDisAgreeEvent;
import com.dalletia.olduserandcompliance.bean.PrivacyFinishEvent;
import com.dalletia.olduserandcompliance.bean.PrivacyGrantEvent;
import com.dalletia.olduserandcompliance.bean.PrivacyPermissionCancelEvent;
import com.dalletia.olduserandcompliance.bean.PrivacyPermissionDeniedEvent;
import com.dalletia.olduserandcompliance.bean.PrivacyPermissionJumpSettingEvent;
import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;
import com.dalletia.olduserandcompliance.widget.ProtocolDialog;

import java.util.List;

/**
 * 隐私合规入口：隐私协议弹框 -> 权限说明 -> 权限申请，过程以 PrivacyEvent 通知调用方
 */
public class XCSUPrivacySDK {

    private static final String TAG = "XCSUPrivacySDK";
    /**
     * Eager singleton; init sets its fields and every call reads them.
     */
    private static final XCSUPrivacySDK INSTANCE = new XCSUPrivacySDK();

    private XCSUPrivacyConfig mConfig;
    private boolean mDebug;

    private XCSUPrivacySDK() {
    }

    public static void init(Application application, boolean debug, XCSUPrivacyConfig config) {
        INSTANCE.mDebug = debug;
        INSTANCE.mConfig = config;
        NOUJudgment.init(application);
    }

    public static XCSUPrivacySDK instance() {
        return INSTANCE;
    }

    public XCSUPrivacyConfig getConfig() {
        return mConfig;
    }

    /**
     * 已同意过的用户直接结束（flag 5）；否则弹出隐私协议，同意(1)后说明并申请权限，以 flag 5 结束
     */
    public void start(final FragmentActivity activity, boolean agreed, final OnPrivacyCallBack callBack, final String... permissions) {
        // agreed skips the dialog and all permission steps; only PrivacyFinishEvent is sent.
        if (agreed) {
            send(callBack, new PrivacyFinishEvent());
            return;
        }
        // An array rather than a boolean so the anonymous listeners can set it; each start call
        // gets its own flag.
        final boolean[] finished = {false};
        ProtocolDialog dialog = new ProtocolDialog(activity);
        dialog.setDialogListener(new ProtocolDialog.OnDialogListener() {
            @Override
            public void onAgree() {
                send(callBack, new PrivacyAgreeEvent());
            }

            @Override
            public void onDisAgree() {
                send(callBack, new PrivacyDisAgreeEvent());
            }

            @Override
            public void onKnow() {
                // Uses the config title when set, else a default; passing finished lets the
                // permission results close this flow.
                String title = mConfig != null && mConfig.getPermissionDialogTitle() != null ? mConfig.getPermissionDialogTitle() : "权限申请";
                request(activity, title, "为了正常使用各项功能，请授予所需的权限", callBack, finished, permissions);
            }

            @Override
            public void onRefuse() {
                // 拒绝权限说明：不申请权限，直接初始化并结束
                send(callBack, new PrivacyAutoInitEvent(true));
                // Passes finished so a later permission callback cannot send a second finish
                // event.
                finish(callBack, finished);
            }
        });
        // Not cancelable, so back cannot dismiss it without a choice.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 先说明再申请权限：通过(4)、拒绝(8)、取消(7)、去设置(9)，申请结束(5)
     */
    public void requestPermission(FragmentActivity activity, String title, String message, OnPrivacyCallBack callBack, String... permissions) {
        // Passes null for finished: finish is then not deduplicated, and cancel or
        // jump-to-settings send no finish event.
        request(activity, title, message, callBack, null, permissions);
    }

    /**
     * finished 不为空时（start 流程），取消或去设置后也会以 flag 5 结束，且 flag 5 只发一次
     */
    private void request(FragmentActivity activity, String title, String message, final OnPrivacyCallBack callBack, final boolean[] finished, String... permissions) {
        PermissionManager manager = new PermissionManager(activity);
        manager.setResultCallback(new PermissionManager.OnResultCallback() {
            @Override
            public void onGrant(List<String> permissionsGranted) {
                send(callBack, new PrivacyGrantEvent(permissionsGranted));
            }

            @Override
            public void onDenied() {
                send(callBack, new PrivacyPermissionDeniedEvent());
            }

            @Override
            public void onFinish() {
                finish(callBack, finished);
            }

            @Override
            public void onJumpToSetting() {
                send(callBack, new PrivacyPermissionJumpSettingEvent());
                // Only inside start does leaving for settings also end the flow.
                if (finished != null) {
                    finish(callBack, finished);
                }
            }

            @Override
            public void onCancel() {
                send(callBack, new PrivacyPermissionCancelEvent());
                if (finished != null) {
                    finish(callBack, finished);
                }
            }
        });
        manager.requestPermissionWithTip(permissions);
        manager.request(title, message);
    }

    private void finish(OnPrivacyCallBack callBack, boolean[] finished) {
        if (finished != null) {
            // Once set, later calls return silently; e.g. onCancel then onFinish in a start flow
            // yields one PrivacyFinishEvent.
            if (finished[0]) {
                return;
            }
            finished[0] = true;
        }
        send(callBack, new PrivacyFinishEvent());
    }

    private void send(OnPrivacyCallBack callBack, PrivacyEvent event) {
        // Logs the flag when either the init debug flag or the config's debug flag is on.
        if (mDebug || (mConfig != null && mConfig.isDebug())) {
            Log.d(TAG, "onEvent flag=" + event.getFlag());
        }
        // With a null callback the flow still runs, and events are at most logged.
        if (callBack != null) {
            callBack.onEvent(event);
        }
    }

    public interface OnPrivacyCallBack {
        void onEvent(@NonNull PrivacyEvent event);
    }
}
