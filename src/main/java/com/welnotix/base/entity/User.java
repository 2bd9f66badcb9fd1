/*
 * Holds the locally stored logged-in user (session token, profile fields and account-binding
 * flags) as a greenDAO entity. insertOrReplace pins the primary key to a fixed value before
 * writing, so each save through it overwrites the same row. UserDao reads and writes every field
 * through the getters and setters below.
 */
package com.welnotix.base.entity;

import com.welnotix.base.manager.DataCacheManager;

/**
 * 登录用户（greenDAO 实体，表 USER，本地只存一个登录用户）
 */
public class User {

    /**
     * 本地唯一登录用户的主键
     */
    private static final long LOCAL_USER_ID = 1L;

    /**
     * Primary key. It is null until the user is saved or read back, and insertOrReplace sets it to
     * LOCAL_USER_ID.
     */
    private Long id;
    private String session;
    private String userId;
    private String nickname;
    private String mobile;
    private String imageId;
    /**
     * The flags are primitive booleans because UserDao stores them in NOT NULL columns as 0 or 1,
     * so an unset flag is saved as false.
     */
    private boolean member;
    private boolean perfectData;
    private boolean bindQQ;
    private boolean bindWechat;
    private boolean bindWeibo;
    private boolean bindFacebook;
    private boolean bindMobile;
    private boolean bindEmail;

    public User() {
    }

    /**
     * Builds a user from login data. userId, nickname, member and perfectData are not set here and
     * stay null or false until their setters are called.
     */
    public User(String session, boolean bindQQ, boolean bindWechat, boolean bindWeibo,
            boolean bindFacebook, boolean bindMobile, boolean bindEmail, String mobile,
            String imageId) {
        this.session = session;
        this.bindQQ = bindQQ;
        this.bindWechat = bindWechat;
        this.bindWeibo = bindWeibo;
        this.bindFacebook = bindFacebook;
        this.bindMobile = bindMobile;
        this.bindEmail = bindEmail;
        this.mobile = mobile;
        this.imageId = imageId;
    }

    /**
     * 保存到本地数据库，已有的登录用户被替换
     */
    public void insertOrReplace() {
        // Fixing the key makes every save replace the same row: saving user A and then user B
        // leaves only B, stored under id 1.
        id = LOCAL_USER_ID;
        // DataCacheManager opens the database the first time a session is needed.
        DataCacheManager.getInstance().getDaoSession().getUserDao().insertOrReplace(this);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public boolean isMember() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public boolean isPerfectData() {
        return perfectData;
    }

    public void setPerfectData(boolean perfectData) {
        this.perfectData = perfectData;
    }

    public boolean isBindQQ() {
        return bindQQ;
    }

    public void setBindQQ(boolean bindQQ) {
        this.bindQQ = bindQQ;
    }

    public boolean isBindWechat() {
        return bindWechat;
    }

    public void setBindWechat(boolean bindWechat) {
        this.bindWechat = bindWechat;
    }

    public boolean isBindWeibo() {
        return bindWeibo;
    }

    public void setBindWeibo(boolean bindWeibo) {
        this.bindWeibo = bindWeibo;
    }

    public boolean isBindFacebook() {
        return bindFacebook;
    }

    public void setBindFacebook(boolean bindFacebook) {
        this.bindFacebook = bindFacebook;
    }

    public boolean isBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(boolean bindMobile) {
        this.bindMobile = bindMobile;
    }

    public boolean isBindEmail() {
        return bindEmail;
    }

    public void setBindEmail(boolean bindEmail) {
        this.bindEmail = bindEmail;
    }
}
