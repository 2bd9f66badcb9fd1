/*
 * Turns any Throwable into a ResponseThrowable that carries a code and message and keeps the
 * original as its cause, so callers handle one exception type whatever failed underneath. The when
 * branches are checked in order, so the first matching type decides the code.
 */
package com.dalletia.base.view.net

import android.net.ParseException

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLException

import org.json.JSONException

object ExceptionHandle {
    fun handleException(e: Throwable): ResponseThrowable {
        val ex: ResponseThrowable
        when (e) {
            is JSONException, is ParseException -> {
                ex = ResponseThrowable(ErrorCode(ErrorCode.PARSE_ERROR), e)
            }
            is ConnectException -> {
                ex = ResponseThrowable(ErrorCode(ErrorCode.NETWORK_ERROR), e)
            }
            is SSLException -> {
                ex = ResponseThrowable(ErrorCode(ErrorCode.SSL_ERROR), e)
            }
            is SocketTimeoutException -> {
                ex = ResponseThrowable(ErrorCode(ErrorCode.TIMEOUT_ERROR), e)
            }
            is UnknownHostException -> {
                // A host that cannot be resolved counts as a network error, the same as a refused
                // connection.
                ex = ResponseThrowable(ErrorCode(ErrorCode.NETWORK_ERROR), e)
            }
            else -> {
                // Other exceptions keep their own message with code 2000; a null or empty message
                // falls back to the resource text for UNKNOWN.
                val msg = e.message
                ex = if (!msg.isNullOrEmpty()) {
                    ResponseThrowable(ErrorCode.UNKNOWN, msg, e)
                } else {
                    ResponseThrowable(ErrorCode(ErrorCode.UNKNOWN), e)
                }
            }
        }
        return ex
    }

}
