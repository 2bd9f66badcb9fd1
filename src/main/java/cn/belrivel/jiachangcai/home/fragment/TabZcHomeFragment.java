/*
 * Builds the recipe home tab: a scrolling list whose header holds the user avatar, a search box, a
 * three-column hot recipe grid and a row of hot search keywords, followed by pages of recipe
 * albums. A pull-to-refresh reloads hot recipes, hot keywords and album page 1, and loading more
 * fetches the next album page. The fields mLoadType and page are shared by the refresh listener,
 * the network callbacks and the show methods to decide whether lists are replaced or appended and
 * how the refresh layout is finished. EventBus events update the avatar on login and logout, strip
 * ad rows, and show the spin icon or interactive view once the OkSpin SDK reports readiness.
 */
package cn.belrivel.jiachangcai.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.activity.RecipeDetailActivity;
import cn.belrivel.jiachangcai.classify.activity.RecipeRecommendListActivity;
import cn.belrivel.jiachangcai.classify.bean.HomeRecommendListBean;
import cn.belrivel.jiachangcai.google.GoogleLoginActivity;
import cn.belrivel.jiachangcai.home.activity.RecipeAlbumDetailActivity;
import cn.belrivel.jiachangcai.home.activity.SearchActivity;
import cn.belrivel.jiachangcai.home.bean.OpenSlideLayoutEvent;
import cn.belrivel.jiachangcai.home.model.bean.HomeDataResponse;
import cn.belrivel.jiachangcai.home.model.bean.RecipeHotSearchKeyBean;
import cn.belrivel.jiachangcai.support.AbTestManager;
import cn.belrivel.jiachangcai.support.Constants;
import cn.belrivel.jiachangcai.support.api.HomeApi;
import cn.belrivel.jiachangcai.support.entity.AdItemBean;
import cn.belrivel.jiachangcai.support.event.LoginEvent;
import cn.belrivel.jiachangcai.support.event.LogoutEvent;
import cn.belrivel.jiachangcai.support.event.RemoveAdEvent;
import cn.belrivel.jiachangcai.support.event.SpinReadyEvent;
import cn.belrivel.jiachangcai.track.TrackHelper;
import cn.belrivel.xcsufeedback.utils.DensityUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.spin.ok.gp.OkSpin;
import com.welnotix.base.base.BaseFragment;
import com.welnotix.base.entity.User;
import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.manager.UserManager;
import com.welnotix.base.util.DisplayUtil;
import com.welnotix.base.util.FastClickUtil;
import com.welnotix.base.util.GlideUtil;
import com.welnotix.base.util.ImageUtil;
import com.welnotix.base.util.ScreenUtil;
import com.welnotix.base.util.ToastUtil;
import com.welnotix.base.widget.ImageTextView;
import com.welnotix.base.widget.MySmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 菜谱首页
 */

public class TabZcHomeFragment extends BaseFragment {

	private static final String TAG = TabZcHomeFragment.class.getSimpleName();

	private RecyclerView mRvHotRecipe;

	/**
	 * 0 while a refresh is running and 1 while a load-more is running; the show methods clear
	 * lists only for 0, and the value is passed to the refresh layout's finish call.
	 */
	private int mLoadType = 0;
	private ImageTextView mTvSearch;
	private LinearLayout mLlHotRecommend;

	/**
	 * Backing list of mHotRecipeAdapter; it is cleared and refilled in place so the adapter keeps
	 * the same list object.
	 */
	private List<HomeRecommendListBean.DataBean> mHotRecipeLists;
	private BaseQuickAdapter<HomeRecommendListBean.DataBean, BaseViewHolder> mHotRecipeAdapter;

