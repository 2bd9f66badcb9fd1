/*
 * An ImageView that shows a native material fetched through OperatingSdk and can slide itself
 * partly off a screen edge once a bound scrolling view has scrolled far enough. bindScrollWithAnim
 * registers the view as a scroll-change listener on the scrolling view's ViewTreeObserver, and
 * each onScrollChanged estimates the vertical scroll offset and starts the slide once, guarded by
 * needAnim. render adds the view as an observer of the given Lifecycle. After that, ON_RESUME
 * restores position and opacity and re-arms the slide, and ON_DESTROY removes both registrations
 * and cancels any running animation.
 */
package com.dalletia.operating.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalletia.operating.OperatingSdk;
import com.dalletia.operating.listener.IMaterialListener;
import com.dalletia.operating.material.MaterialType;
import com.dalletia.operating.material.NativeMaterial;

/**
 * 支持滑动动画的素材view，可绑定AbsListView、RecyclerView或其他可滚动View，滑动超过指定距离后向屏幕左侧或右侧移出
 */

public class OperatingMaterialView extends ImageView implements LifecycleObserver, ViewTreeObserver.OnScrollChangedListener {
    /**
     * Direction the view leaves the screen; a null animType means the direction is picked from the
     * view's position on the first scroll event.
     */
    public enum AnimType {
        LEFT, RIGHT
    }

    private Lifecycle lifecycle;

    private AnimType animType;
    private View scrollView;
    /**
     * Scroll threshold in pixels, converted from dp in bindScrollWithAnim.
     */
    private int animOffY;

    /**
     * X position captured when the slide starts, so onResume can put the view back.
     */
    private float initX;
    /**
     * One-shot flag: cleared when the slide starts and set again only by onResume, so the slide
     * runs at most once per resume.
     */
    private boolean needAnim = true;
    /**
     * When true, a failed material load hides the view with GONE.
     */
    private boolean autoHide;

    private AnimatorSet animatorSet;

    public OperatingMaterialView(Context context) {
        super(context);
        init();
    }

