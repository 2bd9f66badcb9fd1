/*
 * Receives one login outcome: success with a non-null message, a cancellation, or an error text.
 */
package cn.gartatix.loginadapter;

import androidx.annotation.NonNull;

import cn.gartatix.loginadapter.support.ThirdLoginMessage;

public interface OnLoginResultListener {
    void onSuccess(@NonNull ThirdLoginMessage message);

    void onCancel();

    void onError(String msg);
}
