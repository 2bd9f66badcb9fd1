/*
 * Contract for the recipe browsing history: save an entry, read one page by index, count all
 * entries, and clear them; RecipeBrowseHistoryModel implements it over a local DAO.
 */
package cn.belrivel.jiachangcai.home.model;

import com.welnotix.base.entity.RecipeBrowserHistoryBean;

import java.util.List;

public interface IRecipeBrowseHistoryDao {

    /**
     * 保存浏览历史
     */
    void saveRecipeBrowseHistory(RecipeBrowserHistoryBean historyBean);

    /**
     * 查询浏览历史
     */
    List<RecipeBrowserHistoryBean> queryRecipeBrowseHistoryLists(int index);

    /**
     * 浏览历史总数量
     */
    long getRecipeBrowserHistoryCount();

    /**
     * 清空浏览历史
     */
    void clearRecipeBrowseHistory();

}
