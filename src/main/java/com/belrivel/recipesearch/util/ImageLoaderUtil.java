/*
 * Loads a URL into an ImageView with Glide, tied to the view's context.
 */
package com.belrivel.recipesearch.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoaderUtil {

    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
