/*
 * Declares the server's endpoints as Retrofit methods. Retrofit builds the implementation from
 * these annotations when RetrofitWebServiceAdapter calls create. Each method returns a Call that
 * the caller runs with enqueue, and Gson turns each response body into the model type named in
 * Call<...>. Query parameters go into the URL. Field parameters are sent form-encoded in a POST
 * body, which is why every POST method here also carries FormUrlEncoded.
 */
package com.privivan.essentialwords.connection;

import com.privivan.essentialwords.models.ActiveUserByCoupon;
import com.privivan.essentialwords.models.CallBackPrices;
import com.privivan.essentialwords.models.CallResetImei;
import com.privivan.essentialwords.models.advertisement.CallAdvertisementList;
import com.privivan.essentialwords.models.contactUs.CallContackotUs;
import com.privivan.essentialwords.models.discountModel.CallDiscount;
import com.privivan.essentialwords.models.getLinkModels.CallGetLink;
import com.privivan.essentialwords.models.newServerModels.UserCallBack;
import com.privivan.essentialwords.models.paymentList.CallPaymentList;
import com.privivan.essentialwords.models.questionModels.CallQuestion;
import com.privivan.essentialwords.models.sendEmail.CallSendEmail;
import com.privivan.essentialwords.models.updateModels.CallBackHellp504;
import com.privivan.essentialwords.models.updateModels.UpdateModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The calls of the app's server. Reads are GET with query parameters; calls that sign in or
 * change the user are form POSTs.
 */
public interface APIWebService {

    /**
     * The system property that points both adapters at another server, e.g.
     * -Dessentialwords.server=http://127.0.0.1:8080/ ; without it they use their own address.
     */
    String SERVER = "essentialwords.server";

    /**
     * Takes no parameters; the path alone selects the call, resolved against the base URL the
     * adapter was built with.
     */
    @GET("updateAlarm")
    Call<UpdateModel> updateAlarm();

    /**
     * Retrofit rejects Field parameters on a method without FormUrlEncoded, so that annotation
     * must stay next to every POST that sends fields.
     */
    @FormUrlEncoded
    @POST("updateShopping")
    Call<UserCallBack> updateShopping(@Field("user_id") int userId, @Field("version") int versionCode, @Field("device_id") String deviceId);

    @GET("getLink")
    Call<UpdateModel> getLink();

    @GET("getLinkRoles")
    Call<UpdateModel> getLinkRoles();

    @GET("getLinkSupport")
    Call<CallContackotUs> getLinkSupport();

    /**
     * Both values become query parameters. For example, getAdvertisement("X", 5) requests
     * getAdvertisement?app_id=X&user_id=5 relative to the base URL.
     */
    @GET("getAdvertisement")
    Call<CallAdvertisementList> getAdvertisement(@Query("app_id") String appId, @Query("user_id") int userId);

    /**
     * Each value goes out under its Field name, so the server reads fields by key rather than by
     * position. The Java argument order is still fixed by this signature.
     */
    @FormUrlEncoded
    @POST("login")
    Call<UserCallBack> login(@Field("country_code") String countryCode, @Field("mobile") String mobile, @Field("device_id") String deviceId, @Field("version") int versionCode, @Field("key") String key);

    /**
     * Here mobile comes before country_code, the reverse of login. Callers must pass their
     * arguments in this method's order, or the two values swap keys.
     */
    @FormUrlEncoded
    @POST("verify")
    Call<UserCallBack> verify(@Field("mobile") String mobile, @Field("country_code") String countryCode, @Field("code") String code, @Field("device_id") String deviceId, @Field("key") String key);

    /**
     * The argument order differs again from login and verify: email and code come before
     * device_id, and country_code is second to last.
     */
    @FormUrlEncoded
    @POST("verifyEmail")
    Call<UserCallBack> verifyEmail(@Field("mobile") String mobile, @Field("email") String email, @Field("code") String code, @Field("device_id") String deviceId, @Field("country_code") String countryCode, @Field("key") String key);

    @FormUrlEncoded
    @POST("SendVerifyEmail")
    Call<CallSendEmail> SendVerifyEmail(@Field("verify_type") int verifyType, @Field("email") String email, @Field("device_id") String deviceId, @Field("key") String key);

    @FormUrlEncoded
    @POST("resetImei")
    Call<CallResetImei> resetImei(@Field("user_id") int userId, @Field("key") String key);

    @FormUrlEncoded
    @POST("updateProfile")
    Call<UserCallBack> updateProfile(@Field("user_id") int userId, @Field("name") String name, @Field("email") String email, @Field("key") String key);

    /**
     * A GET, so all three values go in the query string, and the int userId and versionCode are
     * sent as decimal text.
     */
    @GET("getUser")
    Call<UserCallBack> getUser(@Query("user_id") int userId, @Query("version") int versionCode, @Query("app_id") String appId);

    @GET("getPrice")
    Call<CallBackPrices> getPrice();

    @GET("getPaymentList")
    Call<CallPaymentList> getPaymentList(@Query("app_id") String appId);

    @GET("getCoupon")
    Call<CallDiscount> getCoupon(@Query("user_id") int userId, @Query("app_id") String appId, @Query("code") String code);

    @FormUrlEncoded
    @POST("activeByCoupon")
    Call<ActiveUserByCoupon> activeByCoupon(@Field("app_id") String appId, @Field("code") String code, @Field("user_id") int userId);

    @GET("GetQuestionList")
    Call<CallQuestion> GetQuestionList(@Query("device_id") String deviceId);

    @GET("getLinkDownload")
    Call<CallGetLink> getLinkDownload(@Query("key") String key);

    /**
     * The help endpoints take no parameters and share one response model, CallBackHellp504. They
     * differ only in their path.
     */
    @GET("getHelp1100")
    Call<CallBackHellp504> getHelp1100();

    @GET("getHelpExam")
    Call<CallBackHellp504> getHelpExam();

    @GET("getHelpSmart")
    Call<CallBackHellp504> getHelpSmart();

    @GET("getHelpReading")
    Call<CallBackHellp504> getHelpReading();

    @GET("getHelpDictation")
    Call<CallBackHellp504> getHelpDictation();

    @GET("getHelpIdioms")
    Call<CallBackHellp504> getHelpIdioms();
}
