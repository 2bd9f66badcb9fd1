/*
 * Shows one recipe's detail screen and forwards to RecipeDetailActivityV2 instead when the app
 * version flag is not "b". The screen loads the recipe by id with three requests. The detail
 * request fills the header, steps, materials and tips, and then fetches related recipes. The
 * attach request fills the collection count and state. Both requests feed a shared counter that
 * closes the loading dialog and, once both beans are present, saves a browse-history entry.
 * Collecting toggles through the collection model, buying VIP posts a RemoveAdEvent that this
 * screen also handles, and the video player is sized to 16:9 and released on pause.
 */
package cn.belrivel.jiachangcai.classify.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;
import cn.belrivel.jiachangcai.HomeCookApplication;
import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.bean.CookingModeActivity;
import cn.belrivel.jiachangcai.classify.bean.RecipeDetailAttachBean;
import cn.belrivel.jiachangcai.classify.bean.RecipeDetailBean;
import cn.belrivel.jiachangcai.collection.model.IRecipeCollectionDao;
import cn.belrivel.jiachangcai.collection.model.PayModel;
import cn.belrivel.jiachangcai.collection.model.RecipeCollectionModel;
import cn.belrivel.jiachangcai.collection.model.bean.VipPriceBean;
import cn.belrivel.jiachangcai.home.adapter.StepListMultipleItemQuickAdapter;
import cn.belrivel.jiachangcai.home.bean.StepListItem;
import cn.belrivel.jiachangcai.home.model.IRecipeBrowseHistoryDao;
import cn.belrivel.jiachangcai.home.model.RecipeBrowseHistoryModel;
import cn.belrivel.jiachangcai.support.JZMediaExo;
import cn.belrivel.jiachangcai.support.PayDelegate;
import cn.belrivel.jiachangcai.support.api.HomeApi;
import cn.belrivel.jiachangcai.support.api.PayApi;
import cn.belrivel.jiachangcai.support.api.RecipeTypeApi;
import cn.belrivel.jiachangcai.support.entity.RecipeResult;
import cn.belrivel.jiachangcai.support.event.CollectEvent;
import cn.belrivel.jiachangcai.support.event.RemoveAdEvent;
import cn.belrivel.jiachangcai.support.widget.AlphaNormalStatusTitleBar;
import cn.belrivel.jiachangcai.track.TrackHelper;
import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.recipesearch.entity.Recipe;
import com.githang.statusbar.StatusBarCompat;
import com.welnotix.base.base.BaseActivity;
import com.welnotix.base.entity.BaseResponse;
import com.welnotix.base.entity.RecipeBrowserHistoryBean;
import com.welnotix.base.entity.RecipeCollectBean;
import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.manager.GsonManager;
import com.welnotix.base.manager.UserManager;
import com.welnotix.base.util.ContextCompatUtil;
import com.welnotix.base.util.DisplayUtil;
import com.welnotix.base.util.GlideUtil;
import com.welnotix.base.util.ImageUtil;
import com.welnotix.base.util.StringUtil;
import com.welnotix.base.util.ToastUtil;
import com.welnotix.base.widget.CustomVideoView;
import com.welnotix.base.widget.ImageTextView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 菜谱详情界面
 */

public class RecipeDetailActivity extends BaseActivity implements AlphaNormalStatusTitleBar.ShareClickListener {


    /**
     * Intent extra key for the recipe id; initView reads it and every request in initData sends
     * it.
     */
    public static final String EXTRA_RECIPE_ID = "extra_recipe_id";
    /**
     * Intent extra key for the source label, sent unchanged as the "from" parameter of the
     * page-view tracking event.
     */
    public static final String EXTRA_FROM = "extra_from";
    /**
     * Number of detail requests (the detail and the attach info) that must report back through
     * checkLoading before the loading dialog closes and history can be saved.
     */
    private static final int TOTAL_LOADED_NUM = 2;
    /**
     * VIP price shared by every instance of this screen; an empty string means it has not been
     * fetched yet, so getVipPrice and rechargeVip request it and keep whatever the server returns.
     */
    private static volatile String price = "";
    @BindView(R.id.titleBar)
    AlphaNormalStatusTitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRvStep;
    @BindView(R.id.flImageTop)
    View mFlImageTop;
    @BindView(R.id.itv_collected)
    ImageTextView mItvCollected;
    @BindView(R.id.ivPlay)
    ImageView mIvPlayVideo;
    @BindView(R.id.ivImage)
    ImageView mIvRecipeImage;
    @BindView(R.id.mVideoView)
    CustomVideoView mCustomVideoView;
    /**
     * Found in the header view inside initHeaderView, not bound by ButterKnife, so it is only
     * usable after initStepRecyclerView has inflated the header.
     */
    RecyclerView mRvMaterials;
    TextView mTvNeedMaterialsTag, mTvStepTag;
    RecyclerView mRvTip;
    TextView mTvTipTag;
    View transparentPlaceholderView;
    View rlHeaderContent;
    /**
     * Created in initView and released in onDestroy; rechargeVip returns early while it is null.
     */
    private PayDelegate mPayDelete;
    private TextView mTvRecipeName, mTvCollectNum, mTvAuthor;
    private ExpandableTextView mETvRecipeDec;
    /**
     * Incremented once per detail or attach response by checkLoading and compared with
     * TOTAL_LOADED_NUM by both checkLoading and saveScanHistory.
     */
    private int loadedNum = 0;
    /**
     * Null until the detail request succeeds; the click handlers check it and show a toast so they
     * do nothing before the data arrives.
     */
    private RecipeDetailBean.ListBean mRecipeDetailBean;
    private RecipeDetailAttachBean.InfoBean mRecipeDetailInfoBean;
    private String mRecipeId;
    private StepListMultipleItemQuickAdapter mStepAdapter;
    private List<RecipeDetailBean.ListBean.StepListBean> stepList;
    private BaseQuickAdapter<RecipeDetailBean.ListBean.MaterialListBean, BaseViewHolder> mMaterialsAdapter;
    private List<RecipeDetailBean.ListBean.MaterialListBean> mMaterialsLists;
    private BaseQuickAdapter<RecipeDetailBean.ListBean.TipListBean, BaseViewHolder> mTipAdapter;
    private List<RecipeDetailBean.ListBean.TipListBean> mTipLists;
    /**
     * Backing list of mStepAdapter; showRecipeDetails and notifyRecipeStepsData clear and refill
     * it in place, then notify the adapter.
     */
    private ArrayList<StepListItem> stepListItems;
    boolean adRequestVideoAdFlag = false;
    private IRecipeBrowseHistoryDao mRecipeBrowseHistoryModel = new RecipeBrowseHistoryModel();
    private IRecipeCollectionDao mRecipeCollectionModel = new RecipeCollectionModel();
    private boolean hasStep = false;
    private int totalStepNum = 0;

