/*
 * Holds the base URL and relative path that Retrofit joins for the update check.
 */
package com.dalletia.app.updater.http.url;

public interface UpdaterUrl {
    String BASE_URL = "http://203.0.113.10:6001/";
    String BASE_PATH = "";
    //检查版本是否需要更新的接口
    String GET_UPDATE_CONFIG = BASE_PATH +"pub/app/check/upd/v3";
}
