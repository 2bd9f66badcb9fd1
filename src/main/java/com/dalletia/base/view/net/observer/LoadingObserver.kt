/*
 * Turns a Boolean LiveData stream into showing and dismissing a ProgressBarDialog: true shows it
 * with the current progress text, false dismisses it, and null is ignored. The dialog is built
 * from an activity or fragment, which must implement ParentViewModelProvider. The no-argument
 * constructor leaves the dialog null, so every change then does nothing.
 */
package com.dalletia.base.view.net.observer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.dalletia.base.view.databinding.DialogProgressBarCircleBinding
import com.dalletia.base.view.dialog.BaseDialogFragment
import com.dalletia.base.view.dialog.ParentViewModelProvider
import com.dalletia.base.view.net.dialog.ProgressBarDialog
import com.dalletia.base.view.net.dialog.model.ProgressBarVM

/**
 * 说    明:
 * 默认弹框加载等待观察者，适用于ProgressBarDialog形式加载等待框
 * <p>
 * 此加载等待框为默认显示/关闭形式
 *
 */
class LoadingObserver : Observer<Boolean?> {
    protected var dialog: ProgressBarDialog<DialogProgressBarCircleBinding, ProgressBarVM>? = null
    /**
     * Read on each true value, so set it before the show signal to change the text shown.
     */
    var progress: CharSequence? = null //提示文案

    constructor() {}
    constructor(activity: FragmentActivity) {
        // The cast throws ClassCastException when the activity does not implement
        // ParentViewModelProvider.
        dialog =
            ProgressBarDialog<DialogProgressBarCircleBinding, ProgressBarVM>().initActivity(
                activity

            )
                .isFormExternal(
                    activity as ParentViewModelProvider
                ) as ProgressBarDialog<DialogProgressBarCircleBinding, ProgressBarVM>
    }

    constructor(fragment: Fragment) : super() {
        dialog =
            ProgressBarDialog<DialogProgressBarCircleBinding, ProgressBarVM>().initFragment(
                fragment

            )
                .isFormExternal(
                    fragment as ParentViewModelProvider
                ) as ProgressBarDialog<DialogProgressBarCircleBinding, ProgressBarVM>
    }

    override fun onChanged(show: Boolean?) {
        if (show == null) {
            return
        }
        if (show) {
            dialog?.showProgress(progress)
        } else {
            dialog?.dismiss()
        }
    }

}
