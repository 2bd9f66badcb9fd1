/*
 * Shows short, centered toasts through an inflated custom TextView. The static preTime limits them
 * to one per two-second window, and the resource overload resolves its text and delegates to the
 * String overload.
 */
package com.welnotix.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.welnotix.base.R;
import com.welnotix.base.base.BaseApplication;

/**
 * Toast工具类
 */
public class ToastUtil {
    private ToastUtil() {
    }

    ;

    private static final long DUR_TIME = 2000L;
    /**
     * Holds the time of the last toast shown, shared by all callers. Messages inside the window
     * are dropped, not queued: shown at 0 ms, dropped at 1500 ms, shown at 2000 ms.
     */
    private static long preTime = 0L;

    public static void toast(@StringRes int msgResId) {
        toast(ContextCompatUtil.getText(msgResId));
    }

    public static void toast(String msgStr) {
        if (TextUtils.isEmpty(msgStr)) {
            return;
        }
        long now = System.currentTimeMillis();
        if ((now - preTime) >= DUR_TIME) {
            preTime = now;
            Toast toast = new Toast(BaseApplication.getInstance());
            toast.setGravity(Gravity.CENTER, 0, 0);
            LayoutInflater inflate = (LayoutInflater) BaseApplication.getInstance()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            TextView messageTv = (TextView) inflate.inflate(R.layout.layout_default_toast, null);
            messageTv.setText(msgStr);
            toast.setView(messageTv);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
