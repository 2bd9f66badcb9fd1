/*
 * Requests runtime permissions through a headless RequestFragment, either all in one system dialog
 * or one per dialog, and reports to a FullCallback. request() sets aside permissions already held
 * and queues the rest. requestNext() adds a fragment for the next batch. The fragment's result
 * returns through onResult(), which sorts it and calls requestNext() again until finish() reports.
 * Configure with permission() or permissionSingle() and with callback() before calling request().
 */
package com.dalletia.olduserandcompliance.util;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限申请：通过一个无界面的 Fragment 向系统申请，结果分为通过、拒绝、永久拒绝
 * permission() 一次申请全部权限；permissionSingle() 逐个申请
 */
public class PermissionUtils {

    private static final String TAG = "PermissionUtils.request";
    private static final int REQUEST_CODE = 0x1A5;

    private final FragmentActivity mActivity;
    private final FragmentManager mFragmentManager;
    private String[] mPermissions = new String[0];
    private boolean mSingle;
    private FullCallback mCallback;

    /**
     * These hold the results of one run. Every denied permission is in mDenied and also in exactly
     * one of mNormalDenied and mDeniedForever.
     */
    private final List<String> mGranted = new ArrayList<>();
    private final List<String> mDenied = new ArrayList<>();
    private final List<String> mDeniedForever = new ArrayList<>();
    private final List<String> mNormalDenied = new ArrayList<>();
    /**
     * Permissions not yet asked for. After request() fills it, each batch is taken off the front
     * by replacing the list with a copy of the remainder.
     */
    private List<String> mPending = new ArrayList<>();

    public PermissionUtils(FragmentActivity activity, FragmentManager fragmentManager) {
        this.mActivity = activity;
        this.mFragmentManager = fragmentManager;
    }

    public PermissionUtils permission(String... permissions) {
        this.mPermissions = permissions;
        this.mSingle = false;
        return this;
    }

    public PermissionUtils permissionSingle(String... permissions) {
        this.mPermissions = permissions;
        this.mSingle = true;
        return this;
    }

    public PermissionUtils callback(FullCallback callback) {
        this.mCallback = callback;
        return this;
    }

    public void request() {
        mGranted.clear();
        mDenied.clear();
        mDeniedForever.clear();
        mNormalDenied.clear();
        mPending = new ArrayList<>();
        // Example: permissionSingle(A, B, C) with A already held leaves mGranted [A] and mPending
        // [B, C]. An empty permission list goes straight to finish(), which calls onGranted with
        // an empty list.
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED) {
                mGranted.add(permission);
            } else {
                mPending.add(permission);
            }
        }
        requestNext();
    }

    private void requestNext() {
        if (mPending.isEmpty()) {
            finish();
            return;
        }
        // Single mode asks for the head of the queue only; otherwise it asks for the whole queue.
        // toArray runs first because asking is a view of the old list. The copied tail, empty in
        // batch mode, becomes the new queue.
        List<String> asking = mSingle ? mPending.subList(0, 1) : mPending;
        String[] permissions = asking.toArray(new String[0]);
        mPending = new ArrayList<>(mPending.subList(asking.size(), mPending.size()));
        RequestFragment fragment = new RequestFragment();
        // The reference goes into a field, not into the arguments. A fragment the system
        // re-creates on its own therefore has none and removes itself without asking.
        fragment.utils = this;
        Bundle args = new Bundle();
        args.putStringArray("permissions", permissions);
        fragment.setArguments(args);
        mFragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
    }

    void onResult(String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            // A missing grant entry, as when grantResults is shorter than permissions, counts as
            // denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                mGranted.add(permissions[i]);
            } else {
                mDenied.add(permissions[i]);
                // 系统不再显示说明时视为永久拒绝
                if (mActivity.shouldShowRequestPermissionRationale(permissions[i])) {
                    mNormalDenied.add(permissions[i]);
                } else {
                    mDeniedForever.add(permissions[i]);
                }
            }
        }
        requestNext();
    }

    private void finish() {
        if (mCallback == null) {
            return;
        }
        // onGranted fires only when nothing was denied. Otherwise onDenied receives the
        // forever-denied, all-denied and normally denied lists, and onFinish follows in either
        // case. Each list is copied, so a later request() that clears the fields leaves the
        // callback's lists intact.
        if (mDenied.isEmpty()) {
            mCallback.onGranted(new ArrayList<>(mGranted));
        } else {
            mCallback.onDenied(new ArrayList<>(mDeniedForever), new ArrayList<>(mDenied), new ArrayList<>(mNormalDenied));
        }
        mCallback.onFinish();
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied, List<String> permissionsNormalDenied);

        void onFinish();
    }

    /**
     * 无界面 Fragment，发起一次系统权限申请并把结果交回 PermissionUtils
     */
    public static class RequestFragment extends Fragment {
        PermissionUtils utils;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (utils == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(requireArguments().getStringArray("permissions"), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (utils != null) {
                // A cancelled request can arrive with empty arrays. The asked names then come from
                // the arguments, and with no grant entries onResult marks them all denied.
                String[] asked = permissions.length > 0 ? permissions : requireArguments().getStringArray("permissions");
                utils.onResult(asked, grantResults);
                utils = null;
            }
        }
    }

}
