/*
 * A manual run that walks the app from launch to the main screen and prints what each screen
 * shows. It builds the manifest's launcher activity, then clicks agree-style buttons by id name on
 * the latest dialog. It answers every permission request the splash made as granted. Finally it
 * builds the activity the splash started and prints it after a longer wait. idle mixes real sleeps
 * with looper time so network threads can post, and print lays views out at 1080x1920 before
 * dumping them.
 */
package cn.belrivel.jiachangcai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belrivel.testsupport.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The start command (README): {@code mvn -q test -Dtest=StartApp}. Starts the stub server, launches the
 * manifest's launcher activity as a new user, agrees to the consent sheet, and prints each screen it
 * reaches (view tree with texts) up to the main screen's home tab. Not named *Test: {@code mvn test} skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launch intent rather than a fixed type, so whichever activity
        // the manifest marks as launcher is used.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().visible().get();
        // Gives the splash time to show its first dialog.
        idle(1000);
        print(splash);
        // the consent sheet: agree, then the permission explanation, then the system's permission requests
        for (String id : new String[]{"dialog_privacy_agree", "agree_tv", "tv_confirm"}) {
            // Each step acts on the newest dialog. The loop stops early once no dialog is showing,
            // for example after the last one has been answered.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing()) {
                break;
            }
            // Ids are looked up by name at run time. An unknown name gives 0, findViewById then
            // returns null, and the loop stops.
            View button = dialog.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
            if (button == null) {
                break;
            }
            button.performClick();
            idle(500);
            print(splash);
        }
        ShadowActivity shadow = shadowOf(splash);
        // answered holds the request handled last. If that request is still the latest after being
        // answered, the loop ends instead of repeating.
        ShadowActivity.PermissionsRequest request, answered = null;
        while ((request = shadow.getLastRequestedPermission()) != null && request != answered) {
            answered = request;
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // One PERMISSION_GRANTED per requested permission, so the array lines up with
            // requestedPermissions.
            int[] granted = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            // Resets the framework flag that blocks a new requestPermissions while one is pending.
            // Calling onRequestPermissionsResult directly skips the dispatch path that would clear
            // it.
            org.robolectric.util.ReflectionHelpers.setField(splash, "mHasCurrentPermissionsRequest", false);
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            idle(500);
        }
        // The most recent activity the splash started, or null if it started none.
        Intent next = shadow.getNextStartedActivity();
        if (next == null) {
            System.out.println("== no next screen");
            return;
        }
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().visible().get();
        // A longer wait, so the main screen's network data can arrive before printing.
        idle(5000);
        print(main);
    }

    /** Runs the main looper for this long (its clock and the real one), giving network threads time to post their results. */
    private static void idle(long millis) {
        // The do-while runs at least one 50 ms step even for small values. For example, idle(500)
        // gives about ten steps, each advancing the looper clock 50 ms and sleeping 50 ms of real
        // time.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early without rethrowing.
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    private static void print(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Measured and laid out first, so the sizes that dump prints are not zero.
        layout(decor);
        System.out.println("== " + activity.getApplication().getClass().getName() + " / " + activity.getClass().getName());
        dump(decor, "");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Skips dialogs that were dismissed or have no window.
            if (dialog.isShowing() && dialog.getWindow() != null) {
                View view = dialog.getWindow().getDecorView();
                layout(view);
                System.out.println("== dialog " + dialog.getClass().getName());
                dump(view, "");
            }
        }
    }

    private static void layout(View view) {
        // Exact 1080x1920 specs, a phone-sized screen, fix the sizes that get printed.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static void dump(View view, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Resource ids carry a nonzero top byte for their package. A generated id such as 5 has a
        // top byte of 0, so it gets no name and no lookup is attempted.
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) != 0) { // ids made in code have no name
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so each view stays on one output line.
            line.append(" \"").append(((TextView) view).getText().toString().replace('\n', ' ')).append('"');
        }
        line.append(" [").append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Two more spaces per level show the depth in the tree.
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
