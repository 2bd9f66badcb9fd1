package cn.belrivel.jiachangcai.collection.model.bean;

import com.welnotix.base.entity.BaseResponse;

/**
 * Answer of /usr/pay/alipay: data is the signed order string handed to Alipay's PayTask.
 */
public class AliPayBean extends BaseResponse {

    private String data;

    /**
     * PayModel puts this under AliPayManager.PAY_KEY_ORDER_INFO for the Alipay manager.
     */
    public String getData() {
        return data;
    }
}
