/*
 * Platform identifiers accepted by LoginHelper.getLoginManger and LoginPlatformType.
 */
package cn.gartatix.loginadapter.support;

public class LoginType {
    public static final String LOGIN_TYPE_GOOGLE = "google";

    public static final String LOGIN_TYPE_FACEBOOK = "facebook";
}
