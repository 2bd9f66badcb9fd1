package cn.belrivel.xcsufeedback.webview;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * Base screen of the feedback library: content view, then initView, then initData.
 */
public abstract class AbstractActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before initView so subclasses can find their views there.
        // initData runs after both.
        setContentView(getContentViewId());
        initView();
        initData();
    }

    protected abstract int getContentViewId();

    protected abstract void initView();

    protected abstract void initData();
}
