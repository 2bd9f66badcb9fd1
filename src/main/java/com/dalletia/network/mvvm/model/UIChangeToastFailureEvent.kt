/*
 * Factory giving a fresh SingleLiveEvent carrying CharSequence failure text on every call.
 */
package com.dalletia.network.mvvm.model

import com.dalletia.network.mvvm.event.SingleLiveEvent

val UIChangeToastFailureEvent = { SingleLiveEvent<CharSequence>() }
