package cn.belrivel.jiachangcai.support.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.belrivel.jiachangcai.R;

/**
 * Dialog whose content view is inflated at once by setView; gravity, size and animation are set
 * in a chain. initView runs once, when the dialog is first shown.
 */
public abstract class BaseDialog extends Dialog {

    protected Activity mActivity;
    protected View mContentView;

    public BaseDialog(@NonNull Activity activity) {
        super(activity, R.style.BaseDialogStyle);
        mActivity = activity;
    }

    public BaseDialog setView(int layoutRes) {
        // Inflated with no parent, so the root's layout_width and layout_height are not applied;
        // size the window with width and height instead.
        mContentView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
        setContentView(mContentView);
        return this;
    }

    public BaseDialog gravity(int gravity) {
        getWindow().setGravity(gravity);
        return this;
    }

    /**
     * @param width in pixels, or a ViewGroup.LayoutParams constant
     */
    public BaseDialog width(int width) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        // The window changes only when the edited attributes are set back.
        window.setAttributes(params);
        return this;
    }

    /**
     * @param fraction a part of the screen width, e.g. 0.8f
     */
    public BaseDialog width(float fraction) {
        // A 1080 px wide screen with 0.8f gives 864 px.
        return width((int) (getContext().getResources().getDisplayMetrics().widthPixels * fraction));
    }

    public BaseDialog height(int height) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = height;
        window.setAttributes(params);
        return this;
    }

    public BaseDialog anim(int styleRes) {
        getWindow().setWindowAnimations(styleRes);
        return this;
    }

    public View getView(int id) {
        // mContentView is null until setView has been called.
        return mContentView.findViewById(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog.onCreate runs on the first show, so setView must come before show for initView to
        // find its views.
        initView();
    }

    protected abstract void initView();
}
