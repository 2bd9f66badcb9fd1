/*
 * Holds the update-check result parsed by Gson: the prompt text and title, download URL, new
 * version number, a forced flag, and the intervals that decide how often an ignored update is
 * shown again. Snake-case JSON keys map to fields through SerializedName; the other fields use
 * their own names. The class has a no-argument constructor, so when a key is missing from the
 * JSON, Gson leaves that field at its initializer default.
 */
package com.dalletia.app.updater.http.bean;

import com.google.gson.annotations.SerializedName;

public class AppUpdaterBean {

    /**
     * continuous : 3
     * continuous_interval : 1
     * subsequent_interval : 7
     * interval : 3
     * force : 0
     * title : 资源更新
     * msg : 修复用户想要的资源  增加用户需要的资源
     */

    //连续忽略多少次新版后不再提示
    private int continuous = 3;

    @SerializedName("continuous_interval")
    //连续忽略多少天后再进行提示
    private int continuousInterval = 1;

    @SerializedName("subsequent_interval")
    //连续忽略次数之后，升级弹框提示的频率,单位 天
    private int subsequentInterval = 7;

    /**
     * One comma-separated string such as "08:00,20:00". It is not parsed here.
     */
    @SerializedName("popup_point_time")
    //弹出窗口的时间点 格式：08:00,20:00
    private String popupPointTime = "08:00";

    //更新弹框显示间隔
    private String interval = "3";

    //更新内容
    private String msg;

    /**
     * 0 不强制
     * 1 强制
     */
    private String force;

    //标题
    private String title;

    //更新url
    private String url;

    //版本号
    @SerializedName("new_version_number")
    private String versionNumber;


    /**
     * Sets every field, replacing all initializer defaults.
     */
    public AppUpdaterBean(int continuous, int continuousInterval, int subsequentInterval, String popupPointTime,
                          String msg, String force, String title, String url, String interval, String versionNumber) {
        this.continuous = continuous;
        this.continuousInterval = continuousInterval;
        this.subsequentInterval = subsequentInterval;
        this.popupPointTime = popupPointTime;
        this.msg = msg;
        this.force = force;
        this.title = title;
        this.url = url;
        this.interval = interval;
        this.versionNumber = versionNumber;
    }

    /**
     * Leaves continuous, continuousInterval, subsequentInterval and popupPointTime at their
     * defaults of 3, 1, 7 and "08:00".
     */
    public AppUpdaterBean(String msg, String force, String title, String url, String interval, String versionNumber) {
        this.msg = msg;
        this.force = force;
        this.title = title;
        this.url = url;
        this.interval = interval;
        this.versionNumber = versionNumber;
    }

    public AppUpdaterBean() {
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getForce() {
        return force;
    }

    /**
     * Only the exact string "1" counts as forced. null, "0" or " 1" all give false.
     */
    public boolean isForcedUpdate() {
        return "1".equals(force);
    }

    public void setForce(String force) {
        this.force = force;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    /**
     * The raw server value. No comparison with the installed version happens here.
     */
    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    public int getContinuous() {
        return continuous;
    }

    public int getContinuousInterval() {
        return continuousInterval;
    }

    public int getSubsequentInterval() {
        return subsequentInterval;
    }

    public String getPopupPointTime() {
        return popupPointTime;
    }
}
