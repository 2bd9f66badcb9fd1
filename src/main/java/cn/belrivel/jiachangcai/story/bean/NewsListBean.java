/*
 * Models the news-list response as plain fields that Gson-style reflection fills by field name.
 * The top level holds a data object and a result status. Data holds the articles keyed by string,
 * a banners list of unbound element type and an items list. Each article carries its text, counts,
 * ad content, thumbnails and dislike reasons, plus a Rect that getVisibilityPercents reuses to
 * measure how much of the article's row view is on screen. Only messageX has a @SerializedName, so
 * every other field is matched to the JSON key spelled exactly like it.
 */
package cn.belrivel.jiachangcai.story.bean;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.welnotix.base.entity.BaseResponse;

import java.util.List;
import java.util.Map;

/**
 * Inherits getState and getCodeInt from BaseResponse; NewListFragment checks the state before it
 * reads data, and this class adds only the data and result payloads.
 */
public class NewsListBean extends BaseResponse {

    /**
     * Null when the response has no data key; NewListFragment tests it for null before reading the
     * articles.
     */
    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
    
    /**
     * One page of the feed. NewListFragment reads only getArticles and turns the map's values into
     * list rows in the map's iteration order.
     */
    public static class DataBean implements MultiItemEntity {
        /**
         * The map keys are dropped when the fragment takes values(), so code that needs an
         * article's id must read the article's own id field.
         */
        private Map<String, NewsArticleBean> articles;
        /**
         * The element type is a wildcard, so no class is bound to the entries and callers receive
         * them untyped.
         */
        private List<?> banners;
        private List<ItemsBean> items;

        public Map<String, NewsArticleBean> getArticles() {
            return articles;
        }

