package com.welnotix.base.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.welnotix.base.R;
import com.welnotix.base.util.ToastUtil;
import com.welnotix.base.web.NormalWebActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NormalWebActivityTest {

    @Test
    public void startOpensTheUrlAndShowsThePageTitle() {
        BaseApplication app = BaseApplication.getInstance();
        NormalWebActivity.start(app, "http://app.example/html/user_agreement.html");
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<NormalWebActivity> controller = Robolectric.buildActivity(NormalWebActivity.class, started).setup();
        NormalWebActivity activity = controller.get();

        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("http://app.example/html/user_agreement.html", shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "用户协议");
        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.tvTitleBarTitle)).getText().toString());

        // BaseActivity helpers: loading dialog, toast, disposables cleared on destroy
        activity.showLoadingDialog();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.dismissLoadingDialog();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ReflectionHelpers.setStaticField(ToastUtil.class, "preTime", 0L); // a toast of an earlier test may be < 2 s old
        activity.toast(R.string.default_empty);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂无数据", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        Disposable request = Disposables.empty();
        activity.getDisposable().add(request);

        activity.findViewById(R.id.tvTitleBarBack).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertTrue(request.isDisposed());
    }
}
