/*
 * Base dialog fragment for the version upgrade prompt, which takes its layout, theme and window
 * size from AppUpgradeSpec and is driven by the view model's LiveData. onStart sets the cancel
 * rules from the version info and sizes the window for the current state. Later changes to
 * downloadCompleteVisible resize it again through checkUpdateDialogState. downloadOnVisible
 * resumes or pauses an animation that shows the non-empty description lines one by one, and
 * dismissing the dialog finishes the host activity.
 */
package com.dalletia.app.updater.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.dalletia.app.updater.BR
import com.dalletia.app.updater.R
import com.dalletia.app.updater.base.ThemeDialogFragment
import com.dalletia.app.updater.bean.AppVersionInfo
import com.dalletia.app.updater.internal.entity.AppUpgradeSpec
import com.dalletia.app.updater.utils.base.DisplayUtils
import com.dalletia.app.updater.utils.text.TextViewAlphaAnimateUtils

/**
 * <p>Description  : 版本更新弹窗基类.</p>
 */
abstract class BaseUpgradeVersionDialogFragment<T : ViewDataBinding, VM : BaseUpgradeVersionVM> : ThemeDialogFragment<T, VM>() {

    /**
     * Created in onViewCreated and null before then; it is paused and resumed by the lifecycle and
     * by downloadOnVisible.
     */
    private var alphaUtils: TextViewAlphaAnimateUtils? = null

    override fun getViewModelId(): Int {
        return BR.viewModel
    }

    override fun getLayoutId(): Int {
        /**
         * 获取更新弹窗的布局号
         */
        return AppUpgradeSpec.getUpgradeDialogLayoutRes()
    }

    override fun onStart() {
        super.onStart()
        // versionInfo must already hold a value by onStart, or the !! throws.
        val info: AppVersionInfo = viewModel.versionInfo.value!!
        //强制更新的情况下，不允许点击空白关闭弹窗和返回键取消弹窗
        dialog!!.setCanceledOnTouchOutside(!info.isForcedUpdate && info.isCancelForOutsideWhenUnForcedUpdate)
        // A forced update makes both flags false whatever the other settings are; an unforced one
        // uses each setting as given.
        dialog!!.setCancelable(!info.isForcedUpdate && info.isCancelForBackWhenUnForcedUpdate)
        checkUpdateDialogState(viewModel.downloadCompleteVisible.value == true)
    }

    /**
     * 检查更新弹窗的状态：正常状态和下载完成状态
     */
    private fun checkUpdateDialogState(downloadComplete: Boolean) {
        if (downloadComplete) {
            updateToDownloadCompleteState()
        } else {
            updateToNormalState()
        }
    }

    /**
     * 更新弹窗为下载完成的状态
     * 需要考虑的地方有：宽高、坐标、位置等信息
     */
    private fun updateToDownloadCompleteState() {
        val spec = AppUpgradeSpec.getInstance()
        val downloadCompleteHeight = spec.upgradeDialogDownloadCompleteHeight
        //仅在弹窗居中且未配置下载完成高度时才进行高度的调整
        val window = dialog!!.window
        // Only a centered dialog that is not already switched to TOP is adjusted, so a repeated
        // call leaves an adjusted window alone.
        if (window != null && spec.upgradeDialogWindowGravity == Gravity.CENTER && window.attributes.gravity != Gravity.TOP) {
            if (downloadCompleteHeight != WindowManager.LayoutParams.WRAP_CONTENT && downloadCompleteHeight != WindowManager.LayoutParams.MATCH_PARENT) {
                // Only a height of zero or less, excluding the WRAP_CONTENT and MATCH_PARENT
                // constants, triggers the resize to a height scaled from the screen width.
                if (downloadCompleteHeight <= 0) {
                    //改为顶部对齐，并通过垂直边距保持弹窗原来的顶部位置
                    val displayUtils = DisplayUtils(context)
                    val screenWidth = displayUtils.screenWidth()
                    val screenHeight = displayUtils.screenHeight()
                    val attributes = window.attributes
                    val lastHeight = attributes.height
                    val height = (screenWidth * AppUpgradeSpec.DEFAULT_DOWNLOAD_COMPLETE_HEIGHT_RATIO).toInt()
                    attributes.height = height
                    attributes.gravity = Gravity.TOP
                    // The margin is a fraction of screen height that keeps the old top edge. For
                    // example, a screen of 2000 and a last height of 1000 give (2000-1000)/2/2000
                    // = 0.25, and a non-positive last height uses the new height instead.
                    attributes.verticalMargin = (screenHeight - (if (lastHeight > 0) lastHeight else height)) / 2f / screenHeight
                    window.attributes = attributes
                }
            }
        }
    }

