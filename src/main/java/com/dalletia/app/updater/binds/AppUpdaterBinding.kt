/*
 * Data binding adapters for the updater layouts, each a static companion function registered under
 * an attribute name, so that bound values set group visibility, text scrolling, progress,
 * backgrounds and images.
 */
package com.dalletia.app.updater.binds

import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.Group
import androidx.databinding.BindingAdapter
import kotlin.jvm.JvmStatic

/**
 * <p>Description  : 应用升级框架绑定适配器.</p>
 */
class AppUpdaterBinding {

    companion object {

        /**
         * 绑定 [androidx.constraintlayout.widget.Group] 的展示状态
         */
        @JvmStatic
        @BindingAdapter("appUpdaterBindGroupVisible")
        fun appUpdaterBindGroupVisible(group: Group, b: Boolean? = false) {
            // A null value counts as false, so the group is hidden with GONE and takes no space.
            group.visibility = if (b == true) View.VISIBLE else View.GONE
            // Asks for a new layout pass so that the constrained views are remeasured after the
            // visibility changes.
            group.requestLayout()
        }

        /**
         * 绑定 [android.widget.TextView] 的滚动方法
         */
        @JvmStatic
        @BindingAdapter("appUpdaterBindScrollingMovement")
        fun appUpdaterBindScrollingMovement(view: TextView, scrollingMovement: Boolean? = false) {
            // Scrolling movement lets text taller than the view scroll by touch, while null or
            // false removes any movement method.
            if (scrollingMovement == true) {
                view.movementMethod = ScrollingMovementMethod.getInstance()
            } else {
                view.movementMethod = null
            }
        }

        /**
         * 绑定 [android.widget.ProgressBar] 的进度
         */
        @JvmStatic
        @BindingAdapter("appUpdaterBindProgress")
        fun appUpdaterBindProgressBar(progressBar: ProgressBar, progress: Int) {
            progressBar.progress = progress
        }

        /**
         * 绑定 [android.view.View] 的背景资源
         */
        @JvmStatic
        @BindingAdapter("appUpdaterBindBackground")
        fun appUpdaterBindBackground(view: View, @DrawableRes background: Int) {
            // The resource id goes straight to the view, and an id of 0 clears the background.
            view.setBackgroundResource(background)
        }

        /**
         * 绑定 [android.widget.ImageView] 的图片资源
         */
        @JvmStatic
        @BindingAdapter("appUpdaterBindSrc")
        fun appUpdaterBindSrc(view: ImageView, @DrawableRes src: Int) {
            view.setImageResource(src)
        }

    }

}
