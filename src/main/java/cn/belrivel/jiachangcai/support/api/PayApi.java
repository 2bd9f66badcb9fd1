/*
 * Wraps the membership-payment HTTP endpoints. PayService declares each route as a Retrofit
 * interface, and each static helper builds a parameter map, gets the service through the inherited
 * getService, and hands the resulting Observable and the caller's subscriber to the inherited
 * request. Every response arrives as a retrofit Result, which carries either the HTTP response or
 * the transport error. Four helpers send an orderNum string as their only caller-supplied value.
 * The class keeps no state and enforces no order between calls, so the caller must carry the order
 * number from one call to the next.
 */
package cn.belrivel.jiachangcai.support.api;

import androidx.collection.ArrayMap;

import cn.belrivel.jiachangcai.collection.model.bean.AliPayBean;
import cn.belrivel.jiachangcai.collection.model.bean.CreateOrderBean;
import cn.belrivel.jiachangcai.collection.model.bean.ReservationOrderBean;
import cn.belrivel.jiachangcai.collection.model.bean.VipInfo;
import cn.belrivel.jiachangcai.collection.model.bean.VipPriceBean;
import cn.belrivel.jiachangcai.collection.model.bean.WechatPayBean;

import com.welnotix.base.entity.BaseResponse;
import com.welnotix.base.http.BaseApi;
import com.welnotix.base.http.BaseSubscriber;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class PayApi extends BaseApi {
    /**
     * Each path starts with a slash, so Retrofit resolves it from the host of the base URL and
     * drops any path part of that base URL.
     */
    public static final String GET_RESERVATION_ORDER = "/pub/create/member/orderNum";
    public static final String RECHARGE_BY_ALIPAY = "/usr/pay/alipay";
    public static final String RECHARGE_BY_WECHAT = "/usr/pay/wx";
    public static final String GET_PAY_RESULT = "/usr/advertising/member/order/status";
    public static final String GET_VIP_PRICE = "/pub/system/value";
    public static final String CREATE_ORDER = "/usr/create/member/order";
    public static final String GET_VIP_INFO = "/usr/advertising/member/info";


    public interface PayService{
        @GET(GET_RESERVATION_ORDER)
        Observable<Result<ReservationOrderBean>> getReservationOrder(@QueryMap Map<String,String> map);

        @FormUrlEncoded
        @POST(RECHARGE_BY_ALIPAY)
        Observable<Result<AliPayBean>> rechargeByAliPay(@FieldMap Map<String,String> map);

        @FormUrlEncoded
        @POST(RECHARGE_BY_WECHAT)
        Observable<Result<WechatPayBean>> rechargeByWechat(@FieldMap Map<String,String> map);

        @GET(GET_PAY_RESULT)
        Observable<Result<BaseResponse>> getPayResult(@QueryMap Map<String,String> map);

        @GET(GET_VIP_PRICE)
        Observable<Result<VipPriceBean>> getVipPrice(@QueryMap Map<String,String> map);

        @FormUrlEncoded
        @POST(CREATE_ORDER)
        Observable<Result<CreateOrderBean>> createOrder(@FieldMap Map<String,String> map);

        @GET(GET_VIP_INFO)
        Observable<Result<VipInfo>> getVipInfo(@QueryMap Map<String,String> map);
    }

    /**
     * 获取预约订单号
     * @param subscriber
     */
    public static void getReservationOrder(BaseSubscriber<ReservationOrderBean> subscriber){
        // An empty map adds no query parameters, so the request goes to the bare path.
        Map<String,String> map = new ArrayMap<>(0);
        request(getService(PayService.class).getReservationOrder(map),subscriber);
    }

    /**
     * 创建订单
     * @param orderNum
     * @param subscriber
     */
    public static void createOrder(String orderNum,BaseSubscriber<CreateOrderBean> subscriber){
        // The order number is sent as a form field, so orderNum must be non-null because Retrofit
        // refuses null field values.
        Map<String,String> map = new ArrayMap<>(1);
        map.put("orderNum",orderNum);
        request(getService(PayService.class).createOrder(map),subscriber);
    }

    /**
     * 高级会员购买，支付宝支付
     * @param orderNum
     * @param subscriber
     */
    public static void rechargeByAliPay(String orderNum, BaseSubscriber<AliPayBean> subscriber){
        // This sends the same single-field body as createOrder; only the endpoint and the parsed
        // AliPayBean differ.
        Map<String,String> map = new ArrayMap<>(1);
        map.put("orderNum",orderNum);
        request(getService(PayService.class).rechargeByAliPay(map),subscriber);
    }

    /**
     * 高级会员购买，微信支付
     * @param orderNum
     * @param subscriber
     */
    public static void rechargeByWechatPay(String orderNum,BaseSubscriber<WechatPayBean> subscriber){
        // The body is the same again, but the reply is parsed into WechatPayBean instead.
        Map<String,String> map = new ArrayMap<>(1);
        map.put("orderNum",orderNum);
        request(getService(PayService.class).rechargeByWechat(map),subscriber);
    }

    /**
     * 获取高级会员购买结果
     * @param orderNum
     * @param subscriber
     */
    public static void getPayResult(String orderNum,BaseSubscriber<BaseResponse> subscriber){
        // Here orderNum goes in the query string, for example ?orderNum=123, and the reply is
        // parsed only as a plain BaseResponse.
        Map<String,String> map = new ArrayMap<>(1);
        map.put("orderNum",orderNum);
        request(getService(PayService.class).getPayResult(map),subscriber);
    }

    /**
     * This call takes no parameters, so the map stays empty, as in getReservationOrder.
     */
    public static void getVipInfo(BaseSubscriber<VipInfo> subscriber){
        Map<String,String> map = new ArrayMap<>(0);
        request(getService(PayService.class).getVipInfo(map),subscriber);
    }

    public static void getVipPrice(BaseSubscriber<VipPriceBean> subscriber){
        Map<String,String> map = new ArrayMap<>(1);
        // This fixed key is the only parameter, so the request becomes
        // GET_VIP_PRICE?name=ADVERTISING_MEMBER_PRICE on every call.
        map.put("name","ADVERTISING_MEMBER_PRICE");
        request(getService(PayService.class).getVipPrice(map),subscriber);
    }
}
