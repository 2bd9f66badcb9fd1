/*
 * LaunchFilterResultBlock moves a block onto the IO dispatcher. launchFilterResultBlock passes
 * handleFilterException four lambdas: one fetches the response, one checks it through
 * executeResponse, one reports failures to error with the caller's scope, and one finishes.
 */
package com.dalletia.network.mvvm.model

import com.dalletia.network.mvvm.net.IBaseResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LaunchFilterResultBlock(private val block: suspend CoroutineScope.() -> Any?) :
    suspend () -> Any? {
    // Runs the block on the IO dispatcher, inside the scope of withContext
    override suspend fun invoke() = withContext(Dispatchers.IO) {
        block()
    }
}

/*
 *检查结果
 */
suspend fun AbsViewModel.launchFilterResultBlock(scope: CoroutineScope,
                                                 block: suspend CoroutineScope.() -> Any?,
                                                 success: (Any?) -> Unit,
                                                 error: suspend (CoroutineScope, Throwable) -> Unit,
                                                 complete: suspend (CoroutineScope) -> Unit) {
    // The fetched value is cast to IBaseResponse, so block must return one; the last lambda
    // dismisses the dialog before complete runs.
    handleFilterException(
        { launchResultIo(block) as IBaseResponse<Any?> },
        { resp: IBaseResponse<Any?> ->
            executeResponse(resp, { success(it) }, { error(scope, it) })
        },
        { error(scope, it) },
        { dismissDialog();complete(scope) }
    )
}
