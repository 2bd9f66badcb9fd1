/*
 * Tests the feedback SDK that XCSUFeedbackSDK.openFeedBack starts, which is WebViewActivity with a
 * web view. Before init, the web view loads the default feedback URL with no query. After init
 * with a config, the URL carries userId, appId, systemVersion and machine parameters. The second
 * test drives the page's WebChromeClient file chooser through PicturePickDialog's album choice and
 * a faked GET_CONTENT result. It checks that the callback gets a file Uri to a copy holding the
 * picked bytes. The runner uses a plain Application.
 */
package cn.belrivel.xcsufeedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import cn.belrivel.xcsufeedback.webview.WebViewActivity;
import cn.belrivel.xcsufeedback.widget.PicturePickDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XCSUFeedbackSDKTest {

    /**
     * Opens the page from the given activity, checks the started intent targets WebViewActivity,
     * and builds that activity from it.
     */
    private WebViewActivity open(Activity activity, String userId) {
        XCSUFeedbackSDK.openFeedBack(activity, userId);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void openFeedBackShowsTheFeedbackPageWithTheAppsParameters() {
        // Clears the SDK's static instance, so this part runs as if init was never called in this
        // JVM.
        ReflectionHelpers.setStaticField(XCSUFeedbackSDK.class, "sInstance", null); // not set up yet (an earlier test may have)
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity page = open(activity, "0");
        WebView webView = page.findViewById(R.id.mWebView);
        // Without init, the loaded URL is exactly the default one, with no query.
        assertEquals(XCSUFeedbackConfig.DEFAULT_FEEDBACK_URL, shadowOf(webView).getLastLoadedUrl());
        assertEquals("意见反馈", ((TextView) page.findViewById(R.id.title)).getText().toString());

        XCSUFeedbackSDK.init((Application) RuntimeEnvironment.getApplication(),
                new XCSUFeedbackConfig.Builder().appid("4027").machine("m-1").version("8.1").build());
        page = open(activity, "42");
        Uri url = Uri.parse(shadowOf((WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl());
        assertTrue(url.toString().startsWith(XCSUFeedbackConfig.DEFAULT_FEEDBACK_URL + "?"));
        assertEquals("42", url.getQueryParameter("userId"));
        assertEquals("4027", url.getQueryParameter("appId"));
        assertEquals("35", url.getQueryParameter("systemVersion"));
        // Only a non-empty machine value is checked, not the configured "m-1".
        assertTrue(url.getQueryParameter("machine").length() > 0);
    }

    @Test
    public void pageFileChooserGetsACopyOfThePickedPicture() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        // Camera and storage permissions are granted before the chooser opens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        WebViewActivity page = open(Robolectric.buildActivity(Activity.class).setup().get(), "0");
        WebView webView = page.findViewById(R.id.mWebView);
        // A one-element array holds what the callback receives, since the lambda cannot assign a
        // local variable.
        Uri[][] chosen = new Uri[1][];
        // The chooser is called directly on the registered chrome client with null
        // FileChooserParams, as the page's input would trigger it.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, value -> chosen[0] = value, null);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PicturePickDialog);
        // The album option starts a GET_CONTENT request for a result from the page.
        dialog.findViewById(R.id.tv_album).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registers the picked content's bytes so the page can read them through the content
        // resolver.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream("jpeg-bytes".getBytes()));
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("file", chosen[0][0].getScheme());
        // The callback gets a file path, not the content Uri, and the file holds the same bytes,
        // so the page copied the picture.
        assertEquals("jpeg-bytes", new String(Files.readAllBytes(new File(chosen[0][0].getPath()).toPath())));
    }
}
