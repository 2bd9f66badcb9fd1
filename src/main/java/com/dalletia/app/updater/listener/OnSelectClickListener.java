/*
 * Cancel and confirm click handlers, each receiving the clicked view and a dialog-type value.
 */
package com.dalletia.app.updater.listener;

import android.view.View;

public interface OnSelectClickListener<T> {
    void onCancel(View view, T dialogType);
    void onConfirm(View view,T dialogType);
}
