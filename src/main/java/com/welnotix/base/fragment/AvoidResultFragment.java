/*
 * Launches activities for a result and hands each result to the callback stored under its request
 * code. startForResult records the callback and then starts the activity, and onActivityResult
 * looks the callback up by that code. The fragment is retained across recreation, so the map
 * survives configuration changes.
 */
package com.welnotix.base.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.welnotix.base.manager.AvoidResultManager;

import java.util.Map;

public class AvoidResultFragment extends Fragment {

    /**
     * Keyed by request code, so registering a second callback under the same code replaces the
     * first one.
     */
    private Map<Integer, AvoidResultManager.OnResultCallback> mCallbackMap;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true); // 碎片重建的时候不要销毁当前碎片
        mCallbackMap = new ArrayMap<>();
    }

    public void startForResult(Intent intent, int requestCode, AvoidResultManager.OnResultCallback resultCallback) {
        // The callback is stored before the launch so it is already in place when the result comes
        // back, and the entry stays in the map after it has fired.
        mCallbackMap.put(requestCode, resultCallback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AvoidResultManager.OnResultCallback callback = mCallbackMap.get(requestCode);
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data);
        } else {
            // Codes with no registered callback go to the default Fragment handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
