/*
 * Shows an interstitial material in an InterstitialMaterialDialog over the given activity. Every
 * dismissal, whatever caused it, reaches the request's listener as onMaterialClose.
 */
package com.dalletia.operating.material;

import android.app.Activity;
import android.content.DialogInterface;

import com.dalletia.operating.widget.dialog.InterstitialMaterialDialog;

/**
 * 插屏素材
 */
public class InterstitialMaterial extends Material {

    public void show(Activity activity) {
        // A null or finishing activity is skipped, and nothing is reported.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        InterstitialMaterialDialog dialog = new InterstitialMaterialDialog(activity, this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onMaterialClose(InterstitialMaterial.this);
                }
            }
        });
        dialog.show();
    }
}
