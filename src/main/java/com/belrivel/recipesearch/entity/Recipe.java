/*
 * A recipe in search results that is also a multi-type list item, where getItemType tells the
 * adapter which of two layouts to use.
 */
package com.belrivel.recipesearch.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 菜谱，列表条目类型：1 横版，2 竖版
 */
public class Recipe implements MultiItemEntity {

    private static final int TYPE_HEN = 1;
    private static final int TYPE_SHU = 2;

    private String id;
    private String imageid;
    private String name;
    private String authorname;
    private String materialsOrAuthorName;
    private int viewNum;
    private int collectNum;
    private List<String> recommends;
    private String recommend;
    /**
     * transient keeps the layout type out of Java and Gson serialization, so every recipe starts
     * as TYPE_SHU until changItemType is called.
     */
    private transient int itemType = TYPE_SHU;

    public String getId() {
        return id;
    }

    public String getImageid() {
        return imageid;
    }

    public String getName() {
        return name;
    }

    public String getAuthorname() {
        return authorname;
    }

    public String getMaterialsOrAuthorName() {
        return materialsOrAuthorName;
    }

    public int getViewNum() {
        return viewNum;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public List<String> getRecommends() {
        return recommends;
    }

    public String getRecommend() {
        return recommend;
    }

    /**
     * true selects TYPE_HEN (1) and false selects TYPE_SHU (2).
     */
    public void changItemType(boolean isHenBan) {
        itemType = isHenBan ? TYPE_HEN : TYPE_SHU;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
