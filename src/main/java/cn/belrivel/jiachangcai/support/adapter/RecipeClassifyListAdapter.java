/*
 * Adapts a mixed list of recipe rows and ad slots: view type 0 uses the recipe layout and type 1
 * the native ad layout. Only type 0 rows are filled here; each wraps a classify-list recipe bean
 * that setItemData turns into title, author, collect and like counts, a play icon and an image.
 */
package cn.belrivel.jiachangcai.support.adapter;

import android.widget.ImageView;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.bean.RecipeClassifyListBean;
import cn.belrivel.jiachangcai.classify.bean.RecipeListAdBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnotix.base.util.GlideUtil;
import com.welnotix.base.util.ImageUtil;

import java.util.List;

public class RecipeClassifyListAdapter extends BaseMultiItemQuickAdapter<RecipeListAdBean, BaseViewHolder> {

    public RecipeClassifyListAdapter(List<RecipeListAdBean> list) {
        super(list);
        addItemType(0, R.layout.adapter_recipe_classify_list);
        addItemType(1, R.layout.adapter_ad_native);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecipeListAdBean item) {
        // Type 1 ad rows are left exactly as inflated by this method.
        if (helper.getItemViewType() == 0) {
            // The cast requires every type 0 wrapper to hold a
            // RecipeClassifyListBean.DataBean.ListBean; any other bean throws ClassCastException.
            setItemData(helper, (RecipeClassifyListBean.DataBean.ListBean) item.getBean());
        }
    }

    private void setItemData(BaseViewHolder helper, RecipeClassifyListBean.DataBean.ListBean item) {
        // The image id and the "!m4" suffix are handed to ImageUtil to form the image URL.
        String imgUrl = ImageUtil.getBelriVelImageUrl(item.getImageid(), "!m4");
        // The play icon is shown only for recipes that have a video and set to gone otherwise.
        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_author, item.getAuthorname())
                .setText(R.id.tv_collect_count, String.format(mContext.getString(R.string.format_collect_count_s), item.getCollectNum()))
                .setText(R.id.tv_praise_num, String.format(mContext.getString(R.string.format_praise_count_s), item.getLikeNum()))
                .setGone(R.id.iv_play, item.isHaveVideo());

        ImageView imageView = helper.getView(R.id.iv_img);
        GlideUtil.display(mContext, imgUrl, imageView);
    }
}
