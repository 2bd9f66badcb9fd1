package cn.belrivel.jiachangcai;

import static cn.belrivel.jiachangcai.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import cn.belrivel.jiachangcai.classify.activity.RecipeDetailActivity;
import cn.belrivel.jiachangcai.support.utils.AppManager;
import cn.belrivel.testsupport.StubServerRule;

import com.welnotix.base.util.SPUtil;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * J1-J3: the app's start through the privacy consent, the splash again after a long background, a
 * push message that opens a recipe.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    @Test
    public void consentThenMain() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog protocol = ShadowDialog.getLatestDialog();
        protocol.findViewById(R.id.dialog_privacy_agree).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != protocol);
        // the permission explanation: refused, the flow still finishes (flag 5)
        ShadowDialog.getLatestDialog().findViewById(R.id.content_tv).performClick();
        idleUntil(splash::isFinishing);

        assertEquals(MainActivity.class.getName(), AppTestSupport.next(splash));
        assertTrue(SPUtil.getBoolean(SplashActivity.AGREE_PRIVACY_DESC));
    }

    @Test
    public void splashAgainAfterMoreThan30sInBackground() {
        Application app = RuntimeEnvironment.getApplication();
        // the app registers its foreground watcher once per process: renew it for this test's application
        ReflectionHelpers.setStaticField(AppManager.class, "sInstance", null);
        ReflectionHelpers.callInstanceMethod(app, "registerOpenSplashWhenBackToFrontEvent");
        ActivityController<PermissionListActivity> screen = Robolectric.buildActivity(PermissionListActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();

        screen.pause().stop();
        back(app, 29_000);
        screen.restart().resume();
        assertNull(shadowOf(app).getNextStartedActivity());

        screen.pause().stop();
        back(app, 31_000);
        screen.restart().resume();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra(SplashActivity.EXTRA_IS_START_FORM_BACK, false));
    }

    /** As if the app went to the background this long ago (it reads the wall clock). */
    private static void back(Application app, long millis) {
        long toBack = ReflectionHelpers.getField(app, "mToBackTime");
        ReflectionHelpers.setField(app, "mToBackTime", toBack - millis);
    }

    @Test
    public void pushMessageOpensMainThenRecipe() {
        SPUtil.putBoolean(SplashActivity.AGREE_PRIVACY_DESC, true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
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
