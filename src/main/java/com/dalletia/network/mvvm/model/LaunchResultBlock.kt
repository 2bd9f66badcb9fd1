/*
 * Wraps a suspending request and its success, error and completion callbacks, and hands them to
 * the view model's handleException, bound to the scope passed to run.
 */
package com.dalletia.network.mvvm.model

import kotlinx.coroutines.CoroutineScope

internal class LaunchResultBlock(
    private val model: AbsViewModel,
    private val block: suspend CoroutineScope.() -> Any?,
    private val success: (Any?) -> Unit,
    private val isShowDefaultError: Boolean?,
    private val error: suspend CoroutineScope.(Throwable) -> Unit,
    private val complete: suspend CoroutineScope.() -> Unit
) {
    suspend fun run(scope: CoroutineScope) {
        model.handleException(
                { scope.block() },
                { success(it) },
                {
                    // A null flag counts as false, so the default failure toast appears only for
                    // an explicit true; the caller's error handler runs either way.
                    if (isShowDefaultError == true) {
                        model.toastFailure(it)
                    }
                    scope.error(it)
                },
                {
                    // The loading dialog is dismissed before the caller's completion block runs.
                    model.dismissDialog()
                    scope.complete()
                }
        )
    }
}