    /**
     * 更新弹窗为正常的状态
     */
    private fun updateToNormalState() {
        val window = dialog!!.window
        if (window != null) {
            val spec = AppUpgradeSpec.getInstance()
            //校验宽度、高度
            var width = spec.upgradeDialogWindowWidth
            var height = spec.upgradeDialogWindowHeight
            // Both the width and the height must be valid for this branch to be taken.
            if ((width == WindowManager.LayoutParams.WRAP_CONTENT || width == WindowManager.LayoutParams.MATCH_PARENT || width > 0) && (height == WindowManager.LayoutParams.WRAP_CONTENT || height == WindowManager.LayoutParams.MATCH_PARENT || height > 0)) {
                val attributes = window.attributes
                // Clears any margin left from the download-complete state so that gravity alone
                // places the window.
                attributes.verticalMargin = 0f
                attributes.width = width
                attributes.height = height
                val gravity = spec.upgradeDialogWindowGravity
                attributes.gravity = gravity
                window.attributes = attributes
            } else {
                // If either size is invalid, both fall back to ratios of the screen width, so the
                // height also scales with width rather than with screen height.
                val screenWidth = DisplayUtils(context).screenWidth().toFloat()
                width = (screenWidth * AppUpgradeSpec.DEFAULT_WIDTH_RATIO).toInt()
                height = (screenWidth * AppUpgradeSpec.DEFAULT_HEIGHT_RATIO).toInt()
                val attributes = window.attributes
                attributes.verticalMargin = 0f
                attributes.width = width
                attributes.height = height
                attributes.gravity = spec.upgradeDialogWindowGravity
                window.attributes = attributes
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Needs an attached activity and uses the dialog theme from AppUpgradeSpec.
        return Dialog(activity!!, AppUpgradeSpec.getUpgradeDialogThemeRes())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //通知自定义回调处理弹窗视图
        AppUpgradeSpec.notifyUpgradeDialogDealWithCustomCallback(view)
        //初始化逐个渐现工具
        val descList = viewModel.versionInfo.value?.versionDesc?.split("\n")?.filter {
            //过滤空字符串
            !TextUtils.isEmpty(it)
        }
        val previewTextView = binding!!.root.findViewById<TextView>(R.id.tv_download_on_preview_content)
        // descList holds the non-empty lines of versionDesc, so "a\n\nb" gives [a, b], and it is
        // null when there is no description.
        alphaUtils = TextViewAlphaAnimateUtils(previewTextView, descList)
        // The animation runs only while downloadOnVisible is true and pauses for false or null.
        viewModel.downloadOnVisible.observe(this, Observer { downloadOnVisible ->
            if (downloadOnVisible == true) {
                alphaUtils?.resume()
            } else {
                alphaUtils?.pause()
            }
        })
        // Each change resizes the window, and null counts as the normal state.
        viewModel.downloadCompleteVisible.observe(this, Observer { downloadComplete -> checkUpdateDialogState(downloadComplete == true) })
    }

    override fun onResume() {
        super.onResume()
        // Resumes only while the download view shows, matching the observer, whereas onPause
        // always pauses.
        if (viewModel.downloadOnVisible.value == true) {
            alphaUtils?.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        alphaUtils?.pause()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Closing the dialog also closes its host activity.
        activity?.finish()
    }

    override fun init() {
    }

}
