/*
 * Helpers the material classes use to size an ImageView from the material's dimensions and to
 * report exposures and clicks to the material's listener.
 */
package com.dalletia.operating.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalletia.operating.material.Material;
import com.dalletia.operating.material.MaterialInfo;

/**
 * 素材尺寸、曝光与点击
 */
public class OperatingMaterialUtil {

    /**
     * 按素材宽高比设置 ImageView 高度；宽度未固定时取屏幕宽度的 3/4
     */
    public static void changSizeWithMaterial(ImageView imageView, MaterialInfo info) {
        if (imageView == null || info == null || info.getWidth() <= 0 || info.getHeight() <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Example: a WRAP_CONTENT width on a 1080-pixel screen becomes 810, and a 600 by 300
        // material then gives a height of 810 * 300 / 600 = 405. Widths of 0 or below,
        // MATCH_PARENT included, count as not fixed.
        int width = lp.width > 0 ? lp.width : imageView.getResources().getDisplayMetrics().widthPixels * 3 / 4;
        lp.width = width;
        // Multiplying as a long keeps width times height from overflowing int before the division.
        lp.height = (int) ((long) width * info.getHeight() / info.getWidth());
        imageView.setLayoutParams(lp);
    }

    public static void expose(Material material) {
        if (material != null && material.getListener() != null) {
            material.getListener().onMaterialExpose(material);
        }
    }

    /**
     * 打开素材链接
     */
    public static void click(Context context, Material material) {
        if (material == null) {
            return;
        }
        MaterialInfo info = material.getMaterial();
        if (info != null && !TextUtils.isEmpty(info.getLink())) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getLink()));
                // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the viewer. A failed
                // launch, such as when no app handles the link, is printed and ignored.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The click is reported even when there is no link or opening it failed.
        if (material.getListener() != null) {
            material.getListener().onMaterialClick(material);
        }
    }
}
