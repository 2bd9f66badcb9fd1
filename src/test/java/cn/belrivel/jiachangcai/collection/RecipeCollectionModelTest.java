/*
 * Drives RecipeDetailActivity under Robolectric against the stub server and checks what the
 * collect button changes: the button's checked state and the "N人收藏" count on screen, the toast,
 * and the device record that RecipeCollectionModel reads back. setUp resets the stub, logs out,
 * reopens the toast window and replaces the default EventBus, so each test starts as a guest with
 * no collections. The logged-in test first logs in through CollectionTestSupport.login. It then
 * asks the server for its collection list directly, because the screen and the device copy alone
 * cannot show that the collection reached the server.
 */
package cn.belrivel.jiachangcai.collection;

import static cn.belrivel.jiachangcai.AppTestSupport.click;
import static cn.belrivel.jiachangcai.AppTestSupport.host;
import static cn.belrivel.jiachangcai.AppTestSupport.idleUntil;
import static cn.belrivel.jiachangcai.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.activity.RecipeDetailActivity;
import cn.belrivel.jiachangcai.collection.CollectionTestSupport.Answer;
import cn.belrivel.jiachangcai.collection.model.RecipeCollectionModel;
import cn.belrivel.jiachangcai.collection.model.bean.MineRecipeCollectionBean;
import cn.belrivel.jiachangcai.support.api.CollectionApi;
import cn.belrivel.testsupport.StubServerRule;

import com.welnotix.base.manager.UserManager;
import com.welnotix.base.widget.ImageTextView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * Collecting from the recipe detail: the collect button keeps a guest's collection on the device and a
 * logged-in user's on the server (with a copy on the device), through RecipeCollectionModel.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipeCollectionModelTest {

    /**
     * One stub server is shared by the class's tests, and setUp resets it before each one.
     */
    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    @Before
    public void setUp() {
        StubServerRule.reset();
        // Without resetUser, a login left behind by the other test would send this test's clicks
        // to the server instead of the device.
        UserManager.getInstance().resetUser();
        CollectionTestSupport.resetToastThrottle();
        CollectionTestSupport.resetEventBus();
    }

    private static RecipeDetailActivity detail(String recipeId) {
        android.app.Activity host = host();
        RecipeDetailActivity.start(host, recipeId, "测试");
        RecipeDetailActivity detail = open(host, RecipeDetailActivity.class);
        // Waits for the stub's title and a count ending in 人收藏, so the count is loaded before any
        // test reads it; both tests open recipe 1003, which the stub names 宫保鸡丁.
        idleUntil(() -> "宫保鸡丁".equals(text(detail, R.id.tvTitle)) && text(detail, R.id.mTvCollectNum).endsWith("人收藏"));
        return detail;
    }

    private static String text(RecipeDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * A fresh RecipeCollectionModel reads only the device record, apart from anything the screen
     * holds.
     */
    private static boolean onDevice(String recipeId) {
        return new RecipeCollectionModel().getLocalRecipeCollectedState(recipeId);
    }

    @Test
    public void guestCollectsFromTheDetailOnTheDevice() {
        RecipeDetailActivity detail = detail("1003");
        ImageTextView collect = detail.findViewById(R.id.itv_collected);
        assertEquals("87人收藏", text(detail, R.id.mTvCollectNum));

        click(collect);
        idleUntil(collect::isChecked);
        // 87 before the click and 88 after: a guest's collect raises the shown count by one, and
        // uncollecting below brings it back to 87.
        assertEquals("88人收藏", text(detail, R.id.mTvCollectNum));
        assertEquals("收藏成功", CollectionTestSupport.lastToast());
        assertTrue(onDevice("1003"));
        // a detail opened again reads the guest's state from the device
        assertTrue(((ImageTextView) detail("1003").findViewById(R.id.itv_collected)).isChecked());

        click(collect);
        idleUntil(() -> !collect.isChecked());
        assertEquals("87人收藏", text(detail, R.id.mTvCollectNum));
        assertFalse(onDevice("1003"));
    }

    @Test
    public void loggedInUserCollectsFromTheDetailOnTheServer() {
        String userId = CollectionTestSupport.login("13800000001").getUserId();
        RecipeDetailActivity detail = detail("1003");
        ImageTextView collect = detail.findViewById(R.id.itv_collected);

        click(collect);
        idleUntil(collect::isChecked);
        // Asks the server's own list, page 0, for this user; the first row must be the recipe just
        // collected.
        Answer<MineRecipeCollectionBean> server = new Answer<>();
        CollectionApi.getRecipeCollectionList(0, userId, server);
        assertEquals("宫保鸡丁", server.await().getData().get(0).getName());
        assertTrue(onDevice("1003"));

        click(collect);
        idleUntil(() -> !collect.isChecked());
        Answer<MineRecipeCollectionBean> after = new Answer<>();
        CollectionApi.getRecipeCollectionList(0, userId, after);
        // After uncollecting, the server list is empty and the device copy is gone too.
        assertTrue(after.await().getData().isEmpty());
        assertFalse(onDevice("1003"));
    }
}
