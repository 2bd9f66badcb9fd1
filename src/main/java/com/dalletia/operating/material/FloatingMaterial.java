/*
 * Shows a floating material in a FloatingMaterialDialog over the given activity. Each dismissal
 * reaches the request's listener as a close.
 */
package com.dalletia.operating.material;

import android.app.Activity;
import android.content.DialogInterface;

import com.dalletia.operating.widget.dialog.FloatingMaterialDialog;

/**
 * 底部浮窗素材
 */
public class FloatingMaterial extends Material {

    public void show(Activity activity) {
        // A null or finishing activity gets no dialog and no callback.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FloatingMaterialDialog dialog = new FloatingMaterialDialog(activity, this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onMaterialClose(FloatingMaterial.this);
                }
            }
        });
        dialog.show();
    }
}