        public void setArticles(Map<String, NewsArticleBean> articles) {
            this.articles = articles;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public List<?> getBanners() {
            return banners;
        }

        public void setBanners(List<?> banners) {
            this.banners = banners;
        }

        /**
         * Always 0: the page wrapper reports a single view type whatever it contains.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        /**
         * One entry of the items list, holding id and map as raw strings; nothing here parses map.
         */
        public static class ItemsBean {
            /**
             * id : 20AVVavj
             * map :
             */

            private String id;
            private String map;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMap() {
                return map;
            }

            public void setMap(String map) {
                this.map = map;
            }
        }

        /**
         * One feed article. The rect field is not part of the response; it is public scratch space
         * for getVisibilityPercents, so each measurement overwrites the previous one on the same
         * article.
         */
        public static class NewsArticleBean implements MultiItemEntity {
            //*****************UC文章****************************
            private String recoid;
            private String id;
            private String title;
            private String url;
            private String summary;
            /**
             * Filled only from a key spelled bottomLeftMark; a key spelled bottom_left_mark goes
             * to the field of that name further down instead.
             */
            private BottomLeftMarkBean bottomLeftMark;
            /**
             * NewListFragment treats item_type 8 as an ad: tapping it first requests every URL in
             * ad_content's click_ad_url_array, then opens url like any other row.
             */
            private int item_type;
            /**
             * Chooses the adapter view type in getItemType: 3 and 5 pass through, and any other
             * value, including 0 when the key is absent, yields 0.
             */
            private int style_type;
            /**
             * grab_time and publish_time are long, so values beyond the int range still fit.
             */
            private long grab_time;
            private long publish_time;
            private String source_name;
            private String origin_src_name;
            private int cmt_cnt;
            /**
             * A single impression URL, kept apart from the list in ad_content's show_ad_url_array.
             */
            private String show_impression_url;
            private AdContentBean ad_content;
            private int like_cnt;
            private int support_cnt;
            private int oppose_cnt;
            /**
             * Its type declares no fields, so the contents of a bottom_left_mark object are not
             * kept; the mark's name, colour and icon are reachable only through bottomLeftMark.
             */
            private BottomLeftMarkBeanX bottom_left_mark;
            /**
             * Stays false when the key is missing, since a boolean field keeps its Java default.
             */
            private boolean enable_dislike;
            /**
             * Null rather than empty when the response omits thumbnails, so readers must check
             * before iterating.
             */
            private List<ThumbnailsBean> thumbnails;
            /**
             * Declared with a wildcard element type like banners, so video entries are not bound
             * to a class.
             */
            private List<?> videos;
            private List<DislikeInfosBean> dislike_infos;
            //*****************UC文章****************************
            public Rect rect = new Rect();

            public String getRecoid() {
                return recoid;
            }

            public void setRecoid(String recoid) {
                this.recoid = recoid;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public BottomLeftMarkBean getBottomLeftMark() {
                return bottomLeftMark;
            }

            public void setBottomLeftMark(BottomLeftMarkBean bottomLeftMark) {
                this.bottomLeftMark = bottomLeftMark;
            }

            public int getItem_type() {
                return item_type;
            }

            public void setItem_type(int item_type) {
                this.item_type = item_type;
            }

            public int getStyle_type() {
                return style_type;
            }

            public void setStyle_type(int style_type) {
                this.style_type = style_type;
            }

            public long getGrab_time() {
                return grab_time;
            }

            public void setGrab_time(long grab_time) {
                this.grab_time = grab_time;
            }

            public long getPublish_time() {
                return publish_time;
            }

            public void setPublish_time(long publish_time) {
                this.publish_time = publish_time;
            }

            public String getSource_name() {
                return source_name;
            }

            public void setSource_name(String source_name) {
                this.source_name = source_name;
            }

            public String getOrigin_src_name() {
                return origin_src_name;
            }

            public void setOrigin_src_name(String origin_src_name) {
                this.origin_src_name = origin_src_name;
            }

            public int getCmt_cnt() {
                return cmt_cnt;
            }

            public void setCmt_cnt(int cmt_cnt) {
                this.cmt_cnt = cmt_cnt;
            }

            public String getShow_impression_url() {
                return show_impression_url;
            }

            public void setShow_impression_url(String show_impression_url) {
                this.show_impression_url = show_impression_url;
            }

            public AdContentBean getAd_content() {
                return ad_content;
            }

            public void setAd_content(AdContentBean ad_content) {
                this.ad_content = ad_content;
            }

            public int getLike_cnt() {
                return like_cnt;
            }

            public void setLike_cnt(int like_cnt) {
                this.like_cnt = like_cnt;
            }

            public int getSupport_cnt() {
                return support_cnt;
            }

            public void setSupport_cnt(int support_cnt) {
                this.support_cnt = support_cnt;
            }

            public int getOppose_cnt() {
                return oppose_cnt;
            }

            public void setOppose_cnt(int oppose_cnt) {
                this.oppose_cnt = oppose_cnt;
            }

            public BottomLeftMarkBeanX getBottom_left_mark() {
                return bottom_left_mark;
            }

            public void setBottom_left_mark(BottomLeftMarkBeanX bottom_left_mark) {
                this.bottom_left_mark = bottom_left_mark;
            }

            public boolean isEnable_dislike() {
                return enable_dislike;
            }

            public void setEnable_dislike(boolean enable_dislike) {
                this.enable_dislike = enable_dislike;
            }

            public List<ThumbnailsBean> getThumbnails() {
                return thumbnails;
            }

            public void setThumbnails(List<ThumbnailsBean> thumbnails) {
                this.thumbnails = thumbnails;
            }

            public List<?> getVideos() {
                return videos;
            }

            public void setVideos(List<?> videos) {
                this.videos = videos;
            }

            public List<DislikeInfosBean> getDislike_infos() {
                return dislike_infos;
            }

            public void setDislike_infos(List<DislikeInfosBean> dislike_infos) {
                this.dislike_infos = dislike_infos;
            }

            /**
             * Examples: style_type 5 gives 5, 3 gives 3, and 1 or 4 gives 0, so only the view
             * types 0, 3 and 5 ever reach the adapter.
             */
            @Override
            public int getItemType() {
                if (style_type == 5 || style_type == 3) return style_type;
                return 0;
            }

            /**
             * Returns the whole-number percentage of the view's height that is visible now.
             * getLocalVisibleRect writes the visible part into rect in the view's own coordinates,
             * so bottom minus top is the visible height. For a 400 px row whose top 100 px are
             * scrolled off, rect spans 100 to 400, giving 300 / 400 * 100 = 75. The result is
             * truncated, so 299 visible px of 400 gives 74, not 75.
             */
            public int getVisibilityPercents(View view) {
                // Cleared first because the same rect is reused on every call, so no values from
                // an earlier measurement remain before getLocalVisibleRect writes it.
                rect.set(0, 0, 0, 0);
                view.getLocalVisibleRect(rect);

                int height = view.getHeight();
                // A view that has not been laid out has height 0; returning 0 here stops the
                // division below from producing an infinite or NaN ratio.
                if (height <= 0) return 0;

                int visibleHeight = rect.bottom - rect.top;
                // visibleHeight is cast to float before dividing; integer division would give 0
                // for any view that is only partly visible.
                float a = (float) visibleHeight / height * 100;
                int percents = (int) a;

                // This only logs the rect of rows that are more than half visible; the returned
                // value is the same either way.
                if (percents > 50) {
                    Log.e("TAG", "onScrollStateChanged-----------------------> " + rect.top + "_" + rect.bottom);
                }

                return percents;
            }

            public static class BottomLeftMarkBeanX {
            }

            /**
             * The bottom-left label of an article, filled through the bottomLeftMark field.
             */
            public static class BottomLeftMarkBean {
                /**
                 * 名称，比如"视频"、"热点"、"独家解读"等
                 */
                private String mark;
                /**
                 * 文字色值，比如:"0x999999ff"，透明度必须有
                 */
                private int mark_color;
                /**
                 * 图标链接，比如:"http://**.png"
                 */
                private String mark_icon_url;

                public String getMark() {
                    return mark;
                }

                public void setMark(String mark) {
                    this.mark = mark;
                }

                public int getMark_color() {
                    return mark_color;
                }

                public void setMark_color(int mark_color) {
                    this.mark_color = mark_color;
                }

                public String getMark_icon_url() {
                    return mark_icon_url;
                }

                public void setMark_icon_url(String mark_icon_url) {
                    this.mark_icon_url = mark_icon_url;
                }
            }

            /**
             * Ad details of an article. Every field is a String, even those whose names suggest an
             * id or a flag, so any comparison has to be made on strings.
             */
            public static class AdContentBean {

                private String ad_type;
                private String scheme;
                private String action_type;
                private String industry2;
                private String ios_app_key;
                private String dmp_id;
                private String search_id;
                private String ad_id;
                private String dsp_id;
                private String ad_source;
                private String industry1_description;
                private String industry2_description;
                private String ad_source_description;
                private String ad_is_effect;
                private List<String> show_ad_url_array;
                /**
                 * Read by NewListFragment when an item_type 8 article is tapped: each entry goes
                 * to requestUCDisplayStatistics, and a null or empty list sends nothing.
                 */
                private List<String> click_ad_url_array;
                private String industry1;

                public List<String> getShow_ad_url_array() {
                    return show_ad_url_array;
                }

                public void setShow_ad_url_array(List<String> show_ad_url_array) {
                    this.show_ad_url_array = show_ad_url_array;
                }

                public List<String> getClick_ad_url_array() {
                    return click_ad_url_array;
                }

                public void setClick_ad_url_array(List<String> click_ad_url_array) {
                    this.click_ad_url_array = click_ad_url_array;
                }

                public String getIndustry1() {
                    return industry1;
                }

                public void setIndustry1(String industry1) {
                    this.industry1 = industry1;
                }

                public String getAd_type() {
                    return ad_type;
                }

                public void setAd_type(String ad_type) {
                    this.ad_type = ad_type;
                }

                public String getScheme() {
                    return scheme;
                }

                public void setScheme(String scheme) {
                    this.scheme = scheme;
                }

                public String getAction_type() {
                    return action_type;
                }

                public void setAction_type(String action_type) {
                    this.action_type = action_type;
                }

                public String getIndustry2() {
                    return industry2;
                }

                public void setIndustry2(String industry2) {
                    this.industry2 = industry2;
                }

                public String getIos_app_key() {
                    return ios_app_key;
                }

                public void setIos_app_key(String ios_app_key) {
                    this.ios_app_key = ios_app_key;
                }

                public String getDmp_id() {
                    return dmp_id;
                }

                public void setDmp_id(String dmp_id) {
                    this.dmp_id = dmp_id;
                }

                public String getSearch_id() {
                    return search_id;
                }

                public void setSearch_id(String search_id) {
                    this.search_id = search_id;
                }

                public String getAd_id() {
                    return ad_id;
                }

                public void setAd_id(String ad_id) {
                    this.ad_id = ad_id;
                }

                public String getDsp_id() {
                    return dsp_id;
                }

                public void setDsp_id(String dsp_id) {
                    this.dsp_id = dsp_id;
                }

                public String getAd_source() {
                    return ad_source;
                }

                public void setAd_source(String ad_source) {
                    this.ad_source = ad_source;
                }

                public String getIndustry1_description() {
                    return industry1_description;
                }

                public void setIndustry1_description(String industry1_description) {
                    this.industry1_description = industry1_description;
                }

                public String getIndustry2_description() {
                    return industry2_description;
                }

                public void setIndustry2_description(String industry2_description) {
                    this.industry2_description = industry2_description;
                }

                public String getAd_source_description() {
                    return ad_source_description;
                }

                public void setAd_source_description(String ad_source_description) {
                    this.ad_source_description = ad_source_description;
                }

                public String getAd_is_effect() {
                    return ad_is_effect;
                }

                public void setAd_is_effect(String ad_is_effect) {
                    this.ad_is_effect = ad_is_effect;
                }
            }

            /**
             * One preview image. width and height stay 0 when the JSON omits them, so any aspect
             * ratio computed from them needs a guard against 0.
             */
            public static class ThumbnailsBean {

                private String url;
                private int width;
                private int height;
                private String type;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public int getWidth() {
                    return width;
                }

                public void setWidth(int width) {
                    this.width = width;
                }

                public int getHeight() {
                    return height;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }

            /**
             * One element of dislike_infos; type and code stay 0 when their keys are absent.
             */
            public static class DislikeInfosBean {
                /**
                 * type : 1
                 * code : 2000001
                 * msg : 不喜欢
                 */

                private int type;
                private int code;
                private String msg;

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getCode() {
                    return code;
                }

                public void setCode(int code) {
                    this.code = code;
                }

                public String getMsg() {
                    return msg;
                }

                public void setMsg(String msg) {
                    this.msg = msg;
                }
            }
        }
    }

    /**
     * A second top-level payload next to data, holding a status and a message; NewListFragment
     * decides success from the inherited state, not from this.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * status is an int that defaults to 0 when its key is missing, so an explicit 0 cannot be told
     * apart from an absent one.
     */
    public static class ResultBean {
        private int status;
        /**
         * Maps the JSON key message onto messageX; without the annotation, only a key spelled
         * messageX would fill this field.
         */
        @SerializedName("message")
        private String messageX;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMessageX() {
            return messageX;
        }

        public void setMessageX(String messageX) {
            this.messageX = messageX;
        }
    }
}
