/*
 * Supplies the search result pages to a view pager. The recipe page is always included, and the
 * course page only when the constructor is asked for it. Titles are loaded from resources into a
 * second list that is kept index-aligned with the fragments.
 */
package com.belrivel.recipesearch.adapter;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belrivel.recipesearch.R;
import com.belrivel.recipesearch.fragment.search.BaseSearchFragment;
import com.belrivel.recipesearch.fragment.search.course.CourseSearchFragment;
import com.belrivel.recipesearch.fragment.search.recipe.RecipeSearchFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchPagerAdapter extends FragmentPagerAdapter {

    private List<BaseSearchFragment> searchFragmentList = new ArrayList<>();

    private List<String> titles = new ArrayList<>();

    /**
     * Pages are created once here, so the count is 1 or 2 and stays fixed for the adapter's life.
     */
    public SearchPagerAdapter(Activity activity, FragmentManager fm, boolean isShowCourse) {
        super(fm);
        searchFragmentList.add(new RecipeSearchFragment());
        titles.add(activity.getString(R.string.resh_search_recipe));
        if (isShowCourse) {
            searchFragmentList.add(new CourseSearchFragment());
            titles.add(activity.getString(R.string.resh_search_course));
        }
    }

    @Override
    public BaseSearchFragment getItem(int i) {
        return searchFragmentList.get(i);
    }

    @Override
    public int getCount() {
        return searchFragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Correct only because titles are added in the same order as their pages.
        return titles.get(position);
    }
}
