/*
 * Wraps Glide image loads and request pausing. Methods given a Context or Activity first check
 * that it is not a destroyed activity, and the fragment overload also checks for a missing
 * activity, because Glide rejects loads for a destroyed activity. Each load is tied to the
 * lifecycle of the context, fragment or activity passed in.
 */
package com.welnotix.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载(Glide)；页面已销毁时不再加载
 */
public class GlideUtil {

    public static void display(Context context, String url, ImageView imageView) {
        if (isDestroyed(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    public static void display(Fragment fragment, String url, ImageView imageView) {
        // A detached fragment has no activity. In that case, as with a destroyed activity, the
        // load is skipped.
        if (fragment.getActivity() == null || isDestroyed(fragment.getActivity())) {
            return;
        }
        Glide.with(fragment).load(url).into(imageView);
    }

    public static void display(Activity activity, String url, ImageView imageView,
            RequestOptions options, RequestListener<Drawable> listener) {
        if (isDestroyed(activity)) {
            return;
        }
        // The caller's options and listener are applied to this load as given.
        Glide.with(activity).load(url).apply(options).listener(listener).into(imageView);
    }

    /**
     * 加载本地图片：不要占位图、错误图和缓存
     */
    public static void displayNoPlaceErrorCache(Context context, @DrawableRes int resId, ImageView imageView) {
        if (isDestroyed(context)) {
            return;
        }
        // The disk cache is off and the memory cache is skipped, so the resource is decoded again
        // on every call.
        Glide.with(context).load(resId)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                .into(imageView);
    }

    /**
     * 恢复或暂停当前页面的图片请求（列表滑动时暂停）
     */
    public static void resumeOrPauseRequest(Context context, boolean resume) {
        if (isDestroyed(context)) {
            return;
        }
        // Affects only the requests of this context's request manager, for example to pause them
        // while a list scrolls fast.
        if (resume) {
            Glide.with(context).resumeRequests();
        } else {
            Glide.with(context).pauseRequests();
        }
    }

    private static boolean isDestroyed(Context context) {
        // Only an Activity can count as destroyed here. An application or other non-activity
        // context always passes.
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }
}
