package com.brisafen.http.net.task;

import com.brisafen.http.bean.Response;

/**
 * Callbacks a task reports to as it runs; onStart is expected before onSuccess or onFailed.
 */
interface TaskState {

    /**
     * 请求成功
     *
     * @param response
     */
    void onSuccess(Response response);

    /**
     * 请求开始
     */
    void onStart();

    /**
     * 请求发生错误
     *
     * @param errorCode
     * @param msg
     */
    void onFailed(int errorCode, String msg);
}
