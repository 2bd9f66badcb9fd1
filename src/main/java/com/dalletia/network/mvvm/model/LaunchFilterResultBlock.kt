package com.dalletia.network.mvvm.model

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LaunchFilterResultBlock(private val block: suspend CoroutineScope.() -> Any?) :
    suspend () -> Any? {
    // Runs the block on the IO dispatcher, inside the scope of withContext
    override suspend fun invoke() = withContext(Dispatchers.IO) {
        // The caller suspends until the block finishes, then resumes with its result.
        block()
    }
}
