/*
 * Common envelope of API responses, with the state code kept as a string and readable as an int.
 */
package com.welnotix.base.entity;

/**
 * 接口返回的公共部分：state 为状态码，message 为提示信息
 */
public class BaseResponse {

    private String state;
    private String message;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    /**
     * 状态码转成数字，不是数字时为 -1
     */
    public int getCodeInt() {
        // For example, "200" gives 200, while null or "ok" throws and yields -1.
        try {
            return Integer.parseInt(state);
        } catch (Exception e) {
            return -1;
        }
    }
}
