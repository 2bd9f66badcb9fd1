/*
 * Contract for a response wrapper; exception and tag default to null and hasMore defaults to
 * false.
 */
package com.dalletia.network.mvvm.net

interface IBaseResponse<T> {

    fun exception(): Throwable? {
        return null
    }

    fun isSuccess(): Boolean

    fun code(): Int

    fun msg(): String

    fun total(): Int

    fun tag(): Any? {
        return null
    }

    fun data(): T?

    fun hasMore(): Boolean {
        return false
    }
}
