package cn.belrivel.jiachangcai.collection.model.bean;

import com.welnotix.base.entity.BaseResponse;

/**
 * Answer of /pub/create/member/orderNum: data is the new order number.
 */
public class ReservationOrderBean extends BaseResponse {

    private String data;

    /**
     * PayModel.getReservationOrder treats an empty or null value as a failure.
     */
    public String getData() {
        return data;
    }
}
