/*
 * Binds recipes to one of two card layouts, chosen by each item's type. Each card gets its cover,
 * name, a text line marked with the current keyword, counters, and a flow of recommendation tags.
 */
package com.belrivel.recipesearch.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.recipesearch.R;
import com.belrivel.recipesearch.entity.Recipe;
import com.belrivel.recipesearch.util.ImageLoaderUtil;
import com.belrivel.recipesearch.widget.SignKeyWordTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class RecipeAdapter extends BaseMultiItemQuickAdapter<Recipe, BaseViewHolder> {

    /**
     * Applied to every card bound after it is set. Cards already on screen keep the old keyword
     * until they are rebound.
     */
    private String keyword;

    public RecipeAdapter() {
        super(new ArrayList<>());
        // Each item reports type 1 or 2, which picks its layout.
        addItemType(1, R.layout.resh_item_recipe_hen);
        addItemType(2, R.layout.resh_item_recipe_shu);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder holder, Recipe item) {
        ImageLoaderUtil.loadImage((ImageView) holder.getView(R.id.ivCover), item.getImageid());
        ((TextView) holder.getView(R.id.tvTitle)).setText(item.getName());
        SignKeyWordTextView tvContent = holder.getView(R.id.tvContent);
        tvContent.setSignText(keyword);
        tvContent.setText(item.getMaterialsOrAuthorName());

        // A view count of zero or less uses the collect-only format, so 12 collects and 0 views
        // shows a single number. Otherwise both counts are filled in.
        if (item.getViewNum() <= 0) {
            holder.setText(R.id.tvNum, String.format(holder.itemView.getResources().getString(R.string.resh_collect_format), item.getCollectNum()));
        } else {
            holder.setText(R.id.tvNum, String.format(holder.itemView.getResources().getString(R.string.resh_collect_view_format), item.getCollectNum(), item.getViewNum()));
        }

        TagFlowLayout tagFlowLayout = holder.getView(R.id.tagFlowLayout);
        // A fresh tag adapter is set on every bind, because the holder is reused for other
        // recipes.
        tagFlowLayout.setAdapter(new TagAdapter<String>(item.getRecommends()) {

            @Override
            public View getView(FlowLayout parent, int position, String data) {
                // Inflated without attaching, because the flow layout adds the returned view
                // itself.
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.resh_item_recipe_tag, tagFlowLayout, false);
                tv.setText(data);
                return tv;
            }
        });
    }

}
