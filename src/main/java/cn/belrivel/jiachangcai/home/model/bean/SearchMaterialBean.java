package cn.belrivel.jiachangcai.home.model.bean;

import com.welnotix.base.entity.BaseResponse;

/**
 * Response type of HomeApi's search calls; no screen reads its body.
 */
public class SearchMaterialBean extends BaseResponse {
}
