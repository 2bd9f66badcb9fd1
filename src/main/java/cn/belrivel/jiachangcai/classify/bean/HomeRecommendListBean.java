/*
 * Holds a recommended-recipe list answer: the base response plus a list of DataBean rows, each
 * with a recipe's id, name, author, image id, and collect and like counts kept as strings.
 * RecipeAlbumDetailActivity wraps these rows in RecipeListAdBean and casts them back when a row is
 * clicked.
 */
package cn.belrivel.jiachangcai.classify.bean;

import com.welnotix.base.entity.BaseResponse;

import java.util.List;

/**
 * 推荐菜谱列表（最新、最热、独家…），data 为菜谱列表
 */
public class HomeRecommendListBean extends BaseResponse {

    private List<DataBean> data;

    /**
     * Returns the data field under the name getList; it is null if the answer carried no list.
     */
    public List<DataBean> getList() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String authorname;
        private String imageid;
        private String collectCount;
        private String likeCount;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAuthorname() {
            return authorname;
        }

        public String getImageid() {
            return imageid;
        }

        public String getCollectCount() {
            return collectCount;
        }

        public String getLikeCount() {
            return likeCount;
        }
    }
}
