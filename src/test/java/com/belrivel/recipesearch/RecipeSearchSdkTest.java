/*
 * Drives the recipe search SDK's course-search screen end to end under Robolectric against the
 * stub server. It initialises the SDK with the host app's search callback, hosts the input
 * fragment in a bare activity, searches a keyword, and then walks the feedback dialog from the
 * recipe tab. Results arrive asynchronously, so the test alternates between idling the main looper
 * and sleeping, through await, until the expected UI state appears or ten seconds pass.
 */
package com.belrivel.recipesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrivel.recipesearch.adapter.SearchPagerAdapter;
import com.belrivel.recipesearch.fragment.input.RecipeCourseSearchInputFragment;
import com.belrivel.recipesearch.widget.dialog.FeedBackDialog;
import com.belrivel.recipesearch.widget.dialog.FeedBackSuccessDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.belrivel.jiachangcai.home.activity.SearchActivity;
import cn.belrivel.testsupport.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class RecipeSearchSdkTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    @Test
    public void courseSearchAndFeedback() {
        // The SDK is a shared singleton: it is initialised here before the fragment is added, and
        // the later search call goes through the same instance.
        RecipeSearchSdk.getInstance().init(RuntimeEnvironment.getApplication(), new RecipeSearchConfig.Builder()
                .setReshCallBack(new SearchActivity.SearchCallback())
                .build());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        // commitNow attaches the fragment synchronously, so its views exist before the lookups
        // below; idle then runs any work the fragment posted.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new RecipeCourseSearchInputFragment()).commitNow();
        idle();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.slidingTabLayout).getVisibility());
        // The pager opens on index 1, the course tab, not on the first page.
        assertEquals(1, pager.getCurrentItem());

        // the course tab lists the video lessons of the recipes with the keyword
        RecipeSearchSdk.getInstance().search("鸡蛋");
        SearchPagerAdapter pages = (SearchPagerAdapter) pager.getAdapter();
        // getItem returns the fragment the adapter built for that page; the test relies on its
        // view already having been created by the pager.
        RecyclerView courses = pages.getItem(1).getView().findViewById(R.id.recyclerView);
        // Waits until the course list has an adapter holding exactly two entries, the count the
        // stub server's answer for this keyword is expected to give.
        await(() -> courses.getAdapter() != null && ((BaseQuickAdapter<?, ?>) courses.getAdapter()).getData().size() == 2);

        // feedback from the recipe tab: an empty name is refused, a name is sent and thanked for
        pages.getItem(0).getView().findViewById(R.id.tvFeedBack).performClick();
        // The dialog is found through Robolectric's record of the most recently shown dialog,
        // since the test holds no reference to it.
        Dialog feedBack = ShadowDialog.getLatestDialog();
        assertTrue(feedBack instanceof FeedBackDialog);
        EditText name = feedBack.findViewById(R.id.etName);
        // The name field comes prefilled with the searched keyword.
        assertEquals("鸡蛋", name.getText().toString());
        name.setText(" ");
        feedBack.findViewById(R.id.btnSubmit).performClick();
        // A whitespace-only name counts as empty, so submitting leaves the dialog open.
        assertTrue(feedBack.isShowing());
        name.setText("鸡蛋饼");
        feedBack.findViewById(R.id.btnSubmit).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof FeedBackSuccessDialog);
        // After a valid submit, the feedback dialog is dismissed and the success dialog is the one
        // showing.
        assertTrue(!feedBack.isShowing() && ShadowDialog.getLatestDialog().isShowing());
    }

    private static void idle() {
        // Advances the main looper's clock by 50 ms and runs every message due in that window,
        // including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void await(BooleanSupplier condition) {
        // Polls for up to ten seconds. Each pass idles the main looper so callbacks posted from
        // worker threads run, then sleeps 20 ms to let those threads progress. The final assert
        // fails the test if the deadline passed first.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
