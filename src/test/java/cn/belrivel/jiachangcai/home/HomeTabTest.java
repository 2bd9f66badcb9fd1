package cn.belrivel.jiachangcai.home;

import static cn.belrivel.jiachangcai.AppTestSupport.click;
import static cn.belrivel.jiachangcai.AppTestSupport.idleUntil;
import static cn.belrivel.jiachangcai.AppTestSupport.next;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrivel.jiachangcai.MainActivity;
import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.google.GoogleLoginActivity;
import cn.belrivel.jiachangcai.home.activity.RecipeAlbumDetailActivity;
import cn.belrivel.testsupport.StubServerRule;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welnotix.base.manager.UserManager;
import com.welnotix.base.widget.MySmartRefreshLayout;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab's hot recipes, hot keywords and albums (paged until an empty page), its sticky
 * search bar, header avatar and album rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h700dp")
public class HomeTabTest {

    /**
     * There is no setUp here, so the test resets the user itself.
     */
    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    @Test
    public void homeFeedPagingAndTaps() {
        UserManager.getInstance().resetUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = main.findViewById(R.id.mRvHome);
        BaseQuickAdapter<?, ?> albums = (BaseQuickAdapter<?, ?>) home.getAdapter();
        // The albums, hot recipes and hot keywords load separately, so all three are waited for.
        idleUntil(() -> albums.getData().size() > 0 && main.findViewById(R.id.mRvHotRecipe) != null
                && ((BaseQuickAdapter<?, ?>) ((RecyclerView) main.findViewById(R.id.mRvHotRecipe)).getAdapter()).getData().size() > 0
                && ((ViewGroup) main.findViewById(R.id.ll_hot_recommend)).getChildCount() > 0);

        RecyclerView hot = main.findViewById(R.id.mRvHotRecipe);
        // With the stub's data there are six hot recipes, five keywords and three albums.
        assertEquals(6, ((BaseQuickAdapter<?, ?>) hot.getAdapter()).getData().size());
        assertEquals(5, ((ViewGroup) main.findViewById(R.id.ll_hot_recommend)).getChildCount());
        assertEquals(3, albums.getData().size());
        // a row shown for an album with covers, then reused for the album of one recipe, shows one cover
        RecyclerView.Adapter rows = albums;
        RecyclerView.ViewHolder row = rows.createViewHolder(home, rows.getItemViewType(albums.getHeaderLayoutCount()));
        rows.bindViewHolder(row, albums.getHeaderLayoutCount());
        rows.bindViewHolder(row, albums.getHeaderLayoutCount() + 2);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.iv_img).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.iv_img_2).getVisibility());
        // the ad stand-in never has the OkSpin icon ready, though the A/B switch is on
        assertEquals(View.GONE, main.findViewById(R.id.spin_root).getVisibility());

        // page 2 of the albums is empty: nothing is added and loading more stops
        MySmartRefreshLayout refresh = (MySmartRefreshLayout) home.getParent();
        // An empty second page marks no more data and leaves the three albums as they were.
        refresh.autoLoadMore();
        idleUntil(refresh::noMoreData);
        assertEquals(3, albums.getData().size());

        // scrolled past the header's search box, the top search bar shows
        home.scrollBy(0, 100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.flSearchTop).getVisibility());
        home.scrollBy(0, -100);

        // header avatar, logged out: login
        View header = home.getLayoutManager().findViewByPosition(0);
        click(header.findViewById(R.id.img_user_avatar));
        assertEquals(GoogleLoginActivity.class.getName(), next(main));

        // The clock moves five seconds so the album tap does not come shortly after the avatar
        // tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        click(home.findViewHolderForAdapterPosition(albums.getHeaderLayoutCount()).itemView);
        Intent album = shadowOf(main).getNextStartedActivity();
        assertEquals(RecipeAlbumDetailActivity.class.getName(), album.getComponent().getClassName());
        // The first album row carries id "1".
        assertEquals("1", album.getStringExtra(RecipeAlbumDetailActivity.EXTRA_ALBUM_ID));
    }
}
