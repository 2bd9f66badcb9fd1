/*
 * Starts activities for a result without the host overriding onActivityResult. The launch is
 * delegated to a headless AvoidResultFragment attached to the activity's FragmentManager or the
 * parent fragment's child FragmentManager, and that fragment is handed the OnResultCallback. The
 * helper fragment is looked up by tag, so it is added only once per FragmentManager.
 */
package com.welnotix.base.manager;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.welnotix.base.fragment.AvoidResultFragment;

/**
 * @Description: 不经过宿主 onActivityResult 取回结果：用一个无界面的 AvoidResultFragment 启动页面
 */
public class AvoidResultManager {

    private static final String TAG = "AvoidResultFragment";
    private final FragmentManager fragmentManager;

    public AvoidResultManager(FragmentActivity activity) {
        fragmentManager = activity.getSupportFragmentManager();
    }

    public AvoidResultManager(Fragment fragment) {
        fragmentManager = fragment.getChildFragmentManager();
    }

    public void startForResult(Intent intent, int requestCode, OnResultCallback callback) {
        getAvoidResultFragment().startForResult(intent, requestCode, callback);
    }

    private AvoidResultFragment getAvoidResultFragment() {
        AvoidResultFragment fragment = (AvoidResultFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new AvoidResultFragment();
            // commitNow attaches the fragment synchronously, so it can start the intent at once,
            // and a later lookup by tag finds it instead of adding a second one.
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    public interface OnResultCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
