/*
 * Lists the recipes of one category in pages and opens a recipe's detail page on tap. The category
 * id and title come from the intent extras that start() sets. The pull-to-refresh layout drives
 * getRecipeClassifyList, while mLoadType and mPage record whether a request reloads page 0 or
 * appends the next page. Results are wrapped as RecipeListAdBean rows in mLists, the list given to
 * the adapter, and each load ends by calling finish on the refresh layout with its outcome. The
 * activity also listens on EventBus for RemoveAdEvent, which drops item-type-1 rows.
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
import cn.belrivel.jiachangcai.classify.bean.RecipeClassifyListBean;
import cn.belrivel.jiachangcai.classify.bean.RecipeListAdBean;
import cn.belrivel.jiachangcai.home.activity.SearchActivity;
import cn.belrivel.jiachangcai.support.adapter.RecipeClassifyListAdapter;
import cn.belrivel.jiachangcai.support.api.RecipeTypeApi;
import cn.belrivel.jiachangcai.support.event.RemoveAdEvent;
import cn.belrivel.jiachangcai.track.TrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.welnotix.base.base.BaseActivity;
import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.util.ToastUtil;
import com.welnotix.base.widget.MySmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 菜谱分类列表
 */
public class RecipeClassifyListActivity extends BaseActivity {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    private RecipeClassifyListAdapter mAdapter;

    private String mTypeId;
    /**
     * 0 while refreshing, 1 while loading more. The response callbacks read it again to decide
     * whether to clear the list, how to finish the refresh layout and whether to roll back mPage.
     */
    private int mLoadType = 0;
    /**
     * Index of the last requested page, reset to 0 on each refresh.
     */
    private int mPage;

    /**
     * Rows read by the adapter and the click handler; type-0 rows wrap a recipe, and type-1 rows
     * are removed by removeAdItem.
     */
    private List<RecipeListAdBean> mLists;

    public static final String EXTRA_TYPE_ID = "type_id";
    public static final String EXTRA_TYPE_TITLE = "type_title";

    @Override
    protected int contentView() {
        return R.layout.act_second_classfication;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTypeId = getIntent().getStringExtra(EXTRA_TYPE_ID);
        String title = getIntent().getStringExtra(EXTRA_TYPE_TITLE);
        mTvTitle.setText(title);
        initSmartRefreshLayout();
        initRecyclerView();
        // Registered here and unregistered in onDestroy, so removeAdItem receives events only
        // during the activity's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Starts a refresh through the listener set in initSmartRefreshLayout, which loads page 0.
        mSmartRefreshLayout.autoRefresh();
        TrackHelper.typeTrack("page_category_view", getIntent().getStringExtra(EXTRA_TYPE_TITLE));
    }

    @Override
    protected void initListener() {

    }

    private void initSmartRefreshLayout(){
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mLoadType = 1;
                // Advanced before the request, and onFailed steps it back so the same page is
                // retried. For example, after pages 0 and 1 a failed load of page 2 resets mPage
                // to 1, and the next pull asks for page 2 again.
                mPage++;
                getRecipeClassifyList(mPage);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mLoadType = 0;
                // Clears an earlier no-more-data state so paging can resume after a refresh.
                mSmartRefreshLayout.setNoMoreData(false);
                mPage = 0;
                getRecipeClassifyList(mPage);
            }
        });
    }

    private void initRecyclerView(){
        mLists = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecipeClassifyListAdapter(mLists);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.layout_default_empty_match_parent);
        mRecyclerView.setAdapter(mAdapter);
        //设置点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mLists directly, and the cast below relies on every type-0 row
                // wrapping a ListBean.
                RecipeListAdBean adBean = mLists.get(position);
                // 0 为菜谱内容项
                if (adBean.getItemType() == 0) {
                    RecipeClassifyListBean.DataBean.ListBean recipeBean = (RecipeClassifyListBean.DataBean.ListBean) adBean.getBean();
                    RecipeDetailActivity.start(RecipeClassifyListActivity.this, recipeBean.getId(), "类目页");
                    TrackHelper.track("category_recipe_click");
                }
            }
        });
    }

    @OnClick({R.id.ivBack})
    void onFinish(){
        finish();
    }

    @OnClick({R.id.ivSearch})
    void onSearch(){
        SearchActivity.start(this, "类目页");
    }

    /**
     * 获取菜谱分类列表
     * @param page 页码
     */
    private void getRecipeClassifyList(int page){
        RecipeTypeApi.getRecipeClassifyList(mTypeId, page, new BaseSubscriber<RecipeClassifyListBean>(this) {
            @Override
            public void onStart(Disposable disposable) {
                getDisposable().add(disposable);
            }

            @Override
            public void onSuccess(RecipeClassifyListBean recipeClassifyListBean) {
                // A response without data or without a list is handled as a failure with code -1
                // and the response's message.
                if(recipeClassifyListBean.getData() != null && recipeClassifyListBean.getData().getList() != null){
                    showRecipeClassifyList(recipeClassifyListBean.getData().getList());
                }else{
                    onFailed(-1,recipeClassifyListBean.getMessage());
                }

            }

            @Override
            public void onFailed(int code, String message) {
                // Finishes the current load type as failed, and on a failed load-more rolls mPage
                // back.
                mSmartRefreshLayout.finish(mLoadType, false, false);
                ToastUtil.toast(message);
                if(mLoadType == 1) mPage--;
            }
        });
    }

    private void showRecipeClassifyList(List<RecipeClassifyListBean.DataBean.ListBean> lists) {
        // A refresh replaces the rows; a load-more appends to them.
        if(mLoadType == 0){
            mLists.clear();
        }
        //没有更多了
        if(lists == null || lists.isEmpty()){
            mAdapter.notifyDataSetChanged();
            // An empty page still counts as success but is marked as the last one. After a refresh
            // this leaves mLists empty, so the adapter's empty view shows.
            mSmartRefreshLayout.finish(mLoadType, true, true);
            return;
        }
        //显示更新
        for(int i = 0;i < lists.size();i++){
            mLists.add(new RecipeListAdBean(lists.get(i)));
        }
        mAdapter.notifyDataSetChanged();
        // Rows were added: success, and more pages may follow.
        mSmartRefreshLayout.finish(mLoadType, true, false);
    }

    /**
     * Packs the category id and title into the extras that initView and initData read.
     */
    public static void start(Context context, String id, String title){
        Intent intent = new Intent(context, RecipeClassifyListActivity.class);
        intent.putExtra(EXTRA_TYPE_ID, id);
        intent.putExtra(EXTRA_TYPE_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeAdItem(RemoveAdEvent event) {
        // Ignores events that arrive before initRecyclerView has created the list and the adapter.
        if(mLists == null || mAdapter == null)
            return;
        // Removing through the Iterator avoids a ConcurrentModificationException while walking the
        // list.
        Iterator<RecipeListAdBean> iterator= mLists.iterator();
        while (iterator.hasNext()) {
            RecipeListAdBean ad = iterator.next();
            // 1 为广告项
            if(ad.getItemType() == 1){
                iterator.remove();
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
