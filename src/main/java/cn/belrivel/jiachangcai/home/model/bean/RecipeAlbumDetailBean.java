/*
 * Server response for one home-page album: its name and the recipes it contains.
 */
package cn.belrivel.jiachangcai.home.model.bean;

import cn.belrivel.jiachangcai.classify.bean.HomeRecommendListBean;

import com.welnotix.base.entity.BaseResponse;

import java.util.List;

/**
 * 首页专辑详情：专辑名和专辑里的菜谱
 */
public class RecipeAlbumDetailBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        /**
         * Each entry reuses the classify module's recommend-list item type rather than a type of
         * its own.
         */
        private List<HomeRecommendListBean.DataBean> list;

        public String getName() {
            return name;
        }

        public List<HomeRecommendListBean.DataBean> getList() {
            return list;
        }
    }
}
