/*
 * Argument checks for header-style name and value pairs; each failure throws
 * IllegalArgumentException.
 */
package com.dalletia.network.mvvm.utils

object Utils {

    /**
     * 请求头的名字和值不能为空，也不能含有换行等控制字符
     */
    @JvmStatic
    fun checkNameAndValue(name: String?, value: String?) {
        requireNotNull(name) { "name == null" }
        require(name.isNotEmpty()) { "name is empty" }
        requireNotNull(value) { "value for name $name == null" }
        // Every character of the name and the value is checked. Tab, printable ASCII and anything
        // above 0x7f pass, so a newline (code 10) or DEL (127) fails with that code in the
        // message. An empty value passes.
        for (c in name + value) {
            require(c == '\t' || c in '\u0020'..'\u007e' || c > '\u007f') {
                "Unexpected char ${c.code} in header $name: $value"
            }
        }
    }
}
