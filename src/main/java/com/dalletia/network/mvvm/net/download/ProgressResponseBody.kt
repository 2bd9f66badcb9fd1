/*
 * Wraps an OkHttp response body so that each read of its bytes reports progress to a listener on
 * the main thread. The first source() call wraps the real source in a ProgressSource and buffers
 * it, and later calls return that same cached source. Each read counts the bytes, fetches the
 * total length the first time it is zero, and posts a callback. The callback's done flag is true
 * once the real source returns -1.
 */
package com.dalletia.network.mvvm.net.download

import android.os.Handler
import android.os.Looper

import com.dalletia.network.mvvm.net.ProgressListener

import okhttp3.MediaType
import okhttp3.ResponseBody

import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source

class ProgressResponseBody(private val responseBody: ResponseBody, val listener: ProgressListener?) :
    ResponseBody() {
    private var bufferedSource: BufferedSource? = null

    internal var handler = Handler(Looper.getMainLooper())

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun source(): BufferedSource {
        // Caches the wrapped source, because a new ProgressSource would reset totalBytesRead.
        if (this.bufferedSource == null) {
            this.bufferedSource =
               Okio.buffer(source(responseBody.source()))
        }
        return bufferedSource!!
    }

    private fun source(source: Source):Source {
        return ProgressSource(source)
    }


    inner class ProgressSource(
            private val source: Source
            ) : ForwardingSource(source) {
        /**
         * 当前读取字节数
         */
        var totalBytesRead: Long = 0
        /**
         * content总字节数
         */
        var contentLength: Long = 0

        override fun read(sink: Buffer, byteCount: Long): Long {
            val read = super.read(sink, byteCount)
            // Holds zero until the first read, and it is fetched again on each read while the body
            // reports a length of zero.
            if (contentLength == 0L) {
                //get contentLength lazily
                contentLength = this@ProgressResponseBody.contentLength()
            }
            // A read of -1 means end of stream, so it adds nothing. For example, reads of 4096 and
            // 1000 and then -1 report 4096, 5096 and 5096 with done set.
            totalBytesRead += if (read != -1L) read else 0
            this@ProgressResponseBody.handler.post {
                listener?.onProgress(
                    totalBytesRead, contentLength, read == -1L
                )
            }
            return read
        }
    }

}
