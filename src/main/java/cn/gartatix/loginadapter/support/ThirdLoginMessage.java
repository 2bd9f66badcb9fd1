package cn.gartatix.loginadapter.support;

/**
 * What a platform login hands back: the platform's user id and token (Google: the id token,
 * Facebook: the access token), and Google's server auth code when one was asked for.
 */
public class ThirdLoginMessage {

    private String serverAuthCode;
    private String token;
    private String userId;

    public ThirdLoginMessage() {
    }

    /**
     * Only the auth code is set here; token and user id stay null until their setters are called.
     */
    public ThirdLoginMessage(String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
