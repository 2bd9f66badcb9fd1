/*
 * Shows recipe categories as a four-column grid in which each group's name is a full-width title
 * row, followed by one cell for each tag in that group. A refresh fetches the tag tree from
 * RecipeTypeApi, and the first refresh is started from initData. processData flattens that tree
 * into rows, and showRecipeTypeTagList writes them into mLists. The adapter, the span lookup and
 * the click listener all read mLists. mLoadType records which gesture started the request, so the
 * success and failure paths finish the matching refresh-layout state. Tapping a tag opens its
 * recipe list and sends a tracking event.
 */
package cn.belrivel.jiachangcai.classify.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.activity.RecipeClassifyListActivity;
import cn.belrivel.jiachangcai.classify.bean.RecipeTagAdapterBean;
import cn.belrivel.jiachangcai.classify.bean.RecipeTypeTagBean;
import cn.belrivel.jiachangcai.home.activity.SearchActivity;
import cn.belrivel.jiachangcai.support.api.RecipeTypeApi;
import cn.belrivel.jiachangcai.track.TrackHelper;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.welnotix.base.base.BaseFragment;
import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.util.GlideUtil;
import com.welnotix.base.util.ImageUtil;
import com.welnotix.base.util.ToastUtil;
import com.welnotix.base.widget.ImagesRecyclerView;
import com.welnotix.base.widget.MySmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class TabRecipeClassifyFragment extends BaseFragment {

    @BindView(R.id.mRv)
    ImagesRecyclerView mRv;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;

    /**
     * Columns of the grid; a title row spans all of them.
     */
    private static final int SPAN_NUM = 4;
    /**
     * Flat row list behind the adapter. The adapter, the span lookup and the click listener index
     * into this same instance, so it is cleared and refilled in place, never replaced.
     */
    private List<RecipeTagAdapterBean> mLists;
    private BaseMultiItemQuickAdapter<RecipeTagAdapterBean, BaseViewHolder> mAdapter;

    /**
     * 0 means a refresh and 1 a load-more. The value is passed to finish(...) and decides whether
     * showRecipeTypeTagList drops the old rows first.
     */
    private int mLoadType = 0;

    @Override
    protected int contentView() {
        return R.layout.frg_tab_recipe_classify;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Views are set up on every start, a fresh one or one with a saved state.
        initSmartRefreshLayout();
        initRecyclerView();
    }

    private void initRecyclerView() {
        mLists = new ArrayList<>();
        // The instance initializer registers one layout for each item type, and convert then fills
        // a row according to its holder's view type.
        mAdapter = new BaseMultiItemQuickAdapter<RecipeTagAdapterBean, BaseViewHolder>(mLists) {
            {
                addItemType(RecipeTagAdapterBean.TYPE_TAG, R.layout.adapter_recipe_type_tag);
                addItemType(RecipeTagAdapterBean.TYPE_TITLE, R.layout.adapter_recipe_type_title);
            }

            @Override
            protected void convert(BaseViewHolder helper, RecipeTagAdapterBean item) {
                switch (helper.getItemViewType()) {
                    case RecipeTagAdapterBean.TYPE_TAG:
                        RecipeTypeTagBean.DataBean.ListBeanX listBeanX = item.getBean();
                        ImageView ivImg = helper.getView(R.id.iv_img);
                        // Loads the tag's image id through ImageUtil with the "!s4" argument into
                        // the cell's image view, and shows the tag name below it.
                        GlideUtil.display(TabRecipeClassifyFragment.this, ImageUtil.getBelriVelImageUrl(listBeanX.getImageid(), "!s4"), ivImg);
                        helper.setText(R.id.tv_name, listBeanX.getName());
                        break;
                    case RecipeTagAdapterBean.TYPE_TITLE:
                        helper.setText(R.id.tvTitle, item.getTitle());
                        break;
                    default:
                        break;
                }
            }
        };
        // Title rows take all SPAN_NUM columns, so each group starts on a new line; tag rows take
        // one column. Example: a group with 6 tags gives one full title row, then a row of 4 tags,
        // then a row of 2.
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                RecipeTagAdapterBean adapterBean = mLists.get(position);
                if (adapterBean != null && adapterBean.getItemType() == RecipeTagAdapterBean.TYPE_TITLE) {
                    return SPAN_NUM;
                } else {
                    return 1;
                }
            }
        });
        // The grid uses the same SPAN_NUM as the span lookup. If the two differed, title rows
        // would no longer fill exactly one line.
        mRv.setLayoutManager(new GridLayoutManager(activity, SPAN_NUM));
        mRv.setAdapter(mAdapter);
        // Only tag rows respond to taps; title rows are ignored. The tag's id and name go to the
        // list screen, and the name also labels the tracking event.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                RecipeTagAdapterBean recipeTagAdapterBean = mLists.get(position);
                if (recipeTagAdapterBean.getItemType() == RecipeTagAdapterBean.TYPE_TAG) {
                    RecipeTypeTagBean.DataBean.ListBeanX bean = recipeTagAdapterBean.getBean();
                    RecipeClassifyListActivity.start(activity, bean.getId(), bean.getName());
                    TrackHelper.typeTrack("recipealbum_recipe_click", bean.getName());
                }
            }
        });
    }

    private void initSmartRefreshLayout() {
        // Load-more is turned off and getRecipeTypeTagList takes no page argument, so each request
        // comes from pull-to-refresh or autoRefresh.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mLoadType = 1;
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh resets the mode and clears any no-more-data flag before it fetches
                // again.
                mLoadType = 0;
                refreshLayout.setNoMoreData(false);
                getRecipeTypeTagList();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // autoRefresh plays the refresh animation and calls onRefresh, which starts the first
        // fetch.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public boolean isAddStatusBarHeightPaddingToRootView() {
        return true;
    }

    @OnClick(R.id.mTvSearch)
    void onSearch() {
        // Passes a label for this screen to the search page as its source.
        SearchActivity.start(activity, "分类页");
    }

    /**
     * Flattens the groups into rows. Each group with a non-empty list yields one title row with
     * the group name, then one tag row for each entry, in order. Groups with a null or empty list
     * are dropped, title included. Example: groups A (3 tags), B (0) and C (2) give 7 rows: A's
     * title, 3 tags, C's title, 2 tags.
     */
    private List<RecipeTagAdapterBean> processData(List<RecipeTypeTagBean.DataBean> dataBeans) {
        List<RecipeTagAdapterBean> recipeTagAdapterBeans = new ArrayList<>();

        for (int i = 0; i < dataBeans.size(); i++) {
            RecipeTypeTagBean.DataBean bean = dataBeans.get(i);
            List<RecipeTypeTagBean.DataBean.ListBeanX> listBeanXES = bean.getList();
            if (listBeanXES != null && listBeanXES.size() > 0) {
                RecipeTagAdapterBean adapterBean0 = new RecipeTagAdapterBean(RecipeTagAdapterBean.TYPE_TITLE, bean.getName());
                recipeTagAdapterBeans.add(adapterBean0);
                for (int j = 0; j < listBeanXES.size(); j++) {
                    RecipeTypeTagBean.DataBean.ListBeanX listBeanX = listBeanXES.get(j);
                    RecipeTagAdapterBean adapterBean1 = new RecipeTagAdapterBean(RecipeTagAdapterBean.TYPE_TAG, listBeanX);
                    recipeTagAdapterBeans.add(adapterBean1);
                }
            }
        }
        return recipeTagAdapterBeans;
    }

    private void getRecipeTypeTagList() {
        // The subscription's disposable is collected in getDisposable() together with the
        // fragment's other subscriptions.
        RecipeTypeApi.getRecipeTypeTag(new BaseSubscriber<RecipeTypeTagBean>(this) {
            @Override
            public void onStart(Disposable disposable) {
                getDisposable().add(disposable);
            }

            @Override
            public void onSuccess(RecipeTypeTagBean recipeTypeTagBean) {
                // A missing data list goes to onFailed with code -1 and the server's message, so
                // it ends the refresh the same way a request failure does.
                if (recipeTypeTagBean.getDataBean() == null || recipeTypeTagBean.getDataBean() == null) {
                    onFailed(-1, recipeTypeTagBean.getMessage());
                    return;
                }
                showRecipeTypeTagList(processData(recipeTypeTagBean.getDataBean()));
            }

            @Override
            public void onFailed(int code, String message) {
                // Shows the failure message and finishes the current mode as unsuccessful.
                ToastUtil.toast(message);
                mSmartRefreshLayout.finish(mLoadType, false, false);
            }
        });
    }

    /**
     * A refresh drops the old rows, and any other mode appends. The whole adapter is then redrawn,
     * and an empty batch marks no more data in finish.
     */
    private void showRecipeTypeTagList(List<RecipeTagAdapterBean> lists) {
        if (mLoadType == 0) {
            mLists.clear();
        }
        mLists.addAll(lists);
        mAdapter.notifyDataSetChanged();
        mSmartRefreshLayout.finish(mLoadType, true,
                lists.size() == 0);
    }
}
