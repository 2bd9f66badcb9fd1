/*
 * Keeps recipe browsing history in a local table through a DAO taken from DataCacheManager's
 * session. Entries are written with insertOrReplace and read back a page at a time, newest first.
 * A count query gives the total for paging, and the whole table can be cleared.
 */
package cn.belrivel.jiachangcai.home.model;

import com.welnotix.base.entity.RecipeBrowserHistoryBean;
import com.welnotix.base.entity.RecipeBrowserHistoryBeanDao;
import com.welnotix.base.manager.DataCacheManager;

import java.util.List;

public class RecipeBrowseHistoryModel implements IRecipeBrowseHistoryDao {

    private RecipeBrowserHistoryBeanDao mDao;
    /**
     * Rows per page, used both for the offset and for the limit of each page.
     */
    public static final int PAGE_SIZE = 6;

    public RecipeBrowseHistoryModel() {
        mDao = DataCacheManager.getInstance()
                .getDaoSession()
                .getRecipeBrowserHistoryBeanDao();
    }

    @Override
    public void saveRecipeBrowseHistory(RecipeBrowserHistoryBean historyBean) {
        mDao.insertOrReplace(historyBean);
    }

    @Override
    public List<RecipeBrowserHistoryBean> queryRecipeBrowseHistoryLists(int index) {
        // Pages count from 0 in update-time order, newest first: index 2 skips 2 × 6 = 12 rows and
        // takes up to the next 6; for indexes above 4 the limit passed is 0 instead of PAGE_SIZE.
        List<RecipeBrowserHistoryBean> recipeBrowseHistory = mDao.queryBuilder()
                .orderDesc(RecipeBrowserHistoryBeanDao.Properties.UpdateTime)
                .offset(index * PAGE_SIZE)
                .limit(index > 4 ? 0 : PAGE_SIZE)
                .list();
        return recipeBrowseHistory;
    }

    @Override
    public long getRecipeBrowserHistoryCount() {
        // Counts every stored row, regardless of paging.
        return mDao.queryBuilder().count();
    }

    @Override
    public void clearRecipeBrowseHistory() {
        mDao.deleteAll();
    }
}
