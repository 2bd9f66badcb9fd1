/*
 * Wraps an integer error code and resolves its message text: key exposes the raw number, while
 * value maps the code to a string resource and looks it up again each time it is read.
 */
package com.dalletia.base.view.net

import androidx.annotation.IntDef
import com.dalletia.base.view.R
import com.dalletia.network.mvvm.utils.BuildConfigProvider

class ErrorCode(@Code private val code: Int) {
    @IntDef(
        UNKNOWN,
        PARSE_ERROR,
        NETWORK_ERROR,
        HTTP_ERROR,
        SSL_ERROR,
        TIMEOUT_ERROR
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class Code

    val key get() = code

    /**
     * When getSContent() or its resources is null, the literal after ?: is returned instead.
     */
    val value: String
        get() = BuildConfigProvider.getSContent()?.resources?.run {
            // Codes outside the five named cases, UNKNOWN included, fall to the unknown-error
            // string.
            val id = when (code) {
                NETWORK_ERROR -> R.string.REQUEST_NETWORK_ERROR
                HTTP_ERROR ->    R.string.REQUEST_HTTP_ERROR
                PARSE_ERROR ->   R.string.REQUEST_PARSE_ERROR
                SSL_ERROR ->     R.string.REQUEST_SSL_ERROR
                TIMEOUT_ERROR -> R.string.REQUEST_TIMEOUT_ERROR
                else ->          R.string.REQUEST_UNKNOWN_ERROR
            }
            getString(id)
        } ?: "未知错误"

    companion object {
        const val UNKNOWN = 2000
        const val PARSE_ERROR = 2001
        const val NETWORK_ERROR = 2002
        const val HTTP_ERROR = 2003
        const val SSL_ERROR = 2004
        const val TIMEOUT_ERROR = 2005
    }
}
