/*
 * Shows recipe search results for one sort order in a staggered grid of one or two columns, with a
 * category header above the list that is only shown when a response carries a category.
 * getInstance stores the column mode and order as arguments, and initData reads them back,
 * attaches the adapter and fetches a recommended list once. startSearch stores the query and asks
 * for the first page. Refresh resets the page counter, load-more continues from it, and each
 * successful response advances it. A first page that comes back empty is replaced by the
 * recommended list when that list has arrived. Taps on a recipe or on the header go to the SDK,
 * and scroll positions are passed to an optional listener once the current query has succeeded.
 */
package com.belrivel.recipesearch.fragment.search.recipe;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrivel.recipesearch.R;
import com.belrivel.recipesearch.RecipeSearchSdk;
import com.belrivel.recipesearch.adapter.RecipeAdapter;
import com.belrivel.recipesearch.api.request.SearchType;
import com.belrivel.recipesearch.api.search.SearchApi;
import com.belrivel.recipesearch.base.BaseFragment;
import com.belrivel.recipesearch.callback.ReshCallback;
import com.belrivel.recipesearch.config.TrackConfig;
import com.belrivel.recipesearch.entity.OrderType;
import com.belrivel.recipesearch.entity.Recipe;
import com.belrivel.recipesearch.entity.RecipeCategory;
import com.belrivel.recipesearch.entity.RecipeResult;
import com.belrivel.recipesearch.http.BaseResult;
import com.belrivel.recipesearch.http.BaseSubscriber;
import com.belrivel.recipesearch.widget.ReshSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 菜谱搜索子列表
 */

public class RecipeSearchChildFragment extends BaseFragment {
    /**
     * These argument keys are written by getInstance and read back in initData.
     */
    private static final String KEY_IS_HEN_BAN = "isHenBan";
    private static final String KEY_ORDER_TYPE = "orderType";

    private ReshSmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView tvTopContentTitle;
    private TextView tvTopContentDesc;
    /**
     * The adapter is created with the fragment itself. initData attaches the header to it and sets
     * it on the RecyclerView.
     */
    private final RecipeAdapter recipeAdapter = new RecipeAdapter();

    private View headerView;
    private boolean isHenBan;
    /**
     * This default stays in place when no arguments are set. Otherwise initData overwrites it, and
     * it is sent with every search request and every click report.
     */
    private OrderType orderType = OrderType.ZONG_HE;
    private SearchType searchType;
    /**
     * Optional. It is set through setOnScrollListener and called only from the scroll listener
     * added in initListener.
     */
    private OnScrollListener onScrollListener;
    //搜索关键词，回传埋点
    private String keyword;
    //分页加载，当前是第几页
    private int page = 0;
    //烹饪方式，回传埋点，传给后台
    private String cookingWay;

    /**
     * Holds the category from the latest response that carried a RecipeResult. It drives the
     * header text and header taps.
     */
    private RecipeCategory recipeCategory = null;
    //判断当前关键词走成功的接口，主要控制下滚动监听
    private boolean theKeywordLoadingSuccess = false;
    //推荐菜谱列表
    private List<Recipe> recommendRecipeList;

