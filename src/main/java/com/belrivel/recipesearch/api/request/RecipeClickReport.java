/*
 * Request body for reporting a click on a recipe search result. It carries the recipe, the search
 * type, keyword, cooking way and ordering that produced the results, the device and user
 * identifiers, and the clicked position. SearchApi builds it from normalised search parameters and
 * sends it as the body of the click-report call.
 */
package com.belrivel.recipesearch.api.request;

public class RecipeClickReport {

    /**
     * Zero when the caller's recipe id could not be parsed as an integer.
     */
    private int recipeId;

    /**
     * Holds the type string of the search type after defaulting and after any upgrade to the
     * material-with-cooking-way type.
     */
    private String searchType;

    private String keyword;

    private String cookingWay;

    private String orderType;

    /**
     * Null, like userId, when the host has configured no callback.
     */
    private String machine;

    private String userId;

    private int clickIndex;

    public RecipeClickReport(int recipeId, String searchType, String keyword, String cookingWay, String orderType, String machine, String userId, int clickIndex) {
        this.recipeId = recipeId;
        this.searchType = searchType;
        this.keyword = keyword;
        this.cookingWay = cookingWay;
        this.orderType = orderType;
        this.machine = machine;
        this.userId = userId;
        this.clickIndex = clickIndex;
    }

    public int getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(int recipeId) {
        this.recipeId = recipeId;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getCookingWay() {
        return cookingWay;
    }

    public void setCookingWay(String cookingWay) {
        this.cookingWay = cookingWay;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getMachine() {
        return machine;
    }

    public void setMachine(String machine) {
        this.machine = machine;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getClickIndex() {
        return clickIndex;
    }

    public void setClickIndex(int clickIndex) {
        this.clickIndex = clickIndex;
    }
}
