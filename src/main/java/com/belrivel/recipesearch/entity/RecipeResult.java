/*
 * Search response holding the recipe list and the category card; each is null when the response
 * does not fill it.
 */
package com.belrivel.recipesearch.entity;

import java.util.List;

/**
 * 菜谱搜索结果
 */
public class RecipeResult {

    private List<Recipe> recipeResultList2;
    private RecipeCategory recipeCategoryBo;

    public List<Recipe> getRecipeResultList2() {
        return recipeResultList2;
    }

    public RecipeCategory getRecipeCategoryBo() {
        return recipeCategoryBo;
    }
}
