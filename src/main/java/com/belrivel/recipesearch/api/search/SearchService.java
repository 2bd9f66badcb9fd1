/*
 * Retrofit description of the search endpoints. Every call returns an Observable of Retrofit's
 * Result, which wraps the service's BaseResult envelope and delivers network and HTTP failures as
 * a value instead of an error on the stream. Paths that begin with a slash are resolved against
 * the host of the client's base URL. The click-report call gives a full URL, so it goes to its own
 * host whatever that setting is.
 */
package com.belrivel.recipesearch.api.search;

import com.belrivel.recipesearch.api.request.RecipeClickReport;
import com.belrivel.recipesearch.api.request.RecipeSearchRequest;
import com.belrivel.recipesearch.entity.Course;
import com.belrivel.recipesearch.entity.FeedRequest;
import com.belrivel.recipesearch.entity.KeywordThinkResult;
import com.belrivel.recipesearch.entity.Recipe;
import com.belrivel.recipesearch.entity.RecipeResult;
import com.belrivel.recipesearch.http.BaseResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * SearchApi obtains implementations through getService and calls each method. Query values passed
 * as null are left out of the URL by Retrofit.
 */
public interface SearchService {

    /**
     * 关键词联想
     *
     * @param keyword 关键字
     */
    @GET("/pub/search/recommend")
    Observable<Result<BaseResult<KeywordThinkResult>>> getKeywordThinkList(@Query("searchKeyword") String keyword);

    /**
     * 关键词搜索课堂
     *
     * @param keyword 关键字
     */
    @GET("/public/searchOnlineTeach.shtml")
    Observable<Result<BaseResult<List<Course>>>> getSearchCourse(@Query("keyword") String keyword);

    /**
     * 关键词搜索菜谱
     */
    @POST("/pub/recipe/synthesize/search/v2")
    Observable<Result<BaseResult<RecipeResult>>> getSearchRecipe(@Body RecipeSearchRequest recipeSearchRequest);

    /**
     * 根据食材查询炒蒸煎炖烹
     */
    @GET("/pub/ingredient/cooking/way")
    Observable<Result<BaseResult<List<String>>>> getCookingType(@Query("ingredientName") String ingredientName);

    /**
     * 搜索的食材反馈
     */
    @POST("/pub/recipe/search/report")
    Observable<Result<BaseResult<Object>>> feedBack(@Body FeedRequest feedRequest);

    /**
     * 推荐最热的菜谱
     */
    @GET("/public/getRecipeListByType.shtml")
    Observable<Result<BaseResult<List<Recipe>>>> getRecommendRecipeList(@Query("type") String hotest, @Query("id") String recipeId);

    /**
     * 搜索结果点击上报
     */
    @POST("http://203.0.113.10:9001/recipe/search/click/report")
    Observable<Result<BaseResult<Object>>> recipeClickReport(@Body RecipeClickReport recipeClickReport);

}
