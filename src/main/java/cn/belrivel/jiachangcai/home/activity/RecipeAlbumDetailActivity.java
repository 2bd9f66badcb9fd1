/*
 * Shows one album's recipes. start puts the album id in the intent, and initView reads it and
 * wires the list. initData triggers an automatic pull-to-refresh whose listener calls
 * getAlbumDetail. That request replaces the title and the whole list on success, and ends the
 * refresh on either outcome. The adapter and the click handler share mLists, so adapter positions
 * index straight into it.
 */
package cn.belrivel.jiachangcai.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.activity.RecipeDetailActivity;
import cn.belrivel.jiachangcai.classify.bean.HomeRecommendListBean;
import cn.belrivel.jiachangcai.classify.bean.RecipeListAdBean;
import cn.belrivel.jiachangcai.home.model.bean.RecipeAlbumDetailBean;
import cn.belrivel.jiachangcai.support.adapter.RecommendRecipeListAdapter;
import cn.belrivel.jiachangcai.support.api.HomeApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welnotix.base.base.BaseActivity;
import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.util.ToastUtil;
import com.welnotix.base.widget.MySmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页专辑详情：专辑里的菜谱列表，点击进入菜谱详情
 */
public class RecipeAlbumDetailActivity extends BaseActivity {

    public static final String EXTRA_ALBUM_ID = "album_id";

    private MySmartRefreshLayout mSmartRefreshLayout;
    private TextView mTvTitle;
    private String mAlbumId;
    /**
     * mLists is cleared and refilled in place and the adapter is notified, rather than the adapter
     * being given a new list.
     */
    private List<RecipeListAdBean> mLists = new ArrayList<>();
    private RecommendRecipeListAdapter mAdapter;

    public static void start(Context context, String albumId) {
        Intent intent = new Intent(context, RecipeAlbumDetailActivity.class);
        intent.putExtra(EXTRA_ALBUM_ID, albumId);
        context.startActivity(intent);
    }

    @Override
    protected int contentView() {
        return R.layout.act_second_classfication;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Read once here; every refresh asks for this same album.
        mAlbumId = getIntent().getStringExtra(EXTRA_ALBUM_ID);
        mTvTitle = findViewById(R.id.tvTitle);
        findViewById(R.id.ivSearch).setVisibility(View.GONE);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecommendRecipeListAdapter(mLists);
        mAdapter.bindToRecyclerView(recyclerView);
        // Shown by the adapter while mLists is empty, for example before the first answer or for
        // an album with no recipes.
        mAdapter.setEmptyView(R.layout.layout_default_empty_match_parent);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because this screen only ever adds HomeRecommendListBean.DataBean
                // rows to mLists. position indexes mLists directly because no header is added to
                // the adapter.
                HomeRecommendListBean.DataBean bean = (HomeRecommendListBean.DataBean) mLists.get(position).getBean();
                RecipeDetailActivity.start(RecipeAlbumDetailActivity.this, bean.getId(), "首页专辑");
            }
        });
        mSmartRefreshLayout = findViewById(R.id.mSmartRefreshLayout);
        // 专辑一次返回全部菜谱，只有下拉刷新
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getAlbumDetail();
            }
        });
    }

    @Override
    protected void initData() {
        // Starts the refresh, which fires onRefresh and so sends the first request.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected void initListener() {

    }

    private void getAlbumDetail() {
        HomeApi.getRecipeAlbumDetail(mAlbumId, new BaseSubscriber<RecipeAlbumDetailBean>(this) {
            @Override
            public void onStart(Disposable disposable) {
                // Adds the request to the activity's disposable set so it can be cleared along
                // with the activity.
                getDisposable().add(disposable);
            }

            @Override
            public void onSuccess(RecipeAlbumDetailBean bean) {
                // A missing album or recipe list counts as failure, so the refresh ends as failed
                // and the old list stays.
                if (bean.getData() == null || bean.getData().getList() == null) {
                    onFailed(-1, bean.getMessage());
                    return;
                }
                mTvTitle.setText(bean.getData().getName());
                // The list is cleared and rebuilt from the answer each time, never appended to.
                mLists.clear();
                for (HomeRecommendListBean.DataBean recipe : bean.getData().getList()) {
                    mLists.add(new RecipeListAdBean(recipe));
                }
                mAdapter.notifyDataSetChanged();
                mSmartRefreshLayout.finish(0, true, false);
            }

            @Override
            public void onFailed(int code, String message) {
                mSmartRefreshLayout.finish(0, false, false);
                ToastUtil.toast(message);
            }
        });
    }
}
