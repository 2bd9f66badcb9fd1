/*
 * Handler that holds its target only through a weak reference, so pending messages do not keep it
 * alive. Subclasses handle messages in handlerMessageEx, and dispose drops queued work and the
 * reference.
 */
package com.dalletia.app.updater.utils

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

abstract class WeakHandler<T : Any?> (
    referent: T,
    looper: Looper? = null,
    callback: Handler.Callback? = null
) : Handler(looper ?: Looper.myLooper() ?: Looper.getMainLooper(), callback) {

    private val referent: WeakReference<T> = WeakReference(referent)

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // Once the target is collected or cleared, messages are silently dropped.
        referent.get()?.also {
            handlerMessageEx(msg, it)
        }
    }

    abstract fun handlerMessageEx(msg: Message, t: T)


    fun dispose() {
        // Null removes every pending callback and message of this handler.
        removeCallbacksAndMessages(null)
        if (referent.get() != null) {
            referent.clear()
        }
    }
}
