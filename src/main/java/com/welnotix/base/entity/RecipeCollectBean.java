/*
 * Plain entity for a locally saved recipe: id (the primary key in its DAO), title, author, image
 * id, a video flag and an update timestamp, each with a getter and setter the DAO uses for binding
 * and reading.
 */
package com.welnotix.base.entity;

/**
 * 本地收藏的菜谱（greenDAO 实体，菜谱 id 为主键）
 */
public class RecipeCollectBean {

    private String recipeId;
    private String recipeTitle;
    private String author;
    private String imageId;
    /**
     * The accessors are named getIsHasVideo and setIsHasVideo, the names the DAO calls.
     */
    private boolean isHasVideo;
    /**
     * Stays 0 until set; the DAO writes it to a NOT NULL column either way.
     */
    private long updateTime;

    public String getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    public String getRecipeTitle() {
        return recipeTitle;
    }

    public void setRecipeTitle(String recipeTitle) {
        this.recipeTitle = recipeTitle;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public boolean getIsHasVideo() {
        return isHasVideo;
    }

    public void setIsHasVideo(boolean isHasVideo) {
        this.isHasVideo = isHasVideo;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
