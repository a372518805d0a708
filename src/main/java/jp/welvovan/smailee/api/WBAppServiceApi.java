/*
 * Retrofit interface for the app's account, push token, user setting, video, category, calendar,
 * upload progress and game result requests. Each call returns an RxJava Observable; with
 * Retrofit's RxJava adapter nothing is sent until it is subscribed, and the parsed response is
 * then emitted. Form calls send their map as form-encoded fields, query calls append it to the
 * URL, and the progress and fingers result calls send a JsonObject body.
 */
package jp.welvovan.smailee.api;

import com.google.gson.JsonObject;

import java.util.Map;

import io.reactivex.Observable;
import jp.welvovan.smailee.response_models.WBBaseResponse;
import jp.welvovan.smailee.response_models.WBConfirmModel;
import jp.welvovan.smailee.response_models.WBCreateApiResponse;
import jp.welvovan.smailee.response_models.WBCreateCategoryResponse;
import jp.welvovan.smailee.response_models.WBEditMetadataResponse;
import jp.welvovan.smailee.response_models.WBGameBaseResponse;
import jp.welvovan.smailee.response_models.WBGameFingersResponse;
import jp.welvovan.smailee.response_models.WBGameResultsResponse;
import jp.welvovan.smailee.response_models.WBGameVoiceResponse;
import jp.welvovan.smailee.response_models.WBGetListCalendarResponse;
import jp.welvovan.smailee.response_models.WBGetListCategoryResponse;
import jp.welvovan.smailee.response_models.WBLogoutResponseModel;
import jp.welvovan.smailee.response_models.WBMovieExtraResponse;
import jp.welvovan.smailee.response_models.WBProgressResponse;
import jp.welvovan.smailee.response_models.WBRegisterTokenResponseModel;
import jp.welvovan.smailee.response_models.WBSettingUserResponseModel;
import jp.welvovan.smailee.response_models.WBUserApiResponse;
import jp.welvovan.smailee.response_models.WBUserGetStatusResponseModel;
import jp.welvovan.smailee.response_models.WBWelvovanGetInfoModel;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The requests to the app's servers. Every URL is absolute; the server identifies the user by the
 * access_token header that WBApiManager adds.
 */
public interface WBAppServiceApi {

    // Account (api.example)
    @GET
    Observable<WBUserApiResponse> checkUserStatus(@Url String url);

    /**
     * Form-encoded POST: each map entry becomes one key=value field of the body, and Retrofit
     * rejects a null map, key or value.
     */
    @FormUrlEncoded
    @POST
    Observable<WBConfirmModel> confirmUser(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<WBCreateApiResponse> register(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<WBConfirmModel> login(@Url String url, @FieldMap Map<String, String> params);

    /**
     * POST with no parameters, so the request carries only its URL and whatever headers the client
     * adds.
     */
    @POST
    Observable<WBLogoutResponseModel> logout(@Url String url);

    // Push token
    @FormUrlEncoded
    @POST
    Observable<WBRegisterTokenResponseModel> registerToken(@Url String url, @FieldMap Map<String, String> params);

    /**
     * DELETE with no body, so only the URL and headers can say which token is removed.
     */
    @DELETE
    Observable<WBBaseResponse> deleteToken(@Url String url);

    // User status and settings
    @GET
    Observable<WBUserGetStatusResponseModel> getUserStatus(@Url String url);

    /**
     * PUT with form fields, so the settings go in the request body rather than the query string.
     */
    @FormUrlEncoded
    @PUT
    Observable<WBSettingUserResponseModel> settingUser(@Url String url, @FieldMap Map<String, String> params);

    // Video platform
    @GET
    Observable<String> getVideoAuthenticationKey(@Url String url);

    /**
     * The params map goes into the query string, and Retrofit URL-encodes each key and value.
     */
    @GET
    Observable<WBWelvovanGetInfoModel> getWelvovanVideoInfo(@Url String url, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<WBEditMetadataResponse> editMetadata(@Url String url, @FieldMap Map<String, String> params);

    // Movie extras
    @FormUrlEncoded
    @POST
    Observable<WBMovieExtraResponse> createMovieExtra(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @PUT
    Observable<WBMovieExtraResponse> updateMovieExtra(@Url String url, @FieldMap Map<String, String> params);

    // Categories
    @GET
    Observable<WBGetListCategoryResponse> getListCategory(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<WBCreateCategoryResponse> createCategory(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @PUT
    Observable<WBCreateCategoryResponse> updateCategory(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Returns the same response type as create and update, so all three category changes are
     * parsed alike.
     */
    @DELETE
    Observable<WBCreateCategoryResponse> deleteCategory(@Url String url);

    // Calendar
    @GET
    Observable<WBGetListCalendarResponse> getListCalendar(@Url String url, @QueryMap Map<String, String> params);

    /**
     * Calendar create, update and delete all parse into the plain base response.
     */
    @FormUrlEncoded
    @POST
    Observable<WBBaseResponse> createCalendar(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @PUT
    Observable<WBBaseResponse> updateHospitalSettingDay(@Url String url, @FieldMap Map<String, String> params);

    @DELETE
    Observable<WBBaseResponse> deleteCalendar(@Url String url);

    // Upload progress
    @POST
    Observable<WBProgressResponse> getProgress(@Url String url, @Body JsonObject upkeys);

    // Game results
    @GET
    Observable<WBGameResultsResponse> getGameResults(@Url String url, @QueryMap Map<String, String> params);

    /**
     * Takes nothing besides the URL, so which result is fetched must be part of it.
     */
    @GET
    Observable<WBGameFingersResponse> getGameResultFingers(@Url String url);

    @GET
    Observable<WBGameVoiceResponse> getGameResultVoice(@Url String url);

    /**
     * The JsonObject is written as the raw request body by the registered converter, not as form
     * fields.
     */
    @POST
    Observable<WBGameBaseResponse> postGameResultFingers(@Url String url, @Body JsonObject result);

    /**
     * Multipart POST: each PartMap entry becomes a part named by its key, and the voice part
     * carries its own name and file headers.
     */
    @Multipart
    @POST
    Observable<WBGameBaseResponse> postGameResultVoice(@Url String url, @PartMap Map<String, RequestBody> result,
                                                       @Part MultipartBody.Part voice);

    /**
     * Updates a result with form fields and parses into the same game base response as the two
     * posts.
     */
    @FormUrlEncoded
    @PUT
    Observable<WBGameBaseResponse> putGameResult(@Url String url, @FieldMap Map<String, String> params);
}
