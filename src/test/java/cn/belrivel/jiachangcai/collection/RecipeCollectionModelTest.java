package cn.belrivel.jiachangcai.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.belrivel.jiachangcai.collection.CollectionTestSupport.Answer;
import cn.belrivel.jiachangcai.collection.model.IRecipeCollectionDao;
import cn.belrivel.jiachangcai.collection.model.RecipeCollectionModel;
import cn.belrivel.jiachangcai.collection.model.bean.MineRecipeCollectionBean;
import cn.belrivel.testsupport.StubServerRule;

import com.welnotix.base.entity.BaseResponse;
import com.welnotix.base.entity.RecipeCollectBean;
import com.welnotix.base.manager.UserManager;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The collected state: a guest's collection lives on the device, a logged-in user's on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipeCollectionModelTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    private IRecipeCollectionDao model;

    @Before
    public void setUp() {
        StubServerRule.reset();
        UserManager.getInstance().resetUser();
        model = new RecipeCollectionModel();
    }

    private static RecipeCollectBean recipe(String id, long time) {
        RecipeCollectBean bean = new RecipeCollectBean();
        bean.setRecipeId(id);
        bean.setRecipeTitle("菜" + id);
        bean.setAuthor("作者" + id);
        bean.setImageId("img" + id);
        bean.setIsHasVideo(true);
        bean.setUpdateTime(time);
        return bean;
    }

    private MineRecipeCollectionBean page(int page) {
        Answer<MineRecipeCollectionBean> answer = new Answer<>();
        model.getRecipeCollectionList(page, answer);
        return answer.await();
    }

    @Test
    public void guestCollectsOnTheDeviceWithPagesOfTenNewestFirst() {
        for (int i = 0; i < 12; i++) {
            Answer<BaseResponse> added = new Answer<>();
            model.addCollection(recipe(String.valueOf(2000 + i), 1000 + i), added);
            added.await();
        }
        assertTrue(model.getLocalRecipeCollectedState("2011"));

        MineRecipeCollectionBean first = page(0);
        assertEquals(10, first.getData().size());
        assertEquals("2011", first.getData().get(0).getId());
        assertEquals("菜2011", first.getData().get(0).getName());
        assertEquals("作者2011", first.getData().get(0).getAuthor());
        assertEquals("img2011", first.getData().get(0).getImageid());
        assertTrue(first.getData().get(0).isHasVideo());
        assertEquals(2, page(1).getData().size());
        assertEquals(0, page(2).getData().size());

        Answer<BaseResponse> cancelled = new Answer<>();
        model.cancelCollection("2011", cancelled);
        cancelled.await();
        assertFalse(model.getLocalRecipeCollectedState("2011"));
        assertEquals("2010", page(0).getData().get(0).getId());
    }

    @Test
    public void loggedInUserCollectsOnTheServerOnly() {
        CollectionTestSupport.login("13800000001");

        Answer<BaseResponse> added = new Answer<>();
        model.addCollection(recipe("1003", 1), added);
        added.await();
        // the server holds it; the local copy is the caller's (addLocalCollection) to make
        assertFalse(model.getLocalRecipeCollectedState("1003"));
        MineRecipeCollectionBean list = page(0);
        assertEquals(1, list.getData().size());
        assertEquals("1003", list.getData().get(0).getId());
        assertEquals("宫保鸡丁", list.getData().get(0).getName());

        Answer<BaseResponse> cancelled = new Answer<>();
        model.cancelCollection("1003", cancelled);
        cancelled.await();
        assertEquals(0, page(0).getData().size());
    }
}
