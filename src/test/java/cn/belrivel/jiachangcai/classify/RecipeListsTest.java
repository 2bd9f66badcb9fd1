/*
 * Checks the album, recommended and category list screens against the stub server. list() reads
 * each screen's BaseQuickAdapter data, and tapFirstRow returns the recipe id a row tap sends to
 * the detail screen. Each list loads a first page; autoLoadMore then asks for the next, and an
 * empty page sets noMoreData without changing the row count. The category test starts from the
 * main screen's classify tab and also opens an unknown category to see the empty view.
 */
package cn.belrivel.jiachangcai.classify;

import static cn.belrivel.jiachangcai.AppTestSupport.click;
import static cn.belrivel.jiachangcai.AppTestSupport.host;
import static cn.belrivel.jiachangcai.AppTestSupport.idleUntil;
import static cn.belrivel.jiachangcai.AppTestSupport.open;
import static cn.belrivel.jiachangcai.AppTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrivel.jiachangcai.MainActivity;
import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.activity.RecipeClassifyListActivity;
import cn.belrivel.jiachangcai.classify.activity.RecipeDetailActivity;
import cn.belrivel.jiachangcai.classify.activity.RecipeRecommendListActivity;
import cn.belrivel.jiachangcai.home.activity.RecipeAlbumDetailActivity;
import cn.belrivel.testsupport.StubServerRule;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welnotix.base.widget.MySmartRefreshLayout;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The album, recommended and category recipe lists, each paged until an empty page, and the
 * classify tab's tags; a row opens the recipe.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class RecipeListsTest {

    /**
     * One stub server serves the whole class.
     */
    @ClassRule
    public static StubServerRule stub = new StubServerRule();


    /**
     * Every list screen here uses mRecyclerView with a BaseQuickAdapter, so its data list gives
     * the loaded row count.
     */
    private static BaseQuickAdapter<?, ?> list(Activity activity) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.mRecyclerView)).getAdapter();
    }

    /** Taps the list's first row and returns the recipe id it opens. */
    private static String tapFirstRow(Activity activity) {
        // The row at adapter position 0 must already be laid out, so this is called only after the
        // wait for data.
        RecyclerView recyclerView = activity.findViewById(R.id.mRecyclerView);
        click(recyclerView.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecipeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id is read from the extra key the detail screen itself defines.
        return detail.getStringExtra(RecipeDetailActivity.EXTRA_RECIPE_ID);
    }

    @Test
    public void albumDetailListsItsRecipes() {
        Activity host = host();
        RecipeAlbumDetailActivity.start(host, "2");
        RecipeAlbumDetailActivity album = open(host, RecipeAlbumDetailActivity.class);
        // Album "2" lists three recipes, with 1002 first.
        idleUntil(() -> list(album).getData().size() > 0);
        assertEquals("川味下饭菜", ((TextView) album.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(3, list(album).getData().size());
        assertEquals("1002", tapFirstRow(album));
    }

    @Test
    public void recommendedListLoadsMoreWithoutRepeating() {
        Activity host = host();
        RecipeRecommendListActivity.start(host, "hotest");
        RecipeRecommendListActivity recommend = open(host, RecipeRecommendListActivity.class);
        idleUntil(() -> list(recommend).getData().size() > 0);
        assertEquals("热门菜谱", ((TextView) recommend.findViewById(R.id.tvTitle)).getText().toString());
        // The first page holds 10 rows. The next request returns an empty page, so noMoreData is
        // set and the count stays 10 instead of repeating the first page.
        assertEquals(10, list(recommend).getData().size());

        MySmartRefreshLayout refresh = recommend.findViewById(R.id.mSmartRefreshLayout);
        refresh.autoLoadMore();
        idleUntil(refresh::noMoreData);
        assertEquals(10, list(recommend).getData().size());
        assertEquals("1001", tapFirstRow(recommend));
    }

    @Test
    public void classifyTagOpensItsPagedListAndUnknownTagShowsEmpty() {
        // recreated with a saved state (as after a configuration change), the tab lists its tags
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        // The main activity is recreated so the classify tab is rebuilt from saved state before
        // its tags are read.
        RecyclerView tags = main.findViewById(R.id.mRv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) tags.getAdapter();
        idleUntil(() -> adapter.getData().size() > 0);
        // two groups: a title row each, then their tags (3 + 2)
        assertEquals(7, adapter.getData().size());
        assertTrue(shows(tags, "家常菜系"));
        // Position 0 is the first group's title row, so position 1 is its first tag, which opens
        // the "川菜" list.
        click(tags.findViewHolderForAdapterPosition(1).itemView);

        // open finds the category screen started from main.
        RecipeClassifyListActivity category = open(main, RecipeClassifyListActivity.class);
        idleUntil(() -> list(category).getData().size() > 0);
        assertEquals("川菜", ((TextView) category.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(3, list(category).getData().size());
        MySmartRefreshLayout refresh = category.findViewById(R.id.mSmartRefreshLayout);
        // As with the recommended list, the load after the first page adds nothing: three rows
        // stay three.
        refresh.autoLoadMore();
        idleUntil(refresh::noMoreData);
        assertEquals(3, list(category).getData().size());
        assertEquals("1002", tapFirstRow(category));

        Activity host = host();
        // Category "99" returns an empty first page, which sets noMoreData and shows the adapter's
        // empty text instead of rows.
        RecipeClassifyListActivity.start(host, "99", "无");
        RecipeClassifyListActivity empty = open(host, RecipeClassifyListActivity.class);
        MySmartRefreshLayout emptyRefresh = empty.findViewById(R.id.mSmartRefreshLayout);
        idleUntil(emptyRefresh::noMoreData);
        assertEquals(0, list(empty).getData().size());
        assertTrue(shows(empty.findViewById(R.id.mRecyclerView), empty.getString(R.string.app1_empty)));
        assertFalse(shows(empty.findViewById(R.id.mRecyclerView), "麻婆豆腐"));
    }
}
