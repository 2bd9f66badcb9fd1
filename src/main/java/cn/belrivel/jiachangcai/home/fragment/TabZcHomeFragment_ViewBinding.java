/*
 * Connects the home tab fragment to its layout. The constructor looks up each required view under
 * the given root and stores it in the fragment's fields. It also attaches debounced click handlers
 * that forward search taps to onSearch and close taps to onSpinClose. unbind reverses this once:
 * it nulls the fragment's view fields and detaches both listeners, so it must follow the
 * constructor and cannot be called twice.
 */
package cn.belrivel.jiachangcai.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrivel.jiachangcai.R;

import com.welnotix.base.widget.ImageTextView;
import com.welnotix.base.widget.MySmartRefreshLayout;

public class TabZcHomeFragment_ViewBinding implements Unbinder {
  private TabZcHomeFragment target;

  /**
   * Kept only so unbind can remove the search click listener again.
   */
  private View mTvSearchTopView;

  private View spinCloseView;

  @UiThread
  public TabZcHomeFragment_ViewBinding(final TabZcHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the quoted description names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.mTvSearchTop, "field 'mTvSearchTop' and method 'onSearch'");
    target.mTvSearchTop = Utils.castView(view, R.id.mTvSearchTop, "field 'mTvSearchTop'", ImageTextView.class);
    mTvSearchTopView = view;
    // The anonymous listener holds the fragment through target until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearch();
      }
    });
    target.mRvHome = Utils.findRequiredViewAsType(source, R.id.mRvHome, "field 'mRvHome'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
    target.mFlSearchTop = Utils.findRequiredViewAsType(source, R.id.flSearchTop, "field 'mFlSearchTop'", FrameLayout.class);
    target.mSpinContainer = Utils.findRequiredViewAsType(source, R.id.spin_container, "field 'mSpinContainer'", RelativeLayout.class);
    target.mSpinRoot = Utils.findRequiredView(source, R.id.spin_root, "field 'mSpinRoot'");
    // The close button gets no field in the fragment, only the click handler, so the view is held
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.spin_close, "method 'onSpinClose'");
    spinCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSpinClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabZcHomeFragment target = this.target;
    // A null target marks an earlier unbind, so a repeated call fails fast instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSearchTop = null;
    target.mRvHome = null;
    target.mSmartRefreshLayout = null;
    target.mFlSearchTop = null;
    target.mSpinContainer = null;
    target.mSpinRoot = null;

    // Removing the listeners drops the anonymous classes that still reference the fragment.
    mTvSearchTopView.setOnClickListener(null);
    mTvSearchTopView = null;
    spinCloseView.setOnClickListener(null);
    spinCloseView = null;
  }
}
