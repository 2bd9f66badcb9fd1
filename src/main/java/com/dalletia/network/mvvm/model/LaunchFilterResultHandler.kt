/*
 * Error handler that ignores the scope and hands the throwable to model.toastFailure.
 */
package com.dalletia.network.mvvm.model

import kotlinx.coroutines.CoroutineScope

internal class LaunchFilterResultHandler(private val model: AbsViewModel) :
    suspend CoroutineScope.(Throwable) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, th: Throwable) {
        model.toastFailure(th)
    }
}
