/*
 * Body of a search feedback request, holding keyword and delRecipeIds, both fixed at construction.
 */
package com.belrivel.recipesearch.entity;

/**
 * 搜索反馈请求体
 */
public class FeedRequest {

    private String keyword;
    private String delRecipeIds;

    public FeedRequest(String keyword, String delRecipeIds) {
        this.keyword = keyword;
        this.delRecipeIds = delRecipeIds;
    }
}
