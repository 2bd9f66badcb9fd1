/*
 * Static wrappers around the search service. Each method builds the Retrofit call and hands it,
 * with the caller's subscriber, to the inherited request helper. Text parameters first pass
 * through CallbackUtil.requestCallback, and its return value is what gets sent; the recipe id of
 * the recommendation call is the exception. The recipe search and the click report share the same
 * defaulting of search type and order type, so a click is reported with the parameters of the
 * search that produced it.
 */
package com.belrivel.recipesearch.api.search;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.belrivel.recipesearch.RecipeSearchSdk;
import com.belrivel.recipesearch.api.request.RecipeClickReport;
import com.belrivel.recipesearch.api.request.RecipeSearchRequest;
import com.belrivel.recipesearch.api.request.SearchType;
import com.belrivel.recipesearch.callback.CallbackUtil;
import com.belrivel.recipesearch.callback.ReshCallback;
import com.belrivel.recipesearch.entity.Course;
import com.belrivel.recipesearch.entity.FeedRequest;
import com.belrivel.recipesearch.entity.KeywordThinkResult;
import com.belrivel.recipesearch.entity.OrderType;
import com.belrivel.recipesearch.entity.Recipe;
import com.belrivel.recipesearch.entity.RecipeResult;
import com.belrivel.recipesearch.http.BaseSubscriber;
import com.belrivel.recipesearch.http.HttpHelper;

import java.util.List;

public class SearchApi extends HttpHelper {


    /**
     * Private constructor; only the static methods are used.
     */
    private SearchApi() {

    }

    public static void getKeywordThinkList(String searchKeyword, BaseSubscriber<KeywordThinkResult> callback) {
        searchKeyword = CallbackUtil.requestCallback(searchKeyword);
        request(getService(SearchService.class).getKeywordThinkList(searchKeyword), callback);
    }

    public static void getSearchCourse(String keyword, BaseSubscriber<List<Course>> callback) {
        keyword = CallbackUtil.requestCallback(keyword);
        request(getService(SearchService.class).getSearchCourse(keyword), callback);
    }

    public static void getSearchRecipe(int pageNum, String keyword, SearchType searchType, String cookingWay, OrderType orderType, BaseSubscriber<RecipeResult> callback) {
        keyword = CallbackUtil.requestCallback(keyword);
        cookingWay = CallbackUtil.requestCallback(cookingWay);

        // A null search type means a recipe-name search, and a null order means the ZONG_HE order.
        if (searchType == null) {
            searchType = SearchType.RECIPE_NAME;
        }
        if (orderType == null) {
            orderType = OrderType.ZONG_HE;
        }
        // A material search with a cooking way becomes a material-and-cooking-way search. With an
        // empty cooking way it stays a material search.
        if (SearchType.MATERIAL == searchType && !TextUtils.isEmpty(cookingWay)) {
            searchType = SearchType.MATERIAL_COOKING_WAY;
        }

        // Page size is fixed at 10. The last argument is the keyword only while the type is still
        // plain MATERIAL. A material search for "egg" with no cooking way sends "egg" there; with
        // a cooking way set, the type was upgraded above and null is sent.
        RecipeSearchRequest recipeSearchRequest = new RecipeSearchRequest(pageNum, 10, keyword, searchType.getType(), cookingWay, orderType.getType(), SearchType.MATERIAL == searchType ? keyword : null);
        request(getService(SearchService.class).getSearchRecipe(recipeSearchRequest), callback);
    }

    public static void getCookingType(String ingredientName, BaseSubscriber<List<String>> callback) {
        ingredientName = CallbackUtil.requestCallback(ingredientName);
        request(getService(SearchService.class).getCookingType(ingredientName), callback);
    }

    public static void feedBack(String keyword, String delRecipeIds, BaseSubscriber<Object> callback) {
        keyword = CallbackUtil.requestCallback(keyword);
        request(getService(SearchService.class).feedBack(new FeedRequest(keyword, delRecipeIds)), callback);
    }

    public static void getRecommendRecipeList(String recipeId, BaseSubscriber<List<Recipe>> callback) {
        // A null recipe id is sent as "0".
        request(getService(SearchService.class).getRecommendRecipeList("hotest", recipeId == null ? "0" : recipeId), callback);
    }

    public static void recipeClickReport(@NonNull Context context, String recipeId, SearchType searchType, String keyword, String cookingWay, OrderType orderType, int clickIndex, BaseSubscriber<Object> callback) {

        // Uses the same normalisation as getSearchRecipe, which keeps the report aligned with the
        // search request.
        keyword = CallbackUtil.requestCallback(keyword);
        cookingWay = CallbackUtil.requestCallback(cookingWay);

        if (searchType == null) {
            searchType = SearchType.RECIPE_NAME;
        }
        if (orderType == null) {
            orderType = OrderType.ZONG_HE;
        }

        if (SearchType.MATERIAL == searchType && !TextUtils.isEmpty(cookingWay)) {
            searchType = SearchType.MATERIAL_COOKING_WAY;
        }

        // A null or non-numeric id is reported as 0 instead of failing the report.
        int rId;
        try {
            rId = Integer.parseInt(recipeId);
        } catch (Exception e) {
            e.printStackTrace();
            rId = 0;
        }

        // Device and user ids come from the host callback and stay null when there is none.
        ReshCallback reshCallback = RecipeSearchSdk.getInstance().getReshCallBack();
        String machine = null;
        String userId = null;
        if (reshCallback != null) {
            machine = reshCallback.getMachineId(context);
            userId = reshCallback.getUserId(context);
        }

        RecipeClickReport recipeClickReport = new RecipeClickReport(rId, searchType.getType(), keyword, cookingWay, orderType.getType(), machine, userId, clickIndex);
        request(getService(SearchService.class).recipeClickReport(recipeClickReport), callback);
    }

}
