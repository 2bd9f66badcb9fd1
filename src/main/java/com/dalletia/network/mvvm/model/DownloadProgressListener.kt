/*
 * Turns download progress into dialog text by whole-number division: 512 downloaded of 2048 total
 * gives 100*512/2048 = 25, shown as 25/100.
 */
package com.dalletia.network.mvvm.model

import android.util.Log

import com.dalletia.network.mvvm.net.ProgressListener

class DownloadProgressListener(private val model: AbsViewModel) : ProgressListener {
    override fun onProgress(downloaded: Long, total: Long, done: Boolean) {
        Log.d("download", "progress: 文件大小---->$total" + ":-D 已下载进度-->" + downloaded + "}")
        val result = String.format("%d", 100 * downloaded / total)
        model.showDialog("下载中" + result + "/100")
    }
}
