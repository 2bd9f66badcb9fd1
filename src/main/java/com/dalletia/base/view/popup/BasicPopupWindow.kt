/*
 * Base for data-bound popup windows tied to a FragmentActivity. Construction inflates the layout
 * and sets the window flags. initViewModel must then be called to attach the view model, bind it
 * to the layout, route its loading state to a LoadingObserver dialog, and dismiss the popup on the
 * view model's dismiss event. When isSetShadows is true, showing dims the host activity window to
 * 0.7 alpha, and dismissing restores it to 1.0.
 */
package com.dalletia.base.view.popup

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalletia.base.view.base.InitViewModelFactory
import com.dalletia.base.view.model.BaseViewModel
import com.dalletia.base.view.net.observer.LoadingObserver

/**
 * 说明:
 * 适用于DataBinding开发的WithViewModelPopupWindow基类
 *
 */
abstract class BasicPopupWindow<T : ViewDataBinding, VM : BaseViewModel> @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) :
    PopupWindow(context, attrs) {
    protected lateinit var binding: T
    protected var context: FragmentActivity
    protected lateinit var viewModel: VM
    protected var isSetShadows = true
    protected val loadingState = MutableLiveData<Boolean>()
    /**
     * Built in the init block from the host activity, so construction fails unless that activity
     * implements ParentViewModelProvider.
     */
    protected var loadingObserver: LoadingObserver

    /**
     * ViewModel是否已初始化
     */
    protected val isViewModelInit: Boolean
        protected get() = ::viewModel.isInitialized

    /**
     * @return 布局layoutId
     */
    protected abstract val layoutId: Int

    /**
     * @return 变量VariableId
     */
    protected abstract val viewModelId: Int

    /**
     * 初始化DataBind
     */
    protected open fun initDataBinding() {
        // Needs binding from init() and viewModel from initViewModel. The loading observer is
        // registered before the view model is exposed to the layout.
        attachLoading()
        binding.setVariable(viewModelId, viewModel!!)
        binding.lifecycleOwner = context
        context!!.lifecycle.addObserver(viewModel!!)
    }

    /**
     * 注册UI事件
     */
    protected open fun registerUIChangeCallback() {
        val uiChangeLiveData = viewModel!!.uiChangeLiveData
        val dismissLiveData = uiChangeLiveData.dismissEvent
        if (!dismissLiveData.isLastNotified) {
            dismissLiveData.isLastNotified = true
        }
        dismissLiveData.observe(
            context!!,
            Observer<Boolean> { aBoolean -> if (null != aBoolean) dismiss() })
    }

    /**
     * 初始化布局及弹窗属性
     */
    open fun init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false)
        contentView = binding.root
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(BitmapDrawable(context!!.resources, null as Bitmap?))
        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        softInputMode =
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        if (isSetShadows) showOrHideShade(true)
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        if (isSetShadows) showOrHideShade(true)
    }

    override fun dismiss() {
        super.dismiss()
        // Runs whether or not isSetShadows is set, and sets the alpha back to 1.0.
        showOrHideShade(false)
    }

    /**
     * 隐藏显示阴影
     */
    protected fun showOrHideShade(isShow: Boolean) {
        val lp = context!!.window.attributes
        // Changes the alpha of the whole activity window, not just the popup.
        lp.alpha = if (isShow) 0.7f else 1.0f
        context!!.window.attributes = lp
    }

    /**
     * 初始化VM
     *
     * @return
     */
    open fun <H : BasicPopupWindow<T, VM>> initViewModel(
        viewModel: VM
    ): H {
        this.viewModel = viewModel
        // Hands loadingState to the view model before initDataBinding starts observing it.
        viewModel.attachLoading(context, loadingState)
        initDataBinding()
        registerUIChangeCallback()
        // Unchecked cast: the caller chooses H, and a wrong choice fails with ClassCastException
        // where the result is used.
        return this as H
    }

    /**
     * 绑定加载状态观察者
     */
    open fun attachLoading() {
        loadingState.observe(context!!, loadingObserver)
    }

    open fun <VM : ViewModel?> createViewModel(
        activity: FragmentActivity, modelClass: Class<*>
    ): VM {
        // Scoped to the activity, so repeated calls with the same modelClass return the same
        // instance.
        return ViewModelProvider(
            activity, InitViewModelFactory.getInstance<ViewModel>(
                activity.application
            )
        ).get(modelClass as Class<VM>)
    }

    init {
        // Fails unless the context is a non-null FragmentActivity.
        this.context = context as FragmentActivity
        loadingObserver = LoadingObserver(this.context)
        // init() is open and is called here, so a subclass override runs before the subclass's own
        // property initializers.
        init()
    }
}
