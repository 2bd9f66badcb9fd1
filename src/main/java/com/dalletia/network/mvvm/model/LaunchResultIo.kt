/*
 * Runs a suspending block on the IO dispatcher and hands its result back once the block finishes.
 */
package com.dalletia.network.mvvm.model

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
* 携程切换到IO
*/
suspend fun launchResultIo(block:suspend CoroutineScope.() ->Any?):Any?{
    return  withContext(Dispatchers.IO){
        block.invoke(this)
    }
}
