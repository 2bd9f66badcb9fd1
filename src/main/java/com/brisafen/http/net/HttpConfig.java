/*
 * Mutable settings that HttpClient reads on each attempt: extra retries after an I/O failure,
 * default 0, and connect and read timeouts in milliseconds, 10 seconds each by default.
 */
package com.brisafen.http.net;

/**
 * 请求配置，时间单位毫秒
 */
public class HttpConfig {

    /**
     * Attempts made are retryCount + 1.
     */
    private int retryCount = 0;
    /**
     * HttpURLConnection treats a timeout of 0 as no timeout.
     */
    private int connectTimeout = 10000;
    private int readTimeout = 10000;

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }
}
