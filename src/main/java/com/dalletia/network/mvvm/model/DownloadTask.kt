/*
 * Runs a download in a coroutine scope: preload first, then block, whose result is cast to
 * ResponseBody and written to filePath by save. The outcome from save goes to result, then the
 * dialog is dismissed.
 */
package com.dalletia.network.mvvm.model

import com.dalletia.network.mvvm.extension.save
import kotlinx.coroutines.CoroutineScope
import okhttp3.ResponseBody

internal class DownloadTask(
    private val model: AbsViewModel,
    private val preload: (() -> Unit)?,
    private val block: suspend CoroutineScope.() -> Any?,
    private val filePath: String,
    private val result: DownloadResultBack
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        preload?.invoke()
        try {
            val responseBody = scope.block() as ResponseBody
            responseBody.save(
                filePath
            ) { s, e, success ->
                result.invoke(s, e, success)
                model.dismissDialog()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception, including a failed cast, is reported as null, the exception and
            // false, then the dialog closes.
            result.invoke(null, e, false)
            model.dismissDialog()
        }
    }
}
