/*
 * Base activity that sets up data binding, resolves a view model and routes the view model's UI
 * events into activity actions. onCreate runs in a fixed order: binding and view model first, then
 * event observers, then the loading observer and the shared loadingState, and last the subclass
 * hooks onCreatePreInit and init. If needLogin or preLoad returns true, that whole setup is
 * skipped, so binding and viewModel stay uninitialized. Loading dialogs are driven through
 * loadingState, and the view model's showDialog and dismissDialog events write to it. Child view
 * models for progress dialogs are supplied through createAttachChildViewModel.
 */
package com.dalletia.base.view.activity

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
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

/**
 * activity基类
 */
abstract class BaseActivity<T : ViewDataBinding, VM : BaseViewModel> : FragmentActivity(), ParentViewModelProvider {
    protected lateinit var baseActivity: BaseActivity<T, VM>
    protected val loadingState = MutableLiveData<Boolean>()
    protected lateinit var loadingObserver: LoadingObserver
    lateinit var binding: T //上下文布局
    lateinit var viewModel: VM //上下文viewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so content lays out behind the status bar from the first
        // frame.
        window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        super.onCreate(savedInstanceState)
        baseActivity = this
        //判断所有页面是否需要登录,true登录页面,false不需要
        if (needLogin())
            return
        if (preLoad()) //预加载，需要的地方重写即可
            return

        //初始化
        initViewDataBinding()
        //注册UI事件回调
        registerUIChangeLiveDataCallBack()
        // Must exist before attachLoading, which observes loadingState with it.
        loadingObserver = LoadingObserver(this)
        // Hands the view model this activity and the same loadingState that attachLoading
        // observes.
        viewModel.attachLoading(this, loadingState)
        attachLoading()
        onCreatePreInit(savedInstanceState)
        init()
    }

    open fun attachLoading() {
        loadingState.observe(this, loadingObserver)
    }

    //注册ViewModel与View的契约UI回调事件
    protected open fun registerUIChangeLiveDataCallBack() {
        registerUIChangeCallback()
        registerUIShowCallback()
    }

    //注册ViewModel事件回调跳转
    protected open fun registerUIChangeCallback() {

        viewModel.uiChangeLiveData.startActivityEvent.observe(this, Observer { params ->
            val clz = params?.get("CLASS") as Class<*>
            val bundle = params?.get("BUNDLE") as? Bundle
            val requestCode = params?.get("REQUEST_CODE") as? Int
            // A request code starts the activity for a result; without one a plain start is used.
            requestCode?.let {
                startActivityForClassResult(clz, requestCode, bundle)
            } ?: startActivityForClass(clz, bundle)

        })

        // The emitted intent becomes the result data with RESULT_OK, and the activity then closes.
        viewModel.uiChangeLiveData.setResultEvent.observe(this, Observer { intent ->
            setResult(Activity.RESULT_OK, intent)
            finish()
        })

        viewModel.uiChangeLiveData.finishEvent.observe(this, Observer { finish() })
        viewModel.uiChangeLiveData.onBackPressedEvent.observe(this, Observer { onBackPressed() })
    }

    //注册ViewModel的UIShow
    protected open fun registerUIShowCallback() {
        viewModel.defUI.showDialog.observe(this, Observer { title ->
            loadingObserver.progress = title
            loadingState.value = true
        })
        viewModel.defUI.dismissDialog.observe(this, Observer { loadingState.value = false })
        viewModel.defUI.toastEvent.observe(this, Observer { string -> Toast.makeText(this, string, Toast.LENGTH_SHORT).show() })
        viewModel.defUI.toastFailureEvent.observe(this, Observer { string -> Toast.makeText(this, string, Toast.LENGTH_SHORT).show() })
    }

    protected open fun initViewDataBinding() {
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        // An override of initViewModel skips the reflective lookup below.
        viewModel = initViewModel() ?: run {
            //未指定ViewModel时，取类泛型参数中最后一个ViewModel类型
            var c: Class<*>? = javaClass
            // Walks up through non-generic superclasses. For example, with X extends MainActivity
            // and MainActivity extends BaseActivity<B, MainVM>, the loop stops at MainActivity.
            while (c != null && c.genericSuperclass !is ParameterizedType) {
                c = c.genericSuperclass as? Class<*>
            }
            val modelClass = (c?.genericSuperclass as? ParameterizedType)?.run {
                // The last type argument is the view model. If it is not a concrete Class, such as
                // an unresolved type variable, the default class is used.
                actualTypeArguments[actualTypeArguments.lastIndex] as? Class<*>
            } ?: getDefaultVMClass()
            createViewModel<BaseViewModel>(modelClass) as VM
        }

        // Runs after both binding and viewModel are assigned, because it uses both.
        bindingView(getViewModelId(), viewModel, binding)
    }

    open fun initViewModel(): VM? {
        return null
    }


    open fun <VM : ViewModel> createViewModel(modelClass: Class<*>): VM {
        // ViewModelProvider keeps instances in this activity's store, so repeated calls with one
        // class return the same view model.
        return ViewModelProvider(this, InitViewModelFactory.getInstance<ViewModel>(application)).get(modelClass as Class<VM>)
    }

    protected fun bindingView(viewModelId: Int, viewModel: ViewModel, binding: ViewDataBinding) {
        binding.setVariable(viewModelId, viewModel)
        //生成与UI相关的ViewModel的生命周期尾随模式
        binding.setLifecycleOwner(this)
        //监听器生命周期的尾随生命周期
        if (viewModel is IBaseViewModel) {
            // Only view models implementing IBaseViewModel follow this activity's lifecycle.
            lifecycle.addObserver(viewModel as LifecycleObserver)
        }
    }


    /**
     * Fallback used when no concrete view model type argument can be found.
     */
    open fun getDefaultVMClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    protected open fun needLogin(): Boolean {
        return false
    }

    protected open fun checkTransStatus(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected open fun setTranslucentStatus(on: Boolean) {}


    protected open fun onCreatePreInit(savedInstanceState: Bundle?) {}

    /**
     * 预加载，可以进行一些其他操作
     */
    protected open fun preLoad(): Boolean {
        return false
    }

    /**
     * 注入布局
     */
    protected abstract fun getLayoutId(): Int

    /**
     * 注入ViewModel ID
     */
    protected abstract fun getViewModelId(): Int


    fun isViewModelInit(): Boolean {
        // False if onCreate returned early or has not yet reached initViewDataBinding.
        return ::viewModel.isInitialized
    }


    protected abstract fun init()


    companion object {

        /**
         * 启动指定的activity
         */
        @JvmStatic
        fun start(context: Context, cls: Class<out BaseActivity<*, *>>) {
            // The cast only widens the type for the Intent constructor.
            context.startActivity(Intent(context, cls as Class<BaseActivity<*, *>>))
        }

    }


    override fun createAttachChildViewModel(obj: Any): BaseViewModel {
        // Only ProgressBarDialog instances are supported; any other object throws. The lazy value
        // is read at once, so a new Lazy is built on each call. Reuse of the ProgressBarVM comes
        // from the activity's ViewModelProvider store, and the factory's init hook does nothing.
        return when (obj) {
            is ProgressBarDialog<*, *> -> {

                lazy {
                    ViewModelProvider(this, object : InitViewModelFactory<ViewModel>(application) {
                        override fun init(viewModel: ViewModel) {
                        }
                    }).get(ProgressBarVM::class.java)
                }.value
            }
            else -> throw RuntimeException("无此类的ViewModel")
        }

    }
}
