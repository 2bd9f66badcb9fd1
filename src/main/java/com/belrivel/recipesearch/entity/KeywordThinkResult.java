/*
 * Keyword suggestion response: whether the keyword is an ingredient, and the list of suggested
 * search terms.
 */
package com.belrivel.recipesearch.entity;

import java.util.List;

/**
 * 关键词联想结果：是否食材，以及联想词列表
 */
public class KeywordThinkResult {

    private boolean isIngredient;
    private List<String> recipeTipsSearchList;

    public boolean isIsIngredient() {
        return isIngredient;
    }

    public List<String> getRecipeTipsSearchList() {
        return recipeTipsSearchList;
    }
}
