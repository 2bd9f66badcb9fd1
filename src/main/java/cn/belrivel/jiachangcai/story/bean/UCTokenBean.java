package cn.belrivel.jiachangcai.story.bean;

import com.welnotix.base.entity.BaseResponse;

/**
 * UC 资讯接口的 access_token，data 为 token
 */
public class UCTokenBean extends BaseResponse {

    /**
     * The token is the whole data value, a bare string.
     */
    private String data;

    public String getData() {
        return data;
    }
}
