/*
 * Shows one recipe's detail page, with its recipe id taken from the launching intent. initView
 * builds a single step RecyclerView whose hand-inflated header holds the title, description and
 * materials, and whose footer holds tips, related recipes and a VIP entry. initData then starts
 * three independent requests: the VIP price, the recipe detail and the attach info. The detail
 * response fills the header, steps, materials and tips, then triggers a related-recipe search by
 * title. The attach response fills the collect count and collected state. The shared counter
 * loadedNum decides when the loading dialog closes and when browsing history is saved. Collect
 * toggling, video playback, the VIP dialog and an EventBus RemoveAdEvent that rebuilds the steps
 * complete the page.
 */
package cn.belrivel.jiachangcai.classify.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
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

import com.bumptech.glide.Glide;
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

public class RecipeDetailActivityV2 extends BaseActivity implements AlphaNormalStatusTitleBar.ShareClickListener {

    /**
     * Intent key for the recipe id; start() writes it and initView reads it into mRecipeId, which
     * every request and collect call uses.
     */
    public static final String EXTRA_RECIPE_ID = "extra_recipe_id";
    /**
     * Intent key for the source label; it is only forwarded as the "from" parameter of the
     * page-view tracking call in initData.
     */
    public static final String EXTRA_FROM = "extra_from";

    @BindView(R.id.titleBar)
    AlphaNormalStatusTitleBar titleBar;

    @BindView(R.id.mcontainer)
    View mContainer;
    @BindView(R.id.flImageTop)
    View mFlImageTop;
    @BindView(R.id.ivPlay)
    ImageView mIvPlayVideo;
    //原生广告容器
    FrameLayout mCenterAd;
    /**
     * Ad container in the footer; removeAdItem empties it when a RemoveAdEvent arrives.
     */
    FrameLayout mBottomAd;
    //VIP弹框
    private PayDelegate mPayDelete;
    /**
     * Root of the footer ad block, looked up in initFooterView and hidden by removeAdItem.
     */
    private LinearLayout flEncourageInfAdBottomRoot;

    @BindView(R.id.itv_collected)
    ImageTextView mItvCollected; //收藏按钮
    @BindView(R.id.mVideoView)
    CustomVideoView mCustomVideoView; //视频播放器
    @BindView(R.id.ivImage)
    ImageView mIvRecipeImage;//菜谱图片

    @BindView(R.id.recyclerView)
    RecyclerView mRvStep;//步骤
    /**
     * These lists live inside the header and footer views inflated in code, so ButterKnife cannot
     * bind them; initHeaderView and initFooterView assign them with findViewById.
     */
    RecyclerView mRvMaterials;//食材
    RecyclerView mRvTip;//小贴士
    RecyclerView mRvRelRecipe;//相关菜谱
    TextView mTvNeedMaterialsTag;
    TextView mTvStepTag;
    TextView mTvTipTag;

    /**
     * Incremented by checkLoading and compared with TOTAL_LOADED_NUM to decide when to dismiss the
     * loading dialog and when saveScanHistory may write.
     */
    private int loadedNum = 0;
    private TextView mTvCollectNum;
    private TextView mTvRecipeName;
    private ImageView tvUserAvatar;
    private TextView mTvAuthor;
    private TextView mETvRecipeDec;
    /**
     * When true, showRecipeDetails shows only the first three steps plus a LOAD_MORE item for the
     * fourth instead of every step.
     */
    boolean adRequestVideoAdFlag = false; //是否请求视频贴片广告


    private RecipeDetailBean.ListBean mRecipeDetailBean;//菜谱详情信息
    private RecipeDetailAttachBean.InfoBean mRecipeDetailInfoBean; // 菜谱详情信息
    private String mRecipeId;//菜谱id
    /**
     * Recipe description with newlines stripped; textViewToggle measures and truncates this string
     * on every render.
     */
    String desp = "";
    /**
     * Counts taps on the description toggle link; zero means the render comes from
     * showRecipeDetails, so the fold event is not tracked.
     */
    private int clickCountToggle = 0;

    /**
     * Colored clickable label and icon span, rebuilt on each textViewToggle call and appended
     * after the description text.
     */
    SpannableString zkText;
    SpannableString imgToggle;
    /**
     * True while the full description is shown and the label reads 收起; false while it is
     * truncated.
     */
    private boolean textToggleFlag;
    /**
     * True while every material is listed; false while only the first two are shown.
     */
    private boolean foodsToggle;//toggle食材

    /**
     * Raw step list from the detail response, kept so notifyRecipeStepsData can rebuild the items
     * after a VIP purchase.
     */
    private List<RecipeDetailBean.ListBean.StepListBean> stepList;
    private BaseQuickAdapter<RecipeDetailBean.ListBean.MaterialListBean, BaseViewHolder> mMaterialsAdapter;
    /**
     * Backing list of mMaterialsAdapter, holding either the first two entries of mAllMaterials or
     * all of them; it is edited in place so the adapter keeps seeing the same list.
     */
    private List<RecipeDetailBean.ListBean.MaterialListBean> mMaterialsLists = new ArrayList<>();
    /**
     * Full material list; showRecipeDetails appends to it and the fold toggle copies from it into
     * mMaterialsLists.
     */
    private List<RecipeDetailBean.ListBean.MaterialListBean> mAllMaterials = new ArrayList<>(); // 全部食材
    private List<RecipeDetailBean.ListBean.TipListBean> mTipLists;
    private BaseQuickAdapter<RecipeDetailBean.ListBean.TipListBean, BaseViewHolder> mTipAdapter;
    private BaseQuickAdapter<Recipe, BaseViewHolder> mRelRecipeAdapter;
    private TextView tvRelRecipeTip;
    //步骤适配器
    private StepListMultipleItemQuickAdapter mStepAdapter;
    /**
     * Backing list of mStepAdapter; it is cleared and refilled in place, and the change shows once
     * the adapter is notified.
     */
    private ArrayList<StepListItem> stepListItems;
    private IRecipeBrowseHistoryDao mRecipeBrowseHistoryModel = new RecipeBrowseHistoryModel();//保存历史记录
    private IRecipeCollectionDao mRecipeCollectionModel = new RecipeCollectionModel();
    private boolean hasStep = false;
    private boolean isIsrec;
    private boolean isExclusive;
    private int totalStepNum = 0;
    View rlHeaderContent;
    View transparentPlaceholderView;
    /**
     * Number of responses that must report through checkLoading: the detail request and the
     * attach-info request.
     */
    private static final int TOTAL_LOADED_NUM = 2;
    TextView toggleFoodText;
    ImageView toggleFoodImage;
    View toggleFoods;
    //底部相关菜谱列表
    private List<Recipe> mRelRecipeList = new ArrayList<>();

