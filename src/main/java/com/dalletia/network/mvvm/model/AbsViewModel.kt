/*
 * Base ViewModel that keeps list paging and refresh state in LiveData, sends toast and
 * loading-dialog requests to the view as events on defUI, and wraps coroutine work in try/catch
 * helpers. The launch helpers request the dialog, start a coroutine on the main dispatcher in
 * viewModelScope, hand the result or any Throwable to the caller's callbacks, and dismiss the
 * dialog in a finally step. The paging methods move realPageNo and pageNo together and never below
 * initialPageNo: refresh resets them and loadMore advances them. Methods that assign
 * LiveData.value must run on the main thread, while the toast, showDialog and loading helpers use
 * postValue and can be called from any thread.
 */
package com.dalletia.network.mvvm.model

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalletia.network.mvvm.event.SingleLiveEvent
import com.dalletia.network.mvvm.extension.saveAndReturnResult
import com.dalletia.network.mvvm.net.IBaseResponse
import com.dalletia.network.mvvm.net.ProgressListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flow

import okhttp3.ResponseBody

import kotlin.math.max

open class AbsViewModel() : ViewModel(), IBaseViewModel {
    /**
     * Start page and lower bound for paging; every fallback for an unset page value reads it, so
     * changing it after paging has begun shifts where refresh and resetRealPageNo land.
     */
    var initialPageNo = 0
    /**
     * Created lazily, so the event holders exist only once a view or a toast or dialog call first
     * touches them.
     */
    val defUI: UIChange by lazy { UIChange() }


    /**
     * 请求获取数据开始
     */
    val loading = MutableLiveData<Boolean>()

    /**
     * 当前页码
     */
    val pageNo = MutableLiveData<Int>()

    /**
     * 真实页码
     */
    val realPageNo = MutableLiveData<Int>()

    /**
     * 每页大小
     */
    var pageSize = 10

    /**
     * 是否还有更多
     */
    val hasMore = MutableLiveData<Boolean>()

    /**
     * 加载更多数据
     */
    val moreLoading = MutableLiveData<Boolean>()

    /**
     * 是否自动加载更多
     * 用于 FooterView
     */
    val autoLoadMore = MutableLiveData<Boolean>()

    /**
     * 加载新数据
     */
    val refreshing = MutableLiveData<Boolean>()

    /**
     * 是否自动刷新
     * 用于 HeaderView
     */
    val autoRefresh = MutableLiveData<Boolean>()

    /**
     * 下载进度监听对象
     */
    var downloadProgressListener: ProgressListener =
            ProgressListener { bytesRead, contentLength, done ->
            }

    /**
     * 上传进度监听对象
     */
    val uploadProgressListener: ProgressListener =
            ProgressListener { bytesWritten, contentLength, done ->
            }


    /**
     * Posts rather than sets, so it can be called off the main thread.
     */
    open fun toast(value: CharSequence?) {
        defUI.toastEvent.postValue(value)
    }


    /**
     * The exception's message wins; msg() is used only when there is no exception or the exception
     * has no message.
     */
    open fun <T> toastFailure(source: IBaseResponse<T>) {
        val e = source.exception()
        defUI.toastFailureEvent.postValue(
            if (e != null && e.message != null) e.message.orEmpty() else source.msg()
        )
    }

    /**
     * Same exception-first precedence as the response version, with msg as the fallback.
     */
    open fun toastFailure(exception: Throwable? = null, msg: CharSequence? = null) {
        defUI.toastFailureEvent.postValue(if (exception != null && exception.message != null) exception.message.orEmpty() else msg)
    }

    /**
     * Precedence is the reverse of toastFailure: an explicit msg wins and the exception message is
     * only a fallback, so both null posts null.
     */
    open fun toastUploadFailure(exception: Throwable? = null, msg: CharSequence? = null) {
        defUI.toastFailureEvent.postValue(if (msg != null) msg else exception?.message)
    }


    /**
     * Same msg-first precedence as toastUploadFailure.
     */
    open fun toastDownloadFailure(exception: Throwable? = null, msg: CharSequence? = null) {
        defUI.toastFailureEvent.postValue(if (msg != null) msg else exception?.message)
    }


    open fun showDialog(value: CharSequence? = null) {
        defUI.showDialog.postValue(value)
    }


