/*
 * Wraps a recipe object as an item for a multi-type adapter. The only constructor sets type 0, so
 * callers cast getBean() back to the type they wrapped.
 */
package cn.belrivel.jiachangcai.classify.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 菜谱列表项：type 0 为菜谱（bean 为列表接口的菜谱对象），type 1 为广告位
 */
public class RecipeListAdBean implements MultiItemEntity {

    private int type;
    private Object bean;

    public RecipeListAdBean(Object bean) {
        this.type = 0;
        this.bean = bean;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public Object getBean() {
        return bean;
    }
}
