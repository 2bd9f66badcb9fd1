/*
 * Assigns UserSettingActivity's four view fields from the layout and sets them back to null in
 * unbind. It wires no listeners; the activity attaches its own in initView.
 */
package cn.belrivel.jiachangcai.collection.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belrivel.jiachangcai.R;

public class UserSettingActivity_ViewBinding implements Unbinder
{
    private UserSettingActivity target;

    @UiThread
    public UserSettingActivity_ViewBinding(UserSettingActivity target)
    {
        // The search root is the decor view, so the layout must be inflated before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserSettingActivity_ViewBinding(UserSettingActivity target, View source)
    {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not the expected class.
        target.aboutUsll = Utils.findRequiredViewAsType(source, R.id.aboutus_ll, "field 'aboutUsll'", LinearLayout.class);
        target.msgsll = Utils.findRequiredViewAsType(source, R.id.megs_ll, "field 'msgsll'", LinearLayout.class);
        target.llPermission = Utils.findRequiredViewAsType(source, R.id.llPermission, "field 'llPermission'", LinearLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        UserSettingActivity target = this.target;
        // A second unbind throws. Clearing target first is what lets this guard detect the repeat.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.aboutUsll = null;
        target.msgsll = null;
        target.llPermission = null;
        target.ivBack = null;
    }
}
