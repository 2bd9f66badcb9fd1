/*
 * Binds feed articles into one of three row layouts chosen by view type, and arms an impression
 * report on each row that carries exposure URLs. convert first fills the row through the
 * layout-specific show method. It then detaches any scroll listener left on the recycled itemView
 * and, if the item has a direct impression URL or a non-empty list of ad URLs, registers a new
 * listener on that view's tree observer. The WeakHashMap from itemView to listener is the shared
 * state that lets a later bind of the same view find and detach the earlier listener. Image URLs
 * are built by appending width and height parameters to each thumbnail URL.
 */
package cn.belrivel.jiachangcai.support.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.story.bean.NewsListBean;
import cn.belrivel.jiachangcai.support.api.KitchenStoryApi;
import cn.belrivel.xcsufeedback.utils.DensityUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnotix.base.util.GlideUtil;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 推荐推广告页面当前fragment adapter
 */
public class NewsListAdapter extends BaseMultiItemQuickAdapter<NewsListBean.DataBean.NewsArticleBean, BaseViewHolder> {

    /**
     * These values are the view types that the constructor links to layouts with addItemType, and
     * the cases convert switches on.
     */
    public static final int TYPE_LEFT_TEXT_RIGHT_PIC_NEWS = 0;//左文右图广告
    public static final int TYPE_ONE_PIC_NEWS = 3;//单图广告
    public static final int TYPE_THREE_PIC_NEWS = 5;//三图广告

    /**
     * Keyed weakly by row view, so an entry does not keep a discarded view alive; each value is
     * the listener most recently added for that view, and it stays in the map even after the
     * listener detaches itself.
     */
    private final Map<View, ViewTreeObserver.OnScrollChangedListener> mExposureListeners = new WeakHashMap<>();

