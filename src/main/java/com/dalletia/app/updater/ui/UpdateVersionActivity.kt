/*
 * Shows the upgrade dialog for an available app update. init re-shows an upgrade dialog fragment
 * the fragment manager already holds, or creates a new one unless a custom dialog is configured.
 * createAttachChildViewModel supplies the dialog's view model, and addData fills it from the
 * manager's update bean. The bean is saved as JSON in the instance state and read back in
 * onCreatePreInit, so addData can still fill the view model after the activity is recreated and
 * the manager's bean is null.
 */
package com.dalletia.app.updater.ui

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.dalletia.app.updater.BR
import com.dalletia.app.updater.R
import com.dalletia.app.updater.base.ThemeActivity
import com.dalletia.app.updater.bean.AppVersionInfo
import com.dalletia.app.updater.databinding.AppUpdaterActivityUpdateVersionBinding
import com.dalletia.app.updater.dialog.BaseUpgradeVersionDialogFragment
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM
import com.dalletia.app.updater.dialog.UpgradeVersionDialogFragment
import com.dalletia.app.updater.http.bean.AppUpdaterBean
import com.dalletia.app.updater.internal.entity.AppUpgradeSpec
import com.dalletia.app.updater.utils.AppUpdaterManager
import com.dalletia.app.updater.utils.download.FileUtil
import com.dalletia.app.updater.utils.storage.EnCryptUtils
import com.dalletia.base.view.base.InitViewModelFactory
import com.dalletia.base.view.model.BaseViewModel
import com.google.gson.Gson
import java.io.File

class UpdateVersionActivity :
    ThemeActivity<AppUpdaterActivityUpdateVersionBinding, UpdateVersionVM>() {

    override fun getLayoutId(): Int {
        return R.layout.app_updater_activity_update_version
    }

    override fun getViewModelId(): Int {
        return BR.viewModel
    }

    override fun init() {
        AppUpdaterManager.getInstance().resetCheckUpdating()
        // forEach is inline, so each return here leaves init itself. The first upgrade dialog
        // fragment found decides the outcome: if it is already added nothing happens, otherwise it
        // is shown again under its own tag, and in both cases no new dialog is created.
        supportFragmentManager.fragments.forEach {
            if (it is BaseUpgradeVersionDialogFragment<*, *>) {
                if (it.isAdded) {
                    return
                } else {
                    it.show(supportFragmentManager, it.tag)
                    return
                }
            }
        }
        // Reached only when no upgrade dialog fragment is held, and a new dialog is made only if
        // the custom-dialog check returns false.
        if (!AppUpgradeSpec.showUpgradeDialogWhenCustom(this)) {
            UpgradeVersionDialogFragment()
                .isFormExternal(this)
                .show(supportFragmentManager, "UpgradeVersionDialogFragment")
        }
    }

    override fun onDestroy() {
        AppUpdaterManager.getInstance().onDestroy()
        super.onDestroy()
    }

    override fun createAttachChildViewModel(obj: Any): BaseViewModel {
        // A non-null custom view model is returned for every child, whatever obj is, and is filled
        // first.
        val customVm = AppUpgradeSpec.showUpgradeDialogVMWhenCustom(this)
        if (customVm != null) {
            customVm.addData()
            return customVm
        }
        val vm: BaseViewModel = when (obj) {
            is UpgradeVersionDialogFragment -> {
                // The lazy value is read at once, so the view model is resolved here and scoped to
                // this activity; the factory's init hook fills it through addData.
                lazy {
                    ViewModelProviders.of(
                        this,
                        object : InitViewModelFactory<ViewModel>(application) {
                            override fun init(viewModel: ViewModel) {
                                (viewModel as BaseUpgradeVersionVM).addData()
                            }
                        }
                    )[BaseUpgradeVersionVM::class.java]
                }.value
            }
            else -> {
                super.createAttachChildViewModel(obj)
            }
        }
        return vm
    }

    /**
     * Throws NullPointerException when neither the manager nor the saved state holds a bean. The
     * file name joins the app name, the MD5 of the download URL and ".apk", so one URL always maps
     * to the same file, and isExists lets the dialog see that this APK is already on disk.
     */
    fun BaseUpgradeVersionVM.addData() {
        // Falls back to the bean restored from the saved instance state
        val appUpdaterBean = AppUpdaterManager.getInstance().appUpdaterBean
            ?: bundleAppUpdaterBean
            ?: throw NullPointerException()
        val name =
            AppUpgradeSpec.getAppName() + EnCryptUtils.md5(appUpdaterBean.url) + ".apk"
        val forcedUpdate = appUpdaterBean.isForcedUpdate
        val downloadUrl = appUpdaterBean.url
        val path =
            FileUtil.getFileTypePath("APP_UPDATER_FILE")
        val saveFile = File(path + name)
        val appVersionInfo = AppVersionInfo(
            appUpdaterBean.title,
            appUpdaterBean.versionNumber,
            appUpdaterBean.msg,
            null,
            appUpdaterBean.msg,
            null,
            downloadUrl,
            forcedUpdate,
            AppUpgradeSpec.getInstance().isCancelForBackWhenUnForcedUpdate,
            AppUpgradeSpec.getInstance().isCancelForOutsideWhenUnForcedUpdate
        )
        appVersionInfo.isExists = saveFile.exists()
        versionInfo.value = appVersionInfo
        // The flag picks the text: false for the download button, true for the install button.
        positiveButtonText = AppUpgradeSpec.getUpgradeDialogPositiveText(false)
        negativeButtonText = AppUpgradeSpec.getUpgradeDialogNegativeText()
        installButtonText = AppUpgradeSpec.getUpgradeDialogPositiveText(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val appUpdaterBean = AppUpdaterManager.getInstance().appUpdaterBean
        if (appUpdaterBean != null && outState != null) {
            outState.putString(
                BUNDLE_STRING_APP_UPDATE_BEAN,
                Gson().toJson(appUpdaterBean)
            )
        }
    }

    /**
     * Set only in onCreatePreInit from saved state, and read by addData when the manager has no
     * bean.
     */
    private var bundleAppUpdaterBean: AppUpdaterBean? = null

    override fun onCreatePreInit(savedInstanceState: Bundle?) {
        super.onCreatePreInit(savedInstanceState)
        if (savedInstanceState != null && savedInstanceState.containsKey(
                BUNDLE_STRING_APP_UPDATE_BEAN
            )
        ) {
            val jsonString =
                savedInstanceState.getString(BUNDLE_STRING_APP_UPDATE_BEAN)
            if (jsonString != null) {
                // A missing key or a null string leaves the field null.
                bundleAppUpdaterBean = Gson()
                    .fromJson(jsonString, AppUpdaterBean::class.java)
            }
        }
    }

    companion object {
        const val BUNDLE_STRING_APP_UPDATE_BEAN = "bundle_string_app_update_bean"
    }
}