	/**
	 * Backing list of mAlbumAdapter; album rows are wrapped with type 0, and removeAdItem drops
	 * any rows of type 1.
	 */
	private List<AdItemBean<HomeDataResponse.DataBean>> mHomeDataLists;
	private BaseMultiItemQuickAdapter<AdItemBean<HomeDataResponse.DataBean>, BaseViewHolder> mAlbumAdapter;
	/**
	 * Divisor for the width of each hot keyword cell, not a limit on how many keywords are shown;
	 * up to five are added.
	 */
	private static final int HOT_SEARCH_ITEM_COUNT = 4;
	/**
	 * Album page last requested; set to 1 on refresh, increased before a load-more and decreased
	 * again if that load-more fails.
	 */
	private int page = 1;
	/**
	 * Keywords currently shown in the hot keyword row; each click handler captures its own keyword
	 * when the row is built.
	 */
	private List<String> mSearchHotKeywordLists = new ArrayList<>();
	@BindView(R.id.mRvHome)
	RecyclerView mRvHome;
	@BindView(R.id.mSmartRefreshLayout)
	MySmartRefreshLayout mSmartRefreshLayout;
	@BindView(R.id.flSearchTop)
	FrameLayout mFlSearchTop;
	@BindView(R.id.mTvSearchTop)
	ImageTextView mTvSearchTop;
	private RoundedImageView mUserAvatar;
	@BindView(R.id.spin_root)
	View mSpinRoot;
	@BindView(R.id.spin_container)
	RelativeLayout mSpinContainer;

	/**
	 * Returns false; initView separately pads the floating top search bar by the status bar
	 * height.
	 */
	@Override
	public boolean isAddStatusBarHeightPaddingToRootView() {
		return false;
	}

	@Override
	protected int contentView() {
		return R.layout.frg_tab_zc_home;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// The album list must be built first, because it inflates the header that assigns
		// mTvSearch, mUserAvatar and the hot recipe grid used later.
		initAlbumRecyclerView();
		initSmartRefreshLayout();
		int paddingTop = ScreenUtil.getStatusBarHeightWithTranslucentStatus(
				activity);
		mFlSearchTop.setPadding(0, paddingTop, 0, 0);
		// Registration here pairs with unregistering in onDestroyView, so the subscriber methods
		// below only run while the view exists.
		EventBus.getDefault().register(this);
		// The spin icon or interactive view may already be ready at this point; if not,
		// onSpinReady repeats these checks when the SDK posts its event.
		checkShowSpin();
		checkOpenInteractive();
	}

	@OnClick({R.id.mTvSearch})
	void onSearch() {
		SearchActivity.start(activity, "首页");
		TrackHelper.track("home_search_click");
	}

	@OnClick({R.id.mTvSpinClose})
	void onSpinClose() {
		mSpinRoot.setVisibility(View.GONE);
	}

	/**
	 * Adds the spin icon at 50dp square and shows its container, but only when the A/B flag allows
	 * it and the SDK returns a view.
	 */
	private void addSpinView() {
		if (AbTestManager.getInstance().getOpenSpin()) {
			View showIconView = OkSpin.showIcon(Constants.SPIN_PID);
			if (showIconView != null) {
				// Repeated ready events return the icon again; this check stops the same view from
				// being added to the container twice.
				if (mSpinContainer.indexOfChild(showIconView) == -1) {
					mSpinRoot.setVisibility(View.VISIBLE);

					ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(DensityUtil.dip2px(getActivity(), 50),
							DensityUtil.dip2px(getActivity(), 50));
					showIconView.setLayoutParams(lp);
					mSpinContainer.addView(showIconView);
				}
			}
		}
	}

	private void checkShowSpin() {
		boolean openSpinAd = AbTestManager.getInstance().getOpenSpin();
		if (openSpinAd) {
			if (OkSpin.isIconReady(Constants.SPIN_PID)) {
				addSpinView();
			}
		}
	}

	/**
	 * Opens the interactive spin view only if the SDK reports it ready, and logs the readiness
	 * under the tag "OkSpin".
	 */
	private void checkOpenInteractive() {
		boolean interactiveReady = OkSpin.isInteractiveReady(Constants.SPIN_INTECERPTER_PID);
		final String TAG = "OkSpin";
		Log.e(TAG,"interactiveReady: " + interactiveReady);
		if (interactiveReady) {
			OkSpin.openInteractive(Constants.SPIN_INTECERPTER_PID);
		}
	}

