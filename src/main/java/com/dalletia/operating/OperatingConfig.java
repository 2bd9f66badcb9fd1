/*
 * Holds the server URL, channel and image loader that the operating SDK reads; the nested Builder
 * fills them in.
 */
package com.dalletia.operating;

import com.dalletia.operating.listener.IImageLoader;

/**
 * 运营素材配置
 */
public class OperatingConfig {

    public static final String DEFAULT_SERVER_URL = "https://opm.app.example/";

    /**
     * No setter exists, so getServerUrl() always returns DEFAULT_SERVER_URL.
     */
    private String serverUrl = DEFAULT_SERVER_URL;
    private String channel;
    private IImageLoader imageLoader;

    private OperatingConfig() {
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getChannel() {
        return channel;
    }

    public IImageLoader getImageLoader() {
        return imageLoader;
    }

    public static class Builder {
        private final OperatingConfig config = new OperatingConfig();

        public Builder channel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder imageLoader(IImageLoader imageLoader) {
            config.imageLoader = imageLoader;
            return this;
        }

        public OperatingConfig build() {
            // build() returns the builder's own instance, so setters called afterwards still
            // change that config.
            return config;
        }
    }
}
