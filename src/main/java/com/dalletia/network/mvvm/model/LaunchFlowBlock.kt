/*
 * Runs a suspending block and emits its one result, even null, into the receiving flow collector.
 */
package com.dalletia.network.mvvm.model

import kotlinx.coroutines.flow.FlowCollector

/**
* Flow统一处理体
*/
suspend fun FlowCollector<Any?>.launchFlowBlock(block: suspend () -> Any?) {
    block().let {
        emit(it)
    }
}