    /**
     * Fires the event with no payload; the launch helpers call this in their completion step.
     */
    open fun dismissDialog() {
        defUI.dismissDialog.call()
    }


    /**
     * 获取真实页码
     */
    open fun getRealPageNo() = realPageNo.value ?: initialPageNo

    /**
     * 重设真实页码
     * 当 error 回调时调用
     */
    open fun resetRealPageNo() {
        // Steps back one page after a failed load so the next loadMore asks for it again; with
        // initialPageNo 0, a value of 3 becomes 2, while 0 stays 0 because max clamps -1 up to 0.
        realPageNo.value = max((realPageNo.value ?: initialPageNo) - 1, initialPageNo)
    }

    /**
     * 是否为首页数据
     */
    open fun isInitRealPageNo() = (realPageNo.value ?: initialPageNo) == initialPageNo

    /**
     * 触发自动刷新
     */
    open fun autoRefresh() {
        // The guard stops a second trigger while a refresh is still marked running; the two flags
        // are set and later cleared as a pair.
        if (refreshing.value != true) {
            refreshing.value = true
            autoRefresh.value = true
        }
    }

    /**
     * 完成刷新
     */
    open fun finishRefresh() {
        // Clears only when a refresh is marked running, so a stray finish leaves autoRefresh
        // untouched.
        if (refreshing.value == true) {
            refreshing.value = false
            autoRefresh.value = false
        }
    }

    /**
     * 触发自动加载更多
     */
    open fun autoLoadMore() {
        // Same pairing and guard as autoRefresh, applied to moreLoading and autoLoadMore.
        if (moreLoading.value != true) {
            moreLoading.value = true
            autoLoadMore.value = true
        }
    }

    /**
     * 完成加载更多
     */
    open fun finishLoadMore() {
        if (moreLoading.value == true) {
            moreLoading.value = false
            autoLoadMore.value = false
        }
    }

    /**
     * 初始化页码
     */
    open fun refresh() {
        // Resets both counters to the start page but leaves hasMore and the loading flags as they
        // are.
        realPageNo.value = initialPageNo
        pageNo.value = initialPageNo
    }

    /**
     * 页码加载下一页
     */
    open fun loadMore() {
        // Advances only when more data was reported and no load-more is running; for example,
        // pageNo 2 becomes 3 and moreLoading turns true, so repeat calls do nothing until
        // finishLoadMore clears it. autoLoadMore is not set here.
        if (hasMore.value == true && moreLoading.value != true) {
            moreLoading.value = true
            realPageNo.value = (realPageNo.value ?: initialPageNo) + 1
            pageNo.value = (pageNo.value ?: initialPageNo) + 1
        }
    }

    /**
     * 是否可加载更多
     */
    open fun canLoadMore() = hasMore.value == true

    open fun loadData(isAttached: Boolean = true) {
        if (isAttached) {
            // Posts true only when loading is not already true; with isAttached false, loading is
            // left alone so that background requests do not drive the indicator.
            if (loading.value != true) loading.postValue(true)
        }
    }

    open fun stopLoadData(detachLoading: Boolean = true) {
        if (detachLoading) {
            loading.postValue(false)
        }
    }


    open fun attachLoading(owner: LifecycleOwner, otherState: MutableLiveData<Boolean>) {
        // Mirrors each loading change into otherState while owner is at least started;
        // detachLoading removes all of this owner's observers on loading, not only this one.
        loading.observe(owner, Observer { otherState.value = it })
    }

    open fun detachLoading(owner: LifecycleOwner) {
        loading.removeObservers(owner)
    }

    /**
     * 异步请求网络数据,且在协程中执行
     *  @param isAttached 是否处理请求状态
     */
    open suspend fun <T> request(
        call: suspend () -> T,
        error: suspend (e: Exception) -> T,
        isAttached: Boolean = false
    ): T {
        // loading is raised before the switch to IO and lowered after call or error returns; a
        // thrown Exception goes to error, whose return value becomes the result, so the caller
        // always receives a T.
        loadData(isAttached)
        var result: T
        result = try {
            withContext(Dispatchers.IO) { call() }
        } catch (ex: Exception) {
            error(ex)
        }

        stopLoadData(isAttached)
        return result
    }


