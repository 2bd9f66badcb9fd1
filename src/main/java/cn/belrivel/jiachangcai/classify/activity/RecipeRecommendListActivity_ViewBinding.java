/*
 * Connects RecipeRecommendListActivity to its layout: the constructor looks up the recycler view,
 * refresh layout and title by id and stores them in the activity's fields, and puts click
 * listeners on the back and search icons that call onFinish and onSearch. It keeps the target and
 * both clicked views so unbind can clear them later, and unbind may run only once.
 */
package cn.belrivel.jiachangcai.classify.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrivel.jiachangcai.R;

import com.welnotix.base.widget.MySmartRefreshLayout;

public class RecipeRecommendListActivity_ViewBinding implements Unbinder {
    private RecipeRecommendListActivity target;

    private View ivBackView;
    private View ivSearchView;

    @UiThread
    public RecipeRecommendListActivity_ViewBinding(RecipeRecommendListActivity target) {
        // With no explicit root, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecipeRecommendListActivity_ViewBinding(final RecipeRecommendListActivity target, View source) {
        this.target = target;

        View view;
        // Throws with a message naming the field when the id is absent or the view has the wrong
        // type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onFinish'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFinish();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSearch, "method 'onSearch'");
        ivSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecipeRecommendListActivity target = this.target;
        // A second call throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
        target.mTvTitle = null;

        // Removing the listeners stops the views from keeping references to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;
    }
}
