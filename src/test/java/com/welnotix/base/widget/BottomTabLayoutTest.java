package com.welnotix.base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;

import com.welnotix.base.R;
import com.welnotix.base.base.BaseApplication;
import com.welnotix.base.widget.tab.BottomTab;
import com.welnotix.base.widget.tab.BottomTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BottomTabLayoutTest {

    @Test
    public void tabsSwitchThroughTheListenerWhichMayRefuse() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BottomTabLayout layout = new BottomTabLayout(activity);
        for (String title : new String[]{"首页", "分类", "收藏"}) {
            layout.addTab(new BottomTab<>(R.drawable.icon_default_empty, R.drawable.base_toast_bg, title, title));
        }
        layout.setSelected(0);
        assertTrue(layout.getChildAt(0).isSelected());

        final List<String> calls = new ArrayList<>();
        layout.setOnItemSelectedListener(new BottomTabLayout.OnItemSelectedListener() {
            @Override
            public boolean onItemSelected(int position, int previousPosition, BottomTabLayout.ViewHolder current,
                    BottomTabLayout.ViewHolder previous) {
                calls.add(previousPosition + "->" + position);
                return position != 2;
            }
        });
        layout.getChildAt(1).performClick();
        layout.getChildAt(2).performClick();
        assertEquals(List.of("0->1", "1->2"), calls);
        assertTrue(layout.getChildAt(1).isSelected());
        assertFalse(layout.getChildAt(2).isSelected());

        NoScrollViewPager pager = new NoScrollViewPager(activity);
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        ImageTextView collect = new ImageTextView(activity);
        collect.setCheck(true);
        assertTrue(collect.isChecked() && collect.isSelected());
    }
}
