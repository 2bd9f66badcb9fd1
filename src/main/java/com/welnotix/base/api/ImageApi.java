/*
 * Image upload API: it validates a base64 string locally, then posts it as a form field through
 * the shared BaseApi request call, passing the typed response to a BaseSubscriber.
 */
package com.welnotix.base.api;

import android.text.TextUtils;

import com.welnotix.base.R;
import com.welnotix.base.entity.ImageUploadResponse;
import com.welnotix.base.http.BaseApi;
import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.util.ContextCompatUtil;

import io.reactivex.Observable;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * <pre>
 *     desc  : 图片相关Api
 * </pre>
 */
public class ImageApi extends BaseApi {

    /**
     * Retrofit service; the string is sent url-encoded as the form field data.
     */
    public interface ImageService {

        /**
         * 上传图片(base64)
         */
        @FormUrlEncoded
        @POST("upload/image/base64")
        Observable<Result<ImageUploadResponse>> uploadImageWithBase64(
                @Field("data") String base64Str);
    }

    /**
     * 上传图片(base64)
     *
     * @param base64Str base64字符串
     * @param callback  结果回调
     */
    public static void uploadImageWithBase64(String base64Str, BaseSubscriber<ImageUploadResponse> callback) {
        //校验数据合法性
        if (TextUtils.isEmpty(base64Str)) {
            // A null or empty string fails at once with code -5004 and a localized message, and no
            // request is made; a null callback only skips the report.
            if (callback != null) {
                callback.onFailed(-5004, ContextCompatUtil.getText(R.string.abnormal_picture));
            }
            return;
        }
        ImageService service = getService(ImageService.class);
        request(service.uploadImageWithBase64(base64Str), callback);
    }

}
