/*
 * Category card data, with a name and description readable through getters.
 */
package com.belrivel.recipesearch.entity;

/**
 * 搜索结果顶部的分类卡片
 */
public class RecipeCategory {

    private String categoryName;
    private String description;

    public String getCategoryName() {
        return categoryName;
    }

    public String getDescription() {
        return description;
    }
}