    private boolean scrollTouchFlag;

    private boolean isIsrec;
    private boolean isExclusive;

    private BaseQuickAdapter<Recipe, BaseViewHolder> mRelRecipeAdapter;
    RecyclerView mRvRelRecipe;
    /**
     * Backing list of mRelRecipeAdapter, refilled in place by requestRelationRecipeList so the
     * adapter keeps seeing the same list object.
     */
    private List<Recipe> mRelRecipeList = new ArrayList<>();
    FrameLayout mBottomAd;
    FrameLayout mCenterAd;
    private TextView tvRelRecipeTip;
    private int lastVisiableStepPos = 0;
    private LinearLayout flEncourageInfAdBottomRoot;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Sends the details-page display event with the "abtest_s" = "B" property on every
        // creation of the screen.
        super.onCreate(savedInstanceState);
        Map<String, Object> map = new HashMap<>();
        map.put("abtest_s", "B");
        TrackHelper.track(this, "details_page_display", map);
    }

    @Override
    protected int contentView() {
        return R.layout.act_recipe_detail;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The id must be read before initData, because all three requests there send mRecipeId.
        mRecipeId = getIntent().getStringExtra(EXTRA_RECIPE_ID);
        // Builds the step list first, because it inflates the header and footer that assign the
        // material, tip and related-recipe views used later.
        initStepRecyclerView();
        initVideoView();
        titleBar.setShareClickListener(this);
        titleBar.setEnableShareMore(false);
        titleBar.setEnableShareToWxFriend(false);
        titleBar.setEnableShareToWxMoment(false);
        // Registers for RemoveAdEvent delivery to removeAdItem; onDestroy unregisters it to keep
        // the pairing.
        EventBus.getDefault().register(this);
        mPayDelete = new PayDelegate(this);
    }

    private void initVideoView() {
        // The cast assumes the video view sits in a RelativeLayout, and the same params object is
        // edited and then set back.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCustomVideoView.getLayoutParams();
        layoutParams.width = DisplayUtil.getScreenWidth(this);
        // 16:9 box across the screen width with integer division; on a 1080-pixel-wide screen the
        // height is 1080 * 9 / 16 = 607.
        layoutParams.height = DisplayUtil.getScreenWidth(this) * 9 / 16;
        mCustomVideoView.setLayoutParams(layoutParams);
        mCustomVideoView.setOnControlChangedListener(new CustomVideoView.OnControlChangedListener() {
            @Override
            public void onControlChanged(boolean isShow) {
                // Mirrors the player's control visibility onto the title bar, hiding or showing
                // everything except the back button.
                titleBar.showHideOtherWithoutBack(isShow);
            }
        });
    }

    @OnClick(R.id.ivPlay)
    void onStartPlayVideo() {
        // The detail request may still be in flight when the play button or the header placeholder
        // is tapped.
        if (mRecipeDetailBean == null) {
            ToastUtil.toast("菜谱数据还没获取~");
            return;
        }
        // Recipes without video are ignored silently, and a recipe that has video but no URL shows
        // an error toast.
        if (mRecipeDetailBean.isHasVideo()) {
            if (mRecipeDetailBean.getVideoInfo() != null && !TextUtils.isEmpty(mRecipeDetailBean.getVideoInfo().getUrl())) {
                startVideo(mRecipeDetailBean.getVideoInfo().getUrl());
            } else {
                ToastUtil.toast("视频出错，暂时无法播放");
            }
        }
    }

    private void startVideo(String url) {
        // Switches the title bar to its status-only look and hides its other items before the
        // player is shown over the top image.
        titleBar.setOnlyAlphaStatus();
        titleBar.showHideOtherWithoutBack(false);
        mCustomVideoView.setVisibility(View.VISIBLE);
        // Plays through JZMediaExo from position 0, and clicking the player's own start button
        // begins playback at once.
        mCustomVideoView.setUp(new JZDataSource(url), 0, JZMediaExo.class);
        mCustomVideoView.onClick(mCustomVideoView.startButton);
    }

    @OnClick(R.id.itv_collected)
    void onCancelOrAddCollection() {
        if (mRecipeDetailBean == null) {
            ToastUtil.toast("菜谱数据还没获取~");
            return;
        }
        // The checked state of the collect button decides the action, so a tap toggles between
        // cancel and add.
        if (mItvCollected.isChecked()) {
            cancelCollection(mRecipeId);
        } else {
            addCollection(mRecipeId);
        }
        // Tracks the bottom collect click whatever the outcome of the request.
        TrackHelper.track("recipedetails_buttom_collect_click");
    }

    private void addCollection(final String recipeId) {
        // Snapshot of the loaded recipe that is stored as the collection entry, stamped with the
        // current time.
        final RecipeCollectBean bean = new RecipeCollectBean();
        bean.setRecipeId(recipeId);
        bean.setAuthor(mRecipeDetailBean.getAuthorname());
        bean.setImageId(mRecipeDetailBean.getImageid());
        bean.setRecipeTitle(mRecipeDetailBean.getName());
        bean.setIsHasVideo(mRecipeDetailBean.isHasVideo());
        bean.setUpdateTime(System.currentTimeMillis());
        mRecipeCollectionModel.addCollection(bean, new BaseSubscriber<BaseResponse>(this, 0) {
            @Override
            public void onStart(Disposable disposable) {
                // Adds the subscription to the activity's disposables and shows the loading dialog
                // until success or failure dismisses it.
                getDisposable().add(disposable);
                showLoadingDialog();
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (UserManager.getInstance().isLogin()) {
                    // When the user is logged in, the same bean is also written through the local
                    // collection path after the remote call succeeds.
                    mRecipeCollectionModel.addLocalCollection(bean, null);
                }
                mItvCollected.setCheck(true);
                if (mRecipeDetailInfoBean != null) {
                    // Parses the cached count, treating empty as 0, increments it and writes it
                    // back so later taps and history see the new value; "12" becomes 13 and ""
                    // becomes 1.
                    int count = TextUtils.isEmpty(mRecipeDetailInfoBean.getCollectionCount()) ? 0 : StringUtil.getInteger(mRecipeDetailInfoBean.getCollectionCount());
                    mRecipeDetailInfoBean.setCollectionCount(String.valueOf(++count));
                    mTvCollectNum.setText(String.format(getString(R.string.format_collect_person_num), count));
                }
                dismissLoadingDialog();
                ToastUtil.toast("收藏成功");
                // Notifies other screens that the collection changed.
                EventBus.getDefault().post(new CollectEvent());
            }

            @Override
            public void onFailed(int code, String errorDes) {
                ToastUtil.toast("收藏失败");
                dismissLoadingDialog();
            }
        });
    }

    private void cancelCollection(final String recipeId) {
        mRecipeCollectionModel.cancelCollection(recipeId, new BaseSubscriber<BaseResponse>(this, 0) {
            @Override
            public void onStart(Disposable disposable) {
                getDisposable().add(disposable);
                showLoadingDialog();
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (UserManager.getInstance().isLogin()) {
                    // Mirrors the remote cancel into local storage for logged-in users.
                    mRecipeCollectionModel.cancelLocalCollection(recipeId, null);
                }
                mItvCollected.setCheck(false);
                if (mRecipeDetailInfoBean != null) {
                    // Same count bookkeeping as addCollection but decrementing, so "12" becomes
                    // 11.
                    int count = TextUtils.isEmpty(mRecipeDetailInfoBean.getCollectionCount()) ? 0 : StringUtil.getInteger(mRecipeDetailInfoBean.getCollectionCount());
                    mRecipeDetailInfoBean.setCollectionCount(String.valueOf(--count));
                    mTvCollectNum.setText(String.format(getString(R.string.format_collect_person_num), count));
                }
                dismissLoadingDialog();
                ToastUtil.toast("取消收藏成功");
                EventBus.getDefault().post(new CollectEvent());
            }

            @Override
            public void onFailed(int code, String errorDes) {
                dismissLoadingDialog();
                ToastUtil.toast("取消收藏失败");
            }
        });
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sets a transparent status bar after creation, matching translucentStatusBar returning
        // true.
        StatusBarCompat.setStatusBarColor(this, ContextCompatUtil.getColor(R.color.transparent));
    }

    private void initStepRecyclerView() {
        stepListItems = new ArrayList<>();
        mRvStep.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds stepListItems by reference, so later clear and refill calls on that
        // list show up after notifyDataSetChanged.
        mStepAdapter = new StepListMultipleItemQuickAdapter(stepListItems);

        mStepAdapter.setListener(new StepListMultipleItemQuickAdapter.OnRecipeItemClickListener() {
            @Override
            public void onOpenVipClick() {
                // The step adapter's VIP prompt leads to the same purchase flow as the footer VIP
                // entry.
                rechargeVip();
            }

            @Override
            public void onRecipeLoadMoreClick() {
            }
        });
        mRvStep.setAdapter(mStepAdapter);
//        1.add header
        View headerView = View.inflate(this, R.layout.header_recipe_detail, null);
        headerView.findViewById(R.id.mTvPraiseNum).setOnClickListener(v -> {
            TrackHelper.track(this, "detail_from_belrivel_click");
        });
        // The header holds the recipe title, description, author, collect count, materials list
        // and the transparent area over the top image; initHeaderView must run after inflation to
        // bind those views.
        mStepAdapter.addHeaderView(headerView);
        initHeaderView(headerView);
//        2.add footer
        View footerView = View.inflate(this, R.layout.footer_recipe_detail, null);
        // Kept as a field because showRecipeDetails and the related-recipe callbacks toggle its
        // visibility.
        tvRelRecipeTip = (TextView) footerView.findViewById(R.id.tvRelRecipeTip);
        mStepAdapter.addFooterView(footerView);
        initFooterView(footerView);

        mStepAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Step clicks open cooking mode, which needs the loaded recipe serialized as JSON.
                if (mRecipeDetailBean == null) {
                    ToastUtil.toast("菜谱数据还没获取~");
                    return;
                }
                Map<String, Object> map1 = new HashMap<>();
                map1.put("abtest_s", "B");
                TrackHelper.track(RecipeDetailActivity.this, "details_page_picture_click", map1);
                Intent intent = new Intent(RecipeDetailActivity.this, CookingModeActivity.class);
                intent.putExtra("_id", mRecipeId);
                intent.putExtra("title", mRecipeDetailBean.getName());
                intent.putExtra("recpice", GsonManager.instance().toJson(mRecipeDetailBean));
                // Step number is one-based: tapping the first step passes numid "1".
                intent.putExtra("numid", String.valueOf(position + 1));
                startActivity(intent);
                TrackHelper.track("recipedetails_cooking_view");
            }
        });
    }

    private void rechargeVip() {
        if (mPayDelete == null) {
            return;
        }
        // Reuses the cached static price when present; otherwise fetches it once and opens the
        // dialog only after success, so a failed fetch opens no dialog.
        if (!TextUtils.isEmpty(price)) {
            deleteShowVipDialog();
        } else {
            PayApi.getVipPrice(new BaseSubscriber<VipPriceBean>(this, 0) {
                @Override
                public void onSuccess(VipPriceBean vipPriceBean) {
                    price = vipPriceBean.getData();
                    deleteShowVipDialog();
                }

                @Override
                public void onFailed(int code, String errorDes) {

                }
            });
        }
    }

    private void deleteShowVipDialog() {
        mPayDelete.showVipDescriptionDialog(new PayModel.OnPayResultCallback() {
            @Override
            public void onSuccess() {
                // A successful payment posts RemoveAdEvent, which removeAdItem on this screen
                // receives along with any other subscribers.
                EventBus.getDefault().post(new RemoveAdEvent());
            }

            @Override
            public void onFailed(String errorMessage) {

            }
        }, price);
    }

    private void initMaterialsRecyclerView() {
        mMaterialsLists = new ArrayList<>();
        mRvMaterials.setLayoutManager(new LinearLayoutManager(this));
        mMaterialsAdapter = new BaseQuickAdapter<RecipeDetailBean.ListBean.MaterialListBean, BaseViewHolder>(R.layout.adapter_recipe_detail_materials, mMaterialsLists) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, RecipeDetailBean.ListBean.MaterialListBean bean) {
                baseViewHolder.setText(R.id.tvMaterial, bean.getName())
                        .setText(R.id.tvAmount, bean.getDosage());
                ImageView imageView = baseViewHolder.getView(R.id.ivDottedLine);
                imageView.setImageResource(R.mipmap.recipe_detail_dot_line);

                boolean lastOne = false;
                // Marks the last material row so its dotted separator is hidden; with five
                // materials and no header, position 4 equals 5 - 0 - 1 and loses its line.
                if (baseViewHolder.getAdapterPosition() == getItemCount() - getHeaderLayoutCount() - 1) {
                    lastOne = true;
                }
                imageView.setVisibility(lastOne ? View.GONE : View.VISIBLE);
            }
        };
        mRvMaterials.setAdapter(mMaterialsAdapter);
    }

    private void initTipRecyclerView() {
        mTipLists = new ArrayList<>();
        mRvTip.setLayoutManager(new LinearLayoutManager(this));
        mTipAdapter = new BaseQuickAdapter<RecipeDetailBean.ListBean.TipListBean, BaseViewHolder>(R.layout.adapter_recipe_detail_tip, mTipLists) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, RecipeDetailBean.ListBean.TipListBean bean) {
                // Line breaks inside a tip are stripped so each tip shows as one run of text.
                baseViewHolder.setText(R.id.tvTip, bean.getDetails().replace("\n", ""));
                System.out.println(bean.getDetails());
            }
        };
        mRvTip.setAdapter(mTipAdapter);
    }

    private void initHeaderView(View headerView) {

        // These fields exist only inside the inflated header, so they are null until this method
        // runs.
        mRvMaterials = (RecyclerView) headerView.findViewById(R.id.rvNeedFoods);
        mTvNeedMaterialsTag = (TextView) headerView.findViewById(R.id.tvNeedFood);
        mTvStepTag = (TextView) headerView.findViewById(R.id.tvCookingStep);

        mTvRecipeName = (TextView) headerView.findViewById(R.id.tvTitle);
        mETvRecipeDec = (ExpandableTextView) headerView.findViewById(R.id.mExTvDesc);
        mTvCollectNum = (TextView) headerView.findViewById(R.id.mTvCollectNum);
        mTvAuthor = (TextView) headerView.findViewById(R.id.tvUserName);

        transparentPlaceholderView = headerView.findViewById(R.id.transparentPlaceholderView);
        rlHeaderContent = headerView.findViewById(R.id.rlHeaderContent);
        mCenterAd = (FrameLayout) headerView.findViewById(R.id.ad_layout);
        // Taps on the transparent area over the top image start the video the same way as the play
        // button.
        transparentPlaceholderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartPlayVideo();
            }
        });

        // Needs mRvMaterials, which is assigned above.
        initMaterialsRecyclerView();
    }

    private void initFooterView(View footerView) {
        mRvTip = (RecyclerView) footerView.findViewById(R.id.rvTips);
        mRvRelRecipe = (RecyclerView) footerView.findViewById(R.id.rvRelRecycler);
        mTvTipTag = (TextView) footerView.findViewById(R.id.tvTips);
        mBottomAd = (FrameLayout) footerView.findViewById(R.id.flBannerAdBottom);
        flEncourageInfAdBottomRoot = (LinearLayout) footerView.findViewById(R.id.flBannerAdBottomRoot);
        // Both inner lists depend on the fields found just above, so they are built after the
        // lookups.
        initTipRecyclerView();
        initRelRecipeRecyclerView();
        // The footer VIP entry starts the same purchase flow as the step adapter's VIP prompt.
        footerView.findViewById(R.id.ll_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechargeVip();
            }
        });
    }

    private void initRelRecipeRecyclerView() {
        mRvRelRecipe.setLayoutManager(new LinearLayoutManager(this));
        mRelRecipeAdapter = new BaseQuickAdapter<Recipe, BaseViewHolder>(R.layout.adapter_recipe_detail_rel, mRelRecipeList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, Recipe bean) {
                ImageView mIvImage = baseViewHolder.getView(R.id.iv_cover);
                // Image and title are set only when non-empty, so a recycled row may keep the
                // previous row's values when these are missing.
                if (!TextUtils.isEmpty(bean.getImageid())) {
                    GlideUtil.display(RecipeDetailActivity.this, ImageUtil.getBelriVelImageUrl(bean.getImageid(), "!m4"), mIvImage);
                }
                if (!TextUtils.isEmpty(bean.getName())) {
                    baseViewHolder.setText(R.id.tv_title, bean.getName());
                }
                baseViewHolder.setText(R.id.tv_name, bean.getAuthorname());
            }
        };
        mRelRecipeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<Recipe> data = adapter.getData();
                // Opening a related recipe goes back through start, so the app version flag again
                // chooses between this screen and V2.
                start(RecipeDetailActivity.this, data.get(position).getId(), "其他作者贡献的免费菜谱");
            }
        });
        mRvRelRecipe.setAdapter(mRelRecipeAdapter);
    }

    @Override
    protected void initData() {
        // Dismisses any dialog already showing before opening the one that checkLoading closes.
        dismissLoadingDialog();
        showLoadingDialog();

        // The three requests start together with no ordering; the price only refreshes the step
        // adapter, while the detail and attach requests both report to checkLoading.
        getVipPrice();
        getRecipeDetailData();
        getRecipeDetailAttachInfo();

        Map<String, Object> params = new HashMap<>(1);
        params.put("from", getIntent().getStringExtra(EXTRA_FROM));
        TrackHelper.track("page_recipedetails_view", params);
    }

    private void getVipPrice() {
        if (!TextUtils.isEmpty(price)) {
            // With a cached price the adapter is updated right away, with no network call.
            if (mStepAdapter != null) {
                mStepAdapter.setPrice(price);
                mStepAdapter.notifyDataSetChanged();
            }
        } else {
            PayApi.getVipPrice(new BaseSubscriber<VipPriceBean>(this, 0) {
                @Override
                public void onSuccess(VipPriceBean vipPriceBean) {
                    // Stores the fetched price in the shared static field so later screens skip
                    // the request; on failure the field stays empty and the next screen retries.
                    price = vipPriceBean.getData();
                    if (mStepAdapter != null) {
                        mStepAdapter.setPrice(price);
                        mStepAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailed(int code, String errorDes) {

                }
            });
        }
    }

    private void getRecipeDetailData() {
        RecipeTypeApi.getRecipeDetails(mRecipeId, new BaseSubscriber<RecipeDetailBean>(this) {
            @Override
            public void onStart(Disposable disposable) {
                getDisposable().add(disposable);
            }

            @Override
            public void onSuccess(RecipeDetailBean recipeDetailBean) {
                // Counts this response before checking its contents, so a reply with no list still
                // advances the loading counter.
                checkLoading();
                if (recipeDetailBean.getList() == null) {
                    ToastUtil.toast(TextUtils.isEmpty(recipeDetailBean.getMessage()) ? "获取菜谱详情失败" : recipeDetailBean.getMessage());
                    return;
                }
                RecipeDetailBean.ListBean bean = recipeDetailBean.getList();
                // Must run before requestRelationRecipeList, because that callback reads
                // mRecipeDetailBean to filter out the current recipe.
                showRecipeDetails(bean);
                String title = bean.getName();
                requestRelationRecipeList(title);
                // Succeeds only if the attach info has already arrived, and otherwise the attach
                // callback saves the history instead.
                saveScanHistory();
            }

            @Override
            public void onFailed(int code, String errorDes) {
                ToastUtil.toast("获取菜谱详情失败");
                // This failure closes the dialog directly without counting, so loadedNum stays
                // below 2 and saveScanHistory does nothing for this visit.
                dismissLoadingDialog();
            }
        });
    }

    private void requestRelationRecipeList(String title) {
        HomeApi.searchRecipeByTitleRelation(title, new BaseSubscriber<RecipeResult>(this) {
            @Override
            public void onStart(Disposable disposable) {
                getDisposable().add(disposable);
            }

            @Override
            public void onSuccess(RecipeResult recipeResult) {
                // Missing data is sent through onFailed so the related-recipe heading is hidden in
                // either case.
                if (recipeResult.getData() == null || recipeResult.getData().getRecipeResultList2() == null) {
                    onFailed(-1, "");
                    return;
                }
                mRelRecipeList.clear();
                List<Recipe> recipeResultList2 = recipeResult.getData().getRecipeResultList2();
                // Excludes the recipe on screen from its own related list by comparing ids.
                String itemRecipeId = mRecipeDetailBean.getId();
                for (Recipe recipe : recipeResultList2) {
                    if (!recipe.getId().equals(itemRecipeId)) {
                        mRelRecipeList.add(recipe);
                    }
                }
                // With nothing left after filtering, the heading is hidden instead of showing an
                // empty section.
                if (mRelRecipeList.size() != 0 && mRelRecipeAdapter != null) {
                    mRelRecipeAdapter.notifyDataSetChanged();
                } else if (mRelRecipeList.size() == 0) {
                    tvRelRecipeTip.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(int code, String errorDes) {
                tvRelRecipeTip.setVisibility(View.GONE);
            }
        });

    }

    private void getRecipeDetailAttachInfo() {
        RecipeTypeApi.getRecipeDetailAttachInfo(mRecipeId, new BaseSubscriber<RecipeDetailAttachBean>(this) {
            @Override
            public void onStart(Disposable disposable) {
                getDisposable().add(disposable);
            }

            @Override
            public void onSuccess(RecipeDetailAttachBean recipeDetailAttachBean) {
                // Counts this response whatever its contents, just as the detail callback does.
                checkLoading();
                if (recipeDetailAttachBean.getInfo() == null) {
                    ToastUtil.toast(TextUtils.isEmpty(recipeDetailAttachBean.getMessage()) ? "获取菜谱详情失败" : recipeDetailAttachBean.getMessage());
                    return;
                }
                showRecipeDetailsAttachInfo(recipeDetailAttachBean.getInfo());
                // Saves history if the detail bean already arrived; whichever of the two responses
                // comes second does the save.
                saveScanHistory();
            }

            @Override
            public void onFailed(int code, String errorDes) {
                ToastUtil.toast("获取菜谱详情失败");
                // A failed attach request still counts, so the dialog closes once the detail
                // response also arrives.
                checkLoading();
            }
        });
    }

    // Dismisses the loading dialog once both detail requests have returned.
    private void checkLoading() {
        loadedNum++;
        // Uses >= instead of ==; after the detail response loadedNum is 1, and after the attach
        // response it reaches 2 and the dialog closes.
        if (loadedNum >= TOTAL_LOADED_NUM) {
            dismissLoadingDialog();
        }
    }

    private void showRecipeDetailsAttachInfo(RecipeDetailAttachBean.InfoBean bean) {
        mRecipeDetailInfoBean = bean;
        // An empty count shows as 0; any other text is parsed with Integer.valueOf.
        int count = TextUtils.isEmpty(bean.getCollectionCount()) ? 0 : Integer.valueOf(bean.getCollectionCount());
        mTvCollectNum.setText(String.format(getString(R.string.format_collect_person_num), count));
        mItvCollected.setCheck(bean.isCollected());

        if (!UserManager.getInstance().isLogin()) {
            // For a logged-out user the locally stored collected state replaces the server's
            // value.
            mItvCollected.setCheck(mRecipeCollectionModel.getLocalRecipeCollectedState(mRecipeId));
        }
    }

    private void saveScanHistory() {
        // Saves only after both responses have counted and both beans are set, so a failed or
        // empty response skips history for this visit.
        if (loadedNum < TOTAL_LOADED_NUM || mRecipeDetailBean == null || mRecipeDetailInfoBean == null) {
            return;
        }
        RecipeBrowserHistoryBean bean = new RecipeBrowserHistoryBean();
        bean.setAuthor(mRecipeDetailBean.getAuthorname());
        bean.setRecipeId(mRecipeDetailBean.getId());
        bean.setIsHasVideo(mRecipeDetailBean.isHasVideo());
        bean.setTitle(mRecipeDetailBean.getName());
        bean.setUpdateTime(System.currentTimeMillis());
        bean.setRecipeImgId(mRecipeDetailBean.getImageid());
        // Counts come from the attach info, parsed through StringUtil.getInteger.
        bean.setCollectedNum(StringUtil.getInteger(mRecipeDetailInfoBean.getCollectionCount()));
        bean.setPraiseNum(StringUtil.getInteger(mRecipeDetailInfoBean.getLikeCount()));
        mRecipeBrowseHistoryModel.saveRecipeBrowseHistory(bean);
    }

    private void showRecipeDetails(RecipeDetailBean.ListBean bean) {
        mRecipeDetailBean = bean;
        // Resizes the top area first, because its height also drives the title bar's scroll-based
        // status change.
        changedTopViewHeight(bean.isHasVideo());
        mIvPlayVideo.setVisibility(bean.isHasVideo() ? View.VISIBLE : View.GONE);
        if (bean.isHasVideo()) {
            mIvPlayVideo.setImageResource(R.mipmap.list_bf);
            // With video the header content gets a plain white background, and without video it
            // gets the rounded-top white shape.
            rlHeaderContent.setBackgroundColor(Color.WHITE);
        } else {
            rlHeaderContent.setBackgroundResource(R.drawable.shape_white_top_radius8);
        }
        mETvRecipeDec.setText(bean.getDescription());
        mTvRecipeName.setText(bean.getName());

        mTvAuthor.setText(String.format(getString(R.string.format_author_is), bean.getAuthorname()));

        GlideUtil.display(this, ImageUtil.getBelriVelImageUrl(bean.getImageid(), "!m720"), mIvRecipeImage);

        stepList = bean.getStepList();
        // A null or empty step list hides the "cooking steps" tag and adds no step rows, but the
        // step RecyclerView stays visible because it also holds the header and footer.
        hasStep = stepList != null && !stepList.isEmpty();
        mTvStepTag.setVisibility(hasStep ? View.VISIBLE : View.GONE);
        mRvStep.setVisibility(View.VISIBLE);

        stepListItems.clear();
        if (hasStep) {
            isIsrec = false;
            isExclusive = false;
            // Every step item carries the total count so the adapter can show it alongside each
            // step.
            totalStepNum = stepList.size();
            // The flag is false when HomeCookApplication.isVideoAdClick is set; otherwise it needs
            // more than three steps and one of the two flags set just above.
            adRequestVideoAdFlag = HomeCookApplication.isVideoAdClick ? false : (totalStepNum > 3 && (isExclusive || isIsrec));
            if (adRequestVideoAdFlag) {
                tvRelRecipeTip.setVisibility(View.VISIBLE);
                // Truncated layout: steps 1 to 3 as normal rows and step 4 as a LOAD_MORE row;
                // with 6 steps, steps 5 and 6 are not added. The more-than-three check makes index
                // 3 safe.
                List<RecipeDetailBean.ListBean.StepListBean> stepLists = stepList.subList(0, 3);
                for (RecipeDetailBean.ListBean.StepListBean item : stepLists) {
                    StepListItem stepListItem = new StepListItem(item, StepListItem.NORMAL, totalStepNum);
                    stepListItems.add(stepListItem);
                }
                RecipeDetailBean.ListBean.StepListBean item = stepList.get(3);
                StepListItem stepListItem = new StepListItem(item, StepListItem.LOAD_MORE, totalStepNum);
                stepListItems.add(stepListItem);
            } else {
                tvRelRecipeTip.setVisibility(View.VISIBLE);
                // Full layout: every step becomes a normal row.
                for (RecipeDetailBean.ListBean.StepListBean item : stepList) {
                    StepListItem stepListItem = new StepListItem(item, StepListItem.NORMAL, totalStepNum);
                    stepListItems.add(stepListItem);
                }
            }

        }
        mStepAdapter.notifyDataSetChanged();

        boolean hasData = bean.getMaterialList() != null && !bean.getMaterialList().isEmpty();
        mTvNeedMaterialsTag.setVisibility(hasData ? View.VISIBLE : View.GONE);
        mRvMaterials.setVisibility(hasData ? View.VISIBLE : View.GONE);
        // Clears and refills the adapter's own list, because the adapter was built on
        // mMaterialsLists.
        mMaterialsLists.clear();
        if (hasData) {
            mMaterialsLists.addAll(bean.getMaterialList());
        }
        mMaterialsAdapter.notifyDataSetChanged();

        List<RecipeDetailBean.ListBean.TipListBean> tipList = bean.getTipList();
        if (tipList != null && tipList.size() > 0) {
            // Removes null or empty tips from the bean's own list in place, and i-- keeps the
            // element that slides into index i from being skipped; [A, null, "", B] becomes [A,
            // B].
            for (int i = 0; i < tipList.size(); i++) {
                RecipeDetailBean.ListBean.TipListBean tipListBean = tipList.get(i);
                if (tipListBean == null || TextUtils.isEmpty(tipListBean.getDetails())) {
                    tipList.remove(i);
                    i--;
                }
            }
        }
        // Checked after the cleanup, so a tip list holding only empty entries hides the tips tag
        // and list.
        hasData = bean.getTipList() != null && !bean.getTipList().isEmpty();
        mTvTipTag.setVisibility(hasData ? View.VISIBLE : View.GONE);
        mRvTip.setVisibility(hasData ? View.VISIBLE : View.GONE);
        mTipLists.clear();
        if (hasData) {
            mTipLists.addAll(bean.getTipList());
        }
        mTipAdapter.notifyDataSetChanged();
    }

    private void changedTopViewHeight(boolean hasVideo) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int height = 0;
        if (hasVideo) {
            // Video layouts use 16:9, and image layouts use width * 287 / 375 with integer
            // division; at 1080 pixels wide these give 607 and 826.
            height = screenWidth * 9 / 16;
        } else {
            height = screenWidth * 287 / 375;
        }

        ViewGroup.LayoutParams mFlImageTopLayoutParams = mFlImageTop.getLayoutParams();
        mFlImageTopLayoutParams.width = screenWidth;
        mFlImageTopLayoutParams.height = height;
        mFlImageTop.setLayoutParams(mFlImageTopLayoutParams);

        // The header's transparent placeholder gets the same size as the top image, so the list
        // content starts just below the image and taps on the image area reach the placeholder.
        ViewGroup.LayoutParams transparentPlaceholderViewLayoutParams = transparentPlaceholderView.getLayoutParams();
        transparentPlaceholderViewLayoutParams.width = screenWidth;
        transparentPlaceholderViewLayoutParams.height = height;
        transparentPlaceholderView.setLayoutParams(transparentPlaceholderViewLayoutParams);
        // Gives the title bar the step list and the top height for its scroll-driven status
        // change.
        titleBar.setStatusChanged(mRvStep, height);
    }

    public static void start(Context context, String recipeId, String from) {
        // Only the "b" version opens this screen; every other value delegates to
        // RecipeDetailActivityV2 with the same id and source label.
        if ("b".equals(HomeCookApplication.AppVersion)) {
            Intent intent = new Intent(context, RecipeDetailActivity.class);
            intent.putExtra(EXTRA_RECIPE_ID, recipeId);
            intent.putExtra(EXTRA_FROM, from);
            context.startActivity(intent);
        } else {
            RecipeDetailActivityV2.start(context, recipeId, from);
        }
    }

    @Override
    public void onBackPressed() {
        // Returns early when the video player consumes the back press itself, so the activity
        // closes only on a later press.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player whenever the screen leaves the foreground, so playback does not
        // continue behind other screens.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // Balances the registration made in initView.
        EventBus.getDefault().unregister(this);
        mPayDelete.onDestroy();
        if (mCustomVideoView != null) {
            // Drops the control listener so the player no longer calls into the title bar after
            // destruction.
            mCustomVideoView.setOnControlChangedListener(null);
        }
        super.onDestroy();
    }

    private void notifyRecipeStepsData() {
        // Rebuilds the step rows as all normal items, replacing any truncated list with a
        // LOAD_MORE row; a null or empty step list leaves the items untouched but still notifies.
        if (stepList != null && stepList.size() > 0) {
            stepListItems.clear();
            for (RecipeDetailBean.ListBean.StepListBean item: stepList) {
                StepListItem stepListItem = new StepListItem(item, StepListItem.NORMAL, stepList.size());
                stepListItems.add(stepListItem);
            }
        }
        if (null != mStepAdapter) {
            mStepAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeAdItem(RemoveAdEvent event) {
        // Passes no ad view, so this only empties the bottom ad container and hides its root row.
        removeAd(mBottomAd, null);
        if (null != flEncourageInfAdBottomRoot) {
            flEncourageInfAdBottomRoot.setVisibility(View.GONE);
        }
        // After ads are removed the full step list is shown.
        notifyRecipeStepsData();
    }

    private void removeAd(ViewGroup adContainer, View adView) {
        if (adContainer == null) {
            return;
        }
        // Clears the container's children, then detaches the given ad view from whatever parent it
        // is in.
        if (adContainer.getChildCount() > 0) {
            adContainer.removeAllViews();
        }
        if (adView != null && adView.getParent() != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

//    ================ socialize callBack ===================

    @Override
    public void onMoreShareClick() {
    }

    /**
     * Share callbacks stay empty, and initView disables all three share entries on the title bar.
     */
    @Override
    public void onWxFriendShareClick() {
    }

    @Override
    public void onWxMomentShareClick() {
    }

}
