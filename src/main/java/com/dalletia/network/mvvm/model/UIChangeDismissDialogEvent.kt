/*
 * Factory giving a new payload-free SingleLiveEvent on every call, not a shared one.
 */
package com.dalletia.network.mvvm.model

import com.dalletia.network.mvvm.event.SingleLiveEvent

val UIChangeDismissDialogEvent = { SingleLiveEvent<Void>() }
