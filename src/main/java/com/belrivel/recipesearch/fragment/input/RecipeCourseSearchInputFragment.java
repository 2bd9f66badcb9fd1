/*
 * Search input screen showing recipe and course results, opening on the second tab.
 */
package com.belrivel.recipesearch.fragment.input;

/**
 * 功能描述：菜谱课程结果
 */
public class RecipeCourseSearchInputFragment extends BaseSearchInputFragment {

    @Override
    protected boolean isNeedCourse() {
        return true;
    }
}