    /**
     * Stores the column mode and sort order as arguments on a new instance. They take effect only
     * when initData reads them.
     */
    public static RecipeSearchChildFragment getInstance(boolean isHenBan, @NonNull OrderType orderType) {
        RecipeSearchChildFragment recipeSearchChildFragment = new RecipeSearchChildFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_HEN_BAN, isHenBan);
        bundle.putSerializable(KEY_ORDER_TYPE, orderType);
        recipeSearchChildFragment.setArguments(bundle);
        return recipeSearchChildFragment;
    }

    @Override
    protected int contentView() {
        return R.layout.resh_fragment_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        // The header is inflated without a parent because initData adds it to the adapter. It
        // starts hidden until a response brings a category.
        headerView = View.inflate(activity, R.layout.resh_header_recipe_search_kind, null);
        tvTopContentTitle = headerView.findViewById(R.id.tvTopContentTitle);
        tvTopContentDesc = headerView.findViewById(R.id.tvTopContentDesc);
        refreshLayout.bindInfiniteRecyclerView(recyclerView);
        headerView.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 1: load more
                searchRecipe(ReshSmartRefreshLayout.TYPE_LOAD_MORE, false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 0: refresh
                searchRecipe(ReshSmartRefreshLayout.TYPE_FRESH, false);
            }
        });
        // Opens the recipe through the SDK callback and sends a tracking event. The label depends
        // on whether the recipe's recommend text contains "精选". It also reports the click with the
        // current query, way, order and tapped position. None of this happens when no callback is
        // registered.
        recipeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Recipe recipe = recipeAdapter.getItem(position);
                if (recipe != null) {
                    final ReshCallback reshCallBack = RecipeSearchSdk.getInstance().getReshCallBack();
                    if (reshCallBack != null) {
                        reshCallBack.onRecipeClick(activity, recipe);
                        boolean isJinXuan = recipe.getRecommend() != null && recipe.getRecommend().contains("精选");
                        reshCallBack.onTrack(
                                activity,
                                TrackConfig.SEARCH_SEARCHRESULT_RECIPE_CLICK,
                                isJinXuan ? "精选推荐" : "普通菜谱");
                        // The report's result is not used, since onSuccess only defers to the base
                        // subscriber.
                        SearchApi.recipeClickReport(activity, recipe.getId(), searchType, keyword, cookingWay,
                                orderType, position, new BaseSubscriber<Object>(getLifecycle()) {
                                    @Override
                                    public void onSuccess(@NonNull BaseResult<Object> result) {
                                        super.onSuccess(result);
                                    }
                                });
                    }
                }
            }
        });
        // Header taps do nothing until a response has set recipeCategory. The tracking call goes
        // through RecipeSearchSdk.onTrack and sits outside the callback null check.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recipeCategory != null) {
                    final ReshCallback reshCallBack = RecipeSearchSdk.getInstance().getReshCallBack();
                    if (reshCallBack != null) {
                        reshCallBack.onRecipeCategoryClick(activity, recipeCategory);
                    }
                    RecipeSearchSdk.getInstance().onTrack(activity, TrackConfig.SEARCH_FL_KJ_CLICK, recipeCategory.getCategoryName());
                }
            }
        });
        // Positions are forwarded only when a listener is set and the current keyword has had a
        // successful response. Between startSearch and that response nothing is reported.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (onScrollListener != null && theKeywordLoadingSuccess) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof StaggeredGridLayoutManager) {
                        int[] lastPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
                        if (lastPositions != null && lastPositions.length > 0) {
                            // Takes the entry for the last span, not the largest one. For per-span
                            // positions of 9 and 8 it reports 8.
                            int maxLastPosition = lastPositions[lastPositions.length - 1];
                            onScrollListener.onScroll(maxLastPosition);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Without arguments, isHenBan stays false, which gives two columns, and orderType keeps
        // ZONG_HE.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isHenBan = bundle.getBoolean(KEY_IS_HEN_BAN);
            orderType = (OrderType) bundle.getSerializable(KEY_ORDER_TYPE);
        }
        recipeAdapter.addHeaderView(headerView);
        // One column when isHenBan is true, otherwise two. changHenShuBan repeats this switch
        // later.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(isHenBan ? 1 : 2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(recipeAdapter);

        // Fetched once per initData with a null argument. The list is used only as the fallback
        // for an empty first page.
        getRecommendRecipeList();
    }

    private void getRecommendRecipeList() {
        SearchApi.getRecommendRecipeList(null, new BaseSubscriber<List<Recipe>>(getLifecycle()) {
            @Override
            public void onSuccess(@NonNull BaseResult<List<Recipe>> result) {
                recommendRecipeList = result.getData();
            }
        });
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * Ignored until uiPrepare is set. It rebuilds the layout manager for the new column count,
     * updates the item type of each loaded recipe and redraws the whole list. Errors are printed
     * and swallowed.
     */
    public void changHenShuBan(boolean isHenBan) {
        if (uiPrepare) {
            try {
                this.isHenBan = isHenBan;
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(isHenBan ? 1 : 2, StaggeredGridLayoutManager.VERTICAL));
                List<Recipe> recipeList = recipeAdapter.getData();
                for (Recipe recipe : recipeList) {
                    recipe.changItemType(isHenBan);
                }
                recipeAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 进行搜索
     *
     * @param needTrack  是否需要埋点统计
     */
    public void startSearch(@NonNull SearchType searchType, @NonNull String keyword, String cookingWay, boolean needTrack) {
        // The query is stored and the success flag cleared even when the view is not ready, so a
        // later refresh uses this query and scroll reporting waits for it.
        this.searchType = searchType;
        this.keyword = keyword;
        this.cookingWay = cookingWay;
        theKeywordLoadingSuccess = false;
        if (uiPrepare) {
            try {
                recyclerView.scrollToPosition(0);
                // The old header is hidden until the new response says whether there is a
                // category.
                headerView.setVisibility(View.GONE);
                searchRecipe(ReshSmartRefreshLayout.TYPE_FRESH, needTrack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * refreshType chooses between reloading from page 0 and appending the next page, and needTrack
     * adds a result-view event after success.
     */
    private void searchRecipe(final int refreshType, final boolean needTrack) {
        if (uiPrepare) {
            if (refreshType == ReshSmartRefreshLayout.TYPE_FRESH) {
                page = 0;
            }
            SearchApi.getSearchRecipe(page, keyword, searchType, cookingWay, orderType, new BaseSubscriber<RecipeResult>(getLifecycle()) {
                @Override
                public void onSuccess(@NonNull BaseResult<RecipeResult> result) {
                    // The counter goes up before the data is checked, so an empty or null response
                    // still moves to the next page.
                    page++;
                    theKeywordLoadingSuccess = true;
                    List<Recipe> recipeList = null;
                    RecipeResult recipeResult = result.getData();
                    if (recipeResult != null) {
                        recipeList = recipeResult.getRecipeResultList2();
                        recipeCategory = recipeResult.getRecipeCategoryBo();
                    }
                    // A missing result or missing list is handled as an empty page, so the code
                    // below never sees null.
                    if (recipeList == null) {
                        recipeList = new ArrayList<>();
                    }
                    // Each recipe takes the item type for the current column mode before it
                    // reaches the adapter.
                    for (int i = 0; i < recipeList.size(); i++) {
                        recipeList.get(i).changItemType(isHenBan);
                    }
                    if (refreshType == ReshSmartRefreshLayout.TYPE_FRESH) {
                        if (recipeCategory != null) {
                            headerView.setVisibility(View.VISIBLE);
                            tvTopContentTitle.setText(recipeCategory.getCategoryName());
                            tvTopContentDesc.setText(recipeCategory.getDescription());
                        } else {
                            headerView.setVisibility(View.GONE);
                        }
                        recipeAdapter.setKeyword(keyword);
                        // With no results on a fresh load, the recommended recipes are shown if
                        // that fetch returned a non-empty list. Otherwise the empty list clears
                        // the adapter.
                        if (recipeList.isEmpty() && recommendRecipeList != null && recommendRecipeList.size() > 0) {
                            for (int i = 0; i < recommendRecipeList.size(); i++) {
                                recommendRecipeList.get(i).changItemType(isHenBan);
                            }
                            recipeAdapter.setNewData(recommendRecipeList);
                        } else {
                            recipeAdapter.setNewData(recipeList);
                        }
                    } else {
                        // Load-more appends and leaves the header untouched.
                        recipeAdapter.addData(recipeList);
                    }
                    // The third argument is whether this response was empty. It stays true for a
                    // fresh load that fell back to recommendations.
                    refreshLayout.finish(refreshType, true, recipeList.isEmpty());
                    if (refreshType == ReshSmartRefreshLayout.TYPE_FRESH) {
                        // A fresh load scrolls back to the top after the data has been set.
                        recyclerView.smoothScrollToPosition(0);
                    }
                    if (needTrack) {
                        ReshCallback reshCallback = RecipeSearchSdk.getInstance().getReshCallBack();
                        if (reshCallback != null) {
                            reshCallback.onTrack(
                                    activity,
                                    TrackConfig.SEARCH_PAGE_SEARCHRESULT_VIEW,
                                    SearchType.MATERIAL == searchType ?
                                            getString(R.string.resh_search_with_recipe)
                                            : getString(R.string.resh_search_with_material)
                            );
                        }
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    // Failure ends the animation with success false. Because page was not
                    // advanced, the next load-more asks for the same page again.
                    refreshLayout.finish(refreshType, false, false);
                }
            });
        }
    }

    /**
     * Receives the last-span visible position from the scroll listener in initListener.
     */
    public interface OnScrollListener {
        void onScroll(int position);
    }

}
