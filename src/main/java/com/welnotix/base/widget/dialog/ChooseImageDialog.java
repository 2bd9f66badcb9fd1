/*
 * Shows a three-option dialog for picking an image source: one shared click handler routes taps by
 * view id, forwarding take-photo and album taps to a listener given at construction and dismissing
 * on cancel.
 */
package com.welnotix.base.widget.dialog;

import android.content.Context;
import android.view.View;

import com.welnotix.base.R;
import com.welnotix.base.listener.SingleClickListener;

public class ChooseImageDialog extends BaseDialog {

    /**
     * May be null; every call through it is null-checked, so the dialog then reacts only to
     * cancel.
     */
    private final ChooseImageListener chooseImageListener;

    public ChooseImageDialog(Context context, ChooseImageListener chooseImageListener) {
        super(context);
        this.chooseImageListener = chooseImageListener;
    }

    @Override
    protected int contentView() {
        return R.layout.layout_choose_image_dialog;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        SingleClickListener listener = new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Photo and album taps leave the dialog showing; only cancel dismisses it here, so
                // the listener decides whether to close it.
                int id = v.getId();
                if (R.id.tvTakePhoto == id) {//拍照
                    if (chooseImageListener != null) {
                        chooseImageListener.onTakePhoto();
                    }
                } else if (R.id.tvAlbum == id) {//相册
                    if (chooseImageListener != null) {
                        chooseImageListener.onAlbum();
                    }
                } else if (R.id.tvCancel == id) {//取消
                    dismiss();
                }
            }
        };
        findViewById(R.id.tvTakePhoto).setOnClickListener(listener);
        findViewById(R.id.tvAlbum).setOnClickListener(listener);
        findViewById(R.id.tvCancel).setOnClickListener(listener);
    }

    public interface ChooseImageListener {
        void onTakePhoto();

        void onAlbum();
    }
}
