/*
 * Search input screen that shows recipe results only, with tabs hidden.
 */
package com.belrivel.recipesearch.fragment.input;

/**
 * 功能描述：单搜索菜谱结果
 */
public class OnlyRecipeSearchInputFragment extends BaseSearchInputFragment {

    @Override
    protected boolean isNeedCourse() {
        return false;
    }
}
