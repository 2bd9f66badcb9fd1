/*
 * Opens UserContactActivity, UnsubscribeManagerActivity and EvaluateRecipeDialog directly under
 * Robolectric and checks each one's own behaviour. The host is a plain AppCompatActivity, and its
 * shadow records every activity started from it. startedBy reads that record to confirm a static
 * start method targets the right class, then builds that class from the same intent. In the
 * activity tests the main looper is idled after setup and after each click, so posted work such as
 * finishing has run before the asserts.
 */
package cn.belrivel.jiachangcai.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.collection.activity.UnsubscribeManagerActivity;
import cn.belrivel.jiachangcai.collection.activity.UserContactActivity;
import cn.belrivel.jiachangcai.support.widget.dialog.EvaluateRecipeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/**
 * The screens no menu reaches open with their layouts and run their own code.
 */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built in a field initializer, so JUnit's new instance for each test gives each test a fresh
     * host with an empty queue of started activities.
     */
    private final AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @org.junit.Before
    public void setUp() {
        CollectionTestSupport.resetClickDebounce();
    }

    /**
     * Runs the start call, takes the intent it left on the host, checks its component and builds
     * the activity from that same intent.
     */
    private <T extends Activity> T startedBy(Runnable start, Class<T> type) {
        start.run();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idles the main looper so anything the activity posted during setup has run before the
        // test reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void userContactLoadsItsPageInTheWebView() {
        UserContactActivity activity = startedBy(() -> UserContactActivity.start(host), UserContactActivity.class);
        WebView webView = activity.findViewById(R.id.mWebView);
        // The WebView shadow records the last URL loaded, and it must equal the activity's URL
        // constant.
        assertEquals(UserContactActivity.URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void unsubscribeManagerShowsItsRowsAndBackFinishes() {
        ActivityController<UnsubscribeManagerActivity> controller =
                Robolectric.buildActivity(UnsubscribeManagerActivity.class).setup();
        UnsubscribeManagerActivity activity = controller.get();
        assertEquals(app.getString(R.string.app2_unsubscribe),
                ((TextView) activity.findViewById(R.id.tv_unsubscribe)).getText().toString());
        activity.findViewById(R.id.tv_unsubscribe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the unsubscribe row leaves the activity open; only the back view finishes it.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.ivBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void evaluateDialogConfirmOpensTheMarketAndCloses() {
        EvaluateRecipeDialog dialog = new EvaluateRecipeDialog(host);
        dialog.setContent("好评");
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals("好评", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        dialog.findViewById(R.id.tv_confirm).performClick();
        // Confirm both dismisses the dialog and starts a market intent for this app's own package
        // name.
        assertFalse(dialog.isShowing());
        Intent market = shadowOf(host).getNextStartedActivity();
        assertNotNull(market);
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());

        // Shown again to check that the close view dismisses the dialog without confirming.
        dialog.show();
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
