/*
 * Holds one page of recipes under a category. It has the base response plus data, whose list holds
 * ListBean rows. Each row has an id, name, author, image id, collect and like counts as strings,
 * and a video flag. Reaching a row takes two hops, getData() then getList(), and either may be
 * null.
 */
package cn.belrivel.jiachangcai.classify.bean;

import com.welnotix.base.entity.BaseResponse;

import java.util.List;

/**
 * 分类下的菜谱列表（一页）
 */
public class RecipeClassifyListBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String name;
            private String authorname;
            private String imageid;
            private String collectNum;
            private String likeNum;
            /**
             * Whether the recipe has a video; false when the answer leaves it out, as that is
             * Java's default for boolean.
             */
            private boolean haveVideo;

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

            public String getCollectNum() {
                return collectNum;
            }

            public String getLikeNum() {
                return likeNum;
            }

            public boolean isHaveVideo() {
                return haveVideo;
            }
        }
    }
}
