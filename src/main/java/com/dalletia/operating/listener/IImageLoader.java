/*
 * Loads a material's image into the ImageView that NativeMaterial renders.
 */
package com.dalletia.operating.listener;

import android.widget.ImageView;

/**
 * 素材图片加载，由接入方提供
 */
public interface IImageLoader {

    void loadImage(ImageView imageView, String materialName, String imageLink);
}
