/*
 * Exception carrying an integer code and error text, built from an ErrorCode, from explicit
 * values, or from a response's code() and msg(); any cause passes to Exception.
 */
package com.dalletia.base.view.net

import com.dalletia.network.mvvm.net.IBaseResponse

class ResponseThrowable : Exception {
    var code: Int
    var errMsg: String

    constructor(errorCode: ErrorCode, e: Throwable? = null) : super(e) {
        code = errorCode.key
        errMsg = errorCode.value
    }

    constructor(code: Int, msg: String, e: Throwable? = null) : super(e) {
        this.code = code
        errMsg = msg
    }

    constructor(base: IBaseResponse<*>, e: Throwable? = null) : super(e) {
        code = base.code()
        errMsg = base.msg()
    }
}
