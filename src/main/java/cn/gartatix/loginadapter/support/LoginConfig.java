/*
 * Holds login settings, namely the Google web client id. Instances are created only through
 * Builder, whose build returns the very object it filled, and the public setter can still change
 * that object afterwards.
 */
package cn.gartatix.loginadapter.support;

public class LoginConfig {
    private String googleWebClientId;

    private LoginConfig() {

    }

    public String getGoogleWebClientId() {
        return googleWebClientId;
    }

    public void setGoogleWebClientId(String googleWebClientId) {
        this.googleWebClientId = googleWebClientId;
    }

    public static class Builder {
        private LoginConfig config;

        public Builder() {
            config = new LoginConfig();
        }

        public Builder googleWebClientId(String googleWebClientId) {
            config.googleWebClientId = googleWebClientId;
            return this;
        }

        public LoginConfig build() {
            return config;
        }
    }
}
