/*
 * Builds a centered confirmation dialog for deleting an account from the shared prompt layout. Its
 * message is made from five string resources, with the second and fourth pieces drawn in red. The
 * constructor sizes the window, looks up the three text views and then fills them, so the public
 * setters act on views that already exist. Clicking either button dismisses the dialog first and
 * then reports the choice to an optional callback.
 */
package cn.belrivel.jiachangcai.support.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belrivel.jiachangcai.R;

import com.binaryfork.spanny.Spanny;
import com.welnotix.base.util.DisplayUtil;

public class DeleteAccountDialog extends BaseDialog {

    private TextView mTvPositive;
    private TextView mTvNegative;
    private TextView mTvTitle;
    private OnResultCallback mCallback;
    private Context mContext;
    private int paddingLR;
    private int paddingTB;
    private int lightTextColor;

    public DeleteAccountDialog(@NonNull final Activity activity) {
        super(activity);
        mContext = activity;
        // Width is 72% of the screen width, truncated to int, so a 1080 px screen gives 777 px;
        // height follows the content.
        setView(R.layout.dialog_prompt).gravity(Gravity.CENTER).width((int) (DisplayUtil.getScreenWidth(activity) * 0.72))
                .height(ViewGroup.LayoutParams.WRAP_CONTENT);
        paddingLR = DisplayUtil.dp2px(mContext, 15);
        paddingTB = DisplayUtil.dp2px(mContext, 24);
        // The field used as the positive button is the view found by id tv_cancel, and the
        // negative one is tv_confirm. The handlers in initView follow these fields, so onConfirm
        // fires from the tv_cancel view.
        mTvPositive = (TextView) mContentView.findViewById(R.id.tv_cancel);
        mTvNegative = (TextView) mContentView.findViewById(R.id.tv_confirm);
        mTvTitle = (TextView) mContentView.findViewById(R.id.tv_title);
        mTvPositive.setTextColor(Color.parseColor("#030303"));
        mTvTitle.setPadding(paddingLR, paddingTB, paddingLR, paddingTB);

        // Must be set before inflateContentText runs, because that method reads it for the red
        // spans.
        lightTextColor = Color.parseColor("#e5233f");
        inflateContentText();
    }

    /**
     * Joins the five tip strings in order into one styled string, with the color span only on
     * parts two and four. It then sets both button labels and left-aligns the message.
     */
    private void inflateContentText() {
        Spanny spanny = new Spanny(mContext.getString(R.string.delete_account_tip_1));
        spanny.append(mContext.getString(R.string.delete_account_tip_2), new ForegroundColorSpan(lightTextColor))
                .append(mContext.getString(R.string.delete_account_tip_3))
                .append(mContext.getString(R.string.delete_account_tip_4), new ForegroundColorSpan(lightTextColor))
                .append(mContext.getString(R.string.delete_account_tip_5));
        setContent(spanny);
        setPositiveText(mContext.getString(R.string.delete_account_confirm));
        setNegativeText(mContext.getString(R.string.delete_account_cancel));
        setContextTextGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    public void setPositiveText(String content) {
        mTvPositive.setText(content);
    }

    public void setNegativeText(String content) {
        mTvNegative.setText(content);
    }

    public void setContent(CharSequence content) {
        mTvTitle.setText(content);
    }

    public void setContentTextSize(int size) {
        mTvTitle.setTextSize(size);
    }

    public void setContextTextGravity(int gravity) {
        mTvTitle.setGravity(gravity);
    }

    /**
     * Both handlers dismiss before calling back, so with a null callback a click only closes the
     * dialog.
     */
    @Override
    protected void initView() {
        mTvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null)
                    mCallback.onConfirm();
            }
        });
        mTvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null)
                    mCallback.onCancel();
            }
        });
    }

    public void setOnResultCallback(OnResultCallback callback) {
        mCallback = callback;
    }

    public interface OnResultCallback {
        void onCancel();

        void onConfirm();
    }
}
