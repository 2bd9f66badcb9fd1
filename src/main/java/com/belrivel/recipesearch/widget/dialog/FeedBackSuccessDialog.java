/*
 * Confirms that feedback was sent and, depending on whether the app may post notifications, either
 * says the user will be notified or offers to open the system notification settings. The
 * notification state is read once in the constructor and cached in notificationEnabled. That
 * cached value picks the message text, the button label and the branch taken when the button is
 * pressed. Every press of the close icon or the button dismisses the dialog and sends a
 * SEARCH_FEEDBACK_ALERT_PUSH_CLICK event.
 */
package com.belrivel.recipesearch.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.belrivel.recipesearch.R;
import com.belrivel.recipesearch.RecipeSearchSdk;
import com.belrivel.recipesearch.config.TrackConfig;

public class FeedBackSuccessDialog extends Dialog implements View.OnClickListener {

    private ImageView ivClose;
    private TextView tvContent;
    private Button btnClick;
    /**
     * This is a snapshot taken at construction and is not refreshed if the permission changes
     * while this dialog instance exists.
     */
    private boolean notificationEnabled;

    public FeedBackSuccessDialog(@NonNull Context context) {
        super(context, R.style.ReshCommentDialogStyle);
        setContentView(R.layout.resh_dialog_feed_back_success);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ivClose = findViewById(R.id.ivClose);
        tvContent = findViewById(R.id.tvContent);
        btnClick = findViewById(R.id.btnClick);
    }

    private void initListener() {
        ivClose.setOnClickListener(this);
        findViewById(R.id.btnClick).setOnClickListener(this);
    }

    private void initData() {
        notificationEnabled = isNotificationEnabled();
        tvContent.setText(notificationEnabled ? R.string.resh_recipe_up_get_notification :
                R.string.resh_open_notification_recipe_up_get_notification);
        btnClick.setText(notificationEnabled ? R.string.resh_confirm : R.string.resh_open_notification);
        this.setCancelable(false);
        // Back presses and outside taps are disabled, so only the close icon and the button
        // dismiss this dialog.
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.ivClose == id) {
            dismiss();
            RecipeSearchSdk.getInstance().onTrack(getContext(), TrackConfig.SEARCH_FEEDBACK_ALERT_PUSH_CLICK, "cancel");
        } else if (R.id.btnClick == id) {
            // With notifications off, the button opens settings and is tracked as "submit". With
            // them on, it only confirms, and that press is tracked as "cancel", the same label the
            // close icon sends.
            if (!notificationEnabled) {
                gotoSetting();
                RecipeSearchSdk.getInstance().onTrack(getContext(), TrackConfig.SEARCH_FEEDBACK_ALERT_PUSH_CLICK, "submit");
            } else {
                RecipeSearchSdk.getInstance().onTrack(getContext(), TrackConfig.SEARCH_FEEDBACK_ALERT_PUSH_CLICK, "cancel");
            }
            // Dismissal happens in both branches; when notifications were off, it comes after the
            // settings screen has been launched.
            dismiss();
        }
    }

    private boolean isNotificationEnabled() {
        boolean isEnable = false;
        try {
            // Any exception from the check is swallowed and treated as disabled, so the dialog
            // then shows the open-settings text and button.
            isEnable = NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEnable;
    }

    private void gotoSetting() {
        try {
            Intent intent = new Intent();
            // API 26 and above open the app's notification page using the standard package extra.
            // API 21 to 25 pass app_package and app_uid instead, and older releases fall back to
            // the app's general details page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // android 8.0引导
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", getContext().getPackageName());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // android 5.0-7.0
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", getContext().getPackageName());
                intent.putExtra("app_uid", getContext().getApplicationInfo().uid);
            } else {
                // 其他
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
            }
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, and getContext() is whatever context the dialog was built
            // with.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no settings activity can be resolved or started, the exception is caught below,
            // and onClick still tracks and dismisses.
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
