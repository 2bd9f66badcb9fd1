/*
 * Closes a Closeable that may be null, printing and swallowing an IOException; any other exception
 * still propagates.
 */
package com.dalletia.network.mvvm.utils

import java.io.Closeable
import java.io.IOException

object CloseableUtils {

    @JvmStatic
    fun close(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
