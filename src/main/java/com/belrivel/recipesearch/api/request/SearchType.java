/*
 * Maps each search mode to the string code sent in requests, which getType returns.
 */
package com.belrivel.recipesearch.api.request;

/**
 * 搜索类型
 */
public enum SearchType {
    /**
     * 按菜谱名称搜索
     */
    RECIPE_NAME("2"),
    /**
     * 按食材搜索
     */
    MATERIAL("1"),
    /**
     * 按食材 + 烹饪方式搜索
     */
    MATERIAL_COOKING_WAY("3");

    private final String type;

    SearchType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