    public NewsListAdapter(List<NewsListBean.DataBean.NewsArticleBean> list) {
        super(list);
        addItemType(TYPE_THREE_PIC_NEWS, R.layout.adapter_news_three_pic_news);
        addItemType(TYPE_ONE_PIC_NEWS, R.layout.adapter_news_one_pic_news);
        addItemType(TYPE_LEFT_TEXT_RIGHT_PIC_NEWS, R.layout.adapter_left_text_right_pic_news);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final NewsListBean.DataBean.NewsArticleBean item) {


        // A view type other than 0, 3 or 5 matches no case, so nothing is filled in, but the
        // exposure tracking below still runs for it.
        switch (holder.getItemViewType()) {
            case TYPE_THREE_PIC_NEWS:
                showThreePicNews(holder, item);
                break;
            case TYPE_ONE_PIC_NEWS:
                showOnePicNews(holder, item);
                break;
            case TYPE_LEFT_TEXT_RIGHT_PIC_NEWS:
                showLeftTextRightPicNews(holder, item);
                break;

        }

        //广告曝光
        View finalConvertView = holder.itemView;
        // The old listener captured the previous item, so if it stayed attached a recycled row
        // would report that earlier item's impression once it scrolled into view.
        ViewTreeObserver.OnScrollChangedListener oldListener = mExposureListeners.remove(finalConvertView);
        if (oldListener != null) {
            finalConvertView.getViewTreeObserver().removeOnScrollChangedListener(oldListener);
        }
        //ucAd
        if (!TextUtils.isEmpty(item.getShow_impression_url())) {
            // The listener is added on every bind of a recycled view; any listener left from an
            // earlier bind of the same view is removed first.
            ViewTreeObserver.OnScrollChangedListener listener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // Runs on every scroll event of the view tree; the check is strict, so a row
                    // reported at exactly 50 percent does not count, and once past it the listener
                    // detaches itself so the URL is sent at most once per bind.
                    if (item.getVisibilityPercents(finalConvertView) > 50) {
                        //移除监听
                        finalConvertView.getViewTreeObserver().removeOnScrollChangedListener(this);
                        requestUCDisplayStatistics(item.getShow_impression_url());
                    }
                }
            };
            // Recorded before the listener is added so that the next bind of this view can find
            // and detach it.
            mExposureListeners.put(finalConvertView, listener);
            finalConvertView.getViewTreeObserver().addOnScrollChangedListener(listener);

        } else {
            //jeSelf广告曝光
            final NewsListBean.DataBean.NewsArticleBean.AdContentBean ad_content = item.getAd_content();
            // This branch is reached only when the direct impression URL is null or empty; a null
            // ad_content or a null or empty URL list leaves the row with no listener at all.
            if (null != ad_content) {
                final List<String> show_ad_url_array = ad_content.getShow_ad_url_array();
                if (show_ad_url_array != null && show_ad_url_array.size() > 0) {
                    ViewTreeObserver.OnScrollChangedListener listener = new ViewTreeObserver.OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged() {
                            if (item.getVisibilityPercents(finalConvertView) > 50) {
                                //移除监听
                                finalConvertView.getViewTreeObserver().removeOnScrollChangedListener(this);
                                //发送统计
                                for (String url : show_ad_url_array) {
                                    // One scroll event past the threshold sends every URL in the
                                    // list in order, so a three-entry list yields three requests.
                                    requestUCDisplayStatistics(url);
                                }
                            }
                        }
                    };
                    mExposureListeners.put(finalConvertView, listener);
                    finalConvertView.getViewTreeObserver().addOnScrollChangedListener(listener);
                }
            }
        }
    }

    /**
     * Shared by both exposure branches; it only forwards the URL to KitchenStoryApi.
     */
    private void requestUCDisplayStatistics(String show_impression_url) {
        KitchenStoryApi.requestUCDisplayStatistics(show_impression_url);
    }

    private void showLeftTextRightPicNews(BaseViewHolder holder,  NewsListBean.DataBean.NewsArticleBean item) {
        ImageView imageView1 = holder.getView(R.id.iv1);
        // The ad flag is shown for item type 8 (ad articles) and hidden for every other type.
        holder.setGone(R.id.tv_ad_flag, item.getItem_type() == 8);


        holder.setText(R.id.tv_news_title, item.getTitle());
        holder.setText(R.id.tv_news_intro, item.getSource_name());
        //显示第一张图片
        if (item.getThumbnails() != null && item.getThumbnails().size() > 0) {

            // Only the first thumbnail is used, and the requested size comes from
            // DensityUtil.dip2px of 100 and 75 rather than from the thumbnail's own dimensions.
            String imgUrl = item.getThumbnails().get(0).getUrl() + "&width=" + DensityUtil.dip2px(holder.itemView.getContext(), 100) + "&height=" + DensityUtil.dip2px(holder.itemView.getContext(), 75);
            GlideUtil.display(mContext, imgUrl, imageView1);
        }

    }

    private void showOnePicNews(BaseViewHolder holder, NewsListBean.DataBean.NewsArticleBean item) {
        ImageView imageView1 = holder.getView(R.id.news_item_img_iv1);
        holder.setGone(R.id.tv_ad_flag, item.getItem_type() == 8);


        holder.setText(R.id.news_item_title, item.getTitle());
        //显示第一张图片
        if (item.getThumbnails() != null && item.getThumbnails().size() > 0) {

            // Width and height are divided by the double 2.5, so the appended values are decimals:
            // a 600 by 400 thumbnail gives "&width=240.0&height=160.0".
            String imgUrl = item.getThumbnails().get(0).getUrl() + "&width=" + item.getThumbnails().get(0).getWidth() / 2.5 + "&height=" + item.getThumbnails().get(0).getHeight() / 2.5;
            GlideUtil.display(mContext, imgUrl, imageView1);
        }

    }

    private void showThreePicNews( BaseViewHolder holder, NewsListBean.DataBean.NewsArticleBean item) {
        ImageView imageView1 = holder.getView(R.id.news_item_img_iv1);
        ImageView imageView2 = holder.getView(R.id.news_item_img_iv2);
        ImageView imageView3 = holder.getView(R.id.news_item_img_iv3);

        // Images are set only when at least three thumbnails exist; with fewer, none of the three
        // image views gets a new image in this bind, while the flag and title below are still set.
        // Each URL asks for half that thumbnail's own width and height.
        List<NewsListBean.DataBean.NewsArticleBean.ThumbnailsBean> thumbnails = item.getThumbnails();

        //需要三张缩略图
        if (thumbnails != null && item.getThumbnails().size() > 2) {
            String imgUrl1 = item.getThumbnails().get(0).getUrl() + "&width=" + item.getThumbnails().get(0).getWidth() / 2 + "&height=" + item.getThumbnails().get(0).getHeight() / 2;
            String imgUrl2 = item.getThumbnails().get(1).getUrl() + "&width=" + item.getThumbnails().get(1).getWidth() / 2 + "&height=" + item.getThumbnails().get(1).getHeight() / 2;
            String imgUrl3 = item.getThumbnails().get(2).getUrl() + "&width=" + item.getThumbnails().get(2).getWidth() / 2 + "&height=" + item.getThumbnails().get(2).getHeight() / 2;

            GlideUtil.display(mContext, imgUrl1, imageView1);
            GlideUtil.display(mContext, imgUrl2, imageView2);
            GlideUtil.display(mContext, imgUrl3, imageView3);
        }
        holder.setGone(R.id.tv_ad_flag, item.getItem_type() == 8);
        holder.setText(R.id.news_item_title, item.getTitle());
    }

}
