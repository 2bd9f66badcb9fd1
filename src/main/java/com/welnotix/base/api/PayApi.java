/*
 * Payment endpoints: each call wraps an order id and trade type into a query map and posts it to
 * either the WeChat signing endpoint or the order status endpoint, passing the response to a
 * BaseSubscriber through BaseApi.
 */
package com.welnotix.base.api;

import com.welnotix.base.entity.ImageUploadResponse;
import com.welnotix.base.http.BaseApi;
import com.welnotix.base.http.BaseSubscriber;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * <pre>
 *     desc  : 支付API
 * </pre>
 */
public class PayApi extends BaseApi {

	/**
	 * Retrofit service; both calls send their map as URL query parameters on a POST.
	 */
	public interface PayService {

		/**
		 * 获取微信支付签名
		 *
		 * @param orderInfo id：订单号
		 *                  tradeType：交易类型
		 */
		@POST("api/pay/sign/weixin")
		Observable<Result<ImageUploadResponse>> getWexhatSign(
				@QueryMap Map<String, String> orderInfo);

		/**
		 * 支付状态查询
		 *
		 * @param orderInfo id：订单号
		 *                  tradeType：交易类型
		 */
		@POST("api/pay/status")
		Observable<Result<ImageUploadResponse>> checkOrderStatus(
				@QueryMap Map<String, String> orderInfo);
	}

	/**
	 * 获取微信支付签名
	 *
	 * @param id        id：订单号
	 * @param tradeType 交易类型
	 */
	public static void getWexhatSign(String id, String tradeType, BaseSubscriber<ImageUploadResponse> callback) {
		// Both keys are always put, so the map holds exactly two query parameters.
		Map<String, String> stringMap = new HashMap<>(2);
		stringMap.put("id", id);
		stringMap.put("tradeType", tradeType);
		PayApi.PayService service = getService(PayApi.PayService.class);
		request(service.getWexhatSign(stringMap), callback);
	}

	/**
	 * 请求支付状态
	 *
	 * @param id        订单id
	 * @param tradeType 交易类型
	 * @param callback  callback
	 */
	public static void checkOrderStatus(String id, String tradeType, BaseSubscriber<ImageUploadResponse> callback) {
		// Same two parameters as the signing call; only the endpoint differs.
		Map<String, String> stringMap = new HashMap<>(2);
		stringMap.put("id", id);
		stringMap.put("tradeType", tradeType);
		PayApi.PayService service = getService(PayApi.PayService.class);
		request(service.checkOrderStatus(stringMap), callback);
	}

}
