package cn.belrivel.jiachangcai.collection.model.bean;

import com.welnotix.base.entity.BaseResponse;

/**
 * Answer of a one-key (carrier) login.
 */
public class OneKeyLoginBean extends BaseResponse {
}
