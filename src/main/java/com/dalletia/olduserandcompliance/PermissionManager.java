/*
 * Wraps runtime permission requests for a FragmentActivity and turns denials into follow-up
 * dialogs. requestPermission asks at once; requestPermissionWithTip only prepares a request, which
 * request(title, message) then starts, first showing an explanation dialog when any permission is
 * missing. Two lazily created PermissionSubTipDialog instances are shared: one to ask again and
 * one to open the app's system settings page. Outcomes reach the caller through OnResultCallback,
 * set with setResultCallback.
 */
package com.dalletia.olduserandcompliance;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalletia.olduserandcompliance.util.PermissionUtils;
import com.dalletia.olduserandcompliance.widget.PermissionSubTipDialog;

import java.util.List;

/**
 * 动态权限管理类
 */
public class PermissionManager implements PermissionSubTipDialog.OnResultCallback {

    /**
     * Shown after a permanent denial; its confirm opens the app details settings page via
     * onConfirm.
     */
    private PermissionSubTipDialog mGoSettingDialog;
    /**
     * Starts with this manager as its callback, but request(title, message) replaces that with one
     * that runs the prepared request.
     */
    private PermissionSubTipDialog mRequestAgainDialog;
    private FragmentActivity mActivity;
    private OnResultCallback mResultCallback;
    /**
     * Title and message stored by request and reused on the settings dialog after a permanent
     * denial in the tip flow.
     */
    private String mTitle = "";
    private String mMessage = "";
    /**
     * Last permissions passed to either request method; request checks these.
     */
    private String[] mRequestPermissions;
    /**
     * Prepared by requestPermissionWithTip and started by request; stays null until the former
     * runs.
     */
    private PermissionUtils mPermissionUtils;

    public PermissionManager(Fragment mFragment) {
        // The activity is taken once here; dialogs and permission checks all use it.
        this.mActivity = mFragment.getActivity();
        init();
    }

    public PermissionManager(FragmentActivity mActivity) {
        this.mActivity = mActivity;
        init();
    }

    private void init() {
    }

    /**
     * Creates both dialogs if needed and sets the title on each; request and the tip flow's
     * permanent-denial branch overwrite it.
     */
    public PermissionManager setDialogTitle(String title) {
        getRequestAgainDialog().setTitle(title);
        getGoSettingDialog().setTitle(title);
        return this;
    }

    public PermissionManager setDialogMessage(String message) {
        getRequestAgainDialog().setMessage(message);
        getGoSettingDialog().setMessage(message);
        return this;
    }

    /**
     * Built on first use, so later calls return this same instance with any title, message or
     * callback set on it.
     */
    private PermissionSubTipDialog getRequestAgainDialog() {
        if (mRequestAgainDialog == null) {
            mRequestAgainDialog = new PermissionSubTipDialog(mActivity);
            mRequestAgainDialog.setConfirmText("去授权");
            mRequestAgainDialog.setCancelText("残忍拒绝");
            mRequestAgainDialog.setOnResultCallback(this);
        }
        return mRequestAgainDialog;
    }

    private PermissionSubTipDialog getGoSettingDialog() {
        if (mGoSettingDialog == null) {
            mGoSettingDialog = new PermissionSubTipDialog(mActivity);
            mGoSettingDialog.setConfirmText("去设置");
            mGoSettingDialog.setCancelText("取消");
            mGoSettingDialog.setOnResultCallback(this);
        }
        return mGoSettingDialog;
    }

    /**
     * 请求权限
     *
     * @param permissions 需要请求的权限
     */
    public void requestPermission(String... permissions) {
        mRequestPermissions = permissions;
        // A new PermissionUtils is built on every call; mPermissionUtils is left untouched.
        PermissionUtils permissionUtils = new PermissionUtils(mActivity, mActivity.getSupportFragmentManager());
        permissionUtils.permission(permissions)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        if (mResultCallback != null) {
                            mResultCallback.onGrant(permissionsGranted);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied, List<String> permissionsNormalDenied) {
                        //如果被永久拒绝，则弹出去设置dialog
                        if (permissionsDeniedForever.size() > 0) {
                            getGoSettingDialog().show();
                            if (mResultCallback != null) {
                                mResultCallback.onDenied();
                            }
                        } else if (permissionsDenied.size() > 0) {
                            //如果被拒绝，则弹出再次授权对话框
                            getRequestAgainDialog().show();
                            if (mResultCallback != null) {
                                mResultCallback.onDenied();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (mResultCallback != null) {
                            mResultCallback.onFinish();
                        }
                    }
                }).request();
    }

