/*
 * Wraps either a section title or a tag entry as one row for a multi-type list adapter, which
 * reads getItemType to pick each row's layout.
 */
package cn.belrivel.jiachangcai.classify.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RecipeTagAdapterBean implements MultiItemEntity {

    public static final int TYPE_TITLE = 0;
    public static final int TYPE_TAG = 1;
    private int type;
    private String title;
    private RecipeTypeTagBean.DataBean.ListBeanX bean;

    /**
     * Neither constructor checks its type argument. A title row leaves bean null, and a tag row
     * leaves title null.
     */
    public RecipeTagAdapterBean(int type, String title) {
        this.title = title;
        this.type = type;
    }

    public RecipeTagAdapterBean(int type, RecipeTypeTagBean.DataBean.ListBeanX bean) {
        this.bean = bean;
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public RecipeTypeTagBean.DataBean.ListBeanX getBean() {
        return bean;
    }

    public void setBean(RecipeTypeTagBean.DataBean.ListBeanX bean) {
        this.bean = bean;
    }
}
