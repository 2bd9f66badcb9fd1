/*
 * Holds the WeChat payment answer. Its data carries six strings that PayModel copies one to one
 * into the WeChat pay manager's parameters, and PayModel treats a null data as failure.
 */
package cn.belrivel.jiachangcai.collection.model.bean;

import com.welnotix.base.entity.BaseResponse;

/**
 * Answer of /usr/pay/wx: the WeChat pay request's fields, under WeChat's own names.
 */
public class WechatPayBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * Kept as a string, like the other five fields, and passed on unchanged.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
