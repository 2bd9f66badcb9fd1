/*
 * A dialog pinned to the bottom of the window that shows a floating material image with a close
 * button and lets touches reach the page behind it. The constructor inflates the layout, sizes the
 * image to the material, sets the window flags, wires both click targets and loads the image
 * through the configured image loader. Each show reports an exposure, and tapping the image
 * reports a click before dismissing. A back press closes the dialog and passes the back press on
 * to the activity.
 */
package com.dalletia.operating.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dalletia.operating.OperatingConfig;
import com.dalletia.operating.OperatingSdk;
import com.dalletia.operating.R;
import com.dalletia.operating.material.FloatingMaterial;
import com.dalletia.operating.util.OperatingMaterialUtil;

/**
 * 底部浮窗素材dialog
 */

public class FloatingMaterialDialog extends Dialog implements View.OnClickListener {
    private ImageView materialImageView;

    private final Activity activity;
    private final FloatingMaterial floatingMaterial;

    public FloatingMaterialDialog(@NonNull Activity activity, @NonNull FloatingMaterial floatingMaterial) {
        super(activity, R.style.opm_common_dialog);
        this.activity = activity;
        setContentView(R.layout.opm_dailog_floating);
        this.floatingMaterial = floatingMaterial;

        initView();
        initListener();
        initData();
    }

    @Override
    public void onClick(View v) {
        // The close button only dismisses, while the material image reports a click first and then
        // dismisses.
        if (R.id.ivClose == v.getId()) {
            dismiss();
        } else if (R.id.materialImageView == v.getId()) {
            materialClick();
            dismiss();
        }
    }

    @Override
    public void show() {
        // The exposure is reported after super.show, once per show call.
        super.show();
        materialExpose();
    }

    private void initView() {
        materialImageView = findViewById(R.id.materialImageView);
        OperatingMaterialUtil.changSizeWithMaterial(materialImageView, floatingMaterial.getMaterial());
        // Window settings are applied after the image is resized, so WRAP_CONTENT follows the
        // material's size.
        setWindowParams();
    }

    private void initListener() {
        materialImageView.setOnClickListener(this);
        findViewById(R.id.ivClose).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        if (activity != null) {
            // Dismissing first and then calling the activity's onBackPressed lets one back press
            // both close the dialog and reach the page.
            dismiss();
            activity.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    private void initData() {
        // Touches outside do not close the dialog, and the back key is handled by onBackPressed.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        OperatingConfig config = OperatingSdk.getInstance().getConfig();
        // Without a config or an image loader, no image is requested and the image view stays
        // empty.
        if (config != null && config.getImageLoader() != null) {
            config.getImageLoader().loadImage(materialImageView, floatingMaterial.getMaterialName(), floatingMaterial.getMaterial().getImageLink());
        }
    }

    private void setWindowParams() {
        try {
            Window window = getWindow();
            if (window != null) {
                // FLAG_NOT_TOUCH_MODAL passes touches outside the dialog to the windows behind it,
                // and FLAG_WATCH_OUTSIDE_TOUCH still reports them to the dialog as ACTION_OUTSIDE
                // events.
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams windowParams = window.getAttributes();
                windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // A dimAmount of 0 means the page behind is not darkened.
                windowParams.dimAmount = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void materialExpose() {
        OperatingMaterialUtil.expose(floatingMaterial);
    }

    private void materialClick() {
        OperatingMaterialUtil.click(getContext(), floatingMaterial);
    }
}
