/*
 * Wraps one recipe step bean with the recipe's total step count and a fixed item type, which the
 * multi-item adapter reads through getItemType to choose the row layout.
 */
package cn.belrivel.jiachangcai.home.bean;

import cn.belrivel.jiachangcai.classify.bean.RecipeDetailBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 菜谱详情步骤列表
 */
public class StepListItem implements MultiItemEntity {

    /**
     * The step adapter registers one layout for each of these two type values.
     */
    public static final int NORMAL = 1;

    public static final int LOAD_MORE = 2;

    private int totalStep;
    private RecipeDetailBean.ListBean.StepListBean bean;
    /**
     * Set only in the constructor, so an item's type cannot change after it is created.
     */
    private int itemType;

    public int getTotalStep() {
        return totalStep;
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

    public RecipeDetailBean.ListBean.StepListBean getBean() {
        return bean;
    }

    public void setBean(RecipeDetailBean.ListBean.StepListBean bean) {
        this.bean = bean;
    }

    public StepListItem(RecipeDetailBean.ListBean.StepListBean bean, int itemType, int totalStep) {
        this.bean = bean;
        this.itemType = itemType;
        this.totalStep = totalStep;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
