/*
 * Server response for the home page's featured albums: a list of albums, each with an id, a name,
 * a recipe count and a list of cover recipes giving a name and a cover image.
 */
package cn.belrivel.jiachangcai.home.model.bean;

import com.welnotix.base.entity.BaseResponse;

import java.util.List;

/**
 * 首页精选专辑列表，每个专辑带菜谱数和前两道菜谱的封面
 */
public class HomeDataResponse extends BaseResponse {

    /**
     * Stays null when nothing has set it, so callers get null, not an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private int recipeCount;
        /**
         * Nothing here limits the number of entries or keeps the list non-null; readers that
         * expect two covers need to check its size.
         */
        private List<CoverRecipesBean> coverRecipes;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getRecipeCount() {
            return recipeCount;
        }

        public List<CoverRecipesBean> getCoverRecipes() {
            return coverRecipes;
        }

        public static class CoverRecipesBean {
            private String recipeName;
            private String recipeCover;

            public String getRecipeName() {
                return recipeName;
            }

            public String getRecipeCover() {
                return recipeCover;
            }
        }
    }
}