	private void initSmartRefreshLayout() {
		mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				mLoadType = 1;
				// The page is advanced before the request; onFailed rolls it back, so after page 3
				// fails the next load-more asks for page 3 again.
				page++;
				getAlbumList(page);
			}

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				mLoadType = 0;
				// Clears any earlier no-more-data state so load-more works again after a refresh.
				mSmartRefreshLayout.setNoMoreData(false);
				getHotRecipeList();
				getRecipeHotSearchKey();
				// Reset before requesting, so a refresh always starts from the first album page
				// whatever page was reached before.
				page = 1;
				getAlbumList(page);
			}
		});
	}

	private void initAlbumRecyclerView() {
		mHomeDataLists = new ArrayList<>();
		mRvHome.setLayoutManager(new LinearLayoutManager(activity));
		// Item type 0 uses the album layout and type 1 the ad layout; convert fills only type 0
		// rows.
		mAlbumAdapter = new BaseMultiItemQuickAdapter<AdItemBean<HomeDataResponse.DataBean>, BaseViewHolder>(mHomeDataLists) {
			{
				addItemType(0, R.layout.adapter_home_choiceness_album);
				addItemType(1, R.layout.adapter_ad_item);
			}

			@Override
			protected void convert(BaseViewHolder helper, AdItemBean<HomeDataResponse.DataBean> homeDataBeanAdItemBean) {
				if (helper.getItemViewType() == 0) {
					HomeDataResponse.DataBean item = homeDataBeanAdItemBean.getItem();
					helper.setText(R.id.tv_album_name, item.getName())
							.setText(R.id.tv_album_count, String.format(getString(R.string.format_recipe_num), item.getRecipeCount()));
					// The count decides which cover recipes are read; the covers it does not fill are hidden.
					helper.setGone(R.id.iv_img, item.getRecipeCount() > 0).setGone(R.id.tv_recipe_name, item.getRecipeCount() > 0)
							.setGone(R.id.iv_img_2, item.getRecipeCount() > 1).setGone(R.id.tv_recipe_name2, item.getRecipeCount() > 1);
					if (homeDataBeanAdItemBean.getItem().getRecipeCount() > 0) {
						// Reads up to two cover recipes, gated on getRecipeCount rather than on
						// the size of the cover list.
						HomeDataResponse.DataBean.CoverRecipesBean recipe1 = item.getCoverRecipes().get(0);
						helper.setText(R.id.tv_recipe_name, recipe1.getRecipeName());
						ImageView ivImg = (ImageView) helper.getView(R.id.iv_img);
						GlideUtil.display(TabZcHomeFragment.this, ImageUtil.getBelriVelImageUrl(recipe1.getRecipeCover(), "!m720"), ivImg);
					}

					if (homeDataBeanAdItemBean.getItem().getRecipeCount() > 1) {
						HomeDataResponse.DataBean.CoverRecipesBean recipe2 = item.getCoverRecipes().get(1);
						helper.setText(R.id.tv_recipe_name2, recipe2.getRecipeName());
						ImageView ivImg2 = (ImageView) helper.getView(R.id.iv_img_2);
						GlideUtil.display(TabZcHomeFragment.this, ImageUtil.getBelriVelImageUrl(recipe2.getRecipeCover(), "!m720"), ivImg2);
					}
				}
			}
		};
		mRvHome.setAdapter(mAlbumAdapter);

		//携带headerView
		View headerView = View.inflate(activity, R.layout.header_zuocai_home, null);
		// Headers appear in the order they are added: this main header first, then the album title
		// header.
		mAlbumAdapter.addHeaderView(headerView);
		// Assigned before initHeaderView because that method sets a click listener on mUserAvatar.
		mUserAvatar = headerView.findViewById(R.id.img_user_avatar);
		initHeaderView(headerView);

		View headerViewAlbumTitle = View.inflate(activity, R.layout.header_home_title, null);
		TextView tvTitle = headerViewAlbumTitle.findViewById(R.id.tv_title);
		tvTitle.setText(R.string.choiceness_album);
		mAlbumAdapter.addHeaderView(headerViewAlbumTitle);

		mAlbumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				if (FastClickUtil.isFastClick()) {
					return;
				}
				// Guards against positions past the end of the backing list before reading it;
				// only type 0 rows open the album detail screen.
				if (position < mHomeDataLists.size()) {
					AdItemBean<HomeDataResponse.DataBean> adItemBean = mHomeDataLists.get(position);
					if (adItemBean.getType() == 0) {
						RecipeAlbumDetailActivity.start(activity, adItemBean.getItem().getId());
						TrackHelper.track("home_selectalbum_click");
					}
				}
			}
		});

		mRvHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
			// Running total of vertical scroll since the list was created, built from the dy
			// deltas because RecyclerView reports no absolute offset.
			int scrollY = 0;

			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				scrollY += dy;
				if (mTvSearch == null || mFlSearchTop == null) {
					return;
				}
				// show the top search bar once the header search box has scrolled out
				boolean isTitleToolbar = scrollY >= mTvSearch.getTop();
				mFlSearchTop.setVisibility(isTitleToolbar ? View.VISIBLE : View.GONE);
			}
		});

		initUserData();
	}

	/**
	 * Loads the avatar image when logged in with a user present, shows the default avatar when
	 * logged out, and does nothing before the header exists.
	 */
	private void initUserData() {
		if (mUserAvatar == null) {
			return;
		}
		User user = UserManager.getInstance().getUser();
		if (UserManager.getInstance().isLogin()) {
			if (user != null) {
				GlideUtil.display(this,
						ImageUtil.getBelriVelImageUrl(user.getImageId(), "!s1"),
						mUserAvatar);
			}
		} else {
			mUserAvatar.setImageResource(R.mipmap.iv_default_user);
		}
	}

	private void initHeaderView(View headerView) {
		mRvHotRecipe = headerView.findViewById(R.id.mRvHotRecipe);
		mTvSearch = headerView.findViewById(R.id.mTvSearch);
		mLlHotRecommend = headerView.findViewById(R.id.ll_hot_recommend);
		// The header search box is inflated by hand, so its click is wired here to the same
		// onSearch handler.
		mTvSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSearch();
			}
		});
		mUserAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A logged-in tap posts an event to open the slide layout; otherwise it starts the
				// Google login screen.
				if (UserManager.getInstance().isLogin()) {
					EventBus.getDefault().post(new OpenSlideLayoutEvent());
				} else {
					startActivity(new Intent(getActivity(), GoogleLoginActivity.class));
				}
			}
		});
		initHotRecipeRecyclerView();
	}

	private void initHotRecipeRecyclerView() {
		mHotRecipeLists = new ArrayList<>();
		// Three columns, so the six hot recipes kept by showHotRecipeList fill two rows.
		mRvHotRecipe.setLayoutManager(new GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false));
		mHotRecipeAdapter = new BaseQuickAdapter<HomeRecommendListBean.DataBean, BaseViewHolder>(
				R.layout.adapter_home_hot_recipe, mHotRecipeLists) {
			@Override
			protected void convert(BaseViewHolder helper, HomeRecommendListBean.DataBean item) {
				helper.setText(R.id.tv_name, item.getName())
						.setText(R.id.tv_author, item.getAuthorname())
						.setGone(R.id.iv_play, false);
				ImageView ivImg = (ImageView) helper.getView(R.id.iv_img);
				GlideUtil.display(TabZcHomeFragment.this, ImageUtil.getBelriVelImageUrl(item.getImageid(), "!m7"),
						ivImg);
			}
		};
		mRvHotRecipe.setAdapter(mHotRecipeAdapter);

		//携带headerView
		View headerViewHotRecipe = View.inflate(activity, R.layout.header_home_title, null);
		TextView tvTitle = headerViewHotRecipe.findViewById(R.id.tv_title);
		tvTitle.setText(R.string.hot_recipe);
		// 修改title的样式
		LinearLayout.LayoutParams lpTitle = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
		// Removes the title's default margins for this header only; the album title header keeps
		// them.
		lpTitle.setMargins(0, 0, 0, 0);
		tvTitle.setLayoutParams(lpTitle);
		// 显示查看更多
		TextView tvLookMore = headerViewHotRecipe.findViewById(R.id.tv_look_more);
		tvLookMore.setVisibility(View.VISIBLE);
		tvLookMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RecipeRecommendListActivity.start(activity, "hotest");
				TrackHelper.track("home_hotrecipe_all_click");
			}
		});

		mHotRecipeAdapter.addHeaderView(headerViewHotRecipe);
		mHotRecipeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				if (FastClickUtil.isFastClick()) {
					return;
				}
				// Reads the clicked recipe from mHotRecipeLists using the position passed to the
				// item click listener.
				HomeRecommendListBean.DataBean dataBean = mHotRecipeLists.get(position);
				RecipeDetailActivity.start(activity, dataBean.getId(), "首页推荐");
				TrackHelper.track("home_hotrecipe_click");
			}
		});
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {
		// Starting a refresh calls onRefresh, which performs the first load of all three data
		// sources.
		mSmartRefreshLayout.autoRefresh();
	}

	private void getAlbumList(int page) {
		// The page is passed as a parameter because onLoadMore and onRefresh change the field
		// before calling.
		HomeApi.getHomeData(page, new BaseSubscriber<HomeDataResponse>(getActivity(), 0) {
			@Override
			public void onStart(Disposable d) {
				// Collects each subscription in the fragment's disposable container.
				getDisposable().add(d);
			}

			@Override
			public void onSuccess(HomeDataResponse response) {
				// A response without data is treated as a failure, so one path handles both errors
				// and empty responses.
				if (response.getData() == null) {
					onFailed(-1, response.getMessage());
					return;
				}
				showAlbumList(response.getData());
			}

			@Override
			public void onFailed(int code, String message) {
				// Only a load-more advanced the page, so only that case rolls it back.
				if (mLoadType == 1) {
					TabZcHomeFragment.this.page--;
				}
				mSmartRefreshLayout.finish(mLoadType, false, false);
			}
		});
	}

	private void getHotRecipeList() {
		// Requests the hot recipe list; only onRefresh calls this, so its results replace the
		// grid.
		HomeApi.getRecommendRecipeListByType("hotest", "0", "6", new BaseSubscriber<HomeRecommendListBean>(this) {
			@Override
			public void onStart(Disposable d) {
				getDisposable().add(d);
			}

			@Override
			public void onSuccess(HomeRecommendListBean response) {
				if (response.getList() == null) {
					onFailed(-1, response.getMessage());
					return;
				}
				showHotRecipeList(response.getList());
			}

			@Override
			public void onFailed(int code, String message) {
				// Shows the server message and ends the refresh as failed; the album request
				// finishes the layout on its own path as well.
				ToastUtil.toast(message);
				mSmartRefreshLayout.finish(mLoadType, false, false);
			}
		});
	}

	private void getRecipeHotSearchKey() {
		HomeApi.getRecipeHotSearchKey(new BaseSubscriber<RecipeHotSearchKeyBean>() {
			@Override
			public void onStart(Disposable d) {
				getDisposable().add(d);
			}

			@Override
			public void onSuccess(RecipeHotSearchKeyBean response) {
				if (response.getList() == null) {
					onFailed(-1, response.getMessage());
					return;
				}
				showRecipeHotSearchKey(response.getList());
			}

			// Failures are ignored, so the keyword row keeps whatever it showed before.
			@Override
			public void onFailed(int code, String message) {

			}
		});
	}

	private void showRecipeHotSearchKey(List<String> hotKeyList) {
		// Old keyword cells are removed first, so repeated refreshes do not stack rows.
		mLlHotRecommend.removeAllViews();
		List<String> recipeSearchKeyLists = hotKeyList;
		if (hotKeyList.size() > 5) {
			recipeSearchKeyLists = hotKeyList.subList(0, 5);
		}
		mSearchHotKeywordLists.clear();
		mSearchHotKeywordLists.addAll(recipeSearchKeyLists);
		// Example: a 1080px screen at density 3 loses 60px on each side, leaving 960px, so each
		// cell is 960 / 4 = 240px wide.
		int screenWidth = DisplayUtil.getScreenWidth(activity) - DensityUtil.dip2px(activity, 20) * 2;
		int width = screenWidth / HOT_SEARCH_ITEM_COUNT;
		for (int i = 0; i < mSearchHotKeywordLists.size(); i++) {
			final String keyword = mSearchHotKeywordLists.get(i);

			RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.item_home_hot_seach_key, null);
			TextView tvKey = relativeLayout.findViewById(R.id.tv_title);
			tvKey.setText(keyword);
			relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(width,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// Each cell's id is its index in the keyword list.
			relativeLayout.setId(i);
			relativeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SearchActivity.start(activity, keyword, "首页热词");
					Map<String, Object> param = new HashMap<>(1);
					param.put("keyword", keyword);
					TrackHelper.track("home_hotsearch_click", param);
				}
			});

			mLlHotRecommend.addView(relativeLayout);
		}
	}

	private void showHotRecipeList(List<HomeRecommendListBean.DataBean> hotRecipeList) {
		// Clears only on a refresh; otherwise new items are appended.
		if (mLoadType == 0) {
			mHotRecipeLists.clear();
		}
		List<HomeRecommendListBean.DataBean> dataList = hotRecipeList;
		// At most six recipes are kept; subList is a view of the response list, and addAll copies
		// its items into mHotRecipeLists.
		if (hotRecipeList.size() > 6) {
			dataList = hotRecipeList.subList(0, 6);
		}
		mHotRecipeLists.addAll(dataList);
		mHotRecipeAdapter.notifyDataSetChanged();
	}

	private void showAlbumList(List<HomeDataResponse.DataBean> dataList) {
		if (mLoadType == 0) {
			mHomeDataLists.clear();
		}

		List<AdItemBean<HomeDataResponse.DataBean>> list = new ArrayList<>();
		for (int i = 0; i < dataList.size(); i++) {
			// Every album from the server is wrapped as type 0; this method adds no ad rows.
			list.add(new AdItemBean<HomeDataResponse.DataBean>(0, dataList.get(i)));
		}
		mHomeDataLists.addAll(list);
		mAlbumAdapter.notifyDataSetChanged();

		// An empty page marks the end of data. Example: if page 4 returns no albums, the layout is
		// finished with no-more set so load-more stops until the next refresh clears it.
		boolean isNoMoreData = (dataList.size() == 0) ? true : false;
		mSmartRefreshLayout.finish(mLoadType, true, isNoMoreData);
	}

	@Override
	public void onDestroyView() {
		// Unregisters before the view is torn down so event handlers do not touch released views.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// The activity can be null when the hint arrives before the fragment is attached.
		if (isVisibleToUser && activity != null) {
			ScreenUtil.setTranslucentStatusBarBackground(activity, Color.TRANSPARENT);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void removeAdItem(RemoveAdEvent removeAdEvent) {
		if (null != mHomeDataLists && null != mAlbumAdapter) {
			// Removing through the iterator avoids a ConcurrentModificationException while walking
			// the list.
			Iterator<AdItemBean<HomeDataResponse.DataBean>> iterator = mHomeDataLists.iterator();
			while (iterator.hasNext()) {
				AdItemBean<HomeDataResponse.DataBean> item = iterator.next();
				if (item.getType() == 1) {
					iterator.remove();
				}
			}
			mAlbumAdapter.notifyDataSetChanged();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLoginEvent(LoginEvent loginEvent) {
		// Reloads the avatar after a login and after a logout.
		initUserData();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLogoutEvent(LogoutEvent logoutEvent) {
		initUserData();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSpinReady(SpinReadyEvent event) {
		// Interactive-ready events open the interactive view; any other ready event rechecks the
		// spin icon.
		if (event.isInteractive()) {
			checkOpenInteractive();
		} else {
			checkShowSpin();
		}
	}
}
