/*
 * Drives the MVVM base classes under Robolectric: a view model's request helper with its loading
 * dialog and callbacks, page events handled by BaseActivity, a popup bound to the activity's view
 * model, argument defaults, and a streamed download with progress. Requests go through UpdateReq,
 * a Retrofit request built on AbsReq, with the class-wide stub server rule in place. Asynchronous
 * results are collected into local lists and awaited with await, which advances the main looper
 * clock so that delayed posts, such as the dialog's close, can run.
 */
package com.dalletia.network.mvvm

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.Gravity
import androidx.fragment.app.Fragment
import cn.belrivel.testsupport.StubServerRule
import com.dalletia.app.updater.R
import com.dalletia.app.updater.databinding.AppUpdaterActivityUpdateVersionBinding
import com.dalletia.app.updater.ui.UpdateVersionVM
import com.dalletia.base.view.activity.BaseActivity
import com.dalletia.base.view.extension.argByDefault
import com.dalletia.base.view.model.BaseViewModel
import com.dalletia.base.view.net.dialog.ProgressBarDialog
import com.dalletia.base.view.popup.BasicPopupWindow
import com.dalletia.network.mvvm.net.IBaseResponse
import com.dalletia.network.mvvm.net.ProgressListener
import com.dalletia.network.mvvm.req.AbsReq
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Streaming
import java.io.File
import java.lang.reflect.Type
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MvvmTest {
    /**
     * This is a class rule, so the stub server is set up once for all tests in the class.
     */
    companion object {
        @ClassRule
        @JvmField
        val stub = StubServerRule()
    }

    /**
     * Each test gets a fresh directory for download targets, removed after the test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /** 更新接口的返回 {code, message, data} */
    class UpdateResponse(val code: Int, val message: String?, val data: Map<String, Any>?) : IBaseResponse<Map<String, Any>?> {
        // Only code 0 counts as success; total is always 0 for this response.
        override fun isSuccess() = code == 0
        override fun code() = code
        override fun msg() = message.orEmpty()
        override fun total() = 0
        override fun data() = data
    }

    interface UpdateService {
        @GET("pub/app/check/upd/v3")
        suspend fun check(@Query("version") version: String): UpdateResponse

        @Streaming
        @GET("http://download.app.example/apk/jiachangcai-1.0.6.apk")
        suspend fun apk(): ResponseBody
    }

    /**
     * The adapter factory returns null for every return type, so Retrofit passes over it and the
     * suspend functions of UpdateService use Retrofit's built-in handling.
     */
    class UpdateReq : AbsReq<UpdateService>("http://203.0.113.10:6001/") {
        override fun getCallAdapterFactory(): CallAdapter.Factory = object : CallAdapter.Factory() {
            override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? = null
        }
    }

    /**
     * A minimal host that wires the updater layout to UpdateVersionVM, giving tests a real
     * activity with a view model and no setup work.
     */
    class HostActivity : BaseActivity<AppUpdaterActivityUpdateVersionBinding, UpdateVersionVM>() {
        override fun getLayoutId() = R.layout.app_updater_activity_update_version
        override fun getViewModelId() = com.dalletia.app.updater.BR.viewModel
        override fun init() {}
    }

    class HostPopup(activity: HostActivity) : BasicPopupWindow<AppUpdaterActivityUpdateVersionBinding, UpdateVersionVM>(activity) {
        override val layoutId get() = R.layout.app_updater_activity_update_version
        override val viewModelId get() = com.dalletia.app.updater.BR.viewModel
    }

    /**
     * Each pass moves the looper clock forward 50 ms, so delayed messages fire; the final
     * assertion fails if done is still false after ten seconds.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    @Test
    fun launchFilterResultPassesDataOrErrorAndShowsTheLoadingDialogMeanwhile() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val vm = activity.viewModel
        val events = mutableListOf<String>()
        vm.launchFilterResult({ UpdateReq().addQuery<UpdateReq>("app", "demo").init().check("1.0.0") },
            { events += "success " + it?.get("new_version_number") }, { events += "error" }, { events += "complete" })
        // Success must come before complete, and error must not fire.
        await { events.size == 2 }
        assertEquals(listOf("success 1.0.6", "complete"), events)
        val loading = ShadowDialog.getLatestDialog()           // 请求期间显示的加载框
        assertNotNull(loading.findViewById(com.dalletia.base.view.R.id.progress_bar))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))   // 至少显示 150ms 后关闭
        assertFalse(loading.isShowing)
        // Closing the dialog also removes its fragment from the fragment manager.
        assertNull(activity.supportFragmentManager.fragments.firstOrNull { it is ProgressBarDialog<*, *> })

        events.clear()
        // The request succeeds, but error() then throws an IllegalStateException with the message
        // "offline", which must reach the error callback followed by complete.
        vm.launchFilterResult({ UpdateReq().init().check("1.0.0").also { error("offline") } },
            { events += "success" }, { events += "error " + it.message }, { events += "complete" }, false)
        await { events.size == 2 }
        assertEquals(listOf("error offline", "complete"), events)

        // 页面事件由 BaseActivity 执行：跳转（带参数）、关闭
        vm.startActivity(HostActivity::class.java, android.os.Bundle().apply { putString("k", "v") })
        vm.finish()
        // Page events are posted, so the looper has to run before the started intent and the
        // finishing state show up.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(HostActivity::class.java.name, started.component!!.className)
        assertEquals("v", started.getStringExtra("k"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun popupWindowTakesItsViewModelAndClosesOnItsDismissEvent() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val popup = HostPopup(activity).initViewModel<HostPopup>(activity.viewModel)
        popup.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
        // Showing the popup dims the host window to 0.7 alpha; dismissing it through the view
        // model's event restores 1.0.
        assertEquals(0.7f, activity.window.attributes.alpha)
        activity.viewModel.dismiss(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(popup.isShowing)
        assertEquals(1.0f, activity.window.attributes.alpha)
    }

    @Test
    fun argByDefaultGivesTheDefaultForAMissingPrimitive() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // The activity has no such extra and the fragment has an empty Bundle, so both return the
        // default 7.
        assertEquals(7, activity.argByDefault("missing", 7).value)
        assertEquals(7, Fragment().apply { arguments = Bundle() }.argByDefault("missing", 7).value)
    }

    @Test
    fun downloadReportsProgressAndSavesTheBody() {
        val vm = BaseViewModel(RuntimeEnvironment.getApplication())
        // The dl subdirectory doesn't exist yet, so the download has to create it.
        val target = File(folder.root, "dl/update.apk").absolutePath
        var last = Triple(0L, 0L, false)
        val listener = ProgressListener { progress, total, done -> last = Triple(progress, total, done) }
        val results = mutableListOf<Any?>()
        // The result callback gets the path, the error and a success flag, collected here in that
        // order.
        vm.download(target, { UpdateReq().download(listener).apk() }, { path, e, ok -> results.addAll(listOf(path, e, ok)) }, null)
        await { results.size == 3 }
        assertEquals(listOf(target, null, true), results)
        // The stub body is 65536 bytes; the listener's last call must report all of it as both
        // progress and total, with done set.
        assertEquals(65536L, File(target).length())
        assertEquals(Triple(65536L, 65536L, true), last)
    }
}
