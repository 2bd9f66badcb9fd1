// Stand-in for the OkSpin ad SDK (an ad service, not rebuilt): the error it reports.
package com.spin.ok.gp.utils;

public class Error {
    private final int code;
    private final String msg;

    public Error(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "Error{code=" + code + ", msg='" + msg + "'}";
    }
}
