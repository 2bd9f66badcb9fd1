/*
 * Shows a centered prompt whose confirm button closes the dialog and opens the app market through
 * AppMarketUtils, and whose close icon only dismisses it. All click wiring happens in the
 * constructor, so initView is left empty. setContent replaces the message text.
 */
package cn.belrivel.jiachangcai.support.widget.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.support.utils.AppMarketUtils;

public class EvaluateRecipeDialog extends BaseDialog {

    TextView mTvConfirm;
    TextView mTvContent;
    ImageView mIvClose;

    public EvaluateRecipeDialog(@NonNull final Activity context) {
        super(context);
        // Width is passed as the float 0.845f, a different width overload from the pixel count
        // used by the other dialogs; height wraps the content.
        setView(R.layout.dialog_evaluate_recipe).gravity(Gravity.CENTER).width(0.845f)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT);
        mTvConfirm = (TextView) mContentView.findViewById(R.id.tv_confirm);
        mTvContent = (TextView) mContentView.findViewById(R.id.tv_content);
        mIvClose = (ImageView) mContentView.findViewById(R.id.iv_close);
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the market call means the dialog is already closed even if
                // opening the market throws.
                dismiss();
                AppMarketUtils.goToAppMarket(context);
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    @Override
    protected void initView() {

    }
}
