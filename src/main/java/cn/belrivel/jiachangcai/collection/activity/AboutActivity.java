/*
 * Builds the about screen: a version label, a logo passed to DIManager.bindView, four links to
 * agreement and information pages in one text view, a feedback entry, a group-join link and an
 * account deletion button. The deletion button is shown only to logged-in users. Clicks arrive
 * through the view binding. Deletion goes through a dialog that is built once and, on confirm,
 * calls DeleteAccountDelegate.
 */
package cn.belrivel.jiachangcai.collection.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.config.AppConfig;
import cn.belrivel.jiachangcai.support.widget.dialog.DeleteAccountDialog;
import cn.belrivel.jiachangcai.utils.DeleteAccountDelegate;
import cn.belrivel.xcsufeedback.XCSUFeedbackSDK;

import com.binaryfork.spanny.Spanny;
import com.belrivel.control.DIManager;
import com.welnotix.base.base.BaseActivity;
import com.welnotix.base.entity.User;
import com.welnotix.base.manager.UserManager;
import com.welnotix.base.util.PackageUtil;
import com.welnotix.base.web.NormalWebActivity;

public class AboutActivity extends BaseActivity {
  @BindView(R.id.tv_version)
  TextView mTvVersion;
  @BindView(R.id.tv_user_contact)
  TextView mTvUserContact;
  @BindView(R.id.logo)
  View mLogo;
  @BindView(R.id.mTvDeleteAccount)
  TextView mTvDeleteAccount;
  @BindView(R.id.tv_feedback)
  TextView mTvFeedBack;

  private DeleteAccountDialog mDeleteAccountDialog;
  private DeleteAccountDelegate mDeleteAccountDelegate;

  @Override
  protected int contentView() {
    return R.layout.act_about;
  }

  @Override
  protected void initData() {

  }

  @OnClick(R.id.ivBack)
  void onFinish() {
    super.finish();
  }

  /**
   * Opens feedback with the logged-in user's id, or with "0" when no one is logged in.
   */
  @OnClick(R.id.tv_feedback)
  void onFeedback() {
    User user = UserManager.getInstance().getUser();
    if (UserManager.getInstance().isLogin()) {
      XCSUFeedbackSDK.openFeedBack(this, user.getUserId());
    } else {
      XCSUFeedbackSDK.openFeedBack(this, "0");
    }
  }

  @OnClick({R.id.iv_feedback_qun, R.id.tv_feedback_qun})
  void onAddGroup() {
    startIntent();
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    mTvVersion.setText(getString(R.string.format_version_code, PackageUtil.getVersionName(this)));
    DIManager.getInstance().bindView(this, mLogo);

    // One colour is shared by the foreground spans, the clickable spans' paint and the link
    // colour, so all four links look alike.
    int color = Color.parseColor("#FF4A90E2");

    // Each clickable span opens its page in NormalWebActivity. Its updateDrawState keeps the
    // shared colour and turns off the default underline.
    ClickableSpan clickableSpanUserAgreement = new ClickableSpan() {

      @Override
      public void onClick(View widget) {
        NormalWebActivity.start(AboutActivity.this, "https://app.example/html/%E5%81%9A%E8%8F%9C%E5%A4%A7%E5%85%A8%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.html");
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(false);    //去掉下划线
      }
    };

    ClickableSpan clickableSpanPrivacy = new ClickableSpan() {

      @Override
      public void onClick(View widget) {
        NormalWebActivity.start(AboutActivity.this, AppConfig.getPrivacyProtocolUrl(AboutActivity.this));
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(false);    //去掉下划线
      }
    };

    ClickableSpan clickableSpanThirdParty = new ClickableSpan() {

      @Override
      public void onClick(View widget) {
        NormalWebActivity.start(AboutActivity.this, AppConfig.getThirdPartSdkListUrl(AboutActivity.this));
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(false);    //去掉下划线
      }
    };

    ClickableSpan clickableSpanUserInfo = new ClickableSpan() {

      @Override
      public void onClick(View widget) {
        NormalWebActivity.start(AboutActivity.this, AppConfig.getUserInfoListUrl());
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(false);    //去掉下划线
      }
    };

    // Each link text carries a colour span and its clickable span over the same range, with line
    // breaks between the links.
    Spanny spanny = new Spanny();
    spanny.append("《用户协议》", new ForegroundColorSpan(color), clickableSpanUserAgreement)
            .append("\n")
            .append("《隐私协议》", new ForegroundColorSpan(color), clickableSpanPrivacy)
            .append("\n")
            .append("《第三方SDK类服务商目录》", new ForegroundColorSpan(color), clickableSpanThirdParty)
            .append("\n")
            .append("《个人信息获取明示清单》", new ForegroundColorSpan(color), clickableSpanUserInfo);

    mTvUserContact.setLinkTextColor(color);
    // LinkMovementMethod lets the ClickableSpans receive taps, and the transparent highlight hides
    // the press colour.
    mTvUserContact.setMovementMethod(LinkMovementMethod.getInstance());
    mTvUserContact.setHighlightColor(Color.TRANSPARENT);
    mTvUserContact.setText(spanny);

    boolean isLogin = UserManager.getInstance().isLogin();
    // Visibility is set once here, so it reflects the login state at the time the screen is
    // created.
    mTvDeleteAccount.setVisibility(isLogin ? View.VISIBLE : View.GONE);

    // Built in initView, so it exists before the delete dialog's confirm callback can run.
    mDeleteAccountDelegate = new DeleteAccountDelegate(this);
  }

  public static void start(Context context) {
    Intent intent = new Intent(context, AboutActivity.class);
    context.startActivity(intent);
  }

  /**
   * Opens a group-join deep link. If no installed app can handle it, startActivity throws, the
   * exception is caught, and the tap does nothing.
   */
  public void startIntent() {
    Intent intent = new Intent();
    intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DQQ_GROUP_KEY"));
    try {
      startActivity(intent);
    } catch (Exception e) {
      // ignored when no app can open the link
    }
  }

  @OnClick(R.id.mTvDeleteAccount)
  public void onDeleteAccount() {
    // The dialog and its callback are built on the first tap and reused after that; cancelling
    // does nothing.
    if (mDeleteAccountDialog == null) {
      mDeleteAccountDialog = new DeleteAccountDialog(this);
      mDeleteAccountDialog.setOnResultCallback(new DeleteAccountDialog.OnResultCallback() {
        @Override
        public void onConfirm() {
          // 执行注销方法
          mDeleteAccountDelegate.deleteAccount();
        }

        @Override
        public void onCancel() {

        }
      });
    }
    mDeleteAccountDialog.show();
  }

  @Override
  protected boolean enableScreenAdapter() {
    return false;
  }

  @Override
  protected void initListener() {

  }
}
