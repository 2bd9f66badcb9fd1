/*
 * Hosts the three main tabs (home, classify, collection) in a ViewPager switched by a bottom tab
 * bar, plus a side drawer that shows login state. initBottomTabLayout builds mTabs first, and the
 * pager adapter, the offscreen limit and tab-change events all index that list, so it must exist
 * before any of them is used. The activity registers with EventBus in initView and unregisters in
 * onDestroy. Login, logout, tab-change and open-drawer events arrive on the main thread and update
 * the drawer or the selected tab. Start-up also shows an OperatingSdk interstitial and floating
 * material and records page-view tracking.
 */
package cn.belrivel.jiachangcai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrivel.jiachangcai.classify.fragment.TabRecipeClassifyFragment;
import cn.belrivel.jiachangcai.collection.activity.AboutActivity;
import cn.belrivel.jiachangcai.collection.fragment.TabCollectionFragment;
import cn.belrivel.jiachangcai.google.GoogleLoginActivity;
import cn.belrivel.jiachangcai.home.bean.OpenSlideLayoutEvent;
import cn.belrivel.jiachangcai.home.fragment.TabZcHomeFragment;
import cn.belrivel.jiachangcai.support.event.ChangeTabEvent;
import cn.belrivel.jiachangcai.support.event.LoginEvent;
import cn.belrivel.jiachangcai.support.event.LogoutEvent;
import cn.belrivel.jiachangcai.track.TrackHelper;

