package cn.belrivel.jiachangcai.support.adapter;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages of a VerticalViewPager.
 */
public abstract class VerticalPagerAdapter extends PagerAdapter {
}
