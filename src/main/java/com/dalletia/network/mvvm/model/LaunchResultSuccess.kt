/*
 * Passes the given value unchanged to the success callback, on the caller's thread.
 */
package com.dalletia.network.mvvm.model

/*
 * 携程返回值统一处理
 */
fun launchResultSuccess(success: (Any?) -> Unit, it: Any?) {
    success.invoke(it)
}
