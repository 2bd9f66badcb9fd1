/*
 * A generic base for data-bound dialog fragments: it inflates the layout binding, obtains a view
 * model, binds it to the layout, and connects the view model's UI events (navigation, result,
 * finish, dismiss, loading, toasts) to the dialog and its host. onViewCreated fixes the order of
 * these steps: initViewDataBinding must run first, because the observer registrations and
 * attachLoading all read viewModel. The view model either comes from this fragment's own
 * ViewModelProvider, using the last type argument of the first parameterized superclass, or, when
 * marked external through isFormExternal, from a parent fragment or activity implementing
 * ParentViewModelProvider. The external flag survives recreation through the saved-instance
 * bundle.
 */
package com.dalletia.base.view.dialog

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dalletia.base.view.base.InitViewModelFactory
import com.dalletia.base.view.extension.startActivityForClass
import com.dalletia.base.view.extension.startActivityForClassResult
import com.dalletia.base.view.model.BaseViewModel
import com.dalletia.base.view.net.dialog.ProgressBarDialog
import com.dalletia.base.view.net.dialog.model.ProgressBarVM
import com.dalletia.base.view.net.observer.LoadingObserver
import com.dalletia.network.mvvm.model.AbsViewModel
import com.dalletia.network.mvvm.model.IBaseViewModel

import java.lang.reflect.ParameterizedType