    public OperatingMaterialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OperatingMaterialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    public void onScrollChanged() {
        // The horizontal centre is compared with the screen centre. For example, with a 1080 px
        // screen, x 800 and width 200, the centre is 900, which is at least 540, so RIGHT is
        // chosen.
        if (animType == null) { //根据view在屏幕中的位置自动匹配动画类型
            DisplayMetrics dm = getResources().getDisplayMetrics();
            animType = (int) (getX() + getWidth() / 2) >= dm.widthPixels / 2 ? AnimType.RIGHT : AnimType.LEFT;
        }
        if (scrollView != null && needAnim && getVisibility() == VISIBLE) {
            // List views get an estimate built from item positions, and any other view uses its
            // own getScrollY.
            int y = scrollView instanceof AbsListView ? getAbsListViewScrollY((AbsListView) scrollView) :
                    (scrollView instanceof RecyclerView ? getRecyclerViewScrollY((RecyclerView) scrollView) : scrollView.getScrollY());
            if (y >= animOffY) {
                // The flag is cleared before the animation starts, so later scroll events past the
                // threshold do not restart it.
                needAnim = false;
                startAnim();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (!needAnim) {
            needAnim = true;
            // setX(initX) undoes the translation left by the slide, because initX was read when
            // translationX was still at its starting value.
            setX(initX);
            setAlpha(1f);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Removing the observer here means the lifecycle no longer holds this view, and the null
        // checks make a repeated call harmless.
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
            lifecycle = null;
        }
        if (scrollView != null) {
            if (scrollView.getViewTreeObserver() != null) {
                scrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
            }
            scrollView = null;
        }
        releaseAnim();
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    public void bindScrollWithAnim(@NonNull View scrollView) {
        bindScrollWithAnim(scrollView, null);
    }

    public void bindScrollWithAnim(@NonNull View scrollView, AnimType animType) {
        // Defaults: a null direction means automatic choice, and the threshold is 150 dp.
        bindScrollWithAnim(scrollView, animType, 150);
    }

    public void bindScrollWithAnim(@NonNull View scrollView, int animOffDp) {
        bindScrollWithAnim(scrollView, null, animOffDp);
    }

    public void bindScrollWithAnim(@NonNull View scrollView, AnimType animType, int animOffDp) {
        this.scrollView = scrollView;
        this.animType = animType;
        // Converts dp to pixels, so with density 2.0, 150 dp becomes 300 px.
        this.animOffY = (int) (getResources().getDisplayMetrics().density * animOffDp);

        if (scrollView.getViewTreeObserver() != null) {
            // The scroll-changed callback fires for scrolling anywhere in that view tree, so
            // onScrollChanged reads the bound view's offset itself.
            scrollView.getViewTreeObserver().addOnScrollChangedListener(this);
        }
    }

    /**
     * 素材展示
     *
     * @param positionId 广告位id
     * @param lifecycle  与lifecycleOwner一致
     * @param l          素材监听
     */
    public void render(@NonNull String positionId, @NonNull Lifecycle lifecycle, final IMaterialListener<NativeMaterial> l) {
        // The lifecycle is kept so onDestroy can unregister from it.
        this.lifecycle = lifecycle;
        lifecycle.addObserver(this);

        // Asks for a NATIVE material for the position. Each callback is forwarded to l when it is
        // non-null, and on success the material renders itself into this view after l is told.
        OperatingSdk.getInstance().getOperatingMaterial(MaterialType.NATIVE)
                .getMaterialInfo(positionId, lifecycle, new IMaterialListener<NativeMaterial>() {
                    @Override
                    public void onMaterialSuccess(@NonNull NativeMaterial material) {
                        if (l != null) l.onMaterialSuccess(material);

                        material.render(OperatingMaterialView.this);
                    }

                    @Override
                    public void onMaterialExpose(@NonNull NativeMaterial material) {
                        if (l != null) l.onMaterialExpose(material);
                    }

                    @Override
                    public void onMaterialClick(@NonNull NativeMaterial material) {
                        if (l != null) l.onMaterialClick(material);
                    }

                    @Override
                    public void onMaterialClose(@NonNull NativeMaterial material) {
                        if (l != null) l.onMaterialClose(material);
                    }

                    @Override
                    public void onMaterialFailed(int errorCode, String errorMsg) {
                        if (autoHide) setVisibility(GONE);
                        if (l != null) l.onMaterialFailed(errorCode, errorMsg);
                    }
                });
    }

    private void startAnim() {
        // Cancels any earlier animation before a new one is built.
        releaseAnim();

        try {
            initX = getX();
            int w = getWidth();
            int sw = getResources().getDisplayMetrics().widthPixels;
            float distance = 0;  //滑动距离
            if (AnimType.LEFT == animType) {
                distance = -initX;
            } else {
                distance = sw - initX;
            }
            // Subtracting half the width leaves half the view on screen. With screen 1080, initX
            // 880 and width 200, RIGHT gives 200 − 100 = 100, so x ends at 980. LEFT with initX 0
            // gives −100.
            distance -= w / 2f;//宽度一半的距离隐藏

            // translationX is animated from 0, which matches the view's start, because onResume
            // restores x to initX.
            ObjectAnimator translationAnim = ObjectAnimator.ofFloat(this, "translationX", 0, distance);
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1, 0.6f);
            animatorSet = new AnimatorSet();
            animatorSet.setDuration(300);
            animatorSet.playTogether(translationAnim, alphaAnim);
            animatorSet.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releaseAnim() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    /**
     * Estimates scroll as first child height × first visible position − first child top, which
     * assumes equal row heights. With 100 px rows, position 3 and top −40, the result is 340. At
     * position 0 the result is 0 even when the list is partly scrolled, and any exception also
     * gives 0.
     */
    private int getAbsListViewScrollY(@NonNull AbsListView listView) {
        try {
            int topScroll = 0;
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            if (firstVisiblePosition != 0) {
                View firstV = listView.getChildAt(0);
                topScroll = firstV.getMeasuredHeight() * firstVisiblePosition - firstV.getTop();
            }
            return topScroll;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same estimate as for AbsListView. A staggered grid uses the first span's position, and any
     * other or missing layout manager leaves the position at 0, so the result is 0. An empty list
     * gives no first child and returns 0.
     */
    private int getRecyclerViewScrollY(@NonNull RecyclerView recyclerView) {
        try {
            int topScroll = 0;

            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            int firstVisiblePosition = 0;

            if (lm instanceof LinearLayoutManager) {
                firstVisiblePosition = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
            } else if (lm instanceof StaggeredGridLayoutManager) {
                firstVisiblePosition = ((StaggeredGridLayoutManager) lm).findFirstVisibleItemPositions(null)[0];
            }
            if (firstVisiblePosition != 0) {
                View firstV = lm.getChildAt(0);
                if (firstV == null) return 0;
                topScroll = firstV.getMeasuredHeight() * firstVisiblePosition - firstV.getTop();
            }
            return topScroll;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

}
