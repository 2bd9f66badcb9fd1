package com.belrivel.mcabtest.support.entity;

/**
 * A/B 测试配置，data 原样交给调用方（含 experiment_variable 等字段）
 */
public class AbTestConfigBean extends BaseResponse {

    /**
     * The data is untyped, so callers must check its runtime type before using it.
     */
    private Object data;

    public Object getData() {
        return data;
    }
}
