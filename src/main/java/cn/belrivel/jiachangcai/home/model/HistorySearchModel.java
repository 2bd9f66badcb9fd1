/*
 * Stores search keywords in a local database table through a DAO from DataCacheManager's shared
 * session. saveKeyword records a keyword with the current time, querySearchHistoryKeyword reads
 * back the ten most recent, and clearAllSearchHistory deletes every row.
 */
package cn.belrivel.jiachangcai.home.model;

import com.welnotix.base.entity.HistorySearchBean;
import com.welnotix.base.entity.HistorySearchBeanDao;
import com.welnotix.base.manager.DataCacheManager;

import java.util.List;

/**
 * 历史搜索
 */
public class HistorySearchModel implements IHistorySearchDao {

    private HistorySearchBeanDao mDao;

    public HistorySearchModel() {
        mDao = DataCacheManager.getInstance()
                .getDaoSession()
                .getHistorySearchBeanDao();
    }

    @Override
    public void saveKeyword(String keyword) {
        HistorySearchBean historySearchBean = new HistorySearchBean();
        historySearchBean.setName(keyword);
        // The save time is the sort key for querySearchHistoryKeyword, so the latest save comes
        // first.
        historySearchBean.setUpdateTime(System.currentTimeMillis());
        mDao.insertOrReplace(historySearchBean);
    }

    @Override
    public List<HistorySearchBean> querySearchHistoryKeyword() {
        // Ordered by update time, newest first, and capped at 10 rows, so older keywords stay
        // stored but are not returned.
        List<HistorySearchBean> historyKeywordList = mDao.queryBuilder()
                .orderDesc(HistorySearchBeanDao.Properties.UpdateTime)
                .limit(10)
                .list();
        return historyKeywordList;
    }

    @Override
    public void clearAllSearchHistory() {
        mDao.deleteAll();
    }
}
