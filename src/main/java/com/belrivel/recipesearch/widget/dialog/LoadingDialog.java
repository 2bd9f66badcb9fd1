/*
 * Shows a loading dialog from a fixed layout. Outside taps do not close it, and its window dim is
 * set to zero so the screen behind stays fully visible.
 */
package com.belrivel.recipesearch.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import androidx.annotation.NonNull;

import com.belrivel.recipesearch.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.ReshCommentDialogStyle);
        setContentView(R.layout.resh_layout_default_loading);
        setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        if (null != window) {
            window.setDimAmount(0.00f);
        }
    }
}
