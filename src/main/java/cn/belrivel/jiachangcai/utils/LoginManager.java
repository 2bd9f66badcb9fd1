/*
 * Opens LoginActivity only when no user is logged in, so callers can call it without checking the
 * login state first.
 */
package cn.belrivel.jiachangcai.utils;

import android.content.Context;

import cn.belrivel.jiachangcai.collection.activity.LoginActivity;

import com.welnotix.base.manager.UserManager;

public class LoginManager {

    /**
     * 开启登录
     *
     * @param context 上下文
     */
    public static void startLogin(Context context) {
        if (UserManager.getInstance().isLogin()) {
            return;
        }
        LoginActivity.start(context);
    }
}
