/*
 * Binds recipe step rows for a multi-type list, where each item's type picks one of the two
 * layouts registered in the constructor and convert fills that layout from the item's step bean
 * and total step count. Normal rows show the step number, the total, the trimmed text and an
 * optional image. Their child clicks go to the adapter's item-child click listener. The load-more
 * row shows a locked step teaser with the price given to setPrice, and forwards its two buttons to
 * the OnRecipeItemClickListener set through setListener, which may still be null.
 */
package cn.belrivel.jiachangcai.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.bean.RecipeDetailBean;
import cn.belrivel.jiachangcai.home.bean.StepListItem;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnotix.base.util.GlideUtil;
import com.welnotix.base.util.ImageUtil;

import java.util.List;

public class StepListMultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<StepListItem, BaseViewHolder> {

    private OnRecipeItemClickListener listener;
    /**
     * Read only in convert, so rows already bound keep the old price text until they are bound
     * again; it starts empty.
     */
    public String price = "";

    public OnRecipeItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnRecipeItemClickListener listener) {
        this.listener = listener;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public StepListMultipleItemQuickAdapter(List<StepListItem> data) {
        super(data);
        addItemType(StepListItem.NORMAL, R.layout.adapter_recipe_detail_step_item);
        addItemType(StepListItem.LOAD_MORE, R.layout.recipe_detail_steps_load_more_layout);
    }

    /**
     * 菜谱点击监听
     */
    public interface OnRecipeItemClickListener {
        public void onRecipeLoadMoreClick();

        public void onOpenVipClick();
    }

    @Override
    protected void convert(BaseViewHolder helper, final StepListItem item) {
        switch (helper.getItemViewType()) {
            case StepListItem.NORMAL:
                RecipeDetailBean.ListBean.StepListBean bean = item.getBean();
                int headerLayoutCount = getHeaderLayoutCount();
                // The step number is the adapter position minus the header rows, plus one; with
                // one header, the row at position 1 reads 步骤1.
                helper.setText(R.id.tvCurrStep, "步骤" + (helper.getAdapterPosition() - headerLayoutCount + 1))
                        .setText(R.id.tvTotalStepNum, "/" + item.getTotalStep())
                        .setText(R.id.tvStep, bean.getDetails() == null ? "" : bean.getDetails().trim());

                ImageView ivImage = helper.getView(R.id.ivImage);
                // The image request is made even when the image id is empty; the view is hidden in
                // that case instead.
                GlideUtil.display(mContext, ImageUtil.getBelriVelImageUrl(bean.getImageid(), "!m480"), ivImage);
                ivImage.setVisibility(!TextUtils.isEmpty(bean.getImageid()) ? View.VISIBLE : View.GONE);
                // These ids reach the adapter's item-child click listener, not
                // OnRecipeItemClickListener.
                helper.addOnClickListener(R.id.go_pengren, R.id.ivImage);
                break;
            case StepListItem.LOAD_MORE:
                RecipeDetailBean.ListBean.StepListBean bean1 = item.getBean();
                // The teaser row always labels itself step 4 whatever its position, while the
                // unlock text repeats the total step count.
                helper.setText(R.id.tvCurrStep, "步骤4")
                        .setText(R.id.tvTotalStepNum, "/" + item.getTotalStep())
                        .setText(R.id.tv_step_num, "解锁可看全部" + item.getTotalStep() + "个步骤");
                ImageView ivImage1 = (ImageView) helper.getView(R.id.ivImage);
                GlideUtil.display(mContext, ImageUtil.getBelriVelImageUrl(bean1.getImageid(), "!m480"), ivImage1);
                ivImage1.setVisibility(!TextUtils.isEmpty(bean1.getImageid()) ? View.VISIBLE : View.GONE);
                helper.setText(R.id.tv_vip_item, "支付" + price + "元    一个月内全场随意看");
                // A new click listener replaces the old one on each bind of a reused view; the
                // null check lets the row render before any listener is set.
                helper.getView(R.id.ll_purchase).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onOpenVipClick();
                    }
                });
                helper.getView(R.id.tv_video_ad_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onRecipeLoadMoreClick();
                    }
                });
                break;
        }
    }
}
