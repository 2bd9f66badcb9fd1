/*
 * Gives the update activity its view model type, adding nothing.
 */
package com.dalletia.app.updater.ui

import android.app.Application
import com.dalletia.app.updater.base.ThemeViewModel

class UpdateVersionVM(application: Application?) : ThemeViewModel(application)
