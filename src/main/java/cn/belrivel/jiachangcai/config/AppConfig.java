/*
 * Holds app-wide identifiers and the web addresses of the user agreement, privacy, third-party SDK
 * list and personal-information pages. Two of the pages also have builders that add the running
 * package name and a fixed channel as query parameters.
 */
package cn.belrivel.jiachangcai.config;

import android.content.Context;

import androidx.annotation.NonNull;

public class AppConfig {
    public static final String APP_ID = "4027";
    public static final String DEFAULT_GOOGLE_WEB_CLIENT_ID = "YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com";

    //用户协议
    public static final String USER_PRIVACY_URL = "https://app.example/html/%E5%81%9A%E8%8F%9C%E5%A4%A7%E5%85%A8%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.html";

    /**
     * Gives the base address plus ?package=<package name>&channel=googleplay, so the address
     * changes with the package of the running build.
     */
    public static String getPrivacyProtocolUrl(@NonNull Context context) {
        return "https://files.example/html/belrivel-uniform-privacy.html?package="
                + context.getPackageName()
                + "&channel=googleplay";
    }

    public static final String PRIVACY_PROTOCOL_URL = "https://files.example/html/belrivel-uniform-privacy.html";


    /**
     * Uses the same query shape as the privacy address, on the SDK list page.
     */
    public static String getThirdPartSdkListUrl(@NonNull Context context) {
        return "https://app.example/html/third-party-SDK-service.html"
                + "?package="+context.getPackageName()
                + "&channel=googleplay";
    }

    public static final String THIRD_PART_SDK_LIST_URL = "https://app.example/html/third-party-SDK-service.html";

    public static final String USER_INFO_LIST_URL = "https://files.example/html/mc%E4%B8%AA%E4%BA%BA%E4%BF%A1%E6%81%AF%E6%94%B6%E9%9B%86%E6%B8%85%E5%8D%95.html";
    public static String getUserInfoListUrl(){
        return USER_INFO_LIST_URL;
    }
}