abstract class BaseDialogFragment<T : ViewDataBinding, VM : BaseViewModel> : DialogFragment(),
    ParentViewModelProvider {
    companion object {
        const val EX_BOOL_IS_FROM_EXTERNAL = "isFormExternal"
    }

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is null outside that window.
     */
    protected val binding get() = _binding!!
    protected var _binding: T? = null

    protected lateinit var viewModel: VM


    protected abstract fun getLayoutId(): Int

    /**
     * 获取 ViewModel 的 BR id
     */
    protected abstract fun getViewModelId(): Int

    protected val loadingState = MutableLiveData<Boolean>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    /**
     * Defaults to the concrete class name and is replaced by the tag passed to isFormExternal.
     */
    var externalTag: String = javaClass.name
        protected set

    protected val isViewModelInit get() = ::viewModel.isInitialized

    /**
     * Decides in initViewDataBinding whether the view model comes from a parent provider or is
     * created locally.
     */
    protected var isFormExternal: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is restored only when the key is present, so a bundle without it leaves the
        // default false.
        savedInstanceState?.let {
            if (it.containsKey(EX_BOOL_IS_FROM_EXTERNAL)) {
                isFormExternal = it.getBoolean(EX_BOOL_IS_FROM_EXTERNAL)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(EX_BOOL_IS_FROM_EXTERNAL, isFormExternal)
    }

    protected lateinit var loadingObserver: LoadingObserver
    override fun onStart() {
        super.onStart()
        // A transparent window background means only the inflated layout's own background shows.
        dialog?.window?.apply {
            setBackgroundDrawable(
                ColorDrawable(
                    resources.getColor(
                        android.R.color.transparent
                    )
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first: every later step dereferences viewModel, which is lateinit and assigned
        // here.
        initViewDataBinding()
        registerUIChangeLiveDataCallBack()
        // Created before attachLoading observes loadingState with it; the showDialog callback also
        // writes its progress.
        loadingObserver = LoadingObserver(this)
        viewModel.attachLoading(this, loadingState)
        attachLoading()
        init()
    }


    protected open fun registerUIChangeLiveDataCallBack() {
        registerUIChangeCallback()
        registerDismissEvent()
        registerUIShowCallback()
    }

    /**
     * 注册 UI事件
     */

    protected open fun registerUIChangeCallback() {
        viewModel.uiChangeLiveData.startActivityEvent.observe(this, Observer {
            // The map must hold the target class under CLASS, or the cast throws; BUNDLE and
            // REQUEST_CODE are optional. For {CLASS: X, REQUEST_CODE: 3}, this calls
            // startActivityForClassResult(X, 3, null).
            val clz = (it?.get("CLASS") as Class<*>)
            val bundle = it["BUNDLE"] as? Bundle
            val requestCode = it["REQUEST_CODE"] as? Int
            requestCode?.let {
                startActivityForClassResult(
                    clz,
                    requestCode,
                    bundle
                )
            } ?: run {
                startActivityForClass(
                    clz,
                    bundle
                )
            }
        })
        viewModel.uiChangeLiveData.setResultEvent.observe(this, Observer {
            // These events act on the host activity, not the dialog, and are skipped when no
            // activity is attached.
            activity?.setResult(Activity.RESULT_OK, it)
            activity?.finish()
        })

        viewModel.uiChangeLiveData.finishEvent.observe(this, Observer {
            activity?.finish()
        })

        viewModel.uiChangeLiveData.onBackPressedEvent.observe(this, Observer {
            activity?.onBackPressed()
        })

    }

    protected open fun registerDismissEvent(){
        viewModel.uiChangeLiveData.dismissEvent.observe(this, Observer {
            dismiss()
        })
    }

    protected open fun registerUIShowCallback() {
        viewModel.defUI.showDialog.observe(this, Observer {
            // The progress value is handed to the observer before loadingState turns true, so it
            // is already set when the observer reacts.
            loadingObserver.progress = it
            loadingState.value = true
        })

        viewModel.defUI.dismissDialog.observe(this, Observer {
            loadingState.value = false
        })

        viewModel.defUI.toastEvent.observe(this, Observer {
            Toast.makeText(
                context, it,
                Toast.LENGTH_SHORT
            ).show()
        })
        viewModel.defUI.toastFailureEvent.observe(this, Observer {
            Toast.makeText(
                context, it,
                Toast.LENGTH_SHORT
            ).show()
        })
    }

    open fun attachLoading() {
        // Updates from showDialog, dismissDialog and viewModel.attachLoading reach loadingObserver
        // through this observation.
        loadingState.observe(this, loadingObserver)
    }

    /**
     * 视图创建完成后调用
     */
    protected abstract fun init()


    protected open fun initViewDataBinding() {
        //支持LiveData绑定xml,数据改变，UI自动会更新
        var mViewModel = if (isViewModelInit) viewModel else null
        var modelClass: Class<*>? = null
        if (mViewModel == null) {
            modelClass = javaClass
            // Climbs from the concrete class until a superclass is parameterized. For class D :
            // BaseDialogFragment<DB, DVM>, the loop stops at once.
            while (modelClass != null && modelClass.getGenericSuperclass() !is ParameterizedType) {
                modelClass = modelClass.getGenericSuperclass() as? Class<*>
            }
            val type = (modelClass?.getGenericSuperclass() as? ParameterizedType)
            if (type != null)
                // The last type argument is taken as the view model class, DVM in the example. If
                // that argument is not a plain Class, such as a type variable, the cast yields
                // null.
                modelClass = type.actualTypeArguments[type.actualTypeArguments.size - 1] as? Class<*>

            if (modelClass == null){
                // Falls back to BaseViewModel when no class could be resolved.
                modelClass = getDefaultVMClass()
            }

            mViewModel = if (isFormExternal) getParentViewModel(modelClass) else createViewModel(
                modelClass
            )
        }
        viewModel = mViewModel
        bindingView(getViewModelId(),viewModel,binding)

    }

    /**
     * 从外部初始化parent VM
     */
    protected open fun initViewModelFromExternal(provider: ParentViewModelProvider) {
        // Assigns only when the fragment is marked external and has no view model yet, so a model
        // set earlier is never replaced.
        if (isFormExternal && (if (isViewModelInit) viewModel else null) == null) {
            viewModel = provider.createAttachChildViewModel(this) as VM
        }
    }
    
    protected open fun bindingView(vmId:Int , viewModel:ViewModel, binding:ViewDataBinding){
        binding.setVariable(vmId, viewModel)
        binding.lifecycleOwner = this
        // An IBaseViewModel becomes a lifecycle observer of this fragment, so it receives the
        // fragment's lifecycle events.
        if (viewModel is IBaseViewModel) lifecycle.addObserver(viewModel)

    }

    protected open fun getDefaultVMClass() = BaseViewModel::class.java

    /**
     * from external
     */
    open fun isFormExternal(
        provider: ParentViewModelProvider,
        tag: String = javaClass.name
    ): BaseDialogFragment<T, VM> {
        // The flag must be set before initViewModelFromExternal, which checks it. Returning this
        // allows chaining.
        isFormExternal = true
        externalTag = tag
        initViewModelFromExternal(provider)
        return this
    }

     protected open fun <VM : AbsViewModel> createViewModel(
        modelClass: Class<*>
    ): VM {
        // The model is scoped to this fragment and built by InitViewModelFactory with the
        // activity's application, which is null when detached.
        return ViewModelProvider(
            this,
            InitViewModelFactory.getInstance<ViewModel>(
                activity?.application
            )
        )[modelClass as Class<VM>]
    }

    @Suppress("UNCHECKED_CAST")
    protected open fun <VM : BaseViewModel> getParentViewModel(modelClass: Class<*>): VM {
        // Lookup order: the parent fragment if it is a provider, then the activity if it is a
        // provider, otherwise a locally created model of modelClass.
        return (parentFragment?.takeIf {
            it is ParentViewModelProvider
        }?.let {
            (it as ParentViewModelProvider).createAttachChildViewModel(this)
        } ?: activity?.takeIf {
            it is ParentViewModelProvider
        }?.let {
            (it as ParentViewModelProvider).createAttachChildViewModel(this)
        } ?: createViewModel<BaseViewModel>(modelClass)) as VM
    }

    /**
     * 只有ProgressBarDialog使用内部创建
     */
    override fun createAttachChildViewModel(
        obj: Any
    ): BaseViewModel {
        // Only ProgressBarDialog children are served; any other requester causes an exception.
        if (obj !is ProgressBarDialog<*, *>) {
            throw RuntimeException("无此类的ViewModel")
        }
        // ProgressBarVM is scoped to this fragment, through a factory whose init does nothing;
        // activity!! throws when the fragment is detached.
        return ViewModelProvider(this, object : InitViewModelFactory<ViewModel>(activity!!.application) {
            override fun init(viewModel: ViewModel) {
            }
        })[ProgressBarVM::class.java]
    }


}
