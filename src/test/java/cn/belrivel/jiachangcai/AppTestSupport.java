package cn.belrivel.jiachangcai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/**
 * Helpers of the app's screen tests: waiting for the stub server's answers, finding texts.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Runs the main looper until the condition holds, 10 s at most. */
    public static void idleUntil(BooleanSupplier condition) {
        // 10_000_000_000 ns is 10 s. nanoTime does not jump when the wall clock is changed.
        long end = System.nanoTime() + 10_000_000_000L;
        // On timeout the loop simply ends. The caller's own assertions then report the failure.
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A real sleep gives the stub server's network threads time to post their results
                // to the main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Rethrown unchecked, so the test fails instead of carrying on after an
                // interrupted wait.
                throw new IllegalStateException(e);
            }
        }
        // One last idle runs whatever was posted just as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view and runs what the tap posted (ButterKnife's debounce clears on the next frame). */
    public static void click(View view) {
        // a test that ended before the next frame leaves ButterKnife's shared debounce closed
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        // Runs what the tap posted, so its effects are visible when click returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Items of a RecyclerView's adapter, 0 without one. */
    public static int count(RecyclerView recyclerView) {
        return recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
    }

    /** A plain started activity, to start screens from as the app's own screens do. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Creates, starts and resumes the activity of the type that the host started last. */
    public static <T extends Activity> T open(Activity host, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call takes the next
        // started screen.
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Fails at once if the host started a different screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The class name of the next activity that this one started, null if none. */
    public static String next(Activity activity) {
        // Also consumes the intent, so a second call returns the screen started after it, or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Whether some TextView under the view shows this text. */
    public static boolean shows(View view, String text) {
        // contentEquals compares characters only, so styled text with spans still matches a plain
        // string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // A matching text that is not shown counts as absent.
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
