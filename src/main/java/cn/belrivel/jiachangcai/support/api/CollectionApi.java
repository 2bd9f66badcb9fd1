/*
 * Wraps the account, login, machine-binding and recipe-collection endpoints as Retrofit
 * declarations in CollectionApiService, with static helpers that build each request's parameter
 * map, obtain the service through BaseApi.getService and pass the resulting Observable and the
 * caller's subscriber to BaseApi.request. Callers use only the helpers, and no helper keeps state
 * between calls. Endpoints declared with full addresses bypass the Retrofit base URL, while the
 * path-only ones are resolved against it. Phone numbers pass through MobileUtils.encryptPhone
 * before they are put into any request.
 */
package cn.belrivel.jiachangcai.support.api;

import androidx.collection.ArrayMap;

import cn.belrivel.jiachangcai.collection.model.bean.LoginBean;
import cn.belrivel.jiachangcai.collection.model.bean.MineRecipeCollectionBean;
import cn.belrivel.jiachangcai.collection.model.bean.OneKeyLoginBean;
import cn.belrivel.jiachangcai.collection.model.bean.VerifyCodeBean;
import cn.belrivel.jiachangcai.utils.MobileUtils;

import com.welnotix.base.base.BaseApplication;
import com.welnotix.base.entity.BaseResponse;
import com.welnotix.base.http.BaseApi;
import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.manager.MachineManager;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class CollectionApi extends BaseApi {

    /**
     * Only the deprecated interface methods refer to these two addresses; none of the static
     * helpers below calls those methods.
     */
    @Deprecated
    public static final String RECIPE_ADD_COLLECTED = "http://hk-api.host-a.example/belrivel/addCollection.shtml";
    @Deprecated
    public static final String RECIPE_CANCEL_COLLECTED = "http://hk-api.host-a.example/belrivel/removeCollection.shtml";

    /**
     * The V2 add and cancel endpoints used by cancelOrAddRecipeCollect and
     * batchUploadRecipeCollectionList; both take their arguments from a query map rather than a
     * form body.
     */
    public static final String RECIPE_ADD_COLLECTED_V2 = "http://hk-api.host-a.example/usr/collect/recipes";
    public static final String RECIPE_CANCEL_COLLECTED_V2 = "http://hk-api.host-a.example/usr/unCollect/recipes";
    public static final String RECIPE_BATCH_ADD_COLLECTED = "http://hk-api.host-a.example/belrivel/addRecipesToCollection.shtml";

    public static final String GET_COLLECTION_RECIPE_LIST_BY_USERID = "http://hk-api.host-a.example/pub/getCollectionRecipeListByUserid";

    /**
     * Path-only constants like these are appended to the base URL of the Retrofit instance that
     * getService uses, unlike the full addresses above.
     */
    public static final String BIND_MACHINE_ID_WITH_ACCOUNT = "/belrivel/checkMachineByUser.shtml";
    public static final String UNBIND_MACHINE_ID_WITH_ACCOUNT = "/public/clearMachineUser.shtml";
    public static final String LOGIN_WITH_VERIFY_ONEKEY = "http://hk-api.host-a.example//pub/ad/mobile/login";
    public static final String GET_VERIFY_CODE = "/pub/send/mobile/login/code";
    public static final String LOGIN_WITH_VERIFY_CODE = "/pub/user/register";
    public static final String BIND_GOOGLE = "/login/google";
    public static final String BIND_FACEBOOK = "/login/facebook";

    public static final String DELETE_ACCOUNT = "https://api.host-b.example/belrivel/deleteAccount.shtml";

    /**
     * Retrofit generates the implementation from these annotations; because each method returns a
     * Result wrapper, HTTP and network failures reach the subscriber inside the Result instead of
     * ending the Observable with an error.
     */
    public interface CollectionApiService {

        @Deprecated
        @FormUrlEncoded
        @POST(RECIPE_ADD_COLLECTED)
        Observable<Result<BaseResponse>> addRecipeCollection(@FieldMap Map<String, String> params);

        @GET(RECIPE_ADD_COLLECTED_V2)
        Observable<Result<BaseResponse>> addRecipeCollectionV2(@QueryMap Map<String, String> params);

        @Deprecated
        @FormUrlEncoded
        @POST(RECIPE_CANCEL_COLLECTED)
        Observable<Result<BaseResponse>> cancelRecipeCollection(@FieldMap Map<String, String> params);

        @POST(RECIPE_CANCEL_COLLECTED_V2)
        Observable<Result<BaseResponse>> cancelRecipeCollectionV2(@QueryMap Map<String, String> params);

        @GET(GET_COLLECTION_RECIPE_LIST_BY_USERID)
        Observable<Result<MineRecipeCollectionBean>> getRecipeCollectionList(@QueryMap Map<String, String> params);

        @Deprecated
        @FormUrlEncoded
        @POST(RECIPE_BATCH_ADD_COLLECTED)
        Observable<Result<BaseResponse>> batchUploadRecipeCollectionList(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(BIND_MACHINE_ID_WITH_ACCOUNT)
        Observable<Result<BaseResponse>> bindMachineIdWithAccount(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(UNBIND_MACHINE_ID_WITH_ACCOUNT)
        Observable<Result<BaseResponse>> unBindMachineIdWithAccount(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST(LOGIN_WITH_VERIFY_ONEKEY)
        Observable<Result<OneKeyLoginBean>> verifyOnekeyToken(@FieldMap Map<String, String> params);

        @GET(GET_VERIFY_CODE)
        Observable<Result<VerifyCodeBean>> getVerifyCode(@QueryMap Map<String, String> params);

        /**
         * The content type here comes from the static header, while loginWithVerifyCode supplies
         * the already serialized JSON body.
         */
        @Headers("Content-type:application/json;charset=UTF-8")
        @POST(LOGIN_WITH_VERIFY_CODE)
        Observable<Result<LoginBean>> loginWithVerifyCode(@Body RequestBody body);

        @GET(BIND_GOOGLE)
        Observable<Result<LoginBean>> bindGoogle(@QueryMap Map<String, String> params);

        @GET(BIND_FACEBOOK)
        Observable<Result<LoginBean>> bindFacebook(@QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST(DELETE_ACCOUNT)
        Observable<Result<BaseResponse>> deleteAccount(@FieldMap Map<String, String> params);

    }

    /**
     * 注销账户
     * @param subscriber
     */
    public static void deleteAccount(BaseSubscriber<BaseResponse> subscriber) {
        // The form is posted with an empty field map, so nothing built here names the account to
        // delete.
        ArrayMap<String, String> params = new ArrayMap<>(1);
        Observable<Result<BaseResponse>> request = getService(CollectionApiService.class).deleteAccount(params);
        request(request, subscriber);
    }

    public static void getVerifyCode(String phone, BaseSubscriber<VerifyCodeBean> subscriber) {
        Map<String, String> queryParams = new ArrayMap<>(1);
        // Only the encrypted form of the number goes into the query; the raw phone string is never
        // sent.
        queryParams.put("mobile", MobileUtils.encryptPhone(phone));
        Observable<Result<VerifyCodeBean>> request = getService(CollectionApiService.class).getVerifyCode(queryParams);
        request(request, subscriber);
    }

    public static void getVerifyOneKeyToken(String certificate, BaseSubscriber<OneKeyLoginBean> subscriber) {
        Map<String, String> queryParams = new ArrayMap<>(1);
        // Although the map is named queryParams, verifyOnekeyToken is @FormUrlEncoded with
        // @FieldMap, so the certificate is posted as a form field.
        queryParams.put("certificate", certificate);
        Observable<Result<OneKeyLoginBean>> request = getService(CollectionApiService.class).verifyOnekeyToken(queryParams);
        request(request, subscriber);
    }

    public static void loginWithVerifyCode(String phone, String code, BaseSubscriber<LoginBean> subscriber) {
        // A raw Map lets JSONObject take it directly; for code "1234" the body becomes a JSON
        // object with keys mobile (the encrypted phone) and code "1234".
        Map queryParams = new ArrayMap<>(2);
        queryParams.put("mobile", MobileUtils.encryptPhone(phone));
        queryParams.put("code", code);
        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type, application/json"),
                new JSONObject(queryParams).toString());
        Observable<Result<LoginBean>> request = getService(CollectionApiService.class).loginWithVerifyCode(requestBody);
        request(request, subscriber);
    }

    public static void bindMachineIdWithAccount(BaseSubscriber<BaseResponse> subscriber) {
        Map<String, String> queryParams = new ArrayMap<>(1);
        // The machine value is taken from MachineManager for the application context; machineId is
        // sent alongside it as a fixed value.
        queryParams.put("machine", MachineManager.instance().getMachine(BaseApplication.getInstance()));
        queryParams.put("machineId", "");

        Observable<Result<BaseResponse>> request = getService(CollectionApiService.class).bindMachineIdWithAccount(queryParams);
        request(request, subscriber);
    }

    public static void unBindMachineIdWithAccount(BaseSubscriber<BaseResponse> subscriber) {
        Map<String, String> queryParams = new ArrayMap<>(1);
        // Unbinding sends only the machine field, read from the same source as in
        // bindMachineIdWithAccount.
        queryParams.put("machine", MachineManager.instance().getMachine(BaseApplication.getInstance()));

        Observable<Result<BaseResponse>> request = getService(CollectionApiService.class).unBindMachineIdWithAccount(queryParams);
        request(request, subscriber);
    }

    /**
     * 添加或取消菜谱收藏
     *
     * @param isCollect
     * @param recipeId
     * @param subscriber
     */
    public static void cancelOrAddRecipeCollect(boolean isCollect, String recipeId, BaseSubscriber<BaseResponse> subscriber) {
        // When isCollect is true, the id goes under ids to the GET add endpoint; when it is false,
        // the id goes under cid to the POST cancel endpoint. For example, (true, "42") sends
        // ids=42 and (false, "42") sends cid=42.
        Observable<Result<BaseResponse>> request;
        Map<String, String> queryParams = new ArrayMap<>();
        if (isCollect) {
            queryParams.put("ids", recipeId);
            request = getService(CollectionApiService.class).addRecipeCollectionV2(queryParams);
        } else {
            queryParams.put("cid", recipeId);
            request = getService(CollectionApiService.class).cancelRecipeCollectionV2(queryParams);
        }
        request(request, subscriber);
    }

    /**
     * 获取用户的菜谱收藏列表
     * @param userId
     * @param subscriber
     */
    public static void getRecipeCollectionList(int page, String userId, BaseSubscriber<MineRecipeCollectionBean> subscriber) {
        Map<String, String> queryParams = new ArrayMap<>();
        // The page number is turned into a string, so page 3 becomes "3"; userId is sent as given
        // under userid.
        queryParams.put("page", String.valueOf(page));
        queryParams.put("userid", userId);
        Observable<Result<MineRecipeCollectionBean>> request = getService(CollectionApiService.class).getRecipeCollectionList(queryParams);
        request(request, subscriber);
    }

    /**
     * 批量上传菜谱收藏
     *
     * @param jsonIds
     * @param subscriber
     */
    public static void batchUploadRecipeCollectionList(String jsonIds, BaseSubscriber<BaseResponse> subscriber) {
        Map<String, String> queryParams = new ArrayMap<>();
        // Sends the caller's JSON id list unchanged as the ids value, through the same V2 collect
        // call that a single add uses.
        queryParams.put("ids", jsonIds);
        Observable<Result<BaseResponse>> request = getService(CollectionApiService.class).addRecipeCollectionV2(queryParams);
        request(request, subscriber);
    }

    public static void bindGoogle(String code, BaseSubscriber<LoginBean> subscriber) {
        Map<String, String> params = new ArrayMap<>();
        // The code is sent as the query parameter code, and the reply is parsed as a LoginBean.
        params.put("code", code);
        request(getService(CollectionApiService.class).bindGoogle(params), subscriber);
    }

    public static void bindFaceBook(String accessToken, String facebookUserId, BaseSubscriber<LoginBean> subscriber) {
        Map<String, String> params = new ArrayMap<>();
        // Both the token and the user id go as query parameters to the relative BIND_FACEBOOK
        // path.
        params.put("accessToken", accessToken);
        params.put("facebookUserId", facebookUserId);
        request(getService(CollectionApiService.class).bindFacebook(params), subscriber);
    }
}
