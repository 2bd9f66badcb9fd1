/*
 * Holds recipe categories: data is a list of groups, each with a name and a list of ListBeanX tags
 * carrying id, name and image id.
 */
package cn.belrivel.jiachangcai.classify.bean;

import com.welnotix.base.entity.BaseResponse;

import java.util.List;

/**
 * 菜谱分类：每组有名称和若干标签
 */
public class RecipeTypeTagBean extends BaseResponse {

    private List<DataBean> data;

    /**
     * Returns the data list; the getter is named getDataBean, not getData.
     */
    public List<DataBean> getDataBean() {
        return data;
    }

    public static class DataBean {
        private String name;
        private List<ListBeanX> list;

        public String getName() {
            return name;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        public static class ListBeanX {
            private String id;
            private String name;
            private String imageid;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImageid() {
                return imageid;
            }
        }
    }
}
