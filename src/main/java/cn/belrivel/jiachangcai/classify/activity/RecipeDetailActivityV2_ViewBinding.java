/*
 * Binds RecipeDetailActivityV2's views by id with ButterKnife: the step list, a container, the
 * title bar, the top image area, the recipe image and the video view. The play icon and the
 * collect button are stored in fields and also wired to onStartPlayVideo and
 * onCancelOrAddCollection through debounced click listeners. unbind nulls every bound field,
 * detaches both listeners, and throws if called twice.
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

public class RecipeDetailActivityV2_ViewBinding implements Unbinder {
  private RecipeDetailActivityV2 target;

  private View ivPlayView;

  private View itvCollectedView;

  @UiThread
  public RecipeDetailActivityV2_ViewBinding(RecipeDetailActivityV2 target) {
    // Binds against the decor view, so it works only after the activity's content view has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecipeDetailActivityV2_ViewBinding(final RecipeDetailActivityV2 target, View source) {
    this.target = target;

    View view;
    target.mRvStep = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRvStep'", RecyclerView.class);
    // Kept as a plain View with no cast, so any view type under this id is accepted.
    target.mContainer = Utils.findRequiredView(source, R.id.mcontainer, "field 'mContainer'");
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", AlphaNormalStatusTitleBar.class);
    target.mFlImageTop = Utils.findRequiredView(source, R.id.flImageTop, "field 'mFlImageTop'");
    target.mIvRecipeImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'mIvRecipeImage'", ImageView.class);
    // One lookup serves both the field and the click handler, and castView then throws unless the
    // view is an ImageView.
    view = Utils.findRequiredView(source, R.id.ivPlay, "field 'mIvPlayVideo' and method 'onStartPlayVideo'");
    target.mIvPlayVideo = Utils.castView(view, R.id.ivPlay, "field 'mIvPlayVideo'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartPlayVideo();
      }
    });
    // Same pattern for the collect button, which must be an ImageTextView.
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
    RecipeDetailActivityV2 target = this.target;
    // target is cleared on the first call, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvStep = null;
    target.mContainer = null;
    target.titleBar = null;
    target.mFlImageTop = null;
    target.mIvRecipeImage = null;
    target.mIvPlayVideo = null;
    target.mItvCollected = null;
    target.mCustomVideoView = null;

    // Removing the listeners breaks the references from these views back to the activity.
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    itvCollectedView.setOnClickListener(null);
    itvCollectedView = null;
  }
}
