/*
 * Checks the settings and about screens: the rows that open other screens, the about screen's
 * version, its protocol links and group link, and a hidden control panel opened by five logo taps
 * and a password. The last test deletes a logged-in account: it binds the device, keeps a
 * MainActivity alive to answer the logout, confirms the dialog, and then replays the old session
 * to see the server refuse it. The setUp resets run before every test, so state left in
 * process-wide singletons and on the stub server by one test does not reach the next.
 */
package cn.belrivel.jiachangcai.collection;

import static cn.belrivel.jiachangcai.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.belrivel.jiachangcai.MainActivity;
import cn.belrivel.jiachangcai.PermissionListActivity;
import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.collection.CollectionTestSupport.Answer;
import cn.belrivel.jiachangcai.collection.activity.AboutActivity;
import cn.belrivel.jiachangcai.collection.activity.UserSettingActivity;
import cn.belrivel.jiachangcai.config.AppConfig;
import cn.belrivel.jiachangcai.support.api.CollectionApi;
import cn.belrivel.testsupport.StubServerRule;

import com.belrivel.control.DIControlActivity;
import com.dalletia.android.manage.notify.ui.NotificationConfigActivity;
import com.welnotix.base.entity.BaseResponse;
import com.welnotix.base.manager.UserManager;
import com.welnotix.base.web.NormalWebActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings and about.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * One stub server serves the whole class.
     */
    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    /**
     * Used to look up string resources for the text comparisons.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each call resets process-wide state named by its helper: server data, login, toast
        // throttling, event-bus subscribers and click debouncing. Repeated performClick calls
        // below depend on debounce and throttle starting fresh.
        StubServerRule.reset();
        UserManager.getInstance().resetUser();
        CollectionTestSupport.resetToastThrottle();
        CollectionTestSupport.resetEventBus();
        CollectionTestSupport.resetClickDebounce();
    }

    /**
     * Returns null when nothing was started, so a test can assert that a click opened no screen.
     */
    private String nextStarted(android.app.Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void settingsRowsOpenAboutNotificationsAndPermissions() {
        // Each settings row click is checked at once, so each call to nextStarted sees only that
        // row's start.
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        settings.findViewById(R.id.megs_ll).performClick();
        assertEquals(NotificationConfigActivity.class.getName(), nextStarted(settings));
        settings.findViewById(R.id.llPermission).performClick();
        assertEquals(PermissionListActivity.class.getName(), nextStarted(settings));
        settings.findViewById(R.id.aboutus_ll).performClick();
        assertEquals(AboutActivity.class.getName(), nextStarted(settings));
        settings.findViewById(R.id.iv_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheProtocolPagesAndTheQqGroup() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // With no user logged in (reset in setUp), the delete-account entry is hidden.
        assertEquals("版本号：1.0.5", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(View.GONE, about.findViewById(R.id.mTvDeleteAccount).getVisibility());

        TextView links = about.findViewById(R.id.tv_user_contact);
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.getText().length(), ClickableSpan.class);
        // getSpans returns the four link spans in text order, which is the order of urls, so span
        // i must open urls[i] in the web screen.
        assertEquals(4, spans.length);
        String[] urls = {
                "https://app.example/html/%E5%81%9A%E8%8F%9C%E5%A4%A7%E5%85%A8%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.html",
                AppConfig.getPrivacyProtocolUrl(about),
                AppConfig.getThirdPartSdkListUrl(about),
                AppConfig.getUserInfoListUrl()};
        for (int i = 0; i < spans.length; i++) {
            spans[i].onClick(links);
            Intent web = shadowOf(about).getNextStartedActivity();
            assertEquals(NormalWebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(urls[i], web.getStringExtra("extra_url"));
        }

        // the QQ group row hands the group link to whatever app opens it
        about.findViewById(R.id.tv_feedback_qun).performClick();
        // The intent is read only after idling, so work the click posted to the main looper has
        // run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent qq = shadowOf(about).getNextStartedActivity();
        assertTrue(qq.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
    }

    @Test
    public void fiveLogoTapsAndThePasswordOpenTheControlPanel() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View logo = about.findViewById(R.id.logo);
        // Four taps show no dialog; the fifth shows the password dialog.
        for (int i = 0; i < 4; i++) {
            logo.performClick();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        logo.performClick();
        AlertDialog wrong = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(wrong);
        // A wrong password closes the dialog without starting any screen.
        findEditText(wrong).setText("1234");
        wrong.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(nextStarted(about));

        // A fresh run of five taps is needed to show the dialog again. The package name is the
        // password that opens the control panel.
        for (int i = 0; i < 5; i++) {
            logo.performClick();
        }
        AlertDialog right = ShadowAlertDialog.getLatestAlertDialog();
        findEditText(right).setText(about.getPackageName());
        right.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(DIControlActivity.class.getName(), nextStarted(about));
    }

    /**
     * The dialog's custom view is the EditText itself, so the cast fails if the dialog's view
     * becomes a layout.
     */
    private static EditText findEditText(AlertDialog dialog) {
        return (EditText) shadowOf(dialog).getView();
    }

    @Test
    public void deleteAccountAsksThenDeletesOnTheServerAndLogsOut() {
        // The device is bound to the new login first, and await blocks until the server's answer
        // arrives.
        com.welnotix.base.entity.User user = CollectionTestSupport.login("13800000009");
        Answer<BaseResponse> bound = new Answer<>();
        CollectionApi.bindMachineIdWithAccount(bound);
        bound.await();
        // the collection tab of the main screen answers the logout by unbinding the device
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the main screen finish setting up before the logout it must answer.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View delete = about.findViewById(R.id.mTvDeleteAccount);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // With a user logged in, the delete entry shows, and tapping it opens a confirmation
        // dialog.
        delete.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // the positive action is on the view tv_cancel ("确认注销")
        TextView confirm = dialog.findViewById(R.id.tv_cancel);
        assertEquals(app.getString(R.string.delete_account_confirm), confirm.getText().toString());
        // Confirming closes the dialog. The deletion and logout finish asynchronously, so the test
        // waits until no user is logged in.
        confirm.performClick();
        assertFalse(dialog.isShowing());

        idleUntil(() -> !UserManager.getInstance().isLogin());
        assertFalse(UserManager.getInstance().isLogin());
        // After logout the about screen starts MainActivity, and the kept main screen's drawer has
        // switched to the logged-out text.
        assertEquals(MainActivity.class.getName(), nextStarted(about));
        // the drawer shows the logged-out header
        assertEquals(app.getString(R.string.tv_slide_un_login), ((TextView) main.findViewById(R.id.slide_layout).findViewById(R.id.tv_name)).getText().toString());

        // the account is gone on the server: its session no longer works
        UserManager.getInstance().setUser(user);
        Answer<BaseResponse> again = new Answer<>();
        CollectionApi.cancelOrAddRecipeCollect(true, "1001", again);
        // The callback fills result from another thread, so the test waits for it before
        // comparing.
        idleUntil(() -> again.result.get() != null);
        assertEquals("401:授权已过期", again.result.get());
    }
}
