/*
 * Supplies the channel string sent with update requests. It is read from the manifest meta-data
 * key UMENG_CHANNEL on first use and then cached. Instances come only from Builder.build.
 */
package com.dalletia.app.updater.internal.entity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dalletia.app.updater.utils.base.ContextKeep;

/**
 * 基础配置：请求更新时带上的友盟渠道，取清单 meta-data UMENG_CHANNEL
 */
public class BaseConfig {

    private String umengChannel;

    private BaseConfig() {
    }

    public String getUmengChannel() {
        // Null means not yet read; a successful read stores a value, so later calls skip the
        // package manager.
        if (umengChannel == null) {
            try {
                Context context = ContextKeep.getContext();
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                umengChannel = info.metaData != null ? info.metaData.getString("UMENG_CHANNEL", "") : "";
            } catch (Exception e) {
                // On failure the empty string is returned but not cached, so the next call tries
                // again.
                return "";
            }
        }
        return umengChannel;
    }

    public static final class Builder {

        public BaseConfig build() {
            return new BaseConfig();
        }
    }
}
