/*
 * Wraps each response body in a ProgressResponseBody that carries the given listener, so progress
 * is reported while the caller reads the body.
 */
package com.dalletia.network.mvvm.interceptor

import com.dalletia.network.mvvm.net.ProgressListener
import com.dalletia.network.mvvm.net.download.ProgressResponseBody
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 把响应体换成 ProgressResponseBody，读取时回调下载进度
 */
class DownloadProgressInterceptor(private val listener: ProgressListener?) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // A response without a body is returned unchanged.
        val body = response.body() ?: return response
        return response.newBuilder().body(ProgressResponseBody(body, listener)).build()
    }
}