    private int lastVisiableStepPos = 0;
    private boolean scrollTouchFlag;

    // 缓存的VIP价格
    private static volatile String price = "";

    /**
     * Sends the page-display tracking event, with the fixed abtest_s value "A", after the base
     * class has run its onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Map<String, Object> params = new HashMap<>();
        params.put("abtest_s", "A");
        TrackHelper.track(this, "details_page_display", params);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecipeId = getIntent().getStringExtra(EXTRA_RECIPE_ID);
        // Must run before any response arrives, because showRecipeDetails uses mStepAdapter,
        // stepListItems and the header and footer fields it sets up.
        initStepRecyclerView();
        initVideoView();
        titleBar.setShareClickListener(this);
        // All three share targets are switched off, which matches the empty share callbacks
        // further down.
        titleBar.setEnableShareMore(false);
        titleBar.setEnableShareToWxFriend(false);
        titleBar.setEnableShareToWxMoment(false);
        // Registration lets removeAdItem receive RemoveAdEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mPayDelete = new PayDelegate(this);
        // Posted so it runs after layout, when the container has real sizes. The top image area
        // takes the full width and 35% of the height, so a 1080x2000 container gives a 1080x700
        // top area.
        mContainer.post(new Runnable() {
            @Override
            public void run() {
                int containerWidth = mContainer.getWidth();
                int containerHeight = mContainer.getHeight();
                int topWidth = containerWidth;
                int topHeight = (int) (containerHeight * 0.35);
                ViewGroup.LayoutParams layoutParams = mFlImageTop.getLayoutParams();
                layoutParams.width = topWidth;
                layoutParams.height = topHeight;
                mFlImageTop.setLayoutParams(layoutParams);

                // The header placeholder gets the same size, so list content starts below the top
                // image, and taps on it reach the play handler.
                if (RecipeDetailActivityV2.this.transparentPlaceholderView != null) {
                    ViewGroup.LayoutParams placeLayoutParams2 = RecipeDetailActivityV2.this.transparentPlaceholderView.getLayoutParams();
                    placeLayoutParams2.width = topWidth;
                    placeLayoutParams2.height = topHeight;
                    transparentPlaceholderView.setLayoutParams(placeLayoutParams2);
                }
            }
        });
    }

    /**
     * Sizes the player to the screen width at 16:9; a 1080 px wide screen gives 1080*9/16 = 607 px
     * after integer division. Player control visibility changes are mirrored by showing or hiding
     * the title-bar items other than back.
     */
    private void initVideoView() {

        int screenWidth = DisplayUtil.getScreenWidth(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCustomVideoView.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth * 9 / 16;
        mCustomVideoView.setLayoutParams(layoutParams);
        mCustomVideoView.setOnControlChangedListener(new CustomVideoView.OnControlChangedListener() {
            @Override
            public void onControlChanged(boolean alpha) {
                titleBar.showHideOtherWithoutBack(alpha);
            }
        });

    }

    /**
     * Bound to the play icon and also called from the header placeholder. It needs the detail to
     * be loaded, and does nothing when the recipe has no video.
     */
    @OnClick(R.id.ivPlay)
    void onStartPlayVideo() {
        if (mRecipeDetailBean == null) {
            ToastUtil.toast("菜谱数据还没获取~");
            return;
        }
        if (mRecipeDetailBean.isHasVideo()) {
            if (mRecipeDetailBean.getVideoInfo() != null && !TextUtils.isEmpty(mRecipeDetailBean.getVideoInfo().getUrl())) {
                startVideo(mRecipeDetailBean.getVideoInfo().getUrl());
            } else {
                ToastUtil.toast("视频出错，暂时无法播放");
            }
        }
    }

    /**
     * Switches the title bar to its transparent status style, shows the player, sets it up with
     * the JZMediaExo engine, and triggers the start button's click handler so playback begins at
     * once.
     */
    private void startVideo(String url) {
        titleBar.setOnlyAlphaStatus();
        titleBar.showHideOtherWithoutBack(false);
        mCustomVideoView.setVisibility(View.VISIBLE);
        mCustomVideoView.setUp(new JZDataSource(url), 0, JZMediaExo.class);
        mCustomVideoView.onClick(mCustomVideoView.startButton);
    }

    /**
     * The button's current checked state picks cancel or add. The state only changes in the
     * success callbacks, so a failed request leaves the button as it was. The click is tracked
     * whatever the outcome.
     */
    @OnClick(R.id.itv_collected)
    void onCancelOrAddCollection() {
        if (mRecipeDetailBean == null) {
            ToastUtil.toast("菜谱数据还没获取~");
            return;
        }
        if (mItvCollected.isChecked()) {
            cancelCollection(mRecipeId);
        } else {
            addCollection(mRecipeId);
        }
        TrackHelper.track("recipedetails_buttom_collect_click");
    }

    /**
     * 添加菜谱收藏
     *
     * @param recipeId 菜谱id
     */
    private void addCollection(final String recipeId) {
        // Builds the collect record from the loaded detail; callers must have checked that
        // mRecipeDetailBean is non-null.
        final RecipeCollectBean recipeCollectBean = new RecipeCollectBean();
        recipeCollectBean.setRecipeId(recipeId);
        recipeCollectBean.setAuthor(mRecipeDetailBean.getAuthorname());
        recipeCollectBean.setImageId(mRecipeDetailBean.getImageid());
        recipeCollectBean.setRecipeTitle(mRecipeDetailBean.getName());
        recipeCollectBean.setIsHasVideo(mRecipeDetailBean.isHasVideo());
        recipeCollectBean.setUpdateTime(System.currentTimeMillis());
        mRecipeCollectionModel.addCollection(recipeCollectBean, new BaseSubscriber<BaseResponse>(this, 0) {

            @Override
            public void onStart(Disposable disposable) {
                // Adds the subscription to the activity's disposable container and shows the
                // loading dialog until a callback dismisses it.
                RecipeDetailActivityV2.this.getDisposable().add(disposable);
                RecipeDetailActivityV2.this.showLoadingDialog();
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // State "0" counts as success. Any other state is routed into onFailed(-1, "") so
                // the failure toast and dialog dismissal live in one place.
                if ("0".equals(baseResponse.getState())) {
                    //收藏成功，添加一条本地收藏
                    if (UserManager.getInstance().isLogin()) {
                        mRecipeCollectionModel.addLocalCollection(recipeCollectBean, null);
                    }
                    //收藏成功
                    mItvCollected.setCheck(true);
                    //收藏数据加修改
                    if (mRecipeDetailInfoBean != null) {
                        // An empty count counts as 0. For "12" the shown and stored count becomes
                        // 13, and it is written back as a string so the next toggle starts from
                        // the new value.
                        int collectionNum = TextUtils.isEmpty(mRecipeDetailInfoBean.getCollectionCount()) ? 0 : StringUtil.getInteger(mRecipeDetailInfoBean.getCollectionCount());
                        mRecipeDetailInfoBean.setCollectionCount((collectionNum + 1) + "");
                        mTvCollectNum.setText(String.format(getString(R.string.format_collect_person_num), (collectionNum + 1)));
                    }
                    RecipeDetailActivityV2.this.dismissLoadingDialog();
                    ToastUtil.toast("收藏成功");
                    // Tells other EventBus subscribers that collect state changed.
                    EventBus.getDefault().post(new CollectEvent());
                } else {
                    onFailed(-1, "");
                }
            }


            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ToastUtil.toast("收藏失败");
                RecipeDetailActivityV2.this.dismissLoadingDialog();
            }
        });
    }


