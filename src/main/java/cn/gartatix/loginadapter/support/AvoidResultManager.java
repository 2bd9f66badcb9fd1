package cn.gartatix.loginadapter.support;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Starts an activity for a result through a headless AvoidResultFragment, so the result goes to
 * the given callback instead of the host activity's onActivityResult.
 */
public class AvoidResultManager {

    private static final String TAG = "AvoidResultManager";

    private final AvoidResultFragment mAvoidResultFragment;

    public AvoidResultManager(FragmentActivity activity) {
        mAvoidResultFragment = getAvoidResultFragment(activity);
    }

    private AvoidResultFragment getAvoidResultFragment(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        AvoidResultFragment fragment = (AvoidResultFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new AvoidResultFragment();
            // commitNow: the fragment's callback map is made in onCreate, before startForResult
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    public void startForResult(Intent intent, int requestCode, OnResultCallback callback) {
        mAvoidResultFragment.startForResult(intent, requestCode, callback);
    }

    public interface OnResultCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
