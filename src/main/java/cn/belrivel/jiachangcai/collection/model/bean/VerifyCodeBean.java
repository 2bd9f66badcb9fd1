package cn.belrivel.jiachangcai.collection.model.bean;

import com.welnotix.base.entity.BaseResponse;

/**
 * Answer of an SMS code request.
 */
public class VerifyCodeBean extends BaseResponse {
}
