/*
 * Carries an error code and message for failed update requests. Both are either given directly or
 * copied from a ServerResponse, with the underlying cause optionally wrapped.
 */
package com.dalletia.app.updater.http.bean;

import com.dalletia.app.updater.http.ServerResponse;

public class ResponseThrowable extends Exception{

    private int code;
    private String failureMsg;


    /**
     * The exception's own message comes from the cause's toString, so getMessage can differ from
     * failureMsg.
     */
    public ResponseThrowable(int code, String failureMsg, Throwable e) {
        super(e);
        this.code = code;
        this.failureMsg = failureMsg;
    }

    public ResponseThrowable(ServerResponse<?> response, Throwable e) {
        super(e);
        this.code = response.getCode();
        this.failureMsg = response.getMessage();
    }

    public ResponseThrowable(ServerResponse<?> response) {
        super(response.getMessage());
        this.code = response.getCode();
        this.failureMsg = response.getMessage();
    }

    public ResponseThrowable(int code, String failureMsg) {
        super(failureMsg);
        this.code = code;
        this.failureMsg = failureMsg;
    }

}
