package cn.belrivel.xcsufeedback.utils;

import android.content.Context;
import android.widget.Toast;

import cn.belrivel.xcsufeedback.XCSUFeedbackSDK;

public class ToastUtil {

    /**
     * Shows a short toast through the context the SDK was given (init or openFeedBack).
     */
    public static void show(String message) {
        Context context = XCSUFeedbackSDK.instance().getContext();
        // Before init or openFeedBack there is no context, so the message is silently dropped.
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
