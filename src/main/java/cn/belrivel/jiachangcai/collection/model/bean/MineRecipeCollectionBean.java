/*
 * Holds a page of collected recipes in one shape for both sources. RecipeCollectionModel passes
 * server pages through unchanged and builds local pages itself, through the five-argument DataBean
 * constructor and setData.
 */
package cn.belrivel.jiachangcai.collection.model.bean;

import com.welnotix.base.entity.BaseResponse;

import java.util.List;

/**
 * One page of the user's recipe collection.
 */
public class MineRecipeCollectionBean extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The only setter here; the local path uses it to attach rows copied from the database.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The recipe's id.
         */
        private String id;
        private String name;
        private String author;
        private boolean hasVideo;
        private String imageid;

        /**
         * The empty constructor keeps the type buildable with no arguments, alongside the copying
         * one.
         */
        public DataBean() {
        }

        public DataBean(String id, String name, String author, boolean hasVideo, String imageid) {
            this.id = id;
            this.name = name;
            this.author = author;
            this.hasVideo = hasVideo;
            this.imageid = imageid;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }

        public boolean isHasVideo() {
            return hasVideo;
        }

        public String getImageid() {
            return imageid;
        }
    }
}
