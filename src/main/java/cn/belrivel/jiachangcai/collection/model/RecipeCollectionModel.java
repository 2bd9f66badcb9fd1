/*
 * Routes each collection call by login state at the moment of the call: CollectionApi for a
 * logged-in user, the greenDAO table of RecipeCollectBean rows otherwise. The local methods are
 * also public on their own, and their subscriber may be null, in which case only the database
 * changes.
 */
package cn.belrivel.jiachangcai.collection.model;

import cn.belrivel.jiachangcai.collection.model.bean.MineRecipeCollectionBean;
import cn.belrivel.jiachangcai.support.api.CollectionApi;

import com.welnotix.base.entity.BaseResponse;
import com.welnotix.base.entity.RecipeCollectBean;
import com.welnotix.base.entity.RecipeCollectBeanDao;
import com.welnotix.base.http.BaseApi;
import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.manager.DataCacheManager;
import com.welnotix.base.manager.UserManager;

import io.reactivex.Observable;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;

/**
 * A logged-in user's collection is kept on the server (CollectionApi); a guest's in the local
 * database, which is uploaded after login. Local answers reach the subscriber the same way as
 * server answers, with state "0".
 */
public class RecipeCollectionModel implements IRecipeCollectionDao {

    /**
     * Rows per page of the local collection.
     */
    public static final int PAGE_SIZE = 10;

    private RecipeCollectBeanDao mDao;

    public RecipeCollectionModel() {
        mDao = DataCacheManager.getInstance()
                .getDaoSession()
                .getRecipeCollectBeanDao();
    }

    @Override
    public void getRecipeCollectionList(int page, BaseSubscriber<MineRecipeCollectionBean> subscriber) {
        // Login is checked on every call, so one instance follows the user through login and
        // logout.
        if (UserManager.getInstance().isLogin()) {
            CollectionApi.getRecipeCollectionList(page, UserManager.getInstance().getUser().getUserId(), subscriber);
        } else {
            getLocalRecipeCollectionList(page, subscriber);
        }
    }

    @Override
    public void addCollection(RecipeCollectBean bean, BaseSubscriber<BaseResponse> subscriber) {
        if (UserManager.getInstance().isLogin()) {
            // Only the recipe id goes to the server; the rest of bean is used only when it is
            // stored locally.
            CollectionApi.cancelOrAddRecipeCollect(true, bean.getRecipeId(), subscriber);
        } else {
            addLocalCollection(bean, subscriber);
        }
    }

    @Override
    public void cancelCollection(String recipeId, BaseSubscriber<BaseResponse> subscriber) {
        if (UserManager.getInstance().isLogin()) {
            CollectionApi.cancelOrAddRecipeCollect(false, recipeId, subscriber);
        } else {
            cancelLocalCollection(recipeId, subscriber);
        }
    }

    @Override
    public void addLocalCollection(RecipeCollectBean bean, BaseSubscriber<BaseResponse> subscriber) {
        // The recipe id is the key, so collecting again only refreshes the row.
        mDao.insertOrReplace(bean);
        answer(new LocalResponse(), subscriber);
    }

    @Override
    public void cancelLocalCollection(String recipeId, BaseSubscriber<BaseResponse> subscriber) {
        // A null id skips the delete, yet the subscriber is still answered with success.
        if (recipeId != null) {
            mDao.deleteByKey(recipeId);
        }
        answer(new LocalResponse(), subscriber);
    }

    @Override
    public List<RecipeCollectBean> getLocalRecipeCollectionList(int page, BaseSubscriber<MineRecipeCollectionBean> subscriber) {
        // Orders newest first by UpdateTime. With a subscriber, page 2 skips 2 * PAGE_SIZE = 20
        // rows and reads at most 10, which are rows 20 to 29. A page past the end yields an empty
        // list, which is still sent.
        QueryBuilder<RecipeCollectBean> query = mDao.queryBuilder()
                .orderDesc(RecipeCollectBeanDao.Properties.UpdateTime);
        // the tab pages the list; the sync after login (no subscriber) uploads all of it
        List<RecipeCollectBean> list = subscriber == null ? query.list()
                : query.offset(page * PAGE_SIZE).limit(PAGE_SIZE).list();
        if (subscriber != null) {
            // Rows are copied into DataBean in the server list's shape, so the tab shows both
            // sources alike.
            List<MineRecipeCollectionBean.DataBean> data = new ArrayList<>(list.size());
            for (RecipeCollectBean bean : list) {
                data.add(new MineRecipeCollectionBean.DataBean(bean.getRecipeId(), bean.getRecipeTitle(),
                        bean.getAuthor(), bean.getIsHasVideo(), bean.getImageId()));
            }
            // This subclass fixes state at "0", so the page reads as a successful answer.
            MineRecipeCollectionBean response = new LocalCollectionResponse();
            response.setData(data);
            answer(response, subscriber);
        }
        // The raw rows are returned in both modes, so a caller without a subscriber gets the whole
        // table.
        return list;
    }

    @Override
    public boolean getLocalRecipeCollectedState(String recipeId) {
        // A null id counts as not collected, without a database read.
        return recipeId != null && mDao.load(recipeId) != null;
    }

    /**
     * Does nothing without a subscriber. Otherwise it wraps the response as a successful retrofit
     * Result, so BaseApi.request delivers it like network data.
     */
    private static <T extends BaseResponse> void answer(T response, BaseSubscriber<T> subscriber) {
        if (subscriber != null) {
            BaseApi.request(Observable.just(Result.response(Response.success(response))), subscriber);
        }
    }

    /**
     * Only state is overridden; every other field keeps its default.
     */
    private static class LocalResponse extends BaseResponse {
        @Override
        public String getState() {
            return "0";
        }
    }

    private static class LocalCollectionResponse extends MineRecipeCollectionBean {
        @Override
        public String getState() {
            return "0";
        }
    }
}
