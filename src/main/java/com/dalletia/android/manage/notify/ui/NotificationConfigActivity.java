/*
 * Screen that mirrors whether this app's notifications are enabled and sends the user to system
 * settings to change that. The switch is read-only and refreshed in onResume, so coming back from
 * settings shows the new state. Tapping the row opens the app's notification settings, or its app
 * details page if that fails.
 */
package com.dalletia.android.manage.notify.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.app.NotificationManagerCompat;

import cn.belrivel.jiachangcai.R;

/**
 * 通知设置：显示本应用的系统通知开关，点击进入系统的应用通知设置
 */
public class NotificationConfigActivity extends Activity {

    private CompoundButton mSwitch;

    public static void startNotificationConfigActivity(Context context) {
        Intent intent = new Intent(context, NotificationConfigActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or the
        // platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_activity_notification_config);
        mSwitch = findViewById(R.id.notify_switch_system);
        findViewById(R.id.notify_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 开关状态由系统决定，点击只打开系统设置
        mSwitch.setClickable(false);
        findViewById(R.id.notify_row_system).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotificationSettings();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume rather than once in onCreate, so a change made in system
        // settings shows on return.
        mSwitch.setChecked(NotificationManagerCompat.from(this).areNotificationsEnabled());
    }

    private void openNotificationSettings() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // EXTRA_APP_PACKAGE tells the settings screen which app to show.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        // The notification settings action can be missing on some devices or API levels; any
        // failure falls back to the app details page through a package: URI.
        try {
            startActivity(intent);
        } catch (Exception e) {
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
        }
    }
}
