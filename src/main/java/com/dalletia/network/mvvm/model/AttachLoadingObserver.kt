/*
 * Copies each observed Boolean, null included, into otherState via setValue, which requires the
 * main thread.
 */
package com.dalletia.network.mvvm.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class AttachLoadingObserver<T>(private val otherState: MutableLiveData<Boolean>) :
    Observer<Boolean> {

    override fun onChanged(t: Boolean?) {
        otherState.value = t
    }

}
