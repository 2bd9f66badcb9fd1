/*
 * Binds MainActivity's view fields and click handlers to views found under a source view, and
 * releases them again in unbind. The constructor looks up each view by id and casts it where the
 * field has a specific type. It also keeps its own reference to every clickable view, so unbind
 * can detach the listeners later. Six clickable views call five activity methods, and both the
 * name text and the avatar call onLogin. unbind may run only once per binding; a second call
 * throws.
 */
package cn.belrivel.jiachangcai;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.welnotix.base.widget.NoScrollViewPager;
import com.welnotix.base.widget.tab.BottomTabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; unbind uses that null to detect a repeated call.
   */
  private MainActivity target;

  /**
   * Clickable views are kept here instead of being read back from target, because the about,
   * messages and permission views have no field on the activity.
   */
  private View tvNameView;

  private View loginOutView;

  private View imgAvatarView;

  private View aboutView;

  private View megsView;

  private View permissionView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field when the id is absent or the view
    // has the wrong type, so a layout missing any of these ids stops binding here.
    target.mBottomTabLayout = Utils.findRequiredViewAsType(source, R.id.mBottomTabLayout, "field 'mBottomTabLayout'", BottomTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mSlideLayout = Utils.findRequiredView(source, R.id.slide_layout, "field 'mSlideLayout'");
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onLogin'");
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    tvNameView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not call
    // onLogin twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogin();
      }
    });
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_login_out, "field 'mLoginOutLayout' and method 'onLoginOut'");
    target.mLoginOutLayout = view;
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginOut();
      }
    });
    // The avatar shares onLogin with the name text, so tapping either one starts the same action.
    view = Utils.findRequiredView(source, R.id.img_user_avatar, "field 'mImgAvatar' and method 'onLogin'");
    target.mImgAvatar = Utils.castView(view, R.id.img_user_avatar, "field 'mImgAvatar'", RoundedImageView.class);
    imgAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogin();
      }
    });
    // This view is bound only for its click method and has no activity field, so aboutView is the
    // only handle unbind has to clear its listener.
    view = Utils.findRequiredView(source, R.id.aboutus_ll, "method 'onAboutClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.megs_ll, "method 'onNofifyClick'");
    megsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNofifyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llPermission, "method 'onPermissionSearch'");
    permissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPermissionSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Copying target to a local and nulling the field makes a second unbind throw here instead of
    // failing on the cleared fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the bound views.
    target.mBottomTabLayout = null;
    target.mViewPager = null;
    target.mDrawerLayout = null;
    target.mSlideLayout = null;
    target.mTvName = null;
    target.mTvMobile = null;
    target.mLoginOutLayout = null;
    target.mImgAvatar = null;

    // The anonymous listeners capture target, so they are removed before the references are
    // dropped; otherwise the views would keep the activity reachable.
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    imgAvatarView.setOnClickListener(null);
    imgAvatarView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    megsView.setOnClickListener(null);
    megsView = null;
    permissionView.setOnClickListener(null);
    permissionView = null;
  }
}
