/*
 * Contract for the search keyword history: save one keyword, read the stored history back, and
 * clear it entirely.
 */
package cn.belrivel.jiachangcai.home.model;

import com.welnotix.base.entity.HistorySearchBean;

import java.util.List;

public interface IHistorySearchDao {

    /**
     * 保存历史搜索关键词
     */
    void saveKeyword(String keyword);

    /**
     * 查询历史搜索
     */
    List<HistorySearchBean> querySearchHistoryKeyword();

    /**
     * 清空搜索历史
     */
    void clearAllSearchHistory();

}
