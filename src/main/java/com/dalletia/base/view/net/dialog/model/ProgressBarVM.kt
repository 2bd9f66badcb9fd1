/*
 * Holds the shared state of a progress dialog: when it appeared, how long it must stay, whether it
 * is showing or cancelled, a cancel callback and its message.
 */
package com.dalletia.base.view.net.dialog.model

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.dalletia.base.view.model.BaseViewModel

/**
 * 说    明:
 * 弹框ViewModel
 */
open class ProgressBarVM(
    application: Application
) : BaseViewModel(application) {
    var showTimestamp: Long = 0//提示框显示的时间
    var minimumShowTime = 150L//最少显示时间，默认150ms
    var isShowing = false//是否正在显示
    var isCancel = false//是否是已取消
    var progressCancelListener: (() -> Unit)? = null//取消之后的回调接口
    val message = MutableLiveData<CharSequence?>()//提示文案

    /**
     * Bound to the main looper, so any work posted through it runs on the UI thread.
     */
    val handler: Handler = Handler(Looper.getMainLooper())//主线程handler
}
