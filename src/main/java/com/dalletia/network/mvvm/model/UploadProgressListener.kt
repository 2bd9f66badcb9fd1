/*
 * Turns upload progress callbacks into a percentage shown as the view model's dialog text.
 */
package com.dalletia.network.mvvm.model

import android.util.Log

import com.dalletia.network.mvvm.net.ProgressListener

internal class UploadProgressListener(
    private val model: AbsViewModel
) : ProgressListener {
    override fun onProgress(uploaded: Long, total: Long, done: Boolean) {
        Log.d("upload", "progress: 文件大小---->${total}:-D" + " 已上传进度-->$uploaded}")
        // The percentage uses integer division, so 512 of 2048 bytes gives 25, and a total of 0
        // throws ArithmeticException.
        val temp: String =
            String.format("%d", (uploaded * 100 / total))
        model.showDialog("上传中$temp/100")
    }
}
