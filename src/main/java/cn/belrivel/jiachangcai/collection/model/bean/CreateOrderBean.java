package cn.belrivel.jiachangcai.collection.model.bean;

import com.welnotix.base.entity.BaseResponse;

/**
 * Answer of /usr/create/member/order: the order is made for the logged-in user.
 */
public class CreateOrderBean extends BaseResponse {
}
