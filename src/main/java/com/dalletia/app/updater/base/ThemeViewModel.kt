/*
 * Open base view model that passes a no-argument or Application constructor to BaseViewModel.
 */
package com.dalletia.app.updater.base

import android.app.Application
import com.dalletia.base.view.model.BaseViewModel

/**
 * <p>Description  : 混合模式ViewModel基类.</p>
 */
open class ThemeViewModel : BaseViewModel {

    constructor() : super()

    constructor(application: Application?) : super(application)

}