    /**
     * 在主线程中执行给定的挂起协程[block].
     */
    open fun launchUI(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch(
        context = Dispatchers.Main,
        block   = {
            block()
        }
    )

    /**
     * 在IO线程中执行给定的挂起协程[block].
     */
    open fun launchThread(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch(
        context = Dispatchers.IO,
        block   = {
            block()
        }
    )

    /**
     * 以 Flow 形式执行给定的挂起函数[block].
     */
    open fun <T> launchFlow(block: suspend () -> T) = flow {
        // Cold flow: block runs again on each collection and emits one value, and its exceptions
        // reach the collector.
        emit(block())
    }

    /**
     * 分层请求网络数据
     */
    open suspend fun <T> launchAsync(
        call: suspend CoroutineScope.() -> T,
        error: suspend (Exception) -> T,
        isAttached: Boolean = false
    ): T {
        loadData(isAttached)
        var result: T
        result = try {
            // coroutineScope waits for every child launched inside call, so parallel sub-requests
            // all finish before a result is returned; a failure in any child cancels the others
            // and is caught below.
            coroutineScope(call)
        } catch (ex: Exception) {
            error(ex)
        }
        stopLoadData(isAttached)
        return result
    }

    /**
     * 挂起函数固定化（Lambda 表达式）
     * @state: loading,complete
     */
    open fun <T> launchResult(
        block: suspend CoroutineScope.() -> T,
        success: (T) -> Unit,
        error: suspend CoroutineScope.(Throwable) -> Unit = {

        },
        isShowDefaultError: Boolean? = false,
        complete: suspend CoroutineScope.() -> Unit = {},
        isShowDialog: Boolean? = true

    ) {

        // The dialog is requested before the coroutine starts, while the completion step below
        // dismisses it even when isShowDialog is false.
        if (isShowDialog == true) this.showDialog()
        launchUI {
            handleException(
                { block() },
                { success(it) },
                {
                    // Here the default error toast is opt-in, unlike launchFilterResult, whose
                    // default error callback shows the toast.
                    if (isShowDefaultError == true) toastFailure(it)
                    error(it)
                },
                {
                    dismissDialog()
                    complete()
                }
            )
        }


    }

    /**
     * 挂起函数固定化（Lambda 表达式）
     * @state: loading,complete
     */
    open fun <T> launchFilterResult(
        block: suspend CoroutineScope.() -> IBaseResponse<T>,
        success: (T) -> Unit,
        error: suspend CoroutineScope.(Throwable) -> Unit = { toastFailure(it) },
        complete: suspend CoroutineScope.() -> Unit = {},
        isShowDialog: Boolean? = true
    ) {
        if (isShowDialog == true) this.showDialog()
        launchUI {
            // A response that arrives but is not isSuccess becomes, through executeResponse, a
            // Throwable carrying msg(). Server failures and thrown exceptions therefore both end
            // at error, and exceptions thrown by success land there too.
            handleFilterException(
                { block() },
                { res -> executeResponse(res, { success(it) }, { error(it) }) },
                { error(it) },
                {
                    dismissDialog()
                    complete()
                }
            )
        }


    }


    /**
     * 异常捕获、不解析直接get数据
     */
    open suspend fun <T> executeResponse(
        res: IBaseResponse<T>,
        success: suspend (T) -> Unit,
        error: suspend (Throwable) -> Unit
    ) {
        if (res.isSuccess()) {
            // data() is cast to T without a check; because of erasure, a mismatched type only
            // fails where success uses the value.
            success(res.data() as T)
        } else {
            error(Throwable(res.msg()))
        }
    }


    /**
     * 异常捕获
     * @state: loading,complete
     */
    open suspend fun <T> handleException(
        block: suspend () -> T,
        success: suspend (T) -> Unit,
        error: suspend (Throwable) -> Unit,
        complete: suspend () -> Unit
    ) {
        try {
            // success runs inside the try, so an exception thrown by success itself also goes to
            // error; complete runs in finally whether block, success or error threw.
            success(block())
        } catch (e: Throwable) {
            error(e)
        } finally {
            complete()
        }
    }


    /**
     * 异常捕获
     * @state: loading,complete
     */
    open suspend fun <T> handleFilterException(
        block: suspend () -> IBaseResponse<T>,
        success: suspend (IBaseResponse<T>) -> Unit,
        error: suspend (Throwable) -> Unit,
        complete: suspend () -> Unit,
    ) {
        try {
            // Same flow as handleException, but success receives the raw response so that
            // executeResponse can inspect it.
            success(block())
        } catch (e: Throwable) {
            error(e)
        } finally {
            complete()
        }
    }


    /**
     * 下载文件
     *
     * 请现实实现 ProgressInterceptor 和 ProgressListener 相关类
     *
     * @param filePath 文件下载目录
     * @param block 文件下载执行
     * @param result 文件下载结果回调（下载结果）
     * @param preload 预加载
     */
    open fun download(
        filePath: String,
        block: suspend CoroutineScope.() -> ResponseBody,
        result: (String, Exception?, Boolean) -> Unit,
        preload: (() -> Unit)? = { showDialog() }
    ) {
        launchUI {
            // preload runs on the main dispatcher before block; passing null skips the dialog, yet
            // dismissDialog is still called afterwards.
            preload?.invoke()
            try {
                // The returned ResponseBody is saved to filePath and closed; result always reports
                // filePath, with true only when the body was saved.
                val saved = block().saveAndReturnResult(filePath)
                result(filePath, saved.e, saved.done)
                dismissDialog()
            } catch (e: Exception) {
                e.printStackTrace()
                // A failure in block or while saving is reported with done false, and on both
                // paths the dialog is dismissed only after result returns.
                result(filePath, e, false)
                dismissDialog()
            }
        }
    }


    /**
     * 上传/下载文件 临时
     * 请现实实现或待拓展 上传/下载
     * 自定义 @see RequestBodyExtension
     */
    open fun <T> upload(
        block: suspend CoroutineScope.() -> T,
        result: (res: T?, exception: Exception?, complete: Boolean) -> Unit,
        preload: (() -> Unit)? = { showDialog() }
    ) {
        launchUI {
            preload?.invoke()
            try {
                val res = block()
                // On success the exception is null and complete is true; on failure res is null
                // and the exception is passed with false.
                result(res, null, true)
                dismissDialog()
            } catch (e: Exception) {
                e.printStackTrace()
                result(null, e, false)
                dismissDialog()
            }
        }
    }

    /**
     * Set only by the secondary constructor, so it stays null when the no-argument constructor is
     * used.
     */
    @SuppressLint("StaticFieldLeak")
    private var application: Application? = null

    constructor(application: Application?) : this() {
        this.application = application
    }

    /**
     * The cast to the caller's chosen Application subclass is unchecked.
     */
    open fun <T : Application> getApplication() = application as T

    /**
     * loading 状态更新
     */
    inner class UIChange constructor() {

        /**
         * 显示加载框
         */
        val showDialog by lazy { SingleLiveEvent<CharSequence?>() }

        /**
         * 隐藏加载框
         */
        val dismissDialog by lazy { SingleLiveEvent<Void?>() }

        /**
         * toast
         */
        val toastEvent by lazy { SingleLiveEvent<CharSequence>() }

        /**
         * toast
         */
        val toastFailureEvent by lazy { SingleLiveEvent<CharSequence>() }

    }




    /**
     * These IBaseViewModel lifecycle callbacks are empty here; subclasses override the ones they
     * need.
     */
    override fun onAny(owner: LifecycleOwner, event: Lifecycle.Event) {
    }

    /**
     * Called when the method [Fragment.onCreate] of the `Fragment` is called.
     *
     * @param owner the component, whose state has changed
     */
    override fun onCreate(owner: LifecycleOwner) {

    }

    /**
     * Called when the method [Fragment.onDestroy] of the `Fragment` is called.
     *
     * @param owner the component, whose state has changed
     */
    override fun onDestroy(owner: LifecycleOwner) {

    }

    /**
     * Called when the method [Fragment.onPause] of the `Fragment` is called.
     *
     * @param owner the component, whose state has changed
     */
    override fun onPause(owner: LifecycleOwner) {
    }

    /**
     * Called when the method [Fragment.onResume] of the `Fragment` is called.
     *
     * @param owner the component, whose state has changed
     */
    override fun onResume(owner: LifecycleOwner) {
    }

    /**
     *
     * Called when the method [Fragment.onStart] of the `Fragment` is called.
     *
     *
     * @param owner the component, whose state has changed
     */
    override fun onStart(owner: LifecycleOwner) {
    }

    /**
     * Called when the method [Fragment.onStop] of the `Fragment` is called.
     *
     * @param owner the component, whose state has changed
     */
    override fun onStop(owner: LifecycleOwner) {
    }


}
