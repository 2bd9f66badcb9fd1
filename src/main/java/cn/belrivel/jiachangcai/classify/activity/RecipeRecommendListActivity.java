/*
 * Shows a paged, pull-to-refresh list of recommended recipes for one category key passed in the
 * launch intent, and the same key picks the page title. A refresh asks for the first page with
 * anchor "0" and replaces the rows; a load-more sends the id of the last recipe row as the anchor
 * and appends. Both paths go through getRecommendRecipeList, whose callback hands the rows to
 * showRecommendRecipeList. mLoadType, set by the listener before each request, tells that shared
 * callback whether to clear first and which indicator to finish. Tapping a recipe row opens its
 * detail page, and the back and search icons are wired by the binding class.
 */
package cn.belrivel.jiachangcai.classify.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.bean.HomeRecommendListBean;
import cn.belrivel.jiachangcai.classify.bean.RecipeListAdBean;
import cn.belrivel.jiachangcai.home.activity.SearchActivity;
import cn.belrivel.jiachangcai.support.adapter.RecommendRecipeListAdapter;
import cn.belrivel.jiachangcai.support.api.HomeApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.welnotix.base.base.BaseActivity;
import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.util.ToastUtil;
import com.welnotix.base.widget.MySmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新菜谱~独家菜谱页面
 */
public class RecipeRecommendListActivity extends BaseActivity {

    /**
     * These three fields are assigned by RecipeRecommendListActivity_ViewBinding, which throws if
     * any of the ids is missing from the layout.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    /**
     * 进入该页面的intent参数
     */
    public static final String EXTRA_TYPE = "type";

    /**
     * 菜谱列表数据
     */
    private List<RecipeListAdBean> mLists;
    /**
     * The adapter is built around mLists itself, so every change to mLists here is followed by a
     * notifyDataSetChanged call.
     */
    private RecommendRecipeListAdapter mAdapter;

    /**
     * 1：上拉加载更多 0：下拉刷新
     */
    private int mLoadType = 0;
    /**
     * Category key from the intent, used both for the title and as the type parameter of the
     * request; it is null when the activity is started without the extra.
     */
    private String mType;

    @Override
    protected int contentView() {
        return R.layout.act_second_classfication;
    }

    /**
     * The type should be one of the keys handled in getTitleName, since the title is resolved from
     * it.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, RecipeRecommendListActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must be read before the title is set and before any request, because both use mType.
        mType = getIntent().getStringExtra(EXTRA_TYPE);
        mTvTitle.setText(getTitleName());
        // The refresh listener reads mLists and mAdapter, which initRecyclerView creates on the
        // next line.
        initSmartRefreshLayout();
        initRecyclerView();
    }

    @Override
    protected void initData() {
        // Fires onRefresh through the listener, so the first page loads the same way as a manual
        // pull-down.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected void initListener() {

    }

    private void initSmartRefreshLayout() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Set before the request so the shared callbacks append instead of clearing.
                mLoadType = 1;
                // With no rows there is no anchor id, so loading ends at once with the same finish
                // call used for an empty page.
                if (mLists != null && mLists.size() > 0) {
                    RecipeListAdBean adapterBean = mLists.get(mLists.size() - 1);
                    // 最后一项为广告时取前一项菜谱
                    if (adapterBean.getItemType() == 1) {
                        // Example: with rows [recipe A, recipe B, ad], the anchor becomes B's id;
                        // this relies on the row before an ad being a recipe.
                        adapterBean = mLists.get(mLists.size() - 2);
                    }
                    HomeRecommendListBean.DataBean dataBean = (HomeRecommendListBean.DataBean) adapterBean.getBean();
                    // A null bean sends no request.
                    if (dataBean != null) {
                        getRecommendRecipeList(dataBean.getId());
                    }
                } else {
                    mSmartRefreshLayout.finish(mLoadType, true, true);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mLoadType = 0;
                // Clears an earlier no-more-data state so load-more can run again after a refresh.
                mSmartRefreshLayout.setNoMoreData(false);
                // "0" is the anchor for the first page.
                getRecommendRecipeList("0");
            }
        });
    }

    private void initRecyclerView() {
        mLists = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecommendRecipeListAdapter(mLists);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Shown by the adapter while mLists has no rows, for example after a refresh that returns
        // nothing.
        mAdapter.setEmptyView(R.layout.layout_default_empty_match_parent);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecipeListAdBean adapterBean = mLists.get(position);
                // Only type 0 rows carry a recipe bean; other types, such as the type 1 ads
                // checked in onLoadMore, ignore taps.
                if (adapterBean.getItemType() == 0) {
                    HomeRecommendListBean.DataBean dataBean = (HomeRecommendListBean.DataBean) adapterBean.getBean();
                    RecipeDetailActivity.start(RecipeRecommendListActivity.this, dataBean.getId(), getString(getTitleName()));
                }
            }
        });
    }

    @OnClick(R.id.ivBack)
    void onFinish() {
        finish();
    }

    @OnClick(R.id.ivSearch)
    void onSearch() {
        SearchActivity.start(this, getString(getTitleName()));
    }

    //获取推荐菜谱列表
    private void getRecommendRecipeList(String lastRsId) {
        // Page size is fixed at "20"; lastRsId is "0" on refresh or the last recipe id on
        // load-more.
        HomeApi.getRecommendRecipeListByType(mType, lastRsId, "20"
                , new BaseSubscriber<HomeRecommendListBean>(this) {
                    @Override
                    public void onStart(Disposable disposable) {
                        // Adds the subscription to the activity's shared disposable collection.
                        RecipeRecommendListActivity.this.getDisposable().add(disposable);
                    }

                    @Override
                    public void onSuccess(HomeRecommendListBean recipeListBean) {
                        // A response without a list goes to onFailed with code -1, so the
                        // indicator is finished and the server message is shown.
                        if (recipeListBean.getList() == null) {
                            onFailed(-1, recipeListBean.getMessage());
                            return;
                        }
                        showRecommendRecipeList(recipeListBean.getList());
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        mSmartRefreshLayout.finish(mLoadType, false, false);
                        ToastUtil.toast(message);
                    }
                });
    }

    //获取菜谱列表成功后在列表显示推荐菜谱列表
    private void showRecommendRecipeList(List<HomeRecommendListBean.DataBean> list) {
        // On refresh the old rows are dropped first, so an empty result leaves the list empty and
        // the empty view appears.
        if (mLoadType == 0) {
            mLists.clear();
            mAdapter.notifyDataSetChanged();
        }
        // A null or empty page ends loading with the same finish call as the no-anchor case in
        // onLoadMore.
        if (list == null || list.isEmpty()) {
            mSmartRefreshLayout.finish(mLoadType, true, true);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            mLists.add(new RecipeListAdBean(list.get(i)));
        }
        mAdapter.notifyDataSetChanged();
        mSmartRefreshLayout.finish(mLoadType, true, false);
    }

    /**
     * Maps mType to a string resource; null falls back to the latest-recipes title and an
     * unmatched key returns 0.
     */
    private int getTitleName() {
        if (mType == null) {
            return R.string.new_recipe;
        }
        switch (mType) {
            case "latest":
                return R.string.new_recipe;
            case "hotest":
                return R.string.hot_recipe;
            case "verified":
                return R.string.intelligent_recipe;
            case "exclusive":
                return R.string.exclusive_recipe;
            case "dailyrecommend":
                return R.string.daily_recommend_recipe;
            case "excellent":
                return R.string.excellent_recipe;
        }
        return 0;
    }
}
