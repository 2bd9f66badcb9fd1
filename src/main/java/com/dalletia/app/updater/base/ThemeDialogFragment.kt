package com.dalletia.app.updater.base

import androidx.databinding.ViewDataBinding
import com.dalletia.base.view.dialog.BaseDialogFragment

/**
 * <p>Description  : 混合模式DialogFragment基类.</p>
 */
abstract class ThemeDialogFragment<T : ViewDataBinding, VM : ThemeViewModel> : BaseDialogFragment<T, VM>()
