/*
 * Shows one recipe image enlarged over a translucent dark background: the "_id" extra and the
 * "!m480" suffix are turned into an image URL by ImageUtil, and GlideUtil loads it into bigphoto.
 * Tapping the image closes the page, and the status bar is given the same translucent color once
 * creation completes.
 */
package cn.belrivel.jiachangcai.classify.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.belrivel.jiachangcai.R;

import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.welnotix.base.base.BaseActivity;
import com.welnotix.base.util.GlideUtil;
import com.welnotix.base.util.ImageUtil;

public class ViewPhoto extends BaseActivity {

    private ImageView bigphoto;

    private String id;

    @Override
    protected int contentView() {

        return R.layout.act_recipe_photo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    	
        bigphoto = (ImageView)findViewById(R.id.bigphoto);
        bigphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewPhoto.this.finish();
            }
        });
        // Returning true consumes the long press, so it does not also fire the click listener that
        // would close the page.
        bigphoto.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {

            	return true;
            }
        });
        id = getIntent().getStringExtra("_id");
        updateView();
    }

    @Override
    protected void initData() {

    	
    }

    @Override
    protected void initListener() {

    }

    private void updateView(){
        GlideUtil.display(this, ImageUtil.getBelriVelImageUrl(id, "!m480"), bigphoto,new RequestOptions(),null);
    }

    @Override
  	public void setContentView(View view) {
  		super.setContentView(view);
  		// The color is ARGB: alpha c0 over black, giving a dark, partly see-through backdrop
  		// behind the image.
  		view.setBackgroundColor(Color.parseColor("#c0000000"));
  	}
    
    @Override
    protected boolean translucentStatusBar() {
    	return true;
    }
    
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
    	super.onPostCreate(savedInstanceState);
        // Uses the same color as the content background so the status bar blends with the page.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#c0000000"));
    }
    
}