    /**
     * 取消收藏
     *
     * @param recipeId 菜谱id
     */
    private void cancelCollection(final String recipeId) {
        // Mirrors addCollection. The success callback clears the button, removes the local copy
        // for logged-in users and lowers the count, so "13" becomes 12.
        mRecipeCollectionModel.cancelCollection(recipeId, new BaseSubscriber<BaseResponse>(this, 0) {

            @Override
            public void onStart(Disposable disposable) {
                RecipeDetailActivityV2.this.getDisposable().add(disposable);
                RecipeDetailActivityV2.this.showLoadingDialog();
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                //取消收藏成功,取消本地收藏
                if (UserManager.getInstance().isLogin()) {
                    mRecipeCollectionModel.cancelLocalCollection(recipeId, null);
                }
                mItvCollected.setCheck(false);
                //修改收藏数
                if (mRecipeDetailInfoBean != null) {
                    int collectionNum = TextUtils.isEmpty(mRecipeDetailInfoBean.getCollectionCount()) ? 0 : StringUtil.getInteger(mRecipeDetailInfoBean.getCollectionCount());
                    mRecipeDetailInfoBean.setCollectionCount((collectionNum - 1) + "");
                    mTvCollectNum.setText(String.format(getString(R.string.format_collect_person_num), (collectionNum - 1)));
                }
                RecipeDetailActivityV2.this.dismissLoadingDialog();
                ToastUtil.toast("取消收藏成功");
                EventBus.getDefault().post(new CollectEvent());
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                RecipeDetailActivityV2.this.dismissLoadingDialog();
                ToastUtil.toast("取消收藏失败");
            }
        });
    }


    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompatUtil.getColor(R.color.transparent));
    }

    @Override
    protected void initListener() {
    }

    /**
     * 初始化菜谱步骤的列表
     */
    private void initStepRecyclerView() {

        // The step list is the page's only scrolling list. Its header carries the title,
        // description and materials, its footer the tips and related recipes, and its rows the
        // steps from stepListItems.
        stepListItems = new ArrayList<>();

        mRvStep.setLayoutManager(new LinearLayoutManager(this));
        mStepAdapter = new StepListMultipleItemQuickAdapter(stepListItems);
        // An open-VIP tap on a step row goes to rechargeVip; the load-more callback does nothing.
        mStepAdapter.setListener(new StepListMultipleItemQuickAdapter.OnRecipeItemClickListener() {
            @Override
            public void onOpenVipClick() {
                rechargeVip();
            }

            @Override
            public void onRecipeLoadMoreClick() {

            }
        });
        mRvStep.setAdapter(mStepAdapter);

        //添加头部View
        final View step1HeaderView = View.inflate(this, R.layout.header_recipe_detail_v2, null);

        // Added before initHeaderView runs, which then looks up the header's child views and
        // assigns mRvMaterials, the text fields and the placeholder.
        mStepAdapter.addHeaderView(step1HeaderView);
        //初始化头部View
        initHeaderView(step1HeaderView);

        //底部View
        final View footerView = View.inflate(this, R.layout.footer_recipe_detail, null);
        // Kept in a field so showRecipeDetails can show the related-recipe label and
        // requestRelationRecipeList can hide it when nothing is found.
        tvRelRecipeTip = (TextView) footerView.findViewById(R.id.tvRelRecipeTip);

        mStepAdapter.addFooterView(footerView);
        //初始化底部View
        initFooterView(footerView);

        //点击事件
        mStepAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both child clicks read the detail bean, so they are refused until the detail
                // response has been shown.
                if (mRecipeDetailBean == null) {
                    ToastUtil.toast("菜谱数据还没获取~");
                    return;
                }
                if (view.getId() == R.id.go_pengren) {
                    // Opens cooking mode with the id, the title, the whole detail serialized to
                    // JSON with Gson, and a one-based step number, so adapter position 0 is sent
                    // as "1".
                    Intent cookingModeIntent = new Intent(RecipeDetailActivityV2.this, CookingModeActivity.class);
                    cookingModeIntent.putExtra("_id", mRecipeId);
                    cookingModeIntent.putExtra("title", mRecipeDetailBean.getName());
                    cookingModeIntent.putExtra("recpice", GsonManager.instance().toJson(mRecipeDetailBean));
                    cookingModeIntent.putExtra("numid", String.valueOf(position + 1));
                    startActivity(cookingModeIntent);
                    TrackHelper.track("recipedetails_cooking_view");
                } else if (view.getId() == R.id.ivImage) {

                    Map<String, Object> params = new HashMap<>();
                    params.put("abtest_s", "A");
                    TrackHelper.track(RecipeDetailActivityV2.this, "details_page_picture_click", params);

                    Intent image = new Intent(RecipeDetailActivityV2.this, ViewPhoto.class);
                    // The adapter position indexes the raw step list to find the tapped step's
                    // image id for ViewPhoto.
                    final List<RecipeDetailBean.ListBean.StepListBean> stepList = mRecipeDetailBean.getStepList();
                    image.putExtra("_id", stepList.get(position).getImageid());
                    startActivity(image);
                }
            }

        });
    }

    /**
     * 充值vip
     */
    private void rechargeVip() {
        // A cached price opens the dialog immediately; otherwise the price is fetched and stored
        // first. On a failed fetch no dialog is shown.
        if (mPayDelete == null) return;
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
                public void onFailed(int errorCode, String errorMsg) {
                }
            });

        }
    }

    private void deleteShowVipDialog() {
        // Shows the VIP description dialog with the cached price. A successful payment posts
        // RemoveAdEvent, which this activity handles in removeAdItem.
        mPayDelete.showVipDescriptionDialog(new PayModel.OnPayResultCallback() {
            @Override
            public void onSuccess() {
                EventBus.getDefault().post(new RemoveAdEvent());
            }

            @Override
            public void onFailed(String msg) {

            }
        }, price);
    }

    /**
     * 初始化食材
     */
    private void initMaterialsRecyclerView() {
        // A fresh list is assigned before the adapter is built, so the field and the adapter share
        // it; later clear and addAll calls on mMaterialsLists reach the adapter.
        mMaterialsLists = new ArrayList<>();
        mRvMaterials.setLayoutManager(new LinearLayoutManager(this));
        mMaterialsAdapter = new BaseQuickAdapter<RecipeDetailBean.ListBean.MaterialListBean, BaseViewHolder>(R.layout.adapter_recipe_detail_materials, mMaterialsLists) {
            @Override
            protected void convert(BaseViewHolder helper, RecipeDetailBean.ListBean.MaterialListBean item) {
                helper.setText(R.id.tvMaterial, item.getName()).setText(R.id.tvAmount, item.getDosage());
                ImageView ivDotLine = helper.getView(R.id.ivDottedLine);
                ivDotLine.setImageResource(R.mipmap.recipe_detail_dot_line);
                // Hides the dotted separator on the last material row: the position equal to
                // itemCount minus header count minus one. With two items and no header, position 1
                // has its line hidden.
                ivDotLine.setVisibility(helper.getAdapterPosition() == getItemCount() - getHeaderLayoutCount() - 1 ? View.GONE : View.VISIBLE);
            }
        };
        mRvMaterials.setAdapter(mMaterialsAdapter);
    }

    /**
     * 初始化小贴士的RecyclerView
     */
    private void initTipRecyclerView() {
        // The tip list field and the tip adapter share one list, which showRecipeDetails clears
        // and refills.
        mTipLists = new ArrayList<>();
        mRvTip.setLayoutManager(new LinearLayoutManager(this));
        mTipAdapter = new BaseQuickAdapter<RecipeDetailBean.ListBean.TipListBean, BaseViewHolder>(R.layout.adapter_recipe_detail_tip, mTipLists) {

            @Override
            protected void convert(BaseViewHolder helper, RecipeDetailBean.ListBean.TipListBean item) {
                // Line breaks are removed so each tip renders as one continuous paragraph.
                helper.setText(R.id.tvTip, item.getDetails().replace("\n", ""));
                System.out.println(item.getDetails());
            }
        };
        mRvTip.setAdapter(mTipAdapter);
    }

    /**
     * 初始化HeaderView
     */
    private void initHeaderView(View view) {
        // Every view below comes from the inflated header, not the activity layout, which is why
        // they are looked up here by id.
        mRvMaterials = view.findViewById(R.id.rvNeedFoods);

        toggleFoods = view.findViewById(R.id.toggle_foods);
        toggleFoodImage = (ImageView) view.findViewById(R.id.toggle_foods_img);
        toggleFoodText = (TextView) view.findViewById(R.id.toggle_foods_text);

        mTvNeedMaterialsTag = view.findViewById(R.id.tvNeedFood);
        mTvStepTag = view.findViewById(R.id.tvCookingStep);
        mTvRecipeName = view.findViewById(R.id.tvTitle);
        mETvRecipeDec = view.findViewById(R.id.mExTvDesc);
        mTvCollectNum = view.findViewById(R.id.mTvCollectNum);
        mTvAuthor = view.findViewById(R.id.tvUserName);
        transparentPlaceholderView = view.findViewById(R.id.transparentPlaceholderView);
        rlHeaderContent = view.findViewById(R.id.rlHeaderContent);
        mCenterAd = view.findViewById(R.id.ad_layout);
        tvUserAvatar = (ImageView) view.findViewById(R.id.tvUserAvatar);

        // The transparent placeholder covers the top image area, so a tap anywhere there starts
        // the video.
        transparentPlaceholderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecipeDetailActivityV2.this.onStartPlayVideo();
            }
        });

        initMaterialsRecyclerView();//初始化食材
        //切换食材展开收起
        toggleFoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between all materials and the first two. With five materials the list
                // shows 5 when unfolded and 2 when folded; with one material both states show 1.
                foodsToggle = !foodsToggle;
                if (foodsToggle) {
                    // 展开全部食材
                    mMaterialsLists.clear();
                    mMaterialsLists.addAll(mAllMaterials);
                    mMaterialsAdapter.notifyDataSetChanged();
                    toggleFoodImage.setImageResource(R.mipmap.shouqi);
                    toggleFoodText.setText("收起食材");

                    TrackHelper.track(RecipeDetailActivityV2.this, "details_page_material_unfold_click");

                } else {
                    // 收起食材
                    mMaterialsLists.clear();
                    if (mAllMaterials.size() >= 2) {
                        // addAll copies the elements of the subList view, so later clears of
                        // mMaterialsLists leave mAllMaterials intact.
                        mMaterialsLists.addAll(mAllMaterials.subList(0, 2));
                    } else {
                        mMaterialsLists.addAll(mAllMaterials);
                    }
                    mMaterialsAdapter.notifyDataSetChanged();
                    toggleFoodImage.setImageResource(R.mipmap.xia);
                    toggleFoodText.setText("查看全部食材");
                    TrackHelper.track(RecipeDetailActivityV2.this, "details_page_material_fold_click");

                }
            }
        });
    }

    /**
     * 底部View
     */
    private void initFooterView(View view) {
        // Looks up the footer's tip list, related-recipe list and ad containers, then sets up both
        // lists; the ll_vip row also opens the VIP flow.
        mRvTip = view.findViewById(R.id.rvTips);
        mRvRelRecipe = view.findViewById(R.id.rvRelRecycler);
        mTvTipTag = view.findViewById(R.id.tvTips);
        mBottomAd = view.findViewById(R.id.flBannerAdBottom);
        flEncourageInfAdBottomRoot = view.findViewById(R.id.flBannerAdBottomRoot);

        initTipRecyclerView();//初始化tips
        initRelRecipeRecyclerView();//初始化相关菜谱
        view.findViewById(R.id.ll_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechargeVip();
            }
        });
    }

    /**
     * 初始化相关菜谱
     */
    private void initRelRecipeRecyclerView() {
        // The adapter shares mRelRecipeList. The cover is only loaded when an image id is present,
        // and the title is only set when a name is present.
        mRvRelRecipe.setLayoutManager(new LinearLayoutManager(this));
        mRelRecipeAdapter = new BaseQuickAdapter<Recipe, BaseViewHolder>(R.layout.adapter_recipe_detail_rel, mRelRecipeList) {
            @Override
            protected void convert(BaseViewHolder helper, Recipe item) {
                ImageView iv_cover = helper.getView(R.id.iv_cover);
                if (!TextUtils.isEmpty(item.getImageid())) {
                    GlideUtil.display(RecipeDetailActivityV2.this, ImageUtil.getBelriVelImageUrl(item.getImageid(), "!m4"), iv_cover);
                }
                if (!TextUtils.isEmpty(item.getName())) {
                    helper.setText(R.id.tv_title, item.getName());
                }
                helper.setText(R.id.tv_name, item.getAuthorname());
            }
        };
        //点击跳转相关菜谱详情
        mRelRecipeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens another instance of this activity for the tapped recipe, with a fixed
                // source label.
                List<Recipe> mList = adapter.getData();
                start(RecipeDetailActivityV2.this, mList.get(position).getId(), "其他作者贡献的免费菜谱");
            }
        });
        mRvRelRecipe.setAdapter(mRelRecipeAdapter);
    }


    @Override
    protected int contentView() {
        return R.layout.act_recipe_detail_v2;
    }


    @Override
    protected void initData() {
        dismissLoadingDialog();
        showLoadingDialog();
        getVipPrice();
        getRecipeDetailData();//获取数据
        getRecipeDetailAttachInfo();

        Map<String, Object> params = new HashMap<>(1);
        params.put("from", getIntent().getStringExtra(EXTRA_FROM));
        TrackHelper.track("page_recipedetails_view", params);
    }


    /**
     * 获取vip价格
     */
    private void getVipPrice() {
        // A cached price is pushed straight into the step adapter. Otherwise it is fetched, stored
        // in the static field and then pushed, and the adapter is redrawn so step rows can show
        // it.
        if (!TextUtils.isEmpty(price)) {
            if (mStepAdapter != null) {
                mStepAdapter.setPrice(price);
                mStepAdapter.notifyDataSetChanged();
            }
        } else {
            PayApi.getVipPrice(new BaseSubscriber<VipPriceBean>(this, 0) {
                @Override
                public void onSuccess(VipPriceBean vipPriceBean) {
                    price = vipPriceBean.getData();
                    if (mStepAdapter != null) {
                        mStepAdapter.setPrice(price);
                        mStepAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                }
            });

        }
    }

    /**
     * 获取菜谱详情
     */
    private void getRecipeDetailData() {
        // Fetches the main recipe content. A failure toasts and closes the dialog directly instead
        // of going through checkLoading.
        RecipeTypeApi.getRecipeDetails(mRecipeId, new BaseSubscriber<RecipeDetailBean>(this) {

            @Override
            public void onStart(Disposable disposable) {
                RecipeDetailActivityV2.this.getDisposable().add(disposable);
            }

            @Override
            public void onSuccess(RecipeDetailBean bean) {
                // Counted before the null check, so a response without a list still advances
                // loadedNum.
                checkLoading();
                if (bean.getList() == null) {
                    ToastUtil.toast(TextUtils.isEmpty(bean.getMessage()) ? "获取菜谱详情失败" : bean.getMessage());
                    return;
                }
                RecipeDetailBean.ListBean recipeDetailBean = bean.getList();
                showRecipeDetails(recipeDetailBean);
                String title = recipeDetailBean.getName();
                // Must follow showRecipeDetails, because the related-recipe callback reads
                // mRecipeDetailBean.getId() to exclude the current recipe.
                requestRelationRecipeList(title);
                //缓存历史浏览记录
                saveScanHistory();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ToastUtil.toast("获取菜谱详情失败");
                RecipeDetailActivityV2.this.dismissLoadingDialog();
            }
        });
    }

    /**
     * 获取相关的菜谱
     */
    private void requestRelationRecipeList(String title) {
        // Searches recipes related by title. A response without data is treated as a failure,
        // which hides the related-recipe label.
        HomeApi.searchRecipeByTitleRelation(title, new BaseSubscriber<RecipeResult>(this) {
            @Override
            public void onStart(Disposable disposable) {
                RecipeDetailActivityV2.this.getDisposable().add(disposable);
            }

            @Override
            public void onSuccess(RecipeResult recipeResult) {
                if (recipeResult.getData() == null || recipeResult.getData().getRecipeResultList2() == null) {
                    onFailed(-1, "");
                } else {
                    mRelRecipeList.clear();
                    List<Recipe> list2 = recipeResult.getData().getRecipeResultList2();
                    // 排除当前菜谱
                    final String scannedId = mRecipeDetailBean.getId();
                    for (Recipe item : list2) {
                        if (!item.getId().equals(scannedId)) {
                            mRelRecipeList.add(item);
                        }
                    }

                    // A non-empty list redraws the adapter; an empty one hides the label so no
                    // empty section heading shows.
                    if (mRelRecipeList.size() != 0 && mRelRecipeAdapter != null) {
                        mRelRecipeAdapter.notifyDataSetChanged();
                    } else if (mRelRecipeList.size() == 0) { //如果没有数据
                        tvRelRecipeTip.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                tvRelRecipeTip.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取菜谱附加信息
     */
    private void getRecipeDetailAttachInfo() {
        // Fetches collect count, like count and collected state. Both success and failure count
        // toward loadedNum, so a failed attach call does not keep the dialog open.
        RecipeTypeApi.getRecipeDetailAttachInfo(mRecipeId, new BaseSubscriber<RecipeDetailAttachBean>(this) {
            @Override
            public void onStart(Disposable disposable) {
                RecipeDetailActivityV2.this.getDisposable().add(disposable);
            }

            @Override
            public void onSuccess(RecipeDetailAttachBean recipeDetailAttachBean) {

                checkLoading();
                if (recipeDetailAttachBean.getInfo() == null) {
                    ToastUtil.toast(TextUtils.isEmpty(recipeDetailAttachBean.getMessage()) ? "获取菜谱详情失败" : recipeDetailAttachBean.getMessage());
                    return;
                }
                RecipeDetailAttachBean.InfoBean detailBean = recipeDetailAttachBean.getInfo();
                showRecipeDetailsAttachInfo(detailBean);
                // Whichever of the two responses arrives second finds both beans set and loadedNum
                // at 2, so history is written once at that point.
                saveScanHistory();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ToastUtil.toast("获取菜谱详情失败");
                checkLoading();
            }
        });
    }

    /**
     * 校验是否加载完全
     */
    private void checkLoading() {
        // The first call moves loadedNum to 1 and keeps the dialog; the second moves it to 2 and
        // dismisses it.
        loadedNum++;
        if (loadedNum >= TOTAL_LOADED_NUM) {
            dismissLoadingDialog();
        }
    }

    /**
     * 显示数据
     */
    private void showRecipeDetailsAttachInfo(RecipeDetailAttachBean.InfoBean infoBean) {
        // Kept so the collect handlers can adjust the count later. The server's collected flag is
        // applied first, then replaced by the local collected state for users who are not logged
        // in.
        mRecipeDetailInfoBean = infoBean;
        int collectNumber = TextUtils.isEmpty(infoBean.getCollectionCount()) ? 0 : Integer.valueOf(infoBean.getCollectionCount());
        mTvCollectNum.setText(String.format(getString(R.string.format_collect_person_num), collectNumber));
        mItvCollected.setCheck(infoBean.isCollected());

        //显示本地收藏记录
        if (!UserManager.getInstance().isLogin()) {
            boolean collectionState = mRecipeCollectionModel.getLocalRecipeCollectedState(mRecipeId);
            mItvCollected.setCheck(collectionState);

        }

    }

    /**
     * 存储浏览历史
     */
    private void saveScanHistory() {
        // Requires both responses to be counted and both beans set; the collect and like counts
        // are parsed from their string fields.
        if (loadedNum >= TOTAL_LOADED_NUM && mRecipeDetailBean != null && mRecipeDetailInfoBean != null) {
            //保存数据
            RecipeBrowserHistoryBean history = new RecipeBrowserHistoryBean();
            history.setAuthor(mRecipeDetailBean.getAuthorname());
            history.setRecipeId(mRecipeDetailBean.getId());
            history.setIsHasVideo(mRecipeDetailBean.isHasVideo());
            history.setTitle(mRecipeDetailBean.getName());
            history.setUpdateTime(System.currentTimeMillis());
            history.setRecipeImgId(mRecipeDetailBean.getImageid());
            history.setCollectedNum(StringUtil.getInteger(mRecipeDetailInfoBean.getCollectionCount()));
            history.setPraiseNum(StringUtil.getInteger(mRecipeDetailInfoBean.getLikeCount()));
            mRecipeBrowseHistoryModel.saveRecipeBrowseHistory(history);
        }

    }


    /**
     * 操作textView（改变图标）
     */
    private void textViewToggle() {
        // Renders the description and its toggle link. Tapping the link flips textToggleFlag,
        // bumps clickCountToggle and calls this method again to re-render.
        if (textToggleFlag) {//展开状态，显示收起按钮
            Drawable drawable = getResources().getDrawable(R.mipmap.shouqi);
            // Shifts the icon 8 px right and 10 px up from its baseline-aligned spot so it sits
            // level with the label text.
            drawable.setBounds(8, -10, drawable.getIntrinsicWidth() + 8, drawable.getIntrinsicHeight() - 10);
            // The literal "icon" only gives the ImageSpan text to cover; the drawable is what
            // shows.
            imgToggle = new SpannableString("icon");
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            imgToggle.setSpan(span, 0, "icon".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            zkText = new SpannableString("收起");
            zkText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF16AA63")), 0, "收起".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The true flag makes 12 a dip size, so the label keeps the same physical size across
            // screen densities.
            zkText.setSpan(new AbsoluteSizeSpan(12, true), 0, "展开".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //监听，统计点击事件
            TrackHelper.track(RecipeDetailActivityV2.this, "details_page_introduction_unfold_click");
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.xia);
            drawable.setBounds(8, -10, drawable.getIntrinsicWidth() + 8, drawable.getIntrinsicHeight() - 10);
            imgToggle = new SpannableString("icon");
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            imgToggle.setSpan(span, 0, "icon".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            zkText = new SpannableString("展开");
            zkText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF16AA63")), 0, "展开".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            zkText.setSpan(new AbsoluteSizeSpan(12, true), 0, "展开".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //监听，统计点击事件
            if (clickCountToggle > 0) {//第一次进页面，不统计
                TrackHelper.track(RecipeDetailActivityV2.this, "details_page_introduction_fold_click");
            }
        }

        ClickableSpan txClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                textToggleFlag = !textToggleFlag;//true表示展开全文
                clickCountToggle++;
                textViewToggle();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF16AA63"));//链接文字颜色
                ds.setUnderlineText(false);//去掉下划线
            }
        };
        // Folded text longer than 40 chars is cut to 36 plus "...". A 50-char description becomes
        // 39 chars when folded and stays 50 when unfolded.
        if (desp.length() > 40 && !textToggleFlag) {
            String substring = desp.substring(0, 36);
            mETvRecipeDec.setText(substring + "...");
        } else {
            mETvRecipeDec.setText(desp);
        }

        // LinkMovementMethod is needed for the ClickableSpan in the label to receive taps.
        mETvRecipeDec.setMovementMethod(LinkMovementMethod.getInstance());
        zkText.setSpan(txClick, 0, "收起".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The label is only appended when the description exceeds 40 chars: after the 39-char
        // folded text, or after the full text when unfolded. Descriptions of 40 chars or fewer get
        // no toggle.
        if (desp.length() > 40 && mETvRecipeDec.getText().toString().length() <= 40) {
            mETvRecipeDec.append(zkText);
            mETvRecipeDec.append(imgToggle);
        } else if (desp.length() > 40 && mETvRecipeDec.getText().toString().length() == desp.length()) {
            mETvRecipeDec.append(zkText);
            mETvRecipeDec.append(imgToggle);
        }
    }

    /**
     * 填充页面各种数据
     */
    private void showRecipeDetails(RecipeDetailBean.ListBean detailBean) {
        // Stored first because the click handlers, the related-recipe filter and saveScanHistory
        // all read it.
        mRecipeDetailBean = detailBean;

        boolean hasVideo = detailBean.isHasVideo();

        // The top height and play-button visibility depend on whether a video exists; recipes with
        // a video use a plain white header background, others a rounded-top shape.
        changedTopViewHeight(hasVideo);
        mIvPlayVideo.setVisibility(hasVideo ? View.VISIBLE : View.GONE);

        if (detailBean.isHasVideo()) {
            mIvPlayVideo.setImageResource(R.mipmap.list_bf);
            rlHeaderContent.setBackgroundColor(Color.WHITE);

        } else {
            rlHeaderContent.setBackgroundResource(R.drawable.shape_white_top_radius8);
        }
        if (detailBean != null) {
            if (!TextUtils.isEmpty(detailBean.getDescription())) {
                // The regex \n matches newline characters, so multi-line descriptions become one
                // line before measuring.
                desp = detailBean.getDescription().replaceAll("\\n", "");
                // Descriptions of five chars or fewer are set as plain text without the toggle; an
                // empty description gets a fixed default line.
                if (desp.length() > 5) {
                    textViewToggle();
                } else {
                    mETvRecipeDec.setText(desp);
                }
            } else {
                mETvRecipeDec.setText("热爱生活，分享厨艺，唯美食不可辜负～");
            }
        }

        mTvRecipeName.setText(detailBean.getName());
        mTvAuthor.setText(detailBean.getAuthorname());
        //设置账号头像
        if (!TextUtils.isEmpty(detailBean.getAuthorimageid())) {
            // The avatar is loaded from the author's image id with the "!m720" suffix, or falls
            // back to a local default image.
            Glide.with(this).load(ImageUtil.getBelriVelImageUrl(detailBean.getAuthorimageid(), "!m720")).into(tvUserAvatar);
        } else {
            tvUserAvatar.setImageResource(R.mipmap.touxiang);
        }

        GlideUtil.display(this, ImageUtil.getBelriVelImageUrl(detailBean.getImageid(), "!m720"), mIvRecipeImage);
        this.stepList = detailBean.getStepList();
        hasStep = stepList != null && !stepList.isEmpty();
        //步骤
        mRvStep.setVisibility(View.VISIBLE);
        // Cleared even when the new detail has no steps, so an empty step list leaves no rows.
        stepListItems.clear();

        if (hasStep) {
            isExclusive = false;
            isIsrec = false;
            totalStepNum = stepList.size();

            // 视频贴片广告逻辑
            adRequestVideoAdFlag = !HomeCookApplication.isVideoAdClick && totalStepNum > 3 && (isExclusive || isIsrec);


            if (adRequestVideoAdFlag) {
                tvRelRecipeTip.setVisibility(View.VISIBLE);
                // With six steps the list shows three NORMAL items and one LOAD_MORE item built
                // from the fourth step; each item also carries the total step count.
                final List<RecipeDetailBean.ListBean.StepListBean> firstThreeStep = stepList.subList(0, 3);
                // 添加前3个
                for (final RecipeDetailBean.ListBean.StepListBean item : firstThreeStep) {
                    StepListItem stepListItem = new StepListItem(item, StepListItem.NORMAL, totalStepNum);
                    stepListItems.add(stepListItem);
                }
                final RecipeDetailBean.ListBean.StepListBean item = stepList.get(3);
                StepListItem listItem = new StepListItem(item, StepListItem.LOAD_MORE, totalStepNum);
                stepListItems.add(listItem);
            } else {
                tvRelRecipeTip.setVisibility(View.VISIBLE);
                // Otherwise every step becomes a NORMAL item.
                for (final RecipeDetailBean.ListBean.StepListBean item : stepList) {
                    StepListItem stepListItem = new StepListItem(item, StepListItem.NORMAL, totalStepNum);
                    stepListItems.add(stepListItem);
                }
            }
        }

        mStepAdapter.notifyDataSetChanged();
        //食材
        boolean hasMaterials = detailBean.getMaterialList() != null && !detailBean.getMaterialList().isEmpty();
        mTvNeedMaterialsTag.setVisibility(hasMaterials ? View.VISIBLE : View.GONE);
        mRvMaterials.setVisibility(hasMaterials ? View.VISIBLE : View.GONE);
        mMaterialsLists.clear();
        // Materials are appended to mAllMaterials, and the folded view starts with the first two;
        // for three materials, two are shown until the toggle is tapped.
        if (hasMaterials) mAllMaterials.addAll(detailBean.getMaterialList());
        if (mAllMaterials.size() >= 2) {
            mMaterialsLists.addAll(mAllMaterials.subList(0, 2));
        } else {
            mMaterialsLists.addAll(mAllMaterials);
        }
        mMaterialsAdapter.notifyDataSetChanged();

        //tips
        final List<RecipeDetailBean.ListBean.TipListBean> tipList = detailBean.getTipList();
        if (tipList != null && tipList.size() > 0) {
            // Removes null or empty tips from the detail bean's own list in place. The i -= 1
            // re-checks the index that the next element shifts into, so [a, "", b] keeps a and b.
            for (int i = 0; i < tipList.size(); i++) {
                RecipeDetailBean.ListBean.TipListBean tipListBean = tipList.get(i);
                if (tipListBean == null || TextUtils.isEmpty(tipListBean.getDetails())) {
                    tipList.remove(i);
                    i -= 1;
                }
            }
        }
        // Checked after filtering, so a tip list made only of empty entries hides the tip heading
        // and list.
        boolean hasTips = detailBean.getTipList() != null && !detailBean.getTipList().isEmpty();

        mTvTipTag.setVisibility(hasTips ? View.VISIBLE : View.GONE);
        mRvTip.setVisibility(hasTips ? View.VISIBLE : View.GONE);
        mTipLists.clear();
        if (hasTips) mTipLists.addAll(detailBean.getTipList());
        mTipAdapter.notifyDataSetChanged();
    }

    /**
     * 改变顶部高度
     */
    private void changedTopViewHeight(boolean hasVideo) {
        // With a video the height is width*9/20, otherwise 287*width/400; a 1080 px wide screen
        // gives 486 or 774. The list and this height go to the title bar.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = hasVideo ? width * 9 / 20 : 287 * width / 400;
        titleBar.setStatusChanged(mRvStep, height);
    }


    /**
     * 跳转至菜谱详情页
     */
    public static void start(Context context, String recipeId, String source) {
        // Launch helper; the source label goes under EXTRA_FROM and only reaches tracking.
        Intent intent = new Intent(context, RecipeDetailActivityV2.class);
        intent.putExtra(EXTRA_RECIPE_ID, recipeId);
        intent.putExtra(EXTRA_FROM, source);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        //先交给播放器处理返回键
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onMoreShareClick() {

    }

    @Override
    public void onWxFriendShareClick() {

    }

    @Override
    public void onWxMomentShareClick() {

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player when the page leaves the foreground, so video does not keep
        // playing in the background.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus to match initView; mPayDelete is non-null here because
        // initView always creates it.
        EventBus.getDefault().unregister(this);
        mPayDelete.onDestroy();
        if (mCustomVideoView != null) {
            mCustomVideoView.setOnControlChangedListener(null);
        }
        super.onDestroy();
    }

    /**
     * 通知菜谱步骤数据刷新
     */
    private void notifyRecipeStepsData() {
        // Rebuilds the step items with every step as NORMAL, so any LOAD_MORE item is replaced by
        // the remaining steps; with no steps the list is only redrawn.
        if (stepList != null && stepList.size() > 0) {

            stepListItems.clear();

            for (final RecipeDetailBean.ListBean.StepListBean item : stepList) {
                StepListItem stepListItem = new StepListItem(item, StepListItem.NORMAL, stepList.size());
                stepListItems.add(stepListItem);
            }
        }
        if (mStepAdapter != null) {
            mStepAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 开通VIP后移除广告
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeAdItem(RemoveAdEvent event) {
        // Runs on the main thread because it changes views. It empties the bottom ad container,
        // hides its root and shows all steps.
        removeAd(mBottomAd, null);
        if (flEncourageInfAdBottomRoot != null) {
            flEncourageInfAdBottomRoot.setVisibility(View.GONE);
        }
        notifyRecipeStepsData();
    }

    /**
     * 公用删除广告
     */
    private void removeAd(ViewGroup frameLayout, View nativeAdView) {
        // A null container makes this a no-op. Otherwise its children are removed, and an optional
        // ad view is also detached from whatever parent holds it.
        if (frameLayout == null) {
            return;
        }
        if (frameLayout.getChildCount() > 0) {
            frameLayout.removeAllViews();
        }
        if (nativeAdView != null) {
            if (nativeAdView.getParent() != null && nativeAdView.getParent() instanceof ViewGroup) {
                ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
            }

        }
    }


}
