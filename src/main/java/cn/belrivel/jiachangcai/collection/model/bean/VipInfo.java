package cn.belrivel.jiachangcai.collection.model.bean;

import com.welnotix.base.entity.BaseResponse;

/**
 * Answer of /usr/advertising/member/info: data.vip tells whether the user's membership runs.
 */
public class VipInfo extends BaseResponse {

    private DataBean data;

    public boolean isVip() {
        // False when data is missing, so an answer without data reads as not a member.
        return data != null && data.vip;
    }

    public static class DataBean {
        private boolean vip;
    }
}
