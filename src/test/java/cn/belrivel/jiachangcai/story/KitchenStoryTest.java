/*
 * Tests the kitchen-story tab by hosting its fragments in a bare FragmentActivity, with the stub
 * server answering. The tab fragment fills a ViewPager with channels, and a channel's list fills
 * with news rows. A row starts NewsDetailActivity, whose web view loads the article URL passed in
 * KEY_URL. The second test plants an expired UC token through Config.saveUcToken before a news
 * list loads, and checks that the list still fills and the loading dialog ends hidden. idleUntil
 * from AppTestSupport waits out the asynchronous replies.
 */
package cn.belrivel.jiachangcai.story;

import static cn.belrivel.jiachangcai.AppTestSupport.click;
import static cn.belrivel.jiachangcai.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.story.activity.NewsDetailActivity;
import cn.belrivel.jiachangcai.story.fragment.NewListFragment;
import cn.belrivel.jiachangcai.story.fragment.TabKitchenStoryFragment;
import cn.belrivel.testsupport.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The kitchen-story tab (not in the main screen): UC channels after a token, each channel's
 * news list, an article in the web view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class KitchenStoryTest {

    /**
     * The stub server must be running before the fragments send their channel, token and news
     * requests.
     */
    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    @Test
    public void channelsNewsAndArticle() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be looked up on the next
        // line.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new TabKitchenStoryFragment()).commitNow();
        ViewPager pager = host.findViewById(R.id.mViewPager);
        // the first channel request has no valid token: the app fetches one and asks again
        idleUntil(() -> pager.getAdapter() != null);
        // The stub gives seven channels, and the first has the title "推荐".
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals("推荐", pager.getAdapter().getPageTitle(0));

        RecyclerView news = host.findViewById(R.id.mRecyclerView);
        // The first page of the first channel holds ten rows.
        idleUntil(() -> news.getAdapter().getItemCount() == 10);
        click(news.findViewHolderForAdapterPosition(0).itemView);
        Intent article = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        String url = article.getStringExtra(NewsDetailActivity.KEY_URL);
        // Only the URL's prefix is checked; the exact URL is then compared against what the web
        // view loaded.
        assertTrue(url.startsWith("https://open.uczzd.cn/article/"));

        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, article).setup().get();
        assertEquals(url, shadowOf((WebView) detail.findViewById(R.id.mWebView)).getLastLoadedUrl());
        click(detail.findViewById(R.id.ivBack));
        // The back button finishes the detail screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aNewsPageWithAnExpiredTokenRenewsItAndClosesTheLoading() {
        // Written with its full name because the Robolectric Config annotation is imported under
        // the same simple name.
        cn.belrivel.jiachangcai.support.Config.saveUcToken("expired");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NewListFragment.newInstance("100")).commitNow();
        RecyclerView news = host.findViewById(R.id.mRecyclerView);
        idleUntil(() -> news.getAdapter().getItemCount() == 10);
        Dialog loading = ShadowDialog.getLatestDialog();
        // The latest dialog is taken as the loading one; it must exist and no longer be showing
        // once the list has filled.
        assertTrue(loading != null && !loading.isShowing());
    }
}
