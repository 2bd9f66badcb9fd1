package com.welnotix.base.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.welnotix.base.R;
import com.welnotix.base.web.NormalWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NormalWebActivityTest {

    @Test
    public void startOpensTheUrlAndShowsThePageTitle() {
        BaseApplication app = BaseApplication.getInstance();
        NormalWebActivity.start(app, "http://app.example/html/user_agreement.html");
        Intent started = shadowOf(app).getNextStartedActivity();
        NormalWebActivity activity = Robolectric.buildActivity(NormalWebActivity.class, started).setup().get();

        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("http://app.example/html/user_agreement.html", shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "用户协议");
        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.tvTitleBarTitle)).getText().toString());

        activity.findViewById(R.id.tvTitleBarBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
