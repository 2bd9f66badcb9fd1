/*
 * Exercises the privacy SDK's first-launch flow under Robolectric: the protocol dialog, the
 * permission explanation dialogs, the system permission requests, and the flag codes reported to
 * the caller's listener. setUp re-initialises the SDK and builds a fresh FragmentActivity for
 * every test. The listener appends each event's flag to flags, so the tests compare the exact
 * sequence. Dialogs are reached through ShadowDialog's latest dialog, and permission results are
 * fed back by hand through answer, because Robolectric shows no real permission prompt. The main
 * looper is idled after each action, so posted dialog work has run before any assertion.
 */
package com.dalletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalletia.olduserandcompliance.R;
import com.dalletia.olduserandcompliance.XCSUPrivacyConfig;
import com.dalletia.olduserandcompliance.princy.WebViewActivity;
import com.dalletia.olduserandcompliance.widget.PermissionInfoDialog;
import com.dalletia.olduserandcompliance.widget.PermissionTipDialog;
import com.dalletia.olduserandcompliance.widget.ProtocolDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XCSUPrivacySDKTest {

    /**
     * Requested in this order; the grant test expects the SDK to ask for them one at a time in the
     * same order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Flags in arrival order, filled by the listeners given to start and requestPermission.
     */
    private final List<Integer> flags = new ArrayList<>();
    private FragmentActivity activity;

    @Before
    public void setUp() {
        // Rebuilt before every test with a config that has gpsInfoInVisible(true); the link test
        // replaces it with its own config.
        XCSUPrivacySDK.init(RuntimeEnvironment.getApplication(), false, new XCSUPrivacyConfig.Builder().gpsInfoInVisible(true).build());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private void start(boolean agreed) {
        // agreed says whether the user has already accepted the protocol; with true, the SDK
        // reports flag 5 without showing any dialog.
        XCSUPrivacySDK.instance().start(activity, agreed, event -> flags.add(event.getFlag()), PERMISSIONS);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    private String answer(int result) {
        // Answers the last request the activity issued and returns that request's first
        // permission, so callers can check the order of requests.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Only a grant changes the application's permission state; a denial leaves the
            // permission ungranted for the SDK's later checks.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // 与系统派发结果时一样，先结束当前的申请
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        // The result array has one entry, so each request is answered as if it asked for a single
        // permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        idle();
        return request.requestedPermissions[0];
    }

    @Test
    public void agreeExplainGrantSendsAgreeGrantFinish() {
        start(false);
        Dialog protocol = ShadowDialog.getLatestDialog();
        assertTrue(protocol instanceof ProtocolDialog);
        assertTrue(((TextView) protocol.findViewById(R.id.dialog_privacy_protocol)).getText().toString().contains("《隐私政策》"));

        click(protocol, R.id.dialog_privacy_agree);
        // Agreeing reports flag 1 and closes the protocol dialog before the permission info dialog
        // appears.
        assertEquals(Arrays.asList(1), flags);
        assertFalse(protocol.isShowing());
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info instanceof PermissionInfoDialog);

        click(info, R.id.agree_tv);                   // 权限说明 -> 再次说明（去授权）
        click(ShadowDialog.getLatestDialog(), R.id.tv_confirm);
        for (String permission : PERMISSIONS) {                // 逐个向系统申请
            assertEquals(permission, answer(PackageManager.PERMISSION_GRANTED));
        }
        // The whole run yields 1, then 4 and 5, once both permissions have been granted.
        assertEquals(Arrays.asList(1, 4, 5), flags);
    }

    @Test
    public void agreedUserFinishesAtOnceAndRefusalKeepsTheSheet() {
        start(true);
        // A start for an already-agreed user reports 5 alone; flags is then cleared so the second
        // run is checked on its own.
        assertEquals(Arrays.asList(5), flags);
        flags.clear();

        start(false);
        Dialog protocol = ShadowDialog.getLatestDialog();
        click(protocol, R.id.dialog_privacy_disagree);
        // Disagreeing reports 2 and shows the tip dialog; each further disagree adds another 2.
        assertEquals(Arrays.asList(2), flags);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof PermissionTipDialog);
        click(tip, R.id.tv_confirm);                  // 查看协议：回到协议弹框
        assertTrue(protocol.isShowing());
        click(protocol, R.id.dialog_privacy_disagree);
        click(tip, R.id.tv_cancel);                   // 退出应用
        // Cancelling the tip finishes the activity, and no flag beyond the two 2s is reported.
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList(2, 2), flags);
    }

    @Test
    public void aPermanentlyDeniedPermissionLeadsToTheSettingsAndIsReported() {
        // The title and message are not checked; confirming the explanation dialog starts the
        // system request for the camera.
        XCSUPrivacySDK.instance().requestPermission(activity, "t", "m", event -> flags.add(event.getFlag()), Manifest.permission.CAMERA);
        idle();
        click(ShadowDialog.getLatestDialog(), R.id.tv_confirm);
        answer(PackageManager.PERMISSION_DENIED);
        // 永久拒绝（不再显示说明）时弹出去设置，确认后通知 9
        click(ShadowDialog.getLatestDialog(), R.id.tv_confirm);
        // The expected sequence for a lone permission request is 5, then 9.
        assertEquals(Arrays.asList(5, 9), flags);
    }

    @Test
    public void protocolLinksOpenTheConfiguredPageOrThePackagesDefault() {
        // Re-initialising with only a user protocol link replaces the setUp config for this test.
        XCSUPrivacySDK.init(RuntimeEnvironment.getApplication(), false,
                new XCSUPrivacyConfig.Builder().userProtocolLink("https://app.example/html/user.html").build());
        start(false);
        TextView protocol = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_privacy_protocol);
        Spanned text = (Spanned) protocol.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // getSpans does not promise an order, so the spans are sorted by start offset; index 0 is
        // then the first link in the text.
        Arrays.sort(spans, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        assertEquals(2, spans.length);

        spans[0].onClick(protocol);                  // 《用户协议》
        // The started intent is fed into a real WebViewActivity to check the title and the URL it
        // loads from the extras.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.ad_compliance_web_title)).getText().toString());
        assertEquals("https://app.example/html/user.html", shadowOf((WebView) web.findViewById(R.id.ad_compliance_web_view)).getLastLoadedUrl());

        spans[1].onClick(protocol);                  // 《隐私政策》：未配置时按包名和渠道
        // With no privacy link configured, the URL is built from the package name followed by a
        // channel parameter; the channel value itself is not checked.
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url")
                .startsWith("https://app.docs-portal.example/html/uniform-privacy.html?package=" + activity.getPackageName() + "&channel="));
        // Opening the links reports no flags.
        assertTrue(flags.isEmpty());
    }
}
