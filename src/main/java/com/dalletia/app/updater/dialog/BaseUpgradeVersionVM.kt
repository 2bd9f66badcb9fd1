/*
 * Drives an upgrade dialog with an info page and a download page, which has five mutually
 * exclusive sub-states: complete, downloading, weak network, no network and disconnected. The
 * observers set up in onCreate reset the dialog to the info page whenever version info arrives. A
 * listener registered with DownloadManager moves between sub-states through updateShowDownloadSub
 * and fills the progress and speed LiveData. Confirming either shows an already existing APK as
 * complete or builds a DownloadService that reports to DownloadManager. Every state change assigns
 * LiveData.value, which Android allows only on the main thread, and onDestroy unregisters the
 * listener and interrupts the download.
 */
package com.dalletia.app.updater.dialog

import android.app.Application
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import com.dalletia.app.updater.R
import com.dalletia.app.updater.base.ThemeViewModel
import com.dalletia.app.updater.bean.AppVersionInfo
import com.dalletia.app.updater.bean.UpdateTransInfo
import com.dalletia.app.updater.internal.entity.AppUpgradeSpec
import com.dalletia.app.updater.service.DownloadManager
import com.dalletia.app.updater.service.DownloadStateListener
import com.dalletia.app.updater.utils.AppUpdaterManager
import com.dalletia.app.updater.utils.base.ContextKeep
import com.dalletia.app.updater.utils.download.DownloadService
import com.dalletia.app.updater.utils.download.FileUtil
import com.dalletia.app.updater.utils.msconfig.AppUtils
import com.dalletia.app.updater.utils.storage.EnCryptUtils
import com.dalletia.app.updater.utils.storage.NumberUtils
import com.dalletia.app.updater.utils.view.ToastUtil

import java.io.File

open class BaseUpgradeVersionVM(application: Application?) : ThemeViewModel(application) {
    //region 文字内容数据加载逻辑
    lateinit var installButtonText: CharSequence
    lateinit var negativeButtonText: CharSequence
    lateinit var positiveButtonText: CharSequence

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Showing the info page also sets the cancel button's visibility and clears any download
        // sub-state left over from an earlier download.
        upgradeInfoVisible.observe(owner) {
            visibleUpgradeInfoCancel(it)
            if (it == true) {
                goneDownloadSub()
            }
        }

        upgradeDownloadVisible.observe(owner) {
            if (it != true) {
                goneDownloadSub()
            }
        }

