/*
 * Holds a recipe's full detail under list: names, image ids, description, a video flag with its
 * video info, and three lists of nested beans for steps, ingredients with dosage, and tips.
 * Nothing here can be changed after reading. The nested lists and videoInfo are plain references
 * that may be null, so check them before walking them.
 */
package cn.belrivel.jiachangcai.classify.bean;

import com.welnotix.base.entity.BaseResponse;

import java.util.List;

/**
 * 菜谱详情：list 为菜谱本身（食材、步骤、小贴士、视频）
 */
public class RecipeDetailBean extends BaseResponse {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String name;
        private String authorname;
        private String authorimageid;
        private String imageid;
        private String description;
        /**
         * hasVideo and videoInfo arrive separately, so a true flag does not by itself prove that
         * videoInfo or its url is set.
         */
        private boolean hasVideo;
        private VideoInfoBean videoInfo;
        private List<StepListBean> stepList;
        private List<MaterialListBean> materialList;
        private List<TipListBean> tipList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAuthorname() {
            return authorname;
        }

        public String getAuthorimageid() {
            return authorimageid;
        }

        public String getImageid() {
            return imageid;
        }

        public String getDescription() {
            return description;
        }

        public boolean isHasVideo() {
            return hasVideo;
        }

        public VideoInfoBean getVideoInfo() {
            return videoInfo;
        }

        public List<StepListBean> getStepList() {
            return stepList;
        }

        public List<MaterialListBean> getMaterialList() {
            return materialList;
        }

        public List<TipListBean> getTipList() {
            return tipList;
        }

        public static class VideoInfoBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        /**
         * One cooking step: its text and the id of its picture.
         */
        public static class StepListBean {
            private String details;
            private String imageid;

            public String getDetails() {
                return details;
            }

            public String getImageid() {
                return imageid;
            }
        }

        /**
         * One ingredient: its name and its dosage, both strings as given.
         */
        public static class MaterialListBean {
            private String name;
            private String dosage;

            public String getName() {
                return name;
            }

            public String getDosage() {
                return dosage;
            }
        }

        /**
         * One tip, holding only its text.
         */
        public static class TipListBean {
            private String details;

            public String getDetails() {
                return details;
            }
        }
    }
}
