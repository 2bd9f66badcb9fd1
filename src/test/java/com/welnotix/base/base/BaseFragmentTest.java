package com.welnotix.base.base;

import static cn.belrivel.jiachangcai.AppTestSupport.idleUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.story.fragment.TabKitchenStoryFragment;
import cn.belrivel.testsupport.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * BaseFragment through one of the app's fragments (the kitchen-story tab): a request started
 * by initData shows the loading dialog; closing the view dismisses it and drops the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    @Test
    public void closingTheViewDismissesItsLoadingDialogAndDropsThePendingAnswer() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabKitchenStoryFragment closed = new TabKitchenStoryFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, closed).commitNow();
        // commitNow runs initData synchronously, so the loading dialog is already showing before
        // any idling.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Keeps the closed tab's pager, to check later that its late answer never set an adapter.
        ViewPager closedPager = closed.getView().findViewById(R.id.mViewPager);

        // Removing the fragment tears down its view. The dialog must be dismissed right then, not
        // when the answer arrives.
        host.getSupportFragmentManager().beginTransaction().remove(closed).commitNow();
        assertFalse(loading.isShowing());

        // a tab opened afterwards gets its channels; by then the closed one's answer came and went
        TabKitchenStoryFragment open = new TabKitchenStoryFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, open).commitNow();
        ViewPager openPager = open.getView().findViewById(R.id.mViewPager);
        // Waiting for the new tab's channels also gives the closed tab's pending reply time to
        // arrive.
        idleUntil(() -> openPager.getAdapter() != null);
        assertNotNull(openPager.getAdapter());
        // The closed pager stays empty, because the answer for the destroyed view was dropped
        // rather than applied.
        assertNull(closedPager.getAdapter());
        // The late answer does not show the old loading dialog again.
        assertFalse(loading.isShowing());
    }
}
