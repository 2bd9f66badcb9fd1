/*
 * Callable that shows the download dialog at its zero-of-100 starting text.
 */
package com.dalletia.network.mvvm.model

internal class DownloadStartDialog(private val model: AbsViewModel) : () -> Unit {
    override fun invoke() {
        model.showDialog("下载中0/100")
    }
}
