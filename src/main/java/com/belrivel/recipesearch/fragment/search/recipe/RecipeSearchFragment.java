/*
 * Shows recipe search results in a child fragment and, for ingredient searches, a row of cooking
 * types that filters them. search stores the type and keyword and runs the search at once when the
 * child's view exists, otherwise on the next onStart. Each run clears the cooking-type row and
 * asks the server for that keyword's cooking types. The row is shown only if the answer still
 * matches the current search. The feedback link opens a dialog whose text is sent through
 * SearchApi.
 */
package com.belrivel.recipesearch.fragment.search.recipe;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrivel.recipesearch.R;
import com.belrivel.recipesearch.adapter.CookingTypeAdapter;
import com.belrivel.recipesearch.api.request.SearchType;
import com.belrivel.recipesearch.api.search.SearchApi;
import com.belrivel.recipesearch.entity.OrderType;
import com.belrivel.recipesearch.fragment.search.BaseSearchFragment;
import com.belrivel.recipesearch.http.BaseResult;
import com.belrivel.recipesearch.http.BaseSubscriber;
import com.belrivel.recipesearch.util.FragmentUtil;
import com.belrivel.recipesearch.widget.dialog.FeedBackDialog;
import com.belrivel.recipesearch.widget.dialog.FeedBackSuccessDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜谱搜索结果页：按食材搜索时显示烹饪方式筛选，结果列表由 RecipeSearchChildFragment 展示，底部可反馈
 */
public class RecipeSearchFragment extends BaseSearchFragment {

    private RecyclerView rvCookingType;
    private final CookingTypeAdapter cookingTypeAdapter = new CookingTypeAdapter();
    private RecipeSearchChildFragment childFragment;

    private SearchType searchType;
    private String keyword;
    // 界面未就绪时收到的搜索，就绪后再执行
    private boolean pendingSearch;

    @Override
    protected int contentView() {
        return R.layout.resh_fragment_recipe_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rvCookingType = findViewById(R.id.rvCookingType);
        rvCookingType.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rvCookingType.setAdapter(cookingTypeAdapter);

        // The child list is created with ZONG_HE ordering and shown inside flRecipeChild.
        childFragment = RecipeSearchChildFragment.getInstance(false, OrderType.ZONG_HE);
        FragmentUtil.showHideFragment(getChildFragmentManager(), R.id.flRecipeChild, childFragment, true);
    }

    @Override
    protected void initListener() {
        cookingTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the tapped item before getCheckData reads it, so the search uses the new
                // choice. The last argument is false here and true in startSearch, which runs a
                // new keyword.
                cookingTypeAdapter.selectPosition(position);
                childFragment.startSearch(searchType, keyword, cookingTypeAdapter.getCheckData(), false);
            }
        });
        findViewById(R.id.tvFeedBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFeedBackDialog();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the flag first, so the search runs once even though onStart repeats on every
        // return to the foreground.
        if (pendingSearch) {
            pendingSearch = false;
            startSearch();
        }
    }

    @Override
    public void search(@NonNull SearchType searchType, @NonNull String keyword) {
        this.searchType = searchType;
        this.keyword = keyword;
        // The child needs its view before it can search. Until then the type and keyword are kept
        // and run from onStart, and only the latest call is run.
        if (childFragment != null && childFragment.getView() != null) {
            startSearch();
        } else {
            pendingSearch = true;
        }
    }

    private void startSearch() {
        childFragment.startSearch(searchType, keyword, null, true);
        // Hides the previous keyword's cooking types until this keyword's types arrive.
        cookingTypeAdapter.setNewData(new ArrayList<String>());
        rvCookingType.setVisibility(View.GONE);
        if (SearchType.MATERIAL == searchType) {
            final String requestKeyword = keyword;
            SearchApi.getCookingType(keyword, new BaseSubscriber<List<String>>(getLifecycle()) {
                @Override
                public void onSuccess(@NonNull BaseResult<List<String>> result) {
                    // Drops a stale answer: a request for "egg" answered after a search for
                    // "tomato" would otherwise show egg's cooking types.
                    if (SearchType.MATERIAL != searchType || !requestKeyword.equals(keyword)) {
                        return;
                    }
                    List<String> cookingTypes = result.getData();
                    // A null or empty list leaves the row hidden.
                    if (cookingTypes != null && !cookingTypes.isEmpty()) {
                        List<String> data = new ArrayList<>();
                        // 第 0 项为“全部”，选中时不按烹饪方式筛选
                        data.add(getString(R.string.resh_all_cooking_type));
                        data.addAll(cookingTypes);
                        cookingTypeAdapter.setNewData(data);
                        // Called after the new list is set, so the reset applies to the new items.
                        cookingTypeAdapter.reset();
                        rvCookingType.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    private void showFeedBackDialog() {
        new FeedBackDialog(activity) {
            @Override
            protected void onSubmit(String name, String content) {
                // Sends the name and content from the dialog, and the success dialog appears only
                // on a successful result.
                SearchApi.feedBack(name, content, new BaseSubscriber<Object>(getLifecycle()) {
                    @Override
                    public void onSuccess(@NonNull BaseResult<Object> result) {
                        new FeedBackSuccessDialog(activity).show();
                    }
                });
            }
        }.show(keyword);
    }
}
