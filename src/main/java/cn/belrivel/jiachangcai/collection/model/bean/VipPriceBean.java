package cn.belrivel.jiachangcai.collection.model.bean;

import com.welnotix.base.entity.BaseResponse;

/**
 * Answer of /pub/system/value?name=ADVERTISING_MEMBER_PRICE: data is the price in yuan.
 */
public class VipPriceBean extends BaseResponse {

    private String data;

    /**
     * The price comes as text. Parse it before doing any arithmetic.
     */
    public String getData() {
        return data;
    }
}
