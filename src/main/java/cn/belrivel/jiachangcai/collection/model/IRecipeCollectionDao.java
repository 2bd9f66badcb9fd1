package cn.belrivel.jiachangcai.collection.model;

import cn.belrivel.jiachangcai.collection.model.bean.MineRecipeCollectionBean;

import com.welnotix.base.entity.BaseResponse;
import com.welnotix.base.entity.RecipeCollectBean;
import com.welnotix.base.http.BaseSubscriber;

import java.util.List;

/**
 * Recipe collection: on the server for a logged-in user, on the device otherwise. page is
 * zero-based.
 */
public interface IRecipeCollectionDao {

    /**
     * 获取收藏列表
     */
    void getRecipeCollectionList(int page, BaseSubscriber<MineRecipeCollectionBean> subscriber);

    /**
     * 收藏菜谱
     */
    void addCollection(RecipeCollectBean bean, BaseSubscriber<BaseResponse> subscriber);

    /**
     * 取消收藏
     */
    void cancelCollection(String recipeId, BaseSubscriber<BaseResponse> subscriber);

    /**
     * 本地收藏，subscriber 可为 null
     */
    void addLocalCollection(RecipeCollectBean bean, BaseSubscriber<BaseResponse> subscriber);

    /**
     * 取消本地收藏，subscriber 可为 null
     */
    void cancelLocalCollection(String recipeId, BaseSubscriber<BaseResponse> subscriber);

    /**
     * 本地收藏列表（新的在前）：subscriber 不为 null 时取第 page 页并交给它，为 null 时取全部
     */
    List<RecipeCollectBean> getLocalRecipeCollectionList(int page, BaseSubscriber<MineRecipeCollectionBean> subscriber);

    /**
     * 本地是否已收藏
     */
    boolean getLocalRecipeCollectedState(String recipeId);
}
