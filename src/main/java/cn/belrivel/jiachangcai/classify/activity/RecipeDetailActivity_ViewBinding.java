/*
 * Binds RecipeDetailActivity's views and clicks with ButterKnife. The step list, title bar, top
 * image area, recipe image and video view are found by id. The play icon and the collect button
 * are stored in fields and also act as debounced click sources for onStartPlayVideo and
 * onCancelOrAddCollection. unbind undoes all of it exactly once.
 */
package cn.belrivel.jiachangcai.classify.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.support.widget.AlphaNormalStatusTitleBar;

import com.welnotix.base.widget.CustomVideoView;
import com.welnotix.base.widget.ImageTextView;

public class RecipeDetailActivity_ViewBinding implements Unbinder {
  private RecipeDetailActivity target;

  private View ivPlayView;

  private View itvCollectedView;

  @UiThread
  public RecipeDetailActivity_ViewBinding(RecipeDetailActivity target) {
    // Uses the decor view as the lookup root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecipeDetailActivity_ViewBinding(final RecipeDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mRvStep = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRvStep'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", AlphaNormalStatusTitleBar.class);
    // Bound as a plain View with no type check.
    target.mFlImageTop = Utils.findRequiredView(source, R.id.flImageTop, "field 'mFlImageTop'");
    target.mIvRecipeImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'mIvRecipeImage'", ImageView.class);
    // A single lookup feeds both the field and the listener, and castView throws unless the view
    // is an ImageView.
    view = Utils.findRequiredView(source, R.id.ivPlay, "field 'mIvPlayVideo' and method 'onStartPlayVideo'");
    target.mIvPlayVideo = Utils.castView(view, R.id.ivPlay, "field 'mIvPlayVideo'", ImageView.class);
    ivPlayView = view;
    // The debounced listener ignores a click that closely follows another, so a fast double tap
    // starts playback once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartPlayVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_collected, "field 'mItvCollected' and method 'onCancelOrAddCollection'");
    target.mItvCollected = Utils.castView(view, R.id.itv_collected, "field 'mItvCollected'", ImageTextView.class);
    itvCollectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelOrAddCollection();
      }
    });
    target.mCustomVideoView = Utils.findRequiredViewAsType(source, R.id.mVideoView, "field 'mCustomVideoView'", CustomVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecipeDetailActivity target = this.target;
    // The first unbind nulls target, so calling it again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvStep = null;
    target.titleBar = null;
    target.mFlImageTop = null;
    target.mIvRecipeImage = null;
    target.mIvPlayVideo = null;
    target.mItvCollected = null;
    target.mCustomVideoView = null;

    // Detaching the listeners stops the views from keeping the activity reachable.
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    itvCollectedView.setOnClickListener(null);
    itvCollectedView = null;
  }
}
