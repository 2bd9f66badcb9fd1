/*
 * Contract through which a parent supplies a view model to a child dialog.
 */
package com.dalletia.base.view.dialog

import com.dalletia.base.view.model.BaseViewModel

interface ParentViewModelProvider {
    /**
     * 获取Parent ViewModel
     */
    fun createAttachChildViewModel(obj:Any): BaseViewModel
}
