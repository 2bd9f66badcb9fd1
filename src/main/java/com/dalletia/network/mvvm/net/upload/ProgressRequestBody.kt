/*
 * Wraps an OkHttp request body so that bytes written to the network are counted and reported to a
 * listener on the main thread. writeTo puts a ProgressForward sink around the given sink and
 * buffers it. The wrapped body writes into that buffer, and the final flush pushes the rest
 * through. Each write that reaches ProgressForward adds its size and posts the running count, the
 * total length, and whether the two are equal.
 */
package com.dalletia.network.mvvm.net.upload

import android.os.Handler
import android.os.Looper

import com.dalletia.network.mvvm.net.ProgressListener

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio
import okio.Sink

class ProgressRequestBody(private val requestBody: RequestBody, val listener: ProgressListener?) :
    RequestBody() {
    private var bufferedSink: BufferedSink? = null

    internal var handler = Handler(Looper.getMainLooper())

    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    override fun contentLength(): Long {
        return requestBody.contentLength()
    }

    override fun writeTo(sink: BufferedSink) {
        // A new wrapping sink is made on each call, so a second writeTo (e.g. a retry) writes
        // to the sink it is given, and bytesWritten starts again from zero.
        bufferedSink = Okio.buffer(forward(sink))
        requestBody.writeTo(bufferedSink!!)
        // Without this flush, bytes still held in the buffer would never reach the sink or be
        // counted.
        bufferedSink!!.flush()
    }

    private fun forward(sink: Sink): Sink {
        return ProgressForward(sink)
    }

    inner class ProgressForward(
            private val sink: Sink
    ) : ForwardingSink(sink) {
        /**
         * 当前读取字节数
         */
        var bytesWritten: Long = 0
        /**
         * content总字节数
         */
        var contentLength: Long = 0

        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            if (contentLength == 0L) {
                //get contentLength lazily
                contentLength = this@ProgressRequestBody.contentLength()
            }
            // If contentLength is 20000 and writes of 8192, 8192 and 3616 arrive, the reports are
            // 8192, 16384 and 20000, and only the last one is marked done. With a length of -1,
            // which means unknown, done stays false.
            bytesWritten += byteCount
            // The counters are copied into locals so that each posted callback reports the values
            // from this write and not later ones.
            val written = bytesWritten
            val total = contentLength
            this@ProgressRequestBody.handler.post {
                listener?.onProgress(
                    written, total, written == total
                )
            }
        }
    }


}
