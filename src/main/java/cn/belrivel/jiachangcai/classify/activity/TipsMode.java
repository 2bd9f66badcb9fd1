/*
 * Shows a recipe's tips on their own page: the launch intent carries the recipe as a JSON string
 * under the key "recpice", which Gson parses into a RecipeDetailBean.ListBean. If parsing yields
 * an object, a runnable posted on a Handler adds a text view with each tip's details, followed by
 * an inflated material_mode_list layout, to the use_detail container. Tapping close_layout
 * finishes the page.
 */
package cn.belrivel.jiachangcai.classify.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.bean.RecipeDetailBean;

import com.google.gson.Gson;
import com.welnotix.base.base.BaseActivity;

public class TipsMode extends BaseActivity {
    private LinearLayout materialdetail;
    private LinearLayout  closeLayout;
    private RecipeDetailBean.ListBean detailPo;
    private Handler handler;
    private String recpice;
    @Override
    protected int contentView() {
        return R.layout.tips_mode;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        handler = new Handler();
        materialdetail = (LinearLayout) findViewById(R.id.use_detail);
        // Expects the extras to hold a String under this exact key.
        recpice=(String)this.getIntent().getExtras().get("recpice");
        closeLayout=(LinearLayout)findViewById(R.id.close_layout);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        doSearch();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
    private void doSearch() {
        Gson gson = new Gson();
        // Gson returns null for a null string, in which case nothing is added to the page.
        detailPo = gson.fromJson(recpice, RecipeDetailBean.ListBean.class);
        if (detailPo != null) {
            updateView();
        }
    }
    private void updateView() {
        // Posting defers building the rows until after initView returns; any exception while
        // building, such as a null tip list, is caught and printed, leaving the rows added so far.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    setTips();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void setTips(){
        TextView tv = null;
        LayoutInflater inflater = TipsMode.this.getLayoutInflater();
        for (int i = 0; i < detailPo.getTipList().size(); i++) {
            // Inflated with no parent, so the root layout params of that layout are not applied.
            View view = inflater.inflate(R.layout.material_mode_list, null);
            RecipeDetailBean.ListBean.TipListBean mat = detailPo.getTipList().get(i);
            tv = new TextView(TipsMode.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, 10 on the left and right; the size 18 is in sp, the unit
            // setTextSize(float) uses.
            params.setMargins(10,0,10,0);
            tv.setLayoutParams(params);
            tv.setText(mat.getDetails());
            tv.setTextSize(18);
            tv.setTextColor(getResources().getColor(R.color.black));
            // Example: two tips give tip 1 text, layout, tip 2 text, layout, in that order.
            materialdetail.addView(tv);
            materialdetail.addView(view);

        }
    }
}
