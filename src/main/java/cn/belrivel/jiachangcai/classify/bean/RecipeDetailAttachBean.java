/*
 * Holds a recipe's extra state in info: the collection count as a string, whether it is collected,
 * and the like count.
 */
package cn.belrivel.jiachangcai.classify.bean;

import com.welnotix.base.entity.BaseResponse;

/**
 * 菜谱附加信息：收藏数、是否已收藏、点赞数
 */
public class RecipeDetailAttachBean extends BaseResponse {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String collectionCount;
        private boolean collected;
        private String likeCount;

        public String getCollectionCount() {
            return collectionCount;
        }

        /**
         * The only setter in this class, so the collection count is the one value code can change
         * after the answer is read.
         */
        public void setCollectionCount(String collectionCount) {
            this.collectionCount = collectionCount;
        }

        public boolean isCollected() {
            return collected;
        }

        public String getLikeCount() {
            return likeCount;
        }
    }
}
