/*
 * Base activity that turns on the translucent status bar during init when checkTransStatus allows
 * it. On Lollipop and later it also paints the status bar transparent.
 */
package com.dalletia.app.updater.base

import android.graphics.Color
import android.os.Build
import androidx.databinding.ViewDataBinding
import com.dalletia.base.view.activity.BaseActivity

/**
 * <p>Description  : 混合模式Activity基类.</p>
 */
abstract class ThemeActivity<T : ViewDataBinding, VM : ThemeViewModel> : BaseActivity<T, VM>() {

    override fun init() {
        if (checkTransStatus()) {
            setTranslucentStatus(true)
        }
    }

    /**
     * 是否需要沉浸状态栏
     * 如果是，则在监听到符合Android版本时，自动设置透明色
     */
    override fun setTranslucentStatus(on: Boolean) {
        super.setTranslucentStatus(on)
        // statusBarColor exists only from API 21, so older versions keep only what the superclass
        // set.
        if (on && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置状态栏颜色为透明色
            window.statusBarColor = Color.TRANSPARENT
        }
    }

}
