/*
 * Declares the single operation each search result page supplies: run a search of a given type for
 * a keyword.
 */
package com.belrivel.recipesearch.fragment.search;

import androidx.annotation.NonNull;

import com.belrivel.recipesearch.api.request.SearchType;
import com.belrivel.recipesearch.base.BaseFragment;

/**
 * Description: 搜索Fragment基类
 */

public abstract class BaseSearchFragment extends BaseFragment {

    public abstract void search(@NonNull SearchType searchType, @NonNull String keyword);

}