    /**
     * 准备请求权限，由 request(String, String) 发起
     *
     * @param permissions 需要请求的权限
     */
    public void requestPermissionWithTip(String... permissions) {
        mRequestPermissions = permissions;
        mPermissionUtils = new PermissionUtils(mActivity, mActivity.getSupportFragmentManager())
                .permissionSingle(permissions)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        if (mResultCallback != null) {
                            mResultCallback.onGrant(permissionsGranted);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied, List<String> permissionsNormalDenied) {
                        //如果被永久拒绝，则弹出去设置dialog
                        if (permissionsDeniedForever.size() > 0) {
                            getGoSettingDialog().setTitle(mTitle);
                            getGoSettingDialog().setMessage(mMessage);
                            getGoSettingDialog().show();
                        } else {
                            if (mResultCallback != null) {
                                mResultCallback.onDenied();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (mResultCallback != null) {
                            mResultCallback.onFinish();
                        }
                    }
                });
    }

    /**
     * Requires requestPermissionWithTip first, since it reads mRequestPermissions and starts
     * mPermissionUtils. When any permission is missing, the explanation dialog runs the request
     * only on confirm and reports onCancel on cancel; otherwise the request starts at once.
     */
    public void request(String title, String message) {
        this.mTitle = title;
        this.mMessage = message;

        if (!isHavePermission(mRequestPermissions)) {
            getRequestAgainDialog().setTitle(mTitle);
            getRequestAgainDialog().setMessage(mMessage);
            getRequestAgainDialog().show();
            // This replaces the manager as the dialog's callback, so from now on its confirm
            // starts the request instead of opening settings.
            getRequestAgainDialog().setOnResultCallback(new PermissionSubTipDialog.OnResultCallback() {
                @Override
                public void onConfirm() {
                    mPermissionUtils.request();
                }

                @Override
                public void onCancel() {
                    if (mResultCallback != null) {
                        mResultCallback.onCancel();
                    }
                }
            });
        } else {
            mPermissionUtils.request();
        }
    }

    public PermissionManager setResultCallback(OnResultCallback resultCallback) {
        this.mResultCallback = resultCallback;
        return this;
    }

    @Override
    public void onConfirm() {
        jumpToSettingActivity();
        if (mResultCallback != null) {
            mResultCallback.onJumpToSetting();
        }
    }

    @Override
    public void onCancel() {
        if (mResultCallback != null) {
            mResultCallback.onCancel();
        }
    }

    /**
     * 跳转到系统设置中的应用详情页面
     */
    private void jumpToSettingActivity() {
        // Any failure to start the settings activity is printed and swallowed, so onJumpToSetting
        // is still reported.
        try {
            Uri packageURI = Uri.parse("package:" + mActivity.getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 判断一系列动态权限是否已经拥有
     */
    public boolean isHavePermission(String... permissions) {
        for (int i = 0; i < permissions.length; i++) {
            int result = ActivityCompat.checkSelfPermission(mActivity, permissions[i]);
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }

        return true;
    }

    /**
     * 判断一系列动态权限是否已经拥有
     */
    public static boolean isHavePermission(Activity activity, String... permissions) {
        for (int i = 0; i < permissions.length; i++) {
            int result = ActivityCompat.checkSelfPermission(activity, permissions[i]);
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }

        return true;
    }

    /**
     * Result hooks; every call site null-checks the registered callback, so leaving it unset
     * silences them.
     */
    public interface OnResultCallback {
        void onGrant(List<String> permissionsGranted);

        void onDenied();

        void onFinish();

        void onJumpToSetting();

        void onCancel();
    }
}
