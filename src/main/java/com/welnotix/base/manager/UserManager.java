/*
 * Keeps the signed-in user in memory. The user is loaded on demand from the local user table
 * through the data cache manager's DAO session, and changes are written back with insertOrReplace.
 * Login state depends only on whether the cached user has a non-empty session, and most other
 * methods check isLogin first. The class also opens the login screen by class name and builds the
 * SESSION authorization value from the stored session. On reset it clears the table and posts a
 * logout event.
 */
package com.welnotix.base.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.welnotix.base.entity.User;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 保存用户相关信息
 */
public class UserManager {

    private static UserManager instance;
    private User user;

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * 检查用户是否登录
     *
     * @return true-已登录
     */
    public boolean checkLogin(Context context) {
        return checkLogin(context, -1);
    }

    /**
     * When the user is not logged in, this opens the login screen and returns false. A requestCode
     * of -1 means no result is requested.
     */
    public boolean checkLogin(Context context, int requestCode) {
        if (!isLogin()) {
            jump2Login(context, false, requestCode);
            return false;
        }
        return true;
    }

    /**
     * 检查用户是否已经登录
     *
     * @return 是否登录
     */
    public boolean isLogin() {
        User currentUser = getUser();
        if (currentUser == null) {
            return false;
        }
        // getUser falls back to an empty User and so never returns null. A logged-out state
        // therefore shows up as a missing or empty session.
        return !TextUtils.isEmpty(currentUser.getSession());
    }

    /**
     * 判断登陆用户是否是会员
     *
     * @return true-是会员
     */
    public boolean isMember() {
        if (!isLogin()) {
            return false;
        }

        return getUser().isMember();
    }

    /**
     * 获取用户实体
     */
    public User getUser() {
        // The cached user is returned as is. Once a fallback empty User is cached, the table is
        // not queried again until setUser, a login or resetUser replaces it.
        if (user != null) {
            return user;
        }
        // Any exception while querying is printed and then treated the same as having no stored
        // row.
        try {
            user = DataCacheManager
                    .getInstance()
                    .getDaoSession()
                    .getUserDao()
                    .queryBuilder()
                    .build() // build 构建查询
                    .unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (user == null) {
            user = new User();
        }
        return user;
    }

    /**
     * 是否完善了资料
     */
    public boolean isPerfectData(){
        User user = getUser();
        return isLogin() && user.isPerfectData();
    }

    /**
     * 验证码登录成功后的操作
     */
    public void loginWithVerificationCodeSuccess(String session,
            boolean bindQQ,
            boolean bindWechat,
            boolean bindWeibo,
            boolean bindFacebook,
            boolean bindMobile,
            boolean bindEmail,
            String mobile,
            String imageId) {
        // The cache is replaced before the row is persisted, so isLogin reflects the new session
        // at once.
        user = new User(session, bindQQ, bindWechat, bindWeibo, bindFacebook, bindMobile, bindEmail,
                mobile,
                imageId);
        user.insertOrReplace();
    }

    public void jump2Login(Context context) {
        jump2Login(context, false);
    }

    public void jump2Login(Context context, boolean backMain) {
        jump2Login(context, backMain, -1);
    }

    /**
     * 跳转至登录界面
     *
     * @param backMain    是否需要返回主页面
     * @param requestCode 请求码
     */
    public void jump2Login(Context context, boolean backMain, int requestCode) {
        if (context == null) {
            return;
        }

        boolean isActivity = (context instanceof Activity);
        if (isActivity && ((Activity) context).isFinishing()) {
            return;
        }

        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(),
                "cn.belrivel.jiachangcai.collection.activity.LoginActivity");
        intent.putExtra("BACK_MAIN", backMain);

        // Waits for a result only when not returning to the main page, the context is an Activity
        // and a request code other than -1 is given.
        if (!backMain && isActivity && requestCode != -1) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!isActivity) {
                // Starting an activity from a context that is not an Activity needs the new-task
                // flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 更新手机号数据
     */
    public void updateMobile(String mobile) {
        if (!isLogin()) {
            return;
        }
        User user = getUser();
        // The bound flag follows the number, so an empty or null mobile marks the phone as
        // unbound.
        user.setBindMobile(!TextUtils.isEmpty(mobile));
        user.setMobile(mobile);
        user.insertOrReplace();
    }

    /**
     * 跟新用户的信息
     */
    public void updateUser(String imageId, String nickname, boolean isMember) {
        if (!isLogin()) {
            return;
        }
        User user = getUser();
        user.setImageId(imageId);
        user.setNickname(nickname);
        user.setMember(isMember);
        user.insertOrReplace();
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * 清除用户信息,从本地数据库中删除
     */
    public void resetUser() {
        // An empty User is cached first, so isLogin turns false even before the table rows are
        // deleted.
        this.user = new User();
        DataCacheManager.getInstance().getDaoSession().getUserDao().deleteAll();
        EventBus.getDefault().post("EVENT_LOGOUT_SUCCESS");
    }

    /**
     * 获取请求头中使用的认证码
     */
    public String getAuth() {
        String sessionKey = null;
        if (isLogin()) {
            // A session of "abc" gives "SESSION YWJj". NO_WRAP keeps the Base64 text on one line,
            // and a logged-out user gets null.
            sessionKey = "SESSION " + Base64
                    .encodeToString(
                            getInstance().getUser().getSession()
                                    .getBytes(),
                            Base64.NO_WRAP).trim();
        }
        return sessionKey;
    }

    public String getUserId() {
        return getUser() == null ? null : getUser().getUserId();
    }
}
