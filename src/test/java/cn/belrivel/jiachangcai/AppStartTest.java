package cn.belrivel.jiachangcai;

import static cn.belrivel.jiachangcai.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import cn.belrivel.jiachangcai.classify.activity.RecipeDetailActivity;
import cn.belrivel.jiachangcai.config.AppConfig;
import cn.belrivel.testsupport.StubServerRule;
import cn.gartatix.loginadapter.ThirdLoginManager;


import com.welnotix.base.util.SPUtil;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start through the privacy consent; a push message that opens a recipe (the splash
 * after a long background is AppManagerTest).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    @Test
    public void consentThenMain() {
        // The app is started with the launcher's intent for its own package, as from the home
        // screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The privacy dialog is shown asynchronously, so the test waits until a dialog exists.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog protocol = ShadowDialog.getLatestDialog();
        protocol.findViewById(R.id.dialog_privacy_agree).performClick();
        // The next dialog is a different instance, so the test waits for it to replace the
        // protocol dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() != protocol);
        // the permission explanation: refused, the flow still finishes (flag 5)
        ShadowDialog.getLatestDialog().findViewById(R.id.content_tv).performClick();
        // The splash finishes only when the whole consent flow is done.
        idleUntil(splash::isFinishing);

        assertEquals(MainActivity.class.getName(), AppTestSupport.next(splash));
        assertTrue(SPUtil.getBoolean(SplashActivity.AGREE_PRIVACY_DESC));
        // the SDKs that wait for the consent are set up (Google sign-in with the app's client id)
        assertEquals(AppConfig.DEFAULT_GOOGLE_WEB_CLIENT_ID, ThirdLoginManager.getConfig().getGoogleWebClientId());
    }



    @Test
    public void pushMessageOpensMainThenRecipe() {
        // Consent is stored beforehand, so no protocol dialog stops the flow.
        SPUtil.putBoolean(SplashActivity.AGREE_PRIVACY_DESC, true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The payload's url carries id 1002, which reaches the detail intent as the recipe id.
        SplashActivity.start(host, "{\"url\":\"belrivel://recipe/detail?id=1002\"}");
        Intent intent = shadowOf(host).getNextStartedActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        idleUntil(splash::isFinishing);

        // the last started comes first: the recipe above the main screen
        Intent detail = shadowOf(splash).getNextStartedActivity();
        assertEquals(RecipeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra(RecipeDetailActivity.EXTRA_RECIPE_ID));
        assertEquals(MainActivity.class.getName(), AppTestSupport.next(splash));
    }
}
