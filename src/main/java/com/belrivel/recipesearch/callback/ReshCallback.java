/*
 * Hooks the host app supplies to the search SDK: tracking, the history screen, search and click
 * handling, and device and user ids.
 */
package com.belrivel.recipesearch.callback;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.belrivel.recipesearch.config.TrackConfig;
import com.belrivel.recipesearch.entity.Course;
import com.belrivel.recipesearch.entity.Recipe;
import com.belrivel.recipesearch.entity.RecipeCategory;

/**
 * 接入方实现的回调：埋点、历史记录界面、搜索与点击事件、设备与用户标识
 */
public interface ReshCallback {

    /**
     * Receives a tracking config and key, and what gets recorded is up to the host.
     */
    void onTrack(Context context, TrackConfig trackConfig, String key);

    /**
     * 搜索框为空时显示的历史记录界面，返回 null 则不显示
     */
    Fragment getSearchHistoryFragment();

    void onStartSearch(Activity activity, String keyword);

    void onCourseClick(Activity activity, Course course);

    void onRecipeClick(Activity activity, Recipe recipe);

    void onRecipeCategoryClick(Activity activity, RecipeCategory recipeCategory);

    /**
     * Ids for the current device and user, asked of the host with a Context.
     */
    String getMachineId(Context context);

    String getUserId(Context context);
}
