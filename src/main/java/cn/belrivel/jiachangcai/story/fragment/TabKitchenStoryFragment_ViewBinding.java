/*
 * Butter Knife view binding for TabKitchenStoryFragment. The constructor looks up the tab strip
 * and the pager in the fragment's root view and assigns them to the fragment's fields. unbind
 * clears those fields again and can run only once per binding.
 */
package cn.belrivel.jiachangcai.story.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belrivel.jiachangcai.R;

import com.flyco.tablayout.SlidingTabLayout;

public class TabKitchenStoryFragment_ViewBinding implements Unbinder {
    private TabKitchenStoryFragment target;

    @UiThread
    public TabKitchenStoryFragment_ViewBinding(TabKitchenStoryFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has another type, so a
        // layout without these views cannot be bound.
        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.mSlidingTabLayout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabKitchenStoryFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSlidingTabLayout = null;
        target.mViewPager = null;
    }
}
