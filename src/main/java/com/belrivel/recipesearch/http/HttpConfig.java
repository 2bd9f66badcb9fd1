/*
 * Carries the base URL that HttpManager.init reads; the Builder fills one private-constructor
 * instance.
 */
package com.belrivel.recipesearch.http;

/**
 * 网络配置
 */
public class HttpConfig {

    private String baseUrl;

    private HttpConfig() {
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public static class Builder {

        /**
         * build returns this same object, so calling baseUrl after build changes the config
         * already built.
         */
        private final HttpConfig config = new HttpConfig();

        public Builder baseUrl(String baseUrl) {
            config.baseUrl = baseUrl;
            return this;
        }

        public HttpConfig build() {
            return config;
        }
    }
}
