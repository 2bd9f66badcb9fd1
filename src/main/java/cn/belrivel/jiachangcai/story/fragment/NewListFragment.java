/*
 * Shows one channel's article feed in a pull-to-refresh list and opens an article's page when a
 * row is tapped. newInstance stores the channel id, initView reads it and wires the refresh layout
 * and adapter, and initData's autoRefresh starts the first load through onRefresh. Every load goes
 * through getNewsList, and mLoadType tells showNewsList whether to replace or append rows. A
 * rejected response with code -1 triggers one token fetch through getUcToken, whose success saves
 * the token and requests the list again.
 */
package cn.belrivel.jiachangcai.story.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.story.activity.NewsDetailActivity;
import cn.belrivel.jiachangcai.story.bean.NewsListBean;
import cn.belrivel.jiachangcai.story.bean.UCTokenBean;
import cn.belrivel.jiachangcai.support.Config;
import cn.belrivel.jiachangcai.support.adapter.NewsListAdapter;
import cn.belrivel.jiachangcai.support.api.KitchenStoryApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.welnotix.base.base.BaseFragment;
import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.util.ToastUtil;
import com.welnotix.base.widget.MySmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewListFragment extends BaseFragment {

    public static final String EXTRA_ID = "extra_id";

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;

    private String mTypeId;
    /**
     * 0 means pull-to-refresh and 1 means load-more. It is set before each request and read when
     * the response arrives, so overlapping requests share one value.
     */
    private int mLoadType = 0;

    /**
     * The same list object the adapter was built with; it is only cleared and refilled, never
     * replaced, so notifyDataSetChanged sees the changes.
     */
    private List<NewsListBean.DataBean.NewsArticleBean> mLists;
    private NewsListAdapter mAdapter;
    // Set once a token fetch follows a rejected news request, so that it happens only once.
    private boolean mTokenRetried;

    @Override
    protected int contentView() {
        return R.layout.frg_news_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTypeId = getArguments().getString(EXTRA_ID);

        initSmartRefreshLayout();
        initRecyclerView();
    }

    private void initSmartRefreshLayout() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mLoadType = 1;
                getNewsList(mTypeId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mLoadType = 0;
                // Reopens loading more after a refresh, in case an earlier load marked the end of
                // the data.
                mSmartRefreshLayout.setNoMoreData(false);
                getNewsList(mTypeId);
            }
        });
    }

    private void initRecyclerView() {
        mLists = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new NewsListAdapter(mLists);
        // The adapter is bound to the RecyclerView before setEmptyView, which inflates the empty
        // layout shown while mLists has no rows.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.layout_default_empty_match_parent);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used directly as an index into mLists, the adapter's own data list.
                NewsListBean.DataBean.NewsArticleBean bean = mLists.get(position);
                if (bean.getItem_type() == 8){//广告文章
                    List<String> click_ad_url_array = bean.getAd_content().getClick_ad_url_array();
                    if (click_ad_url_array != null && click_ad_url_array.size() > 0){
                        for (String clickAdUrl : click_ad_url_array) {
                            requestUCDisplayStatistics(clickAdUrl);
                        }
                    }
                }
                NewsDetailActivity.start(activity, bean.getUrl());

            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mSmartRefreshLayout.autoRefresh();
    }
    
    private void requestUCDisplayStatistics(String url){
        KitchenStoryApi.requestUCDisplayStatistics(url);
    }

    private void getNewsList(String typeId) {
        KitchenStoryApi.getNewsList(typeId, new BaseSubscriber<NewsListBean>(this, 0) {
            @Override
            public void onStart(Disposable d) {
                getDisposable().add(d);
            }

            @Override
            public void onSuccess(NewsListBean newsListBean) {
                // Success requires state "0" and a non-null data object. Anything else goes to
                // onFailed with the response's own code, so a code of -1 there starts the token
                // fetch.
                if ("0".equals(newsListBean.getState())
                        && newsListBean.getData() != null) {
                    // Clears the flag after a good response so that a later rejection may fetch a
                    // token again.
                    mTokenRetried = false;
                    showNewsList(newsListBean.getData().getArticles());
                } else {
                    onFailed(newsListBean.getCodeInt(), "");
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // Ends the current refresh or load-more as failed before any retry, so the gesture
                // is not left pending while a token is fetched.
                mSmartRefreshLayout.finish(mLoadType, false, false);
                // Code -1 fetches a new token once, whose success path requests this list again.
                // Other codes, or -1 again right after that fetch, only show a toast, and the next
                // request may fetch a token again.
                if (code == -1 && !mTokenRetried){
                    mTokenRetried = true;
                    getUcToken();
                }else {
                    mTokenRetried = false;
                    ToastUtil.toast("网络异常");
                }
                
            }
        });
    }

    private void showNewsList(Map<String, NewsListBean.DataBean.NewsArticleBean> lists) {
        // A refresh replaces the rows only when the new page has articles; an empty refresh keeps
        // the old rows, and load-more always appends. For example, with 10 rows shown, a refresh
        // that returns 0 leaves 10, and a load-more that returns 5 makes 15.
        if (mLoadType == 0 && !lists.isEmpty()) {
            mLists.clear();
        }
        mLists.addAll(lists.values());

        mAdapter.notifyDataSetChanged();

        // The third argument passes whether this page came back with no articles.
        mSmartRefreshLayout.finish(mLoadType, true, lists.isEmpty());
    }

    private void getUcToken() {
        KitchenStoryApi.getUcToken(new BaseSubscriber<UCTokenBean>(this) {
            @Override
            public void onStart(Disposable d) {
                getDisposable().add(d);
                showLoadingDialog();
            }

            @Override
            public void onSuccess(UCTokenBean entity) {
                if ("200".equals(entity.getState())
                        && entity.getData() != null) {

                    Config.saveUcToken(entity.getData());
                    dismissLoadingDialog();

                    // Requests the list again with the saved token. If that request also fails
                    // with -1, mTokenRetried is still true, so the failure only shows a toast.
                    getNewsList(mTypeId);

                } else {
                    // A bad token response only dismisses the dialog: the list is not requested
                    // again, and mTokenRetried stays true until the next list response arrives.
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int code, String message) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Puts typeId under EXTRA_ID. initView reads it back with getArguments, which is null for a
     * fragment not made here, so any other way of creating the fragment makes initView throw.
     */
    public static NewListFragment newInstance(String typeId) {
        NewListFragment fragment = new NewListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ID, typeId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
