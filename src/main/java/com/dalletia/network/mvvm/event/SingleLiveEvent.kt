/*
 * Blocks sticky delivery: setValue and postValue raise one shared pending flag, and each
 * registered observer is wrapped so it fires only if it is the one to clear that flag. Each value
 * therefore reaches at most one observer, and one that registers later does not get the current
 * value.
 */
package com.dalletia.network.mvvm.event

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 说明：
 *  - 防止数据粘性的LiveData
 *  - 用于一次性事件通知
 *  - isLastNotified 为 true 时，注册前会移除该 LifecycleOwner 上已有的观察者
 */
class SingleLiveEvent<T>(var isLastNotified:Boolean = false): MutableLiveData<T>() {
    companion object {
        private const val TAG = "SingleLiveEvent"
    }

    /**
     * One flag is shared by every wrapped observer, so each value is delivered to whichever
     * observer clears it first.
     */
    private val mPending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }
        //移除该LifecycleOwner上已注册的观察者，只保留最后一次注册的
        if (isLastNotified){
            // This drops every observer on this owner, including earlier wrappers, so only the
            // newest registration there keeps receiving values.
            removeObservers(owner)
        }
        // Observe the internal MutableLiveData

        super.observe(owner, Observer { t->
            if (mPending.compareAndSet(true, false)) {
                // Reached only when the flag was true, and clearing it in the same atomic step
                // allows one delivery per set.
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        mPending.set(true)
        super.setValue(t)
    }

    override fun postValue(value: T?) {
        // The flag is raised at once, before the value reaches the main thread.
        mPending.set(true)
        super.postValue(value)
    }

    fun call() {
        // Observers receive null here, so T must accept null.
        postValue(null)
    }
}
