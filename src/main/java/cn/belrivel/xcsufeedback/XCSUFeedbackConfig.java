/*
 * Holds the app details the feedback page is opened with. A config is filled once through Builder
 * and then read through getters, and the private constructor means Builder.build is the only way
 * to get one.
 */
package cn.belrivel.xcsufeedback;

/**
 * What the feedback page is told about the app (appid, machine, version) and where the page is.
 */
public class XCSUFeedbackConfig {

    public static final String DEFAULT_FEEDBACK_URL = "https://feedback.app.example/h5/feedback.html";

    private String appid;
    private String machine;
    private String version;
    /**
     * Builder has no setter for this field, so every built config points at DEFAULT_FEEDBACK_URL.
     */
    private String feedbackUrl = DEFAULT_FEEDBACK_URL;

    private XCSUFeedbackConfig() {
    }

    public String getAppid() {
        return appid;
    }

    public String getMachine() {
        return machine;
    }

    public String getVersion() {
        return version;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    public static class Builder {
        private final XCSUFeedbackConfig config = new XCSUFeedbackConfig();

        public Builder appid(String appid) {
            config.appid = appid;
            return this;
        }

        public Builder machine(String machine) {
            config.machine = machine;
            return this;
        }

        public Builder version(String version) {
            config.version = version;
            return this;
        }

        /**
         * Returns the same instance the builder keeps editing, so calls on the builder after build
         * still change this config.
         */
        public XCSUFeedbackConfig build() {
            return config;
        }
    }
}
