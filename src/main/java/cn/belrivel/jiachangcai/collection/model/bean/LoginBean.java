/*
 * Holds a login answer: the base response plus data with the account id, session, enabled flag,
 * picture, title and user name, all read-only.
 */
package cn.belrivel.jiachangcai.collection.model.bean;

import com.welnotix.base.entity.BaseResponse;

/**
 * Answer of a login: the session and the account.
 */
public class LoginBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String session;
        /**
         * 0 means the account is disabled.
         */
        private int enabled;
        private String pic;
        private String title;
        private String username;

        public String getId() {
            return id;
        }

        /**
         * The session string the answer gives for the account; nothing in this class stores or
         * refreshes it.
         */
        public String getSession() {
            return session;
        }

        public int getEnabled() {
            return enabled;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getUsername() {
            return username;
        }
    }
}
