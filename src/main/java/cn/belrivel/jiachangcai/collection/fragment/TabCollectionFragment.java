/*
 * Shows the signed-in user's saved recipes as a paged, pull-to-refresh list with a header, and
 * lets each entry be removed with a delete-then-confirm tap. It reacts to login, logout and
 * collect events from EventBus. initView registers on the bus and builds the refresh layout and
 * the adapter over the shared list mRecipeCollectionLists. initData then starts the first refresh.
 * Every load goes through getRecipeCollectionList, and its result is replaced or appended by
 * showRecipeCollectionList according to mLoadType. On login, recipe ids cached locally are
 * uploaded as one joined string before the list is refreshed. The bus registration made in
 * initView is undone in onDestroyView.
 */
package cn.belrivel.jiachangcai.collection.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.activity.RecipeDetailActivity;
import cn.belrivel.jiachangcai.collection.activity.UserSettingActivity;
import cn.belrivel.jiachangcai.collection.model.IRecipeCollectionDao;
import cn.belrivel.jiachangcai.collection.model.RecipeCollectionModel;
import cn.belrivel.jiachangcai.collection.model.bean.MineRecipeCollectionBean;
import cn.belrivel.jiachangcai.home.activity.SearchActivity;
import cn.belrivel.jiachangcai.support.PayDelegate;
import cn.belrivel.jiachangcai.support.api.CollectionApi;
import cn.belrivel.jiachangcai.support.event.CollectEvent;
import cn.belrivel.jiachangcai.support.event.LoginEvent;
import cn.belrivel.jiachangcai.support.event.LogoutEvent;
import cn.belrivel.jiachangcai.support.utils.AppMarketUtils;
import cn.belrivel.jiachangcai.track.TrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.welnotix.base.base.BaseFragment;
import com.welnotix.base.entity.BaseResponse;
import com.welnotix.base.entity.RecipeCollectBean;
import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.manager.AvoidResultManager;
import com.welnotix.base.manager.UserManager;
import com.welnotix.base.util.GlideUtil;
import com.welnotix.base.util.ImageUtil;
import com.welnotix.base.util.ToastUtil;
import com.welnotix.base.widget.MySmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收藏/关于我们/设置
 */

public class TabCollectionFragment extends BaseFragment {

    @BindView(R.id.tvAbout)
    TextView tvAbout;//关于我们
    @BindView(R.id.tvAboutUs)
    TextView tvAboutUs;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRv;

    /**
     * Index of the last page that loaded successfully: onRefresh resets it to 0, and only
     * getRecipeCollectionList's success path moves it forward.
     */
    private int mPage;

    //0下拉，1上拉
    private int mLoadType = 0;

    /**
     * Serves both remote calls (list, cancel) and the local collection cache (read, remove).
     */
    private IRecipeCollectionDao mRecipeCollectionModel = new RecipeCollectionModel();
    private View mNotLoginView;

    private ImageView mIvBg;
    /**
     * The adapter was built over this same list instance, so edits here appear after a notify
     * call; data positions index this list, while adapter positions are shifted by the header
     * count.
     */
    private List<MineRecipeCollectionBean.DataBean> mRecipeCollectionLists;
    private BaseQuickAdapter<MineRecipeCollectionBean.DataBean, BaseViewHolder> mAdapter;

    private String price = "";

    /**
     * Created in initView and released in onDestroyView, which relies on initView having run.
     */
    private PayDelegate mPayDelegate;

    private AvoidResultManager mAvoidResultManager;

