/*
 * Formats a byte-per-second rate as a speed string in binary units, with whole kilobytes and
 * two-decimal megabytes or gigabytes.
 */
package com.dalletia.app.updater.utils.storage

import java.math.BigDecimal

object NumberUtils {
    /**
     * 将每秒字节数转化成速度字符串(k/s、m/s、g/s)
     */
    @JvmStatic
    fun getFormatSpeed(size: Double): String {
        val k = 1024
        var s: String
        val resultK = size / k.toDouble()
        if (resultK < 1) return "0k/s"

        val resultM = resultK / k.toDouble()
        // Kilobytes are truncated, not rounded; 1536000 falls through to 1500k, then 1.46484375m,
        // and rounds half up to "1.46m/s".
        if (resultM < 1) return resultK.toInt().toString() + "k/s"

        val resultG = resultM / k.toDouble()
        s = if (resultG < 1) {
            BigDecimal(resultM).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "m/s"
        } else {
            BigDecimal(resultG).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "g/s"
        }
        return s
    }
}
