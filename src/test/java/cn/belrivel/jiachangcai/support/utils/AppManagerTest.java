package cn.belrivel.jiachangcai.support.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import cn.belrivel.jiachangcai.HomeCookApplication;
import cn.belrivel.jiachangcai.SplashActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The rule the splash-on-return rests on: AppManager tells when the app as a whole goes to the
 * background and comes back (not when one screen replaces another), and the app reopens the
 * splash only after more than 30 s away.
 */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Moves the moment the app went to the background back by the given time (the clock is real). */
    private void away(long millis) throws ReflectiveOperationException {
        // Reads the private field by name; renaming it in HomeCookApplication makes this throw
        // NoSuchFieldException.
        Field toBack = HomeCookApplication.class.getDeclaredField("mToBackTime");
        toBack.setAccessible(true);
        toBack.setLong(app, toBack.getLong(app) - millis);
    }

    @Test
    public void splashReopensOnlyAfterMoreThanThirtySecondsInTheBackground() throws Exception {
        ActivityController<AppCompatActivity> first = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // Even with 31 s taken off the background time, stopping one of two started screens must
        // start no splash.
        away(31_000);
        // a second screen over the first is no trip to the background
        ActivityController<AppCompatActivity> second = Robolectric.buildActivity(AppCompatActivity.class).setup();
        first.pause().stop();
        // The splash is started from the application, so its intent is recorded on the app's
        // shadow, not an activity's.
        assertNull(shadowOf(app).getNextStartedActivity());

        second.pause().stop();
        // 29 s is under the 30 s limit: coming back starts nothing.
        away(29_000);
        second.restart().resume();
        assertNull(shadowOf(app).getNextStartedActivity());

        // a low-memory call leaves the rule in force
        app.onLowMemory();
        second.pause().stop();
        // 31 s is over the limit: coming back starts the splash.
        away(31_000);
        second.restart().resume();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // A start from an application context, outside any activity, needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
