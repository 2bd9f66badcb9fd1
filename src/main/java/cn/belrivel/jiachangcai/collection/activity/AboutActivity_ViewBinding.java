/*
 * Binds AboutActivity's fields and click handlers to the views under a given root, or under the
 * activity's decor view when only the activity is passed. The delete and feedback views are stored
 * in fields and also get click handlers. The version, user-contact and logo views are stored only.
 * The back view and the two group views get click handlers only, and both group views call
 * onAddGroup. Every click goes through a debouncing listener. unbind nulls the fields, detaches
 * every listener and can run once.
 */
package cn.belrivel.jiachangcai.collection.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrivel.jiachangcai.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * These view references are held only so unbind can remove the listeners attached below.
   */
  private View mTvDeleteAccountView;

  private View mTvFeedBackView;

  private View ivBackView;

  private View ivFeedbackQunView;

  private View tvFeedbackQunView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no root given, views are looked up from the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    // The required lookups throw if the id is missing or the view has the wrong type. The
    // description string names the field in that error.
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mTvUserContact = Utils.findRequiredViewAsType(source, R.id.tv_user_contact, "field 'mTvUserContact'", TextView.class);
    View view;
    // The lookup names both the field and the method, so a missing view reports both bindings. The
    // same view is then cast for the field and used for the listener.
    view = Utils.findRequiredView(source, R.id.mTvDeleteAccount, "field 'mTvDeleteAccount' and method 'onDeleteAccount'");
    target.mTvDeleteAccount = Utils.castView(view, R.id.mTvDeleteAccount, "field 'mTvDeleteAccount'", TextView.class);
    mTvDeleteAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'mTvFeedBack' and method 'onFeedback'");
    target.mTvFeedBack = Utils.castView(view, R.id.tv_feedback, "field 'mTvFeedBack'", TextView.class);
    mTvFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedback();
      }
    });
    target.mLogo = Utils.findRequiredView(source, R.id.logo, "field 'mLogo'");
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onFinish'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish();
      }
    });
    // Two separate views route to the same onAddGroup handler, and each keeps its own reference
    // for unbind.
    view = Utils.findRequiredView(source, R.id.iv_feedback_qun, "method 'onAddGroup'");
    ivFeedbackQunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddGroup();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback_qun, "method 'onAddGroup'");
    tvFeedbackQunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddGroup();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind throws instead of
    // acting on stale state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersion = null;
    target.mTvUserContact = null;
    target.mTvDeleteAccount = null;
    target.mTvFeedBack = null;
    target.mLogo = null;

    // Listeners are removed from the stored views so the views no longer call back into the
    // activity after unbinding.
    mTvDeleteAccountView.setOnClickListener(null);
    mTvDeleteAccountView = null;
    mTvFeedBackView.setOnClickListener(null);
    mTvFeedBackView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivFeedbackQunView.setOnClickListener(null);
    ivFeedbackQunView = null;
    tvFeedbackQunView.setOnClickListener(null);
    tvFeedbackQunView = null;
  }
}
