/*
 * Request body for a recipe search, holding page position and size, the keyword, and the string
 * codes for search type, cooking way and order.
 */
package com.belrivel.recipesearch.api.request;

/**
 * 菜谱搜索请求体，pageNum 从 0 开始
 */
public class RecipeSearchRequest {

    private int pageNum;
    private int pageSize;
    private String keyword;
    private String searchType;
    private String cookingWay;
    private String orderType;
    private String ingredientName;

    /**
     * Values are stored as given, with no checks. searchType and orderType take strings such as
     * those that SearchType.getType and OrderType.getType return.
     */
    public RecipeSearchRequest(int pageNum, int pageSize, String keyword, String searchType, String cookingWay, String orderType, String ingredientName) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.keyword = keyword;
        this.searchType = searchType;
        this.cookingWay = cookingWay;
        this.orderType = orderType;
        this.ingredientName = ingredientName;
    }
}