import com.dalletia.android.manage.notify.ui.NotificationConfigActivity;
import com.dalletia.operating.OperatingSdk;
import com.dalletia.operating.listener.SimpleMaterialListener;
import com.dalletia.operating.material.InterstitialMaterial;
import com.dalletia.operating.material.MaterialType;
import com.makeramen.roundedimageview.RoundedImageView;
import com.welnotix.base.base.BaseActivity;
import com.welnotix.base.entity.User;
import com.welnotix.base.manager.UserManager;
import com.welnotix.base.util.GlideUtil;
import com.welnotix.base.util.ImageUtil;
import com.welnotix.base.util.ScreenUtil;
import com.welnotix.base.util.ToastUtil;
import com.welnotix.base.widget.NoScrollViewPager;
import com.welnotix.base.widget.tab.BottomTab;
import com.welnotix.base.widget.tab.BottomTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
	@BindView(R.id.mViewPager)
	NoScrollViewPager mViewPager;
	@BindView(R.id.mBottomTabLayout)
	BottomTabLayout mBottomTabLayout;
	@BindView(R.id.drawer_layout)
	DrawerLayout mDrawerLayout;
	@BindView(R.id.slide_layout)
	View mSlideLayout;
	@BindView(R.id.tv_name)
	TextView mTvName;
	@BindView(R.id.tv_mobile)
	TextView mTvMobile;
	@BindView(R.id.img_user_avatar)
	RoundedImageView mImgAvatar;
	@BindView(R.id.ll_login_out)
	View mLoginOutLayout;

	/**
	 * Time of the last back press that showed the exit toast; it starts at 0, so the first press
	 * always toasts.
	 */
	private long preTime;
	private List<BottomTab<Fragment>> mTabs;

	public static void start(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		EventBus.getDefault().register(this);
		ScreenUtil.translucentStatusBar(this);
		// 0x00000000 has alpha 0, which makes the status bar background fully transparent.
		ScreenUtil.setTranslucentStatusBarBackground(this, 0X00000000);
		// Drawer width is 268/375 of the screen width; multiplying before dividing keeps integer
		// precision. Example: 1080 * 268 = 289 440, and 289 440 / 375 = 771 px after truncation.
		mSlideLayout.getLayoutParams().width =
				getResources().getDisplayMetrics().widthPixels * 268 / 375;
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initData() {
		// Must run before initViewPager, which reads mTabs for its page limit and adapter.
		initBottomTabLayout();
		initViewPager();

		// Asks for the interstitial material of the opening slot, tied to this activity's
		// lifecycle, and shows it only when loading succeeds.
		OperatingSdk.getInstance().getOperatingMaterial(MaterialType.INTERSTITIAL).getMaterialInfo("opening", getLifecycle(), new SimpleMaterialListener<InterstitialMaterial>() {
			@Override
			public void onMaterialSuccess(@NonNull InterstitialMaterial material) {
				material.show(MainActivity.this);
			}
		});

		OperatingSdk.getInstance().startFloating("floating");
		// The first home view is tracked here because the tab listener is attached after tab 0 is
		// already selected.
		TrackHelper.track("page_home_view");
		initUserData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initView so events stop reaching a destroyed activity.
		EventBus.getDefault().unregister(this);
	}

	@OnClick(R.id.ll_about)
	void onAboutClick() {
		AboutActivity.start(this);
	}

	@OnClick(R.id.ll_msg_notify)
	void onNofifyClick() {
		NotificationConfigActivity.startNotificationConfigActivity(this);
	}

	@OnClick(R.id.ll_permission_search)
	void onPermissionSearch(){
		PermissionListActivity.start(this);
	}

	@OnClick(R.id.ll_login_out)
	void onLoginOut() {
		requestUnBindMachineIdWithAccount();
	}

	@OnClick({R.id.img_user_avatar, R.id.ll_user_info})
	void onLogin() {
		// Tapping the avatar or user info while logged in does nothing.
		if (!UserManager.getInstance().isLogin()) {
			startActivity(new Intent(MainActivity.this, GoogleLoginActivity.class));
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onChangeTabEvent(ChangeTabEvent event) {
		// Selects the first tab whose title exactly equals the event's tab name; an unknown name
		// leaves the selection unchanged. Titles are localised strings, so the event must carry
		// the same localised text.
		for (int i = 0; i < mTabs.size(); i++) {
			if (mTabs.get(i).getTitle().equals(event.getTabName())) {
				mBottomTabLayout.setSelected(i);
				break;
			}
		}
	}

	@Override
	public boolean canSwipeBack() {
		return false;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLoginEvent(LoginEvent event) {
		// Login and logout both just redraw the drawer from UserManager's current state.
		initUserData();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLogoutEvent(LogoutEvent event) {
		initUserData();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void openSlideLayout(OpenSlideLayoutEvent event) {
		if (mDrawerLayout != null) {
			mDrawerLayout.openDrawer(mSlideLayout);
		}
	}

	@Override
	protected int contentView() {
		return R.layout.act_main;
	}

	@Override
	protected boolean enableScreenAdapter() {
		return false;
	}

	@Override
	public void onBackPressed() {
		long nowTime = System.currentTimeMillis();
		// Exit needs two presses within 2000 ms. Example: presses at t and t + 1500 exit; a second
		// press at t + 2500 only shows the toast again and restarts the window.
		if (nowTime - preTime > 2000) {
			preTime = nowTime;
			ToastUtil.toast("再按一次退出" + getString(R.string.app_name));
		} else {
			super.onBackPressed();
		}
	}

	private void initUserData() {
		// Skips the update when the views are not bound yet, since EventBus events can call this
		// method too.
		if (mTvName == null){
			return;
		}
		User user = UserManager.getInstance().getUser();
		// Logged in with a null user updates nothing, so the drawer keeps whatever it showed
		// before.
		if (UserManager.getInstance().isLogin()) {
			if (user != null) {
				mTvName.setText(user.getNickname());
				mTvMobile.setText(user.getMobile());
				mTvMobile.setVisibility(View.VISIBLE);
				mLoginOutLayout.setVisibility(View.VISIBLE);
				GlideUtil.display(this, ImageUtil.getBelriVelImageUrl(user.getImageId(), "!s1"), mImgAvatar);
			}
		} else {
			// The logged-out branch hides the mobile and logout rows and restores the default name
			// and avatar.
			mTvMobile.setVisibility(View.GONE);
			mLoginOutLayout.setVisibility(View.GONE);
			mTvName.setText(getResources().getString(R.string.tv_slide_un_login));
			mImgAvatar.setImageResource(R.mipmap.iv_default_user);
		}
	}

	private void initBottomTabLayout() {
		// List order fixes the tab positions 0, 1 and 2 that the tracking switch below and the
		// pager adapter rely on.
		mTabs = new ArrayList<>();
		//首页
		mTabs.add(new BottomTab<>(
				R.mipmap.tab_icon_sy,
				R.mipmap.tab_icon_sy_def,
				getString(R.string.tab_home),
				new TabZcHomeFragment()));
		//分类
		mTabs.add(new BottomTab<>(
				R.mipmap.tab_icon_fl,
				R.mipmap.tab_icon_fl_def,
				getString(R.string.tab_classify),
				new TabRecipeClassifyFragment()));
		//收藏夹
		mTabs.add(new BottomTab<>(
				R.mipmap.tab_icon_sc,
				R.mipmap.tab_icon_sc_def,
				getString(R.string.tab_collection),
				new TabCollectionFragment()));

		for (BottomTab<Fragment> tab : mTabs) {
			mBottomTabLayout.addTab(tab);
		}

		// Tab 0 is selected before the listener is attached, so this initial selection never
		// reaches the listener.
		mBottomTabLayout.setSelected(0);
		mBottomTabLayout.setOnItemSelectedListener(new BottomTabLayout.OnItemSelectedListener() {
			@Override
			public boolean onItemSelected(
					int position,
					int previousPosition,
					BottomTabLayout.ViewHolder currentViewHolder,
					BottomTabLayout.ViewHolder previousViewHolder) {
				mViewPager.setCurrentItem(position);
				// Each position sends one click event and one page-view event; any other position
				// only changes the page.
				switch (position) {
					case 0:
						TrackHelper.track(MainActivity.this, "Tab_home_click");
						TrackHelper.track("page_home_view");
						break;
					case 1:
						TrackHelper.track(MainActivity.this, "Tab_menu_click");
						TrackHelper.track("page_class_view");
						break;
					case 2:
						TrackHelper.track(MainActivity.this, "Tab_collect_click");
						TrackHelper.track("page_me_view");
						break;
				}
				return true;
			}
		});
	}

	private void requestUnBindMachineIdWithAccount() {
		toast(R.string.logut_success);
		// Only the local session is cleared. The LogoutEvent posted next also reaches this
		// activity's onLogoutEvent, which redraws the drawer in the logged-out state.
		UserManager.getInstance().resetUser();
		EventBus.getDefault().post(new LogoutEvent());
	}

	private void initViewPager() {
		// With three tabs the limit is 2, so every tab fragment stays alive when it is off screen.
		mViewPager.setOffscreenPageLimit(mTabs.size() - 1);
		mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Returns the fragment instance prebuilt in mTabs for that position rather than
				// creating a new one.
				return mTabs.get(position).getData();
			}

			@Override
			public int getCount() {
				return mTabs.size();
			}
		});
	}
}
