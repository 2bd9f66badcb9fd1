package com.welnotix.base.entity;

import static org.junit.Assert.assertEquals;

import com.welnotix.base.base.BaseApplication;
import com.welnotix.base.manager.DataCacheManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DataCacheTest {

    @Test
    public void keywordsAndHistoryAreKeyedAndSortedByTime() {
        DaoSession session = DataCacheManager.getInstance().getDaoSession();
        HistorySearchBeanDao keywords = session.getHistorySearchBeanDao();
        keywords.insertOrReplace(keyword("鸡蛋", 1));
        keywords.insertOrReplace(keyword("土豆", 2));
        keywords.insertOrReplace(keyword("鸡蛋", 3));
        List<String> names = new ArrayList<>();
        for (HistorySearchBean bean : keywords.queryBuilder().orderDesc(HistorySearchBeanDao.Properties.UpdateTime).limit(10).list()) {
            names.add(bean.getName());
        }
        assertEquals(List.of("鸡蛋", "土豆"), names);

        RecipeBrowserHistoryBeanDao history = session.getRecipeBrowserHistoryBeanDao();
        for (int i = 1; i <= 8; i++) {
            RecipeBrowserHistoryBean bean = new RecipeBrowserHistoryBean();
            bean.setRecipeId("r" + i);
            bean.setTitle("菜" + i);
            bean.setIsHasVideo(i % 2 == 0);
            bean.setCollectedNum(i * 10);
            bean.setUpdateTime(i);
            history.insertOrReplace(bean);
        }
        history.detachAll();
        List<RecipeBrowserHistoryBean> page = history.queryBuilder()
                .orderDesc(RecipeBrowserHistoryBeanDao.Properties.UpdateTime).offset(6).limit(6).list();
        assertEquals(8, history.queryBuilder().count());
        assertEquals(2, page.size());
        assertEquals("r2", page.get(0).getRecipeId());
        assertEquals(true, page.get(0).getIsHasVideo());
        assertEquals(20, page.get(0).getCollectedNum());

        RecipeCollectBeanDao collects = session.getRecipeCollectBeanDao();
        RecipeCollectBean collect = new RecipeCollectBean();
        collect.setRecipeId("r1");
        collect.setRecipeTitle("菜1");
        collects.insertOrReplace(collect);
        collects.detachAll();
        assertEquals("菜1", collects.load("r1").getRecipeTitle());
        history.deleteAll();
        assertEquals(0, history.count());
    }

    private static HistorySearchBean keyword(String name, long time) {
        HistorySearchBean bean = new HistorySearchBean();
        bean.setName(name);
        bean.setUpdateTime(time);
        return bean;
    }
}