        // A non-null version info always restarts the dialog on the info page with the download
        // page hidden.
        versionInfo.observe(owner) {
            if (it != null) {
                this@BaseUpgradeVersionVM.upgradeInfoVisible.value = true
                this@BaseUpgradeVersionVM.upgradeDownloadVisible.value = false
            }
        }
        // The listener is a field, so the same instance reaches unRegisterWeakReference in
        // onDestroy.
        DownloadManager.getInstance().registerWeakReference(downloadStateListener)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        DownloadManager.getInstance().unRegisterWeakReference(downloadStateListener)
        cancelDownload()
    }
    //endregion

    //region 升级信息页面
    var versionInfo = MutableLiveData<AppVersionInfo>()
    val upgradeInfoVisible = MutableLiveData<Boolean>()
    val upgradeDownloadVisible = MutableLiveData<Boolean>()
    val upgradeDownloadCancelVisible = MutableLiveData<Boolean>()

    val downloadCompleteVisible = MutableLiveData<Boolean>()
    val downloadOnVisible = MutableLiveData<Boolean>()//下载中
    val downloadWeakNetworkVisible = MutableLiveData<Boolean>()//网络质量太差请更换网络环境重试
    val downloadNoNetworkVisible = MutableLiveData<Boolean>()//无网络状态
    val downloadDisconnectNetworkVisible = MutableLiveData<Boolean>()//无网络状态


    /**
     * Each flag is written only when it is true, because assigning LiveData.value notifies
     * observers even when the value is unchanged.
     */
    private fun goneDownloadSub() {
        if (downloadCompleteVisible.value == true) {
            downloadCompleteVisible.value = false
        }
        if (downloadOnVisible.value == true) {
            downloadOnVisible.value = false
        }
        if (downloadWeakNetworkVisible.value == true) {
            downloadWeakNetworkVisible.value = false
        }
        if (downloadNoNetworkVisible.value == true) {
            downloadNoNetworkVisible.value = false
        }
        if (downloadDisconnectNetworkVisible.value == true) {
            downloadDisconnectNetworkVisible.value = false
        }
    }

    /**
     * For example, passing downloadOnVisible hides the info page, shows the download page, clears
     * the other four flags and sets downloadOnVisible to true. The MutableLiveData objects are
     * compared by reference, not by their values.
     */
    private fun updateShowDownloadSub(visible: MutableLiveData<Boolean>) {
        if (upgradeInfoVisible.value == true) {
            upgradeInfoVisible.value = false
        }

        // Only false is switched to true, so a page flag that was never set (null) stays unset.
        if (upgradeDownloadVisible.value == false) {
            upgradeDownloadVisible.value = true
        }

        if (downloadCompleteVisible != visible && downloadCompleteVisible.value == true) {
            downloadCompleteVisible.value = false
        }
        if (downloadOnVisible != visible && downloadOnVisible.value == true) {
            downloadOnVisible.value = false
        }
        if (downloadWeakNetworkVisible != visible && downloadWeakNetworkVisible.value == true) {
            downloadWeakNetworkVisible.value = false
        }
        if (downloadNoNetworkVisible != visible && downloadNoNetworkVisible.value == true) {
            downloadNoNetworkVisible.value = false
        }
        if (downloadDisconnectNetworkVisible != visible && downloadDisconnectNetworkVisible.value == true) {
            downloadDisconnectNetworkVisible.value = false
        }
        if (visible.value != true) {
            visible.value = true
        }
    }

    private fun visibleUpgradeInfoCancel(upgradeInfoVisible: Boolean?) {
        if (upgradeInfoVisible == true) {
            // Cancel is offered when there is no version info yet or the update is not forced.
            upgradeDownloadCancelVisible.value = versionInfo.value == null || versionInfo.value?.isForcedUpdate == false
        } else {
            upgradeDownloadCancelVisible.value = false
        }
    }

    fun upgradeInfoCancelOnClick(v: View) {
        dismiss()
    }

    fun upgradeInfoConfirmOnClick(v: View) {
        // An APK flagged as already existing is shown as complete at 100% without downloading.
        // Otherwise the download starts and progress and speed are reset to 0.
        if (versionInfo.value != null && versionInfo.value?.isExists == true) {
            updateShowDownloadSub(downloadCompleteVisible)
            updateDownloadProgress(100)
        } else {
            prepareDownload()
            updateDownloadProgress(0)
            updateDownloadSpeed(0)
            updateShowDownloadSub(downloadOnVisible)
        }
    }

    //endregion

    //region 下载完成页面
    fun downloadCompleteInstallOnClick(v: View) {
        //触发安装
        prepareDownload()
    }
    //endregion

    //region 网络质量太差请更换网络环境重试
    fun downloadWeakCancelOnClick(v: View) {
        dismiss()
    }

    fun downloadWeakSettingOnClick(v: View) {
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is not
        // an Activity.
        val intent = Intent("android.settings.WIFI_SETTINGS")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        ContextKeep.getContext().startActivity(intent)
    }
    //endregion

    //region 无网络状态
    fun downloadNoNetworkRetryOnClick(v: View) {
        // Retrying only switches the displayed sub-state back to downloading. It does not call
        // prepareDownload.
        updateShowDownloadSub(downloadOnVisible)
    }
    //endregion

    //region 无网络状态
    fun downloadDisconnectNetworkCancelOnClick(v: View) {
        dismiss()
    }

    fun downloadDisconnectNetworkSettingOnClick(v: View) {
        val intent = Intent("android.settings.WIFI_SETTINGS")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        ContextKeep.getContext().startActivity(intent)
    }
    //endregion

    //region 下载更新
    var download: DownloadService? = null
    val downloadProgress = MutableLiveData<Int>()
    val downloadProgressText = MutableLiveData<String>() //下载进度文字
    val downloadSpeedText = MutableLiveData<String>() //下载速度文字
    private var lastUpdateTimeMillis: Long = 0
    /**
     * Counts entries into the no-network page from another sub-state. It is checked against
     * NO_NETWORK_MAX_COUNT.
     */
    var noNetworkUIShowCount = 0
    private fun prepareDownload() {
        val updaterBean = AppUpdaterManager.getInstance().getAppUpdaterBean()
        //下载参数
        val appName = AppUpgradeSpec.getAppName()
        val downloadUrl = updaterBean.getUrl()
        // The name is the app name plus the MD5 of the URL plus .apk, so the same URL maps to the
        // same file and a new URL gets a new file.
        val name = appName + EnCryptUtils.md5(downloadUrl) + ".apk"
        val savePath = FileUtil.getFileTypePath("APP_UPDATER_FILE")
        // The path and name are joined by plain concatenation, so savePath must already end with a
        // separator.
        val file = File(savePath + name)
        prepareDownload(file, name, savePath, appName, downloadUrl)
    }


    private fun prepareDownload(file: File, name: String, savePath: String, appName: String, downloadUrl: String) {
        // If the file exists and overwriting is off, it is installed directly and the dialog state
        // is left as is.
        if (file.exists() && !AppUpgradeSpec.getInstance().isOverwriteApkFile) {
            //不修改状态
            AppUtils.installApk(ContextKeep.getContext(), file)
        } else {
            if (TextUtils.isEmpty(downloadUrl)) {
                ToastUtil.showShort(R.string.app_updater_url_is_null_cannot_download)
                return
            }
            // Only one download may run at a time, as reported by DownloadManager; a second
            // request just shows a toast.
            if (DownloadManager.getInstance().isDownloading) {
                ToastUtil.showShort(R.string.app_updater_is_downloading_please_later)
            } else {
                downLoadApk(UpdateTransInfo(downloadUrl, name, savePath, AppUpgradeSpec.getInstance().isOverwriteApkFile))
            }
        }
    }

    private fun updateDownloadProgress(progress: Int) {
        downloadProgress.value = progress
        // Any value other than 100 is formatted with a percent sign, for example 42 becomes "42%".
        downloadProgressText.value = if (progress == 100) {
            ContextKeep.getContext().resources.getString(R.string.app_updater_downloading_progress_success)
        } else {
            ContextKeep.getContext().resources.getString(R.string.app_updater_downloading_progress, "$progress%")
        }

        // At 100% the speed text is cleared so no stale speed remains next to the success text.
        if (progress == 100) {
            //清空
            downloadSpeedText.value = ""
        }
    }

    private fun updateDownloadSpeed(speed: Long) {
        val formatSpeed = NumberUtils.getFormatSpeed(speed.toDouble())
        downloadSpeedText.value = formatSpeed
    }

    private fun checkUpdateTimeMillis(currentTimeMillis: Long): Boolean {
        // Example: with last = 1000, a call at 1400 returns false (400 is not above 500), while a
        // call at 1600 returns true and stores 1600. The first call passes because last starts at
        // 0.
        return if (currentTimeMillis - lastUpdateTimeMillis > INTERVAL_TIME) {
            lastUpdateTimeMillis = currentTimeMillis
            true
        } else
            false
    }

    private val downloadStateListener: DownloadStateListener = object : DownloadStateListener {
        override fun onFinish(path: String?, successNum: Int, failedNum: Int) {
            // Failures alone leave the current sub-state untouched. Any success switches to the
            // complete page.
            if (successNum > 0) {
                //完成
                updateShowDownloadSub(downloadCompleteVisible)
                updateDownloadProgress(100)
            }
        }

        override fun onDownloading(downloadSize: Long, totalSize: Long) {

            updateShowDownloadSub(downloadOnVisible)
            // The division is done in Long arithmetic before truncation, so 512 of 2048 gives 25.
            val percent: Int = (100 * downloadSize / totalSize).toInt()
            val currentTimeMillis = System.currentTimeMillis()
            // Reaching 100 bypasses the throttle, so the final value is always shown.
            if (checkUpdateTimeMillis(currentTimeMillis) || percent == 100) {
                //避免刷新太快
                updateDownloadProgress(percent)
            }
        }

        override fun onDownloadSpeed(speed: Long) {
            updateDownloadSpeed(speed)
        }

        override fun onDownloadWeakNetworkState(downloadWeakNetworkCount: Int): Boolean {
            updateShowDownloadSub(downloadWeakNetworkVisible)
            return false
        }

        override fun onDownloadNoNetworkState(downloadNoNetworkCount: Int): Boolean {
            // Once the disconnected page is shown, later no-network callbacks do not switch away
            // from it.
            if (downloadDisconnectNetworkVisible.value == true) {
                return false
            }
            // after too many no-network prompts, switch to the disconnected state
            if (downloadNoNetworkVisible.value != true) {
                // The count rises 0, 1, 2, 3 over the first four entries, and the fifth entry,
                // finding 3, switches to the disconnected page. Repeated callbacks while the
                // no-network page is already visible add nothing.
                if (noNetworkUIShowCount == NO_NETWORK_MAX_COUNT) {
                    updateShowDownloadSub(downloadDisconnectNetworkVisible)
                    return false
                }
                noNetworkUIShowCount++
            }
            updateShowDownloadSub(downloadNoNetworkVisible)
            return false
        }
    }

    private fun downLoadApk(info: UpdateTransInfo) {
        // Any previous service is interrupted before a new one replaces it.
        cancelDownload()
        val downloadConfig = AppUpgradeSpec.getInstance().downloadConfig
        // Progress reaches this view model through DownloadManager, with which
        // downloadStateListener was registered in onCreate.
        this.download = DownloadService.Builder()
            .withDownloadPath(info.savePath)
            .withDownloadName(info.saveName)
            .withDownloadUrl(info.downloadUrl)
            .withIsOverwrite(info.isOverwriteApkFile)
            .withDownloadStateListener(DownloadManager.getInstance())
            .withDownloadNoNetworkSpeed(downloadConfig.downloadNoNetworkSpeed)
            .withDownloadNoNetworkDuration(downloadConfig.downloadNoNetworkDuration)
            .withDownloadWeakNetworkSpeed(downloadConfig.downloadWeakNetworkSpeed)
            .withDownloadWeakNetworkDuration(downloadConfig.downloadWeakNetworkDuration)
            .build()
        download?.startDownload()
    }

    private fun cancelDownload() {
        download?.interrupt()
        download = null
    }


//endregion

    companion object{
        /**
         * Minimum time in milliseconds between two progress updates.
         */
        private const val INTERVAL_TIME = 500L
        /**
         * Number of no-network entries allowed before the disconnected page is shown.
         */
        private const val NO_NETWORK_MAX_COUNT = 3
    }
}
