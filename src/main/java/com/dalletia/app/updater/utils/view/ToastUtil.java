/*
 * Shows a short toast for a string resource from any thread, using the ContextKeep context.
 */
package com.dalletia.app.updater.utils.view;

import android.widget.Toast;

import androidx.annotation.StringRes;

import com.dalletia.app.updater.utils.base.ContextKeep;
import com.dalletia.app.updater.utils.msconfig.ThreadManager;

public class ToastUtil {

    public static void showShort(@StringRes final int resId) {
        // Toast needs a looper thread, so routing through runOnUIThread lets worker threads call
        // this.
        ThreadManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ContextKeep.getContext(), resId, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
