/*
 * Hosts a data-binding layout and its ViewModel and wires the ViewModel's UI events to this
 * fragment. onCreateView inflates the layout, and onViewCreated then runs a fixed order of steps:
 * resolve and bind the ViewModel, register the UI-event observers, hook up loading, call
 * onCreatePreInit, call init, and optionally lazy-load. lazyLoadData runs at most once per view:
 * from onResume by default, or from the visibility hint when isUseNewLazyLoad is false.
 * onDestroyView undoes the binding and resets isHasLoad. updateViewModel swaps the ViewModel by
 * detaching the old one and attaching the new one.
 */
package com.dalletia.base.view.fragment

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalletia.base.view.base.InitViewModelFactory
import com.dalletia.base.view.dialog.ParentViewModelProvider
import com.dalletia.base.view.extension.startActivityForClass
import com.dalletia.base.view.extension.startActivityForClassResult
import com.dalletia.base.view.model.BaseViewModel
import com.dalletia.base.view.net.dialog.ProgressBarDialog
import com.dalletia.base.view.net.dialog.model.ProgressBarVM
import com.dalletia.base.view.net.observer.LoadingObserver
import com.dalletia.network.mvvm.model.IBaseViewModel
import java.lang.reflect.ParameterizedType

abstract class BaseFragment<T : ViewDataBinding, VM : BaseViewModel> : Fragment(),
    ParentViewModelProvider {
    /**
     * Non-null only between onCreateView and onDestroyView, so reading binding outside that window
     * throws a NullPointerException.
     */
    var _binding: T? = null
    val binding: T
        get() = _binding!!

    /**
     * 是否已经初始化,并预加载初始化数据
     */
    protected var isHasLoad: Boolean = false
    /**
     * Assigned in onViewCreated after the UI callbacks are registered, and the showDialog callback
     * writes its progress text into it.
     */
    protected lateinit var loadingObserver: LoadingObserver
    /**
     * true shows the loading UI and false hides it; the showDialog and dismissDialog callbacks
     * write it, and it is also handed to viewModel.attachLoading.
     */
    protected val loadingState = MutableLiveData<Boolean>()

    /**
     * May be assigned before the view exists through updateViewModel; initViewDataBinding then
     * keeps that instance instead of resolving a new one.
     */
    lateinit var viewModel: VM

    protected val isViewModelInit: Boolean
        get() = this::viewModel.isInitialized

    /**
     * 是否开启新的懒加载模式（在 onResume 中加载）
     */

    protected var isUseNewLazyLoad: Boolean = true

    /**
     * 获取数据绑定的 Layout id
     */
    protected abstract fun getLayoutId(): Int

    /**
     * ViewModel 在 Binding 中对应的变量 id
     */
    protected abstract fun getViewModelId(): Int

    /**
     * 在 init 之前进行的调用
     */
    protected open fun onCreatePreInit(savedInstanceState: Bundle?) {}

    /**
     * 进行各种初始化操作
     */
    protected abstract fun init()


    /**
     * 懒加载，调用时 Binding / ViewModel 已经绑定完成
     */
    protected abstract fun lazyLoadData()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment machinery adds the returned root to the
        // container itself.
        _binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Must run before _binding is cleared, because unBindingView reads binding; resetting
        // isHasLoad lets the next view load its data again.
        detachViewModel()
        _binding = null
        isHasLoad = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //初始化Databinding和ViewModel
        initViewDataBinding()
        //ViewModel与View的契约事件回调逻辑
        registerUIChangeLiveDataCallBack()

        // Created before attachLoading, which observes loadingState with this observer.
        loadingObserver = LoadingObserver(this)
        viewModel.attachLoading(this, loadingState)
        attachLoading()
        //初始化之前的预处理
        onCreatePreInit(savedInstanceState)
        //初始化数据
        init()
        // With the new mode, loading waits for onResume; the old mode checks the visibility hint
        // immediately now that the binding exists.
        if (!isUseNewLazyLoad) {
            isCanLazyLoadData()
        }
    }

    /**
     * Can be called before the view exists; isCanLazyLoadData returns early in that case, and
     * onViewCreated repeats the check later.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isCanLazyLoadData()
    }

    open fun attachLoading() {
        // Observed with the view as owner, so the loading observer lives until the view is
        // destroyed.
        loadingState.observe(viewLifecycleOwner, loadingObserver)
    }

    /**
     * Only the ViewModel side is detached; the loadingState observer ends with the view lifecycle
     * it was registered against.
     */
    open fun detachLoading() {
        viewModel.detachLoading(this)
    }

    override fun onResume() {
        super.onResume()
        if (isUseNewLazyLoad) isCanLazyLoadDataByNew()
    }

    open fun needLogin(): Boolean {
        return false
    }

    /**
     * 获取ViewModel
     */
    inline fun <reified VM : BaseViewModel> getActivityViewModel(): VM? {
        // Scoped to the host activity, so other fragments of that activity asking for the same
        // class get the same instance; returns null when not attached.
        return activity?.let {
            ViewModelProvider(it, object : InitViewModelFactory<ViewModel>(it.application) {
                override fun init(viewModel: ViewModel) {}
            }).get(VM::class.java)
        }
    }

    inline fun <reified VM : BaseViewModel> getParentViewModel(): VM? {
        return parentFragment?.let {
            // Scoped to the parent fragment; returns null without a parent, and the !! throws if
            // the parent has no activity.
            ViewModelProvider(it, object : InitViewModelFactory<ViewModel>(it.activity!!.application) {
                override fun init(viewModel: ViewModel) {}
            }).get(VM::class.java)
        }
    }

    open fun checkTransStatus(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected open fun setTranslucentStatus(on: Boolean) {}

    open fun onSecondClick() {

    }

    /**
     * Scoped to this fragment, so repeated calls with the same class return the same instance; the
     * cast to Class<VM> is unchecked.
     */
    open fun <VM : ViewModel> createViewModel(modelClass: Class<*>): VM {
        return ViewModelProvider(this, InitViewModelFactory.getInstance<ViewModel>(activity?.application)).get(modelClass as Class<VM>)
    }

    /**
     * 获取ViewModel实例
     */
    open fun initViewModel(): VM? {
        return null
    }

    open fun getDefaultVMClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    /**
     * Resolution order is initViewModel, then the last type argument of the nearest parameterized
     * superclass, then getDefaultVMClass. For FooFragment : BaseFragment<FooBinding, FooVM>, FooVM
     * is picked. A subclass of FooFragment climbs one level and finds the same result. If the last
     * argument is a type variable rather than a class, the as? cast gives null and the default
     * class is used.
     */
    protected open fun initViewDataBinding() {
        if (!isViewModelInit) {
            initViewModel()?.let {
                viewModel = it
            } ?: let {
                var modelClazz: Class<*>? = javaClass
                // Stops at the first parameterized superclass, or when a superclass is null, which
                // ends the walk once it passes Object.
                while (modelClazz != null && modelClazz?.genericSuperclass !is ParameterizedType) {
                    modelClazz = modelClazz?.genericSuperclass as? Class<*>
                }
                (modelClazz?.genericSuperclass as? ParameterizedType)?.let {
                    modelClazz = it.actualTypeArguments[it.actualTypeArguments.size - 1] as? Class<*>
                }
                if (modelClazz == null)
                    modelClazz = getDefaultVMClass()
                viewModel = createViewModel<VM>(modelClazz as Class<*>)
            }
        }

        // Runs whether the ViewModel was just created or assigned earlier.
        bindingView(getViewModelId(), viewModel, binding)
    }

    protected fun bindingView(viewModelId: Int, viewModel: ViewModel, binding: ViewDataBinding) {
        binding.setVariable(viewModelId, viewModel)
        //支持LiveData绑定xml，数据改变，UI自动会更新
        binding.lifecycleOwner = this
        // Only IBaseViewModel instances receive this fragment's lifecycle events; unBindingView
        // removes them again.
        if (viewModel is IBaseViewModel)
            lifecycle.addObserver(viewModel as LifecycleObserver)
    }

    protected fun unBindingView(viewModelId: Int, viewModel: ViewModel, binding: ViewDataBinding) {
        binding.setVariable(viewModelId, null)
        if (viewModel is IBaseViewModel) lifecycle.removeObserver(viewModel as LifecycleObserver)
    }

    protected open fun registerUIChangeLiveDataCallBack() {
        //注册ui相关
        registerUIChangeCallback()
        registerUIShowCallback()
    }

    protected open fun unRegisterUIChangeLiveDataCallBack() {
        unRegisterUIChangeCallback()
        unRegisterUIShowCallback()
    }

    /**
     * 注册ViewModel中定义的LiveData
     */
    protected open fun registerUIChangeCallback() {
        // The map must hold a "CLASS" entry, or the non-null cast throws; "BUNDLE" is optional,
        // and a present "REQUEST_CODE" switches to a start-for-result.
        viewModel.uiChangeLiveData.startActivityEvent.observe(
            this, object : Observer<Map<String, Any>> {
                override fun onChanged(params: Map<String, Any>?) {
                    val clz = params?.get("CLASS") as Class<*>
                    val bundle = params?.get("BUNDLE") as? Bundle
                    val requestCode = params?.get("REQUEST_CODE") as? Int
                    requestCode?.apply {
                        startActivityForClassResult(clz, this, bundle)
                    } ?: let {
                        startActivityForClass(clz, bundle)
                    }
                }
            })
        viewModel.uiChangeLiveData.setResultEvent.observe(
            this,
            object : Observer<Intent?> {
                override fun onChanged(intent: Intent?) {
                    // Sets RESULT_OK with the given intent before finishing, so the caller
                    // receives it.
                    activity?.setResult(Activity.RESULT_OK, intent)
                    activity?.finish()
                }
            })
        viewModel.uiChangeLiveData.finishEvent.observe(
            this,
            object : Observer<Void?> {
                override fun onChanged(aVoid: Void?) {
                    activity?.finish()
                }
            })
        viewModel.uiChangeLiveData.onBackPressedEvent.observe(
            this,
            object : Observer<Void?> {
                override fun onChanged(aVoid: Void?) {
                    activity?.onBackPressed()
                }
            }
        )
    }

    protected open fun unRegisterUIChangeCallback() {
        viewModel.uiChangeLiveData.startActivityEvent.removeObservers(this)
        viewModel.uiChangeLiveData.setResultEvent.removeObservers(this)
        viewModel.uiChangeLiveData.finishEvent.removeObservers(this)
        viewModel.uiChangeLiveData.onBackPressedEvent.removeObservers(this)
    }

    /**
     * 注册ViewModel与View的契约LiveData回调事件
     */
    protected open fun registerUIShowCallback() {
        // The text is stored on loadingObserver before loadingState becomes true, so the observer
        // has it when it reacts.
        viewModel.defUI.showDialog.observe(this, object : Observer<CharSequence?> {
            override fun onChanged(s: CharSequence?) {

                loadingObserver.progress = (
                    s
                )
                loadingState.value = true
            }
        })
        viewModel.defUI.dismissDialog.observe(this, object : Observer<Void?> {
            override fun onChanged(aVoid: Void?) {
                loadingState.value = false
            }
        })
        // Normal and failure toasts are shown the same way, as short toasts.
        viewModel.defUI.toastEvent.observe(this, object : Observer<CharSequence?> {
            override fun onChanged(s: CharSequence?) {
                Toast.makeText(this@BaseFragment.context, s, Toast.LENGTH_SHORT).show()
            }
        })
        viewModel.defUI.toastFailureEvent.observe(this, object : Observer<CharSequence?> {
            override fun onChanged(s: CharSequence?) {
                Toast.makeText(this@BaseFragment.context, s, Toast.LENGTH_SHORT).show()
            }
        })

    }

    protected open fun unRegisterUIShowCallback() {
        viewModel.defUI.showDialog.removeObservers(this)
        viewModel.defUI.dismissDialog.removeObservers(this)
        viewModel.defUI.toastEvent.removeObservers(this)
        viewModel.defUI.toastFailureEvent.removeObservers(this)
    }

    /**
     * Forwards this fragment's custom events to the activity-scoped VM of the given class. With a
     * filter such as ["refresh"], an event of type "close" is not forwarded, but every non-null
     * event still reaches disposeCustomEvent. lazy { }.value is evaluated at once, so the VM is
     * fetched right here.
     */
    inline fun <reified VM : BaseViewModel> registerActionEventForActivity(dispatchCustomEventType: Array<String>? = null) {
        activity?.let { activity ->
            val vm = lazy {
                ViewModelProvider(activity, object : InitViewModelFactory<ViewModel>(activity.application) {
                    override fun init(viewModel: ViewModel) {}
                }).get(VM::class.java)
            }.value
            vm.actionEventLiveData?.let { eventLiveData ->
                viewModel.actionEventLiveData.customEvent.observe(this@BaseFragment) {
                    it?.apply {
                        dispatchCustomEventType?.apply {
                            if (contains(eventType)) {
                                eventLiveData.customEvent.value = it
                            }
                        } ?: let {
                            eventLiveData.customEvent.value = it
                        }
                        disposeCustomEvent(it)
                    }
                }
            }
        }
    }

    /**
     * Same forwarding as registerActionEventForActivity, but the target VM is scoped to the parent
     * fragment; nothing is registered without a parent.
     */
    inline fun <reified VM : BaseViewModel> registerActionEventForParentFragment(dispatchCustomEventType: Array<String>? = null) {
        parentFragment?.let { parentFragment ->
            val vm = lazy {
                ViewModelProvider(parentFragment, object : InitViewModelFactory<ViewModel>(parentFragment.activity!!.application) {
                    override fun init(viewModel: ViewModel) {}
                }).get(VM::class.java)
            }.value
            vm.actionEventLiveData?.let { eventLiveData ->
                viewModel.actionEventLiveData.customEvent.observe(this@BaseFragment) {
                    it?.apply {
                        dispatchCustomEventType?.apply {
                            if (contains(eventType)) {
                                eventLiveData.customEvent.value = it
                            }
                        } ?: let {
                            eventLiveData.customEvent.value = it
                        }
                        disposeCustomEvent(it)
                    }
                }
            }
        }
    }

    /**
     * Removes both kinds of forwarding, because each one observes this fragment's own customEvent
     * with this fragment as owner.
     */
    fun unRegisterActionEventForActivityOrParentFragment() {
        viewModel.actionEventLiveData.customEvent.removeObservers(this)
    }

    open fun disposeCustomEvent(event: BaseViewModel.CustomEventBean) {
    }

    /**
     * Repeats the binding, callback and loading steps of onViewCreated without calling init or
     * lazy loading again.
     */
    open fun attachViewModel() {
        bindingView(getViewModelId(), viewModel, binding)
        registerUIChangeLiveDataCallBack()
        viewModel.attachLoading(this, loadingState)
        attachLoading()
    }

    open fun detachViewModel() {
        unBindingView(getViewModelId(), viewModel, binding)
        unRegisterUIChangeLiveDataCallBack()
        detachLoading()
    }

    /**
     * Passing the same instance does nothing. With a live view the old ViewModel is fully detached
     * first; without a view, only the field is set and onViewCreated binds it later.
     */
    open fun updateViewModel(viewModel: VM) {
        if (isViewModelInit && this.viewModel == viewModel) return
        if (isViewModelInit && _binding != null) {
            detachViewModel()
            this.viewModel = viewModel
            attachViewModel()
        } else {
            this.viewModel = viewModel
        }
    }


    /**
     * Only ProgressBarDialog is supported, and it gets a ProgressBarVM scoped to this fragment;
     * any other object throws a RuntimeException.
     */
    override fun createAttachChildViewModel(obj: Any): BaseViewModel {
        return when (obj) {
            is ProgressBarDialog<*, *> -> {
                ViewModelProvider(this, object : InitViewModelFactory<ViewModel>(activity!!.application) {
                    override fun init(viewModel: ViewModel) {}
                }).get(ProgressBarVM::class.java)
            }

            else -> {
                throw RuntimeException("无此类的ViewModel")
            }
        }
    }


    /**
     * 可见时加载一次
     */
    @Deprecated("请使用 FragmentPagerAdapter 新版的构造函数,并传入behavior=BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT")
    protected open fun isCanLazyLoadData() {
        // Needs both a view and a true visibility hint. setUserVisibleHint(true) before
        // onCreateView does nothing, and the call from onViewCreated performs the load later.
        if (_binding == null)
            return
        if (userVisibleHint && !isHasLoad) {
            isHasLoad = true
            lazyLoadData()
        }
    }

    /**
     * 只在第一次加载的时候走这个办法
     */
    protected open fun isCanLazyLoadDataByNew() {
        // A second onResume on the same view does nothing; only onDestroyView clears isHasLoad.
        if (!isHasLoad) {
            isHasLoad = true
            lazyLoadData()
        }
    }
}
