/*
 * Wraps a suspending call that needs no scope; run returns whatever it yields, possibly null.
 */
package com.dalletia.network.mvvm.model

internal class RequestCallBlock(
    private val call: suspend () -> Any?
) {
    suspend fun run() = call()
}
