/*
 * Wraps a receiver-style suspend block so callers can invoke it with the scope passed explicitly.
 */
package com.dalletia.network.mvvm.model

import kotlinx.coroutines.CoroutineScope

internal class LaunchAsyncBlock(private val call: suspend CoroutineScope.() -> Any?) :
    suspend CoroutineScope.() -> Any? {
    override suspend fun invoke(scope: CoroutineScope) = scope.call()
}
