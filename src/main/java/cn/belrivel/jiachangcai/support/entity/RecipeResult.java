/*
 * Response body for a recipe query: BaseResponse supplies the shared envelope, and the nested
 * Databean holds the recipe list and a category object under the keys shown in the sample payload.
 */
package cn.belrivel.jiachangcai.support.entity;

import com.belrivel.recipesearch.entity.Recipe;
import com.belrivel.recipesearch.entity.RecipeCategory;
import com.welnotix.base.entity.BaseResponse;

import java.util.List;

public class RecipeResult extends BaseResponse{

    /**
     * data : {"recipeResultList2":[],"recipeCategoryBo":{}}
     */

    private Databean data;

    public Databean getData() {
        return data;
    }

    public void setData(Databean data) {
        this.data = data;
    }

    public static class Databean{

        /**
         * This list stays null until it is set or filled from the payload, so callers should check
         * it before iterating.
         */
        private List<Recipe> recipeResultList2;

        public List<Recipe> getRecipeResultList2() {
            return recipeResultList2;
        }

        public void setRecipeResultList2(List<Recipe> recipeResultList2) {
            this.recipeResultList2 = recipeResultList2;
        }

        private RecipeCategory recipeCategoryBo;

        public RecipeCategory getRecipeCategoryBo() {
            return recipeCategoryBo;
        }

        public void setRecipeCategoryBo(RecipeCategory recipeCategoryBo) {
            this.recipeCategoryBo = recipeCategoryBo;
        }
    }
}
