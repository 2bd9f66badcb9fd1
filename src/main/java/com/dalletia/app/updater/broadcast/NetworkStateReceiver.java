/*
 * Keeps one process-wide flag telling whether there is no usable network. Below API 24 the flag
 * changes only when this receiver gets a connectivity broadcast. From API 24, requestNetworkState
 * seeds it from the active network and then follows default-network callbacks. isNoneNetwork just
 * reads the flag, which stays false until one of these paths has run.
 */
package com.dalletia.app.updater.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * 记录当前是否无网络：API 24 以下由广播更新，以上由网络回调更新
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Volatile because broadcasts, network callbacks and readers can run on different threads.
     */
    private static volatile boolean isNoneNetwork;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // No active network, or one that is not connected, counts as none.
            isNoneNetwork = info == null || !info.isConnected();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static void requestNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        // Sets the flag from the current state so readers get a value before any callback fires.
        isNoneNetwork = cm.getActiveNetwork() == null;
        // onAvailable and onLost then keep the flag in step with the default network.
        cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                isNoneNetwork = false;
            }

            @Override
            public void onLost(@NonNull Network network) {
                isNoneNetwork = true;
            }
        });
    }

    public static boolean isNoneNetwork() {
        return isNoneNetwork;
    }
}
