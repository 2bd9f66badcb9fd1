/*
 * Fills UserContactActivity.mWebView from the layout, whose root defaults to the window's decor
 * view, and clears it again on unbind. unbind may run once per binding; a second call throws
 * IllegalStateException.
 */
package cn.belrivel.jiachangcai.collection.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belrivel.jiachangcai.R;

public class UserContactActivity_ViewBinding implements Unbinder
{
    private UserContactActivity target;

    @UiThread
    public UserContactActivity_ViewBinding(UserContactActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserContactActivity_ViewBinding(UserContactActivity target, View source)
    {
        this.target = target;

        // Throws if R.id.mWebView is missing or is not a WebView.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        UserContactActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
