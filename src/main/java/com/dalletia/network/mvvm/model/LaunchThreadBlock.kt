/*
 * Holds a suspending block with a scope receiver and runs it on the scope passed to run.
 */
package com.dalletia.network.mvvm.model

import kotlinx.coroutines.CoroutineScope

internal class LaunchThreadBlock(
    private val block: suspend CoroutineScope.() -> Unit
) {
    suspend fun run(scope: CoroutineScope) {
        scope.block()
    }
}
