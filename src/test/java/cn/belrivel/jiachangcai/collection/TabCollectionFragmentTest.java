/*
 * Hosts TabCollectionFragment in a bare AppCompatActivity and checks its list against two sources:
 * records written straight to the device through RecipeCollectionModel for a guest, and
 * collections added on the stub server for a logged-in user. Each test seeds its data first and
 * only then calls showTab, so the data is in place before the fragment is added. Events are posted
 * on the default EventBus, which setUp replaces along with the stub data, the user, the toast
 * window and the click debounce. Rows are read through the RecyclerView's BaseQuickAdapter, whose
 * header count offsets every adapter position.
 */
package cn.belrivel.jiachangcai.collection;

import static cn.belrivel.jiachangcai.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.activity.RecipeDetailActivity;
import cn.belrivel.jiachangcai.collection.CollectionTestSupport.Answer;
import cn.belrivel.jiachangcai.collection.fragment.TabCollectionFragment;
import cn.belrivel.jiachangcai.collection.model.RecipeCollectionModel;
import cn.belrivel.jiachangcai.collection.model.bean.MineRecipeCollectionBean;
import cn.belrivel.jiachangcai.support.api.CollectionApi;
import cn.belrivel.jiachangcai.support.event.LoginEvent;
import cn.belrivel.jiachangcai.support.event.LogoutEvent;
import cn.belrivel.testsupport.StubServerRule;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welnotix.base.entity.BaseResponse;
import com.welnotix.base.entity.RecipeCollectBean;
import com.welnotix.base.manager.UserManager;
import com.welnotix.base.widget.MySmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The collection tab lists the collections page by page, uncollects from the list, and
 * uploads a guest's collections after login.
 */
