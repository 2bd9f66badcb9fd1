/*
 * Renders a native material into a caller's ImageView. It sizes the view to the material's aspect
 * ratio, loads the image through the configured loader, shows the view and makes clicks open the
 * link. Each render() call reports one exposure.
 */
package com.dalletia.operating.material;

import android.view.View;
import android.widget.ImageView;

import com.dalletia.operating.OperatingConfig;
import com.dalletia.operating.OperatingSdk;
import com.dalletia.operating.util.OperatingMaterialUtil;

/**
 * 原生素材：渲染到接入方的 ImageView
 */
public class NativeMaterial extends Material {

    public void render(ImageView imageView) {
        OperatingMaterialUtil.changSizeWithMaterial(imageView, material);
        OperatingConfig config = OperatingSdk.getInstance().getConfig();
        // Without a config or an image loader the view is still sized, shown and clickable; it
        // just has no image.
        if (config != null && config.getImageLoader() != null) {
            config.getImageLoader().loadImage(imageView, materialName, material.getImageLink());
        }
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OperatingMaterialUtil.click(v.getContext(), NativeMaterial.this);
            }
        });
        OperatingMaterialUtil.expose(this);
    }
}
