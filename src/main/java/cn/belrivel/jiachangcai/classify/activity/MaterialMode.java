/*
 * Shows the ingredient list of one recipe. The recipe arrives as JSON text in the "recpice" intent
 * extra, and doSearch parses it with Gson into a RecipeDetailBean.ListBean. updateView then posts
 * setMaterial to a Handler, which inflates one name-and-dosage row per material entry into the
 * use_detail layout. A null parse result shows a toast instead, and the close layout just finishes
 * the activity.
 */
package cn.belrivel.jiachangcai.classify.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.bean.RecipeDetailBean;

import com.google.gson.Gson;
import com.welnotix.base.base.BaseActivity;
import com.welnotix.base.util.ToastUtil;

public class MaterialMode extends BaseActivity {
    private Handler handler;
    private LinearLayout materialdetail;
    private LinearLayout closeLayout;
    private String recpice;
    private RecipeDetailBean.ListBean detailPo;
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Created without a looper argument, so posted runnables run on the thread that calls
        // initView, after the current message finishes.
        handler = new Handler();
        materialdetail = (LinearLayout) findViewById(R.id.use_detail);
        // getExtras() is dereferenced directly, so the launching intent must carry extras.
        recpice = (String) getIntent().getExtras().get("recpice");
        //关闭
        closeLayout = (LinearLayout) findViewById(R.id.close_layout);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        doSearch();
    }

    @Override
    protected void initData() {}
    @Override
    protected void initListener() {

    }
    private void doSearch() {
        detailPo = new Gson().fromJson(recpice,RecipeDetailBean.ListBean.class);
        // Gson returns null for null or empty JSON text, and that case takes the toast branch.
        if (detailPo != null) {
            updateView();
        }else {
            ToastUtil.toast("网络链接有误");
        }
    }

    private void updateView() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Any exception while building rows, for example from a null material list, is
                // only printed, and the rows added before it stay on screen.
                try {
                    setMaterial();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    private void setMaterial() {
        LayoutInflater inflater = getLayoutInflater();
        // Each ingredient adds one row with its name and dosage.
        for (int i = 0; i <detailPo.getMaterialList().size(); i++) {
            // Inflated with no parent, so the layout params on the row's XML root are dropped and
            // addView gives the row the container's defaults.
            View material = inflater.inflate(R.layout.material_mode_list, null);
            TextView nameTxt = (TextView) material.findViewById(R.id.name1);
            RecipeDetailBean.ListBean.MaterialListBean materialPo = detailPo.getMaterialList().get(i);
            nameTxt.setText(materialPo.getName());
            TextView materialTxt = (TextView) material.findViewById(R.id.dosage1);
            materialTxt.setText(materialPo.getDosage());
            materialdetail.addView(material);
        }
    }

    @Override
    protected int contentView() {
        return R.layout.act_used_mode;
    }
}