@RunWith(RobolectricTestRunner.class)
public class TabCollectionFragmentTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    private AppCompatActivity host;
    private TabCollectionFragment fragment;

    @Before
    public void setUp() {
        StubServerRule.reset();
        UserManager.getInstance().resetUser();
        CollectionTestSupport.resetToastThrottle();
        CollectionTestSupport.resetEventBus();
        CollectionTestSupport.resetClickDebounce();
    }

    private void showTab() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        fragment = new TabCollectionFragment();
        // commitNow attaches the fragment at once, so its view and adapter exist as soon as
        // showTab returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @SuppressWarnings("unchecked")
    private BaseQuickAdapter<MineRecipeCollectionBean.DataBean, ?> adapter() {
        RecyclerView rv = fragment.getView().findViewById(R.id.mRecyclerView);
        return (BaseQuickAdapter<MineRecipeCollectionBean.DataBean, ?>) rv.getAdapter();
    }

    private List<MineRecipeCollectionBean.DataBean> rows() {
        return adapter().getData();
    }

    /**
     * Writes a device record with the title 菜+id and the given updateTime. The list orders rows by
     * that time, newest first: 3011 (time 11) leads and 3000 (time 0) ends.
     */
    private static void collectLocally(String id, long time) {
        RecipeCollectBean bean = new RecipeCollectBean();
        bean.setRecipeId(id);
        bean.setRecipeTitle("菜" + id);
        bean.setUpdateTime(time);
        new RecipeCollectionModel().addLocalCollection(bean, null);
    }

    /**
     * Adds (true) the recipe on the server for the logged-in user and waits; await fails the test
     * if the stub answers with a failure.
     */
    private static void collectOnServer(String id) {
        Answer<BaseResponse> answer = new Answer<>();
        CollectionApi.cancelOrAddRecipeCollect(true, id, answer);
        answer.await();
    }

    @Test
    public void guestCollectionIsListedTenRowsAPage() {
        for (int i = 0; i < 12; i++) {
            collectLocally(String.valueOf(3000 + i), i);
        }
        showTab();
        // Twelve records give ten rows, because the first page holds ten.
        idleUntil(() -> rows().size() == 10);
        assertEquals("3011", rows().get(0).getId());
        // Adapter position 1 is data row 0, here 3011, because the list has one header;
        // getViewByPosition takes adapter positions.
        assertEquals("菜3011", ((android.widget.TextView) adapter().getViewByPosition(1, R.id.tv_title)).getText().toString());

        MySmartRefreshLayout refresh = fragment.getView().findViewById(R.id.mSmartRefreshLayout);
        // Loading more brings the last two records, 3001 and 3000, for twelve rows in all.
        refresh.autoLoadMore();
        idleUntil(() -> rows().size() == 12);
        assertEquals("3000", rows().get(11).getId());

        // a tap on a row opens that recipe
        RecyclerView rv = fragment.getView().findViewById(R.id.mRecyclerView);
        // The first row's adapter position equals the header count; tapping it starts
        // RecipeDetailActivity with that row's id, 3011.
        rv.findViewHolderForAdapterPosition(adapter().getHeaderLayoutCount()).itemView.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals("3011", detail.getStringExtra(RecipeDetailActivity.EXTRA_RECIPE_ID));
    }

    @Test
    public void loggedInUserUncollectsFromTheList() {
        CollectionTestSupport.login("13800000002");
        // Added in the order 1001 then 1002; the list shows the newest first, so 1002 is at the
        // top.
        collectOnServer("1001");
        collectOnServer("1002");
        showTab();
        idleUntil(() -> rows().size() == 2);
        assertEquals("1002", rows().get(0).getId());

        int header = adapter().getHeaderLayoutCount();
        // Each row holds a delete view and a hidden confirm view; the first click only swaps their
        // visibility, and the second click uncollects.
        View delete = adapter().getViewByPosition(header, R.id.tv_delete);
        View sure = adapter().getViewByPosition(header, R.id.tv_sure_to_delete);
        assertEquals(View.GONE, sure.getVisibility());
        delete.performClick();
        assertEquals(View.VISIBLE, sure.getVisibility());
        assertEquals(View.GONE, delete.getVisibility());
        sure.performClick();
        // The row leaves the list once the server answers; the server list is read below so the
        // removal is known to have reached the server, not just the screen.
        idleUntil(() -> rows().size() == 1);
        assertEquals("1001", rows().get(0).getId());
        assertEquals("取消收藏成功", CollectionTestSupport.lastToast());

        Answer<MineRecipeCollectionBean> server = new Answer<>();
        CollectionApi.getRecipeCollectionList(0, UserManager.getInstance().getUser().getUserId(), server);
        assertEquals(1, server.await().getData().size());
    }

    @Test
    public void guestCollectionIsUploadedAfterLogin() {
        // eleven, more than a page: the oldest (1001) is uploaded too; the server knows no 9999
        collectLocally("1001", 0);
        collectLocally("9999", 1);
        // 1002 through 1010 get times 2 to 10, so with 9999 at time 1 they are the newest ten, and
        // 1001 (time 0) falls to the second page.
        for (int i = 2; i <= 10; i++) {
            collectLocally(String.valueOf(1000 + i), i);
        }
        showTab();
        idleUntil(() -> rows().size() == 10);

        // login stores the user without posting LoginEvent, so the test posts it itself to start
        // the fragment's upload of the device collection.
        CollectionTestSupport.login("13800000003");
        EventBus.getDefault().post(new LoginEvent());
        idleUntil(() -> "菜谱收藏同步成功".equals(CollectionTestSupport.lastToast()));
        assertEquals("菜谱收藏同步成功", CollectionTestSupport.lastToast());
        // the list now comes from the server, which holds all ten recipes (the app joins the ids with "、")
        Answer<MineRecipeCollectionBean> server = new Answer<>();
        CollectionApi.getRecipeCollectionList(0, UserManager.getInstance().getUser().getUserId(), server);
        assertEquals(10, server.await().getData().size());
        // collectLocally sets no author, so a non-null author shows the rows were reloaded from
        // the server.
        idleUntil(() -> rows().size() == 10 && rows().get(0).getAuthor() != null);
        assertTrue(rows().stream().anyMatch(row -> "番茄炒蛋".equals(row.getName())));
    }

    @Test
    public void logoutUnbindsTheDeviceAndOnlyThenForgetsTheUser() {
        CollectionTestSupport.login("13800000004");
        showTab();
        // the device was never bound: the server refuses, the user stays
        EventBus.getDefault().post(new LogoutEvent());
        idleUntil(() -> CollectionTestSupport.lastToast() != null);
        assertEquals(host.getString(R.string.logout_failed), CollectionTestSupport.lastToast());
        assertTrue(UserManager.getInstance().isLogin());

        // Binds this device to the account through the API, so the next logout can unbind it.
        Answer<BaseResponse> bound = new Answer<>();
        CollectionApi.bindMachineIdWithAccount(bound);
        bound.await();
        // The failure toast came less than 2 s earlier; without reopening the window, the success
        // toast would be dropped.
        CollectionTestSupport.resetToastThrottle();
        EventBus.getDefault().post(new LogoutEvent());
        // isLogin turns false only after the server accepts the unbind.
        idleUntil(() -> !UserManager.getInstance().isLogin());
        assertEquals(host.getString(R.string.logut_success), CollectionTestSupport.lastToast());
    }
}
