/*
 * Holds a suspending block that takes the scope as a plain argument and calls it with the scope
 * passed to run.
 */
package com.dalletia.network.mvvm.model

import kotlinx.coroutines.CoroutineScope

internal class LaunchUiBlock(
        private val block: suspend (CoroutineScope) -> Unit
) {
    suspend fun run(scope: CoroutineScope) {
        block(scope)
    }
}
