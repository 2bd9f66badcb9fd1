/*
 * Shows cooking types as selectable labels with one checked position. Every selection change
 * redraws the whole list, so the old and the new label both update.
 */
package com.belrivel.recipesearch.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.recipesearch.R;

import java.util.List;

public class CookingTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Index 0 is both the starting selection and the reset selection.
     */
    private int checkPosition = 0;

    public CookingTypeAdapter() {
        super(R.layout.resh_item_cooking_type);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        TextView tvCookingType = holder.getView(R.id.tvCookingType);
        tvCookingType.setText(item);
        tvCookingType.setSelected(checkPosition == holder.getAdapterPosition());
    }

    public String getCheckData() {
        List<String> list = getData();

        // Index 0 and out-of-range indexes both yield null. With items [a, b, c], checking 0 gives
        // null and checking 2 gives c.
        if (checkPosition > 0 && checkPosition < list.size()) {
            return list.get(checkPosition);
        }

        return null;
    }

    public void reset() {
        selectPosition(0);
    }

    public void selectPosition(int position) {
        checkPosition = position;
        //不管选中哪一个 都通知重新绘制
        notifyDataSetChanged();
    }
}