    @Override
    protected int contentView() {
        return R.layout.frg_tab_collection;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with unregister in onDestroyView; EventBus rejects registering the same
        // subscriber twice.
        EventBus.getDefault().register(this);
        // Created only on a fresh start, not when the fragment is rebuilt from saved state.
        if (mAvoidResultManager == null && savedInstanceState == null) {
            mAvoidResultManager = new AvoidResultManager(this);
        }
        initSmartRefreshLayout();
        initRecyclerView();

        tvAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), UserSettingActivity.class));
                TrackHelper.track("me_setting_click");
            }
        });

        mPayDelegate = new PayDelegate(activity);
        // VIP state is fetched only for a logged-in user, with no callback.
        if (UserManager.getInstance().isLogin()) {
            mPayDelegate.getVipState(null); // 会员状态（重启后恢复 isVip）
        }
    }

    @Override
    public boolean isAddStatusBarHeightPaddingToRootView() {
        return true;
    }

    @Override
    protected void initListener() {

    }

    private void initSmartRefreshLayout() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load type 1 makes showRecipeCollectionList append and makes finish() close the
                // load-more footer rather than the header.
                mLoadType = 1;
                // The page counter moves on only when the next page arrives, so a failed load-more
                // asks for the same page again.
                getRecipeCollectionList(mPage + 1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mLoadType = 0;
                // Clears an earlier "no more data" state so load-more works again after a refresh;
                // e.g. after pages 0–3, refresh asks for 0 and the next load-more asks for 1.
                mSmartRefreshLayout.setNoMoreData(false);
                mPage = 0;
                getRecipeCollectionList(mPage);
            }
        });
    }

    private void initRecyclerView() {
        mRecipeCollectionLists = new ArrayList<>();
        mRv.setLayoutManager(new LinearLayoutManager(activity));
        // The delete button is shown and the confirm button hidden on every bind, so a recycled
        // row does not keep another row's confirm state; setGone(id, true) makes the view visible,
        // so the play icon appears only for recipes with video.
        mAdapter = new BaseQuickAdapter<MineRecipeCollectionBean.DataBean, BaseViewHolder>(R.layout.adapter_recipe_collection_item, mRecipeCollectionLists) {
            @Override
            protected void convert(BaseViewHolder helper, MineRecipeCollectionBean.DataBean item) {
                helper.setText(R.id.tv_title, item.getName())
                        .setText(R.id.tv_author, item.getAuthor())
                        .setGone(R.id.iv_play, item.isHasVideo())
                        .setGone(R.id.tv_delete, true)
                        .setGone(R.id.tv_sure_to_delete, false)
                        .addOnClickListener(R.id.tv_delete)
                        .addOnClickListener(R.id.tv_sure_to_delete);
                ImageView imageView = helper.getView(R.id.iv_img);
                GlideUtil.display(mContext, ImageUtil.getBelriVelImageUrl(item.getImageid(), "!m4"), imageView);
            }
        };
        mRv.setAdapter(mAdapter);
        // The adapter is bound to the RecyclerView first because the layout-id form of
        // setEmptyView inflates into the bound view; setHeaderAndEmpty(true) keeps the header
        // visible while the empty view shows.
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.layout_default_empty_wrap_content);
        mAdapter.setHeaderAndEmpty(true);

        View headerView = View.inflate(activity, R.layout.header_tab_collect, null);
        mAdapter.addHeaderView(headerView);

        initHeaderView(headerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MineRecipeCollectionBean.DataBean dataBean = mRecipeCollectionLists.get(position);
                RecipeDetailActivity.start(activity, dataBean.getId(), "收藏");
            }
        });

        // Two-step delete: the first tap swaps delete for confirm on that row, the second sends
        // the cancel request; getViewByPosition needs the adapter position, e.g. one header and
        // data position 2 give adapter position 3.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MineRecipeCollectionBean.DataBean dataBean = mRecipeCollectionLists.get(position);
                if (view.getId() == R.id.tv_delete) {
                    mAdapter.getViewByPosition(position + mAdapter.getHeaderLayoutCount(), R.id.tv_delete).setVisibility(View.GONE);
                    mAdapter.getViewByPosition(position + mAdapter.getHeaderLayoutCount(), R.id.tv_sure_to_delete).setVisibility(View.VISIBLE);
                } else if (view.getId() == R.id.tv_sure_to_delete) {
                    requestCancelRecipeCollection(position, dataBean.getId());
                }
            }
        });
    }

    /**
     * Looks up the header views; the header button opens the app market.
     */
    private void initHeaderView(View headerView) {
        mNotLoginView = headerView.findViewById(R.id.ll_not_login_view);

        mIvBg = headerView.findViewById(R.id.iv_bg);

        View btLookCollect = headerView.findViewById(R.id.bt_look_collect);
        btLookCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMarketUtils.goToAppMarket(activity, "cn");
            }
        });

        showOrHideLoginView();
    }

    private void showOrHideLoginView() {
        mNotLoginView.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tvAbout})
    void onAbout() {


    }

    @OnClick({R.id.ivSearch})
    void onSearch() {
        SearchActivity.start(activity, "收藏");
    }

    @Override
    protected void initData() {
        // Triggers onRefresh, which loads page 0 with load type 0.
        mSmartRefreshLayout.autoRefresh();

    }

    /**
     * Called on logout; only state "1" counts as success and resets the local user, any other
     * state is sent to onFailed so a single failure toast is shown.
     */
    private void requestUnBindMachineIdWithAccount() {
        CollectionApi.unBindMachineIdWithAccount(new BaseSubscriber<BaseResponse>(this, 1) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if ("1".equals(baseResponse.getState())) {
                    toast(R.string.logut_success);
                    UserManager.getInstance().resetUser();
                    showOrHideLoginView();
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int responseCode, String errorMessage) {
                toast(R.string.logout_failed);
            }
        });
    }

    /**
     * Requests one page; null data is handled as a failure, and a result arriving after the views
     * were unbound (the layout field is null) is dropped without touching mPage. On failure the
     * refresh or load-more indicator is closed with success=false, inside a try because the layout
     * may already be gone.
     */
    private void getRecipeCollectionList(final int page) {
        mRecipeCollectionModel.getRecipeCollectionList(page, new BaseSubscriber<MineRecipeCollectionBean>() {
            @Override
            public void onSuccess(MineRecipeCollectionBean mineRecipeCollectionBean) {
                if (mineRecipeCollectionBean.getData() == null) {
                    onFailed(-1, "");
                    return;
                }
                // The view may already be unbound when a late page arrives.
                if (mSmartRefreshLayout == null) {
                    return;
                }
                mPage = page;
                showRecipeCollectionList(mineRecipeCollectionBean);
            }

            @Override
            public void onFailed(int responseCode, String errorMessage) {
                try {
                    mSmartRefreshLayout.finish(mLoadType, false, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A refresh (type 0) replaces the list and a load-more appends to it; an empty page finishes
     * with noMoreData=true, e.g. a load-more returning 0 items leaves the list unchanged and shows
     * the no-more-data footer.
     */
    private void showRecipeCollectionList(MineRecipeCollectionBean mineRecipeCollectionBean) {
        if (mLoadType == 0) {
            mRecipeCollectionLists.clear();
        }
        mRecipeCollectionLists.addAll(mineRecipeCollectionBean.getData());
        mAdapter.notifyDataSetChanged();
        if (mineRecipeCollectionBean.getData() != null) {
            mSmartRefreshLayout.finish(mLoadType, true, mineRecipeCollectionBean.getData().size() == 0);
        }
    }

    private void requestCancelRecipeCollection(final int position, final String collectionId) {
        // The position and id are fixed when the confirm tap happens and are used unchanged when
        // the response arrives.
        mRecipeCollectionModel.cancelCollection(collectionId, new BaseSubscriber<BaseResponse>(this, 0) {
            @Override
            public void onStart(Disposable disposable) {
                // The request is added to the fragment's disposables so it can be disposed with
                // the fragment, and a loading dialog is shown until success or failure dismisses
                // it.
                getDisposable().add(disposable);
                showLoadingDialog();
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The row is removed from the list first, then notified at its adapter position
                // (header count added) so only that row animates out.
                mRecipeCollectionLists.remove(position);
                mAdapter.notifyItemRemoved(position + mAdapter.getHeaderLayoutCount());

                if (UserManager.getInstance().isLogin()) {
                    //登录用户直接删除本地缓存避免再次同步数据
                    //删除收藏标签数据库缓存
                    mRecipeCollectionModel.cancelLocalCollection(collectionId, null);

                    //当收藏列表为空，再次刷新
                    if (mRecipeCollectionLists.size() == 0) {
                        // When the last row is removed, a refresh is run to reload from the
                        // server.
                        mSmartRefreshLayout.autoRefresh();
                    }
                }
                dismissLoadingDialog();
                ToastUtil.toast("取消收藏成功");

            }

            @Override
            public void onFailed(int responseCode, String errorMessage) {
                dismissLoadingDialog();
                ToastUtil.toast("取消收藏失败");
            }
        });
    }

    /**
     * Uploads recipe ids from the local cache and refreshes the list on success; a null or empty
     * cache returns without any request.
     */
    public void requestSyncRecipeCollection() {
        //获取本地菜谱收藏信息
        List<RecipeCollectBean> recipeCollectionList = mRecipeCollectionModel.getLocalRecipeCollectionList(0, null);
        if (recipeCollectionList == null || recipeCollectionList.size() == 0) {
            return;
        }
        // Ids are joined with "、" and the trailing separator is cut off, e.g. ids a and b give
        // "a、b、" and then "a、b".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < recipeCollectionList.size(); i++) {
            builder.append(recipeCollectionList.get(i).getRecipeId());
            builder.append("、");
        }

        if (builder.length() > 0) {
            builder.replace(builder.length() - 1, builder.length(), "");
            CollectionApi.batchUploadRecipeCollectionList(builder.toString(), new BaseSubscriber<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    ToastUtil.toast("菜谱收藏同步成功");
                    mSmartRefreshLayout.autoRefresh();
                }

                @Override
                public void onFailed(int responseCode, String errorMessage) {
                    ToastUtil.toast("菜谱收藏同步失败");
                }
            });
        }
    }

    /**
     * Releases the pay delegate and leaves the bus before the base class tears the view down.
     */
    @Override
    public void onDestroyView() {
        mPayDelegate.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * After login, locally cached collections are sent to the server, which then refreshes the
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        showOrHideLoginView();
        requestSyncRecipeCollection();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectEvent(CollectEvent collectEvent) {
        showOrHideLoginView();
        // The layout field can be null once view bindings have been cleared.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent logoutEvent) {
        // Logout triggers the request that detaches this device from the account and resets the
        // user.
        requestUnBindMachineIdWithAccount();
    }
}
