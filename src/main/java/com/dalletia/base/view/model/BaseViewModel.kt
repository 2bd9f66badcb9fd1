/*
 * Sends one-time UI commands (navigation, finishing, results, dialog dismissal, URL loads and
 * custom events) to an observing view by writing to SingleLiveEvent fields grouped in two lazily
 * created holders. Each command method only sets or posts a value; reacting to it is left to
 * whatever observes these events. The coroutine helpers wrap launchResult and launchFilterResult,
 * optionally showing a failure toast before the caller's error callback.
 */
package com.dalletia.base.view.model

import android.app.Application
import android.content.Intent
import android.os.Bundle

import com.dalletia.network.mvvm.event.SingleLiveEvent
import com.dalletia.network.mvvm.model.AbsViewModel
import com.dalletia.network.mvvm.net.IBaseResponse

import kotlinx.coroutines.CoroutineScope

open class BaseViewModel : AbsViewModel {
    constructor() : super()

    constructor(application: Application?) : super(application)

    /**
     * 通用事件
     */
    val uiChangeLiveData by lazy { UIChangeLiveData() }
    val actionEventLiveData by lazy { ActionEventLiveData() }

    inner class UIChangeLiveData {
        /**
         * The map uses ParameterField keys: CLASS is always present, while BUNDLE and REQUEST_CODE
         * appear only when they are non-null.
         */
        val startActivityEvent by lazy { SingleLiveEvent<Map<String, Any>>() }
        val finishEvent by lazy { SingleLiveEvent<Void>() }
        val setResultEvent by lazy { SingleLiveEvent<Intent?>() }
        val onBackPressedEvent by lazy { SingleLiveEvent<Void>() }
        val dismissEvent by lazy { SingleLiveEvent<Boolean>() }
        val loadUrlEvent by lazy { SingleLiveEvent<String>() }
        val reloadUrlEvent by lazy { SingleLiveEvent<String>() }
    }

    class CustomEventBean(
        val eventType: String,
        val eventParams: Any? = null
    )

    inner class ActionEventLiveData {
        val customEvent by lazy { SingleLiveEvent<CustomEventBean>() }
    }

    fun setResult(data: Intent? = null) {
        uiChangeLiveData.setResultEvent.value = data
    }

    fun finish() {
        uiChangeLiveData.finishEvent.call()
    }

    fun onBackPressed() {
        uiChangeLiveData.onBackPressedEvent.call()
    }

    /**
     * isConfirm is nullable, so observers may receive null as well as true or false; the default
     * is false.
     */
    fun dismiss(isConfirm: Boolean? = false) {
        uiChangeLiveData.dismissEvent.value = isConfirm
    }

    fun loadUrl(url: String) {
        uiChangeLiveData.loadUrlEvent.value = url
    }

    fun reLoadUrl(url: String) {
        uiChangeLiveData.reloadUrlEvent.value = url
    }


    /**
     * 跳转页面
     */
    @JvmOverloads
    fun startActivity(
        clz: Class<*>,
        bundle: Bundle? = null
    ) {
        // Passing a null request code leaves REQUEST_CODE out of the map, which is how a plain
        // start differs from one that expects a result.
        startActivityForResult(clz, null, bundle)
    }

    @JvmOverloads
    fun startActivityForResult(
        clz: Class<*>,
        requestCode: Int?,
        bundle: Bundle? = null
    ) {
        val map = HashMap<String, Any>()
        map[ParameterField.CLASS] = clz
        bundle?.let {
            map[ParameterField.BUNDLE] = it
        }
        requestCode?.let {
            map[ParameterField.REQUEST_CODE] = it
        }
        // postValue lets this be called off the main thread, unlike the setters above, which
        // assign value and so must run on the main thread.
        uiChangeLiveData.startActivityEvent.postValue(map)
    }

    object ParameterField {
        const val CLASS = "CLASS"
        const val BUNDLE = "BUNDLE"
        const val REQUEST_CODE = "REQUEST_CODE"
    }

    fun dispatchCustomEvent(
        bean: CustomEventBean
    ) {
        // Posted, like startActivityEvent, so a background caller may dispatch it.
        actionEventLiveData.customEvent.postValue(bean)
    }

    fun <T> launchResultDefaultErrorHandle(
        block: suspend CoroutineScope.() -> T,
        success: (T) -> Unit = {},
        error: suspend CoroutineScope.(Throwable) -> Unit = {},
        isShowDefaultError: Boolean? = false,
        complete: suspend CoroutineScope.() -> Unit = {},
        isShowDialog: Boolean? = true
    ) {
        // A null isShowDialog is treated as true here.
        launchResult(block, {
            success(it)
        }, {
            // Comparing with == true makes a null flag behave as false.
            if (isShowDefaultError == true) {
                toastFailure(it)
            }
            error(this, it)
        }, false, complete, isShowDialog ?: true)
    }

    fun <T> launchFilterResultDefaultErrorHandle(
        block: suspend CoroutineScope.() -> IBaseResponse<T>,
        success: (T) -> Unit = {},
        error: suspend CoroutineScope.(Throwable) -> Unit = {},
        complete: suspend CoroutineScope.() -> Unit = {},
        isShowDefaultError: Boolean? = false,
        isShowDialog: Boolean? = true,
        refreshFinish: Boolean? = true
    ) {
        // Here isShowDialog is passed through as given, so null is not replaced by true. The
        // completion wrapper calls finishRefresh first when refreshFinish is true (the default),
        // then runs the caller's complete.
        launchFilterResult(block, success, {
            if (isShowDefaultError == true) {
                toastFailure(it)
            }
            error(this, it)
        }, {
            if (refreshFinish == true) {
                finishRefresh()
            }
            complete(this)
        }, isShowDialog = isShowDialog)
    }
}
