/*
 * A dialog that shows an interstitial material image with a close button. The constructor inflates
 * the layout, sizes the image to the material, wires both click targets and loads the image
 * through the configured image loader. Each show reports an exposure, and tapping the image
 * reports a click and then dismisses. The window and cancel behaviour are left at the dialog
 * style's defaults.
 */
package com.dalletia.operating.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dalletia.operating.OperatingConfig;
import com.dalletia.operating.OperatingSdk;
import com.dalletia.operating.R;
import com.dalletia.operating.material.InterstitialMaterial;
import com.dalletia.operating.util.OperatingMaterialUtil;

/**
 * 插屏素材dialog
 */

public class InterstitialMaterialDialog extends Dialog implements View.OnClickListener {
    private ImageView materialImageView;

    private final InterstitialMaterial interstitialMaterial;

    public InterstitialMaterialDialog(@NonNull Context context, @NonNull InterstitialMaterial interstitialMaterial) {
        super(context, R.style.opm_common_dialog);
        setContentView(R.layout.opm_dailog_interstitial);
        this.interstitialMaterial = interstitialMaterial;

        initView();
        initListener();
        initData();
    }

    @Override
    public void onClick(View v) {
        // The close button only dismisses, while the image reports a click before dismissing.
        if (R.id.ivClose == v.getId()) {
            dismiss();
        } else if (R.id.materialImageView == v.getId()) {
            materialClick();
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        // Reported after super.show, so each call to show counts one exposure.
        materialExpose();
    }

    private void initView() {
        materialImageView = findViewById(R.id.materialImageView);
        // The image view is resized to the material before its image is requested in initData.
        OperatingMaterialUtil.changSizeWithMaterial(materialImageView, interstitialMaterial.getMaterial());
    }

    private void initListener() {
        materialImageView.setOnClickListener(this);
        findViewById(R.id.ivClose).setOnClickListener(this);
    }

    private void initData() {
        OperatingConfig config = OperatingSdk.getInstance().getConfig();
        // With no config or no loader set, nothing is loaded and the image view stays blank.
        if (config != null && config.getImageLoader() != null) {
            config.getImageLoader().loadImage(materialImageView, interstitialMaterial.getMaterialName(), interstitialMaterial.getMaterial().getImageLink());
        }
    }

    private void materialExpose() {
        OperatingMaterialUtil.expose(interstitialMaterial);
    }

    private void materialClick() {
        OperatingMaterialUtil.click(getContext(), interstitialMaterial);
    }
}
