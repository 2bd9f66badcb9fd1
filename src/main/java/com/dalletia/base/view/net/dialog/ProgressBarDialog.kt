/*
 * Shows a loading dialog whose message, showing state, shown time, minimum show time, handler and
 * cancel listener all live on its ProgressBarVM. A host FragmentManager comes from initActivity or
 * initFragment, and without one nothing is shown. showProgress updates the message and shows the
 * dialog once. dismiss hides it no sooner than minimumShowTime after showing, using the handler to
 * delay. A user cancel goes through onCancel.
 */
package com.dalletia.base.view.net.dialog

import android.content.DialogInterface
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.dalletia.base.view.BR
import com.dalletia.base.view.R
import com.dalletia.base.view.dialog.BaseDialogFragment
import com.dalletia.base.view.net.dialog.model.ProgressBarVM

/**
 * 加载框：显示提示文案，至少显示 minimumShowTime 毫秒，取消时回调 progressCancelListener
 */
class ProgressBarDialog<T : ViewDataBinding, VM : ProgressBarVM> : BaseDialogFragment<T, VM>() {

    private var hostFragmentManager: FragmentManager? = null

    fun initActivity(activity: FragmentActivity): ProgressBarDialog<T, VM> {
        hostFragmentManager = activity.supportFragmentManager
        return this
    }

    fun initFragment(fragment: Fragment): ProgressBarDialog<T, VM> {
        hostFragmentManager = fragment.childFragmentManager
        return this
    }

    override fun getLayoutId(): Int = R.layout.dialog_progress_bar_circle

    override fun getViewModelId(): Int = BR.viewModel

    override fun init() {
    }

    fun showProgress(message: CharSequence?) {
        val vm = viewModel
        // Drops any delayed dismiss, so a new request within the minimum window keeps the dialog
        // up.
        vm.handler.removeCallbacksAndMessages(null)
        vm.message.value = message
        vm.isCancel = false
        if (!vm.isShowing) {
            vm.isShowing = true
            vm.showTimestamp = System.currentTimeMillis()
            val manager = hostFragmentManager ?: return
            // Skips showing once the host has saved its state, where a fragment transaction would
            // throw.
            if (!isAdded && !manager.isStateSaved) {
                show(manager, externalTag)
            }
        }
    }

    override fun dismiss() {
        val vm = viewModel
        if (!vm.isShowing) {
            return
        }
        vm.isShowing = false
        // Time left of the minimum: with a 500 ms minimum and 200 ms already shown, 300 ms remain
        // and dismissal is delayed that long.
        val remain = vm.minimumShowTime - (System.currentTimeMillis() - vm.showTimestamp)
        vm.handler.removeCallbacksAndMessages(null)
        if (remain > 0) {
            // The delayed task re-checks isShowing, so a showProgress in the meantime keeps the
            // dialog.
            vm.handler.postDelayed({ if (!vm.isShowing) dismissNow() }, remain)
        } else {
            dismissNow()
        }
    }

    private fun dismissNow() {
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Marks the state hidden and cancelled before the listener runs, so the listener sees the
     * final state.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.isShowing = false
        viewModel.isCancel = true
        viewModel.progressCancelListener?.invoke()
    }
}
