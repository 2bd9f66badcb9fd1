/*
 * Plain entity for one viewed recipe: its id (the primary key in its DAO), display fields, two
 * counts and an update timestamp, each with the getter and setter the DAO uses to bind and read
 * columns.
 */
package com.welnotix.base.entity;

/**
 * 菜谱浏览记录（greenDAO 实体，菜谱 id 为主键）
 */
public class RecipeBrowserHistoryBean {

    private String recipeId;
    private String title;
    private String author;
    private String recipeImgId;
    /**
     * The accessors are named getIsHasVideo and setIsHasVideo, and the DAO calls them by those
     * names, so renaming means changing both.
     */
    private boolean isHasVideo;
    /**
     * Counts are primitive ints written to INTEGER NOT NULL columns, so a count never set is saved
     * as 0.
     */
    private int collectedNum;
    private int praiseNum;
    /**
     * Stays 0 until setUpdateTime is called.
     */
    private long updateTime;

    public String getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getRecipeImgId() {
        return recipeImgId;
    }

    public void setRecipeImgId(String recipeImgId) {
        this.recipeImgId = recipeImgId;
    }

    public boolean getIsHasVideo() {
        return isHasVideo;
    }

    public void setIsHasVideo(boolean isHasVideo) {
        this.isHasVideo = isHasVideo;
    }

    public int getCollectedNum() {
        return collectedNum;
    }

    public void setCollectedNum(int collectedNum) {
        this.collectedNum = collectedNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
