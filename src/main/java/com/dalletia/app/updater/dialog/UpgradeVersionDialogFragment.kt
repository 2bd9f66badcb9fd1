/*
 * Binds the upgrade dialog layout to BaseUpgradeVersionVM through the generic base fragment.
 */
package com.dalletia.app.updater.dialog

import com.dalletia.app.updater.databinding.AppUpdaterDialogUpgradeVersionBinding

class UpgradeVersionDialogFragment : BaseUpgradeVersionDialogFragment<AppUpdaterDialogUpgradeVersionBinding, BaseUpgradeVersionVM>()
