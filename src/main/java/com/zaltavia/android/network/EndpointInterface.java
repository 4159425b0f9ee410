/*
 * Declares the backend API as Retrofit methods, and RequestBuilder turns the interface into a
 * working client from the shared Retrofit instance. Each method returns a Call that sends nothing
 * until the caller runs it with execute or enqueue. Most methods are form-encoded POSTs, whose
 * @Field arguments become key-value pairs in the request body; a null argument is left out of the
 * body. Paths carry no leading slash, so each one resolves under the base URL's path rather than
 * the host root. Gson parses each reply into the declared entity type.
 */
package com.zaltavia.android.network;

import com.zaltavia.android.network.entity.request.ChannelRateResult;
import com.zaltavia.android.network.entity.request.ChannelRatingRequest;
import com.zaltavia.android.network.entity.request.RatingRequest;
import com.zaltavia.android.network.entity.response.CategoriesResponse;
import com.zaltavia.android.network.entity.response.DeeplinkResponse;
import com.zaltavia.android.network.entity.response.FeedBackResponse;
import com.zaltavia.android.network.entity.response.LocalizationResponse;
import com.zaltavia.android.network.entity.response.NotificationResponse;
import com.zaltavia.android.network.entity.response.PreSettingResponse;
import com.zaltavia.android.network.entity.response.Products;
import com.zaltavia.android.network.entity.response.PromotedTestResponse;
import com.zaltavia.android.network.entity.response.RatingResponse;
import com.zaltavia.android.network.entity.response.RegisterResponse;
import com.zaltavia.android.network.entity.response.SolveTestResponse;
import com.zaltavia.android.network.entity.response.SubscriptionResponse;
import com.zaltavia.android.network.entity.response.TestListResponse;
import com.zaltavia.android.network.entity.response.TestResponse;
import com.zaltavia.android.network.entity.response.VersionResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface EndpointInterface {

    /**
     * Posts three form fields; the Java parameter localizationVersion is sent under the key
     * localization_version.
     */
    @FormUrlEncoded
    @POST("localization")
    Call<LocalizationResponse> postLocalization(
            @Field("token")                 String token,
            @Field("lang")                  String lang,
            @Field("localization_version")  String localizationVersion
    );

    /**
     * A GET, so the token goes into the URL query string rather than a form body.
     */
    @GET("get-promoted-test")
    Call<PromotedTestResponse> getPromotedTest(
            @Query("token")                 String token
    );

    /**
     * Paged list request. page and items_per_page are sent as decimal strings, alongside a String
     * category id and single int values for related_test_id and ignored_ids.
     */
    @FormUrlEncoded
    @POST("get-tests")
    Call<TestListResponse> getTestList(
            @Field("token")                 String  token,
            @Field("items_per_page")        int     itemsPerPage,
            @Field("category_id")           String  categoryId,
            @Field("page")                  int     page,
            @Field("related_test_id")       int   relatedTestId,
            @Field("ignored_ids")           int     ignoredIds
    );

    /**
     * Here category_id is an int, unlike the String that getTestList sends.
     */
    @FormUrlEncoded
    @POST("search-tests")
    Call<TestListResponse> getSearch(
            @Field("token")                 String  token,
            @Field("category_id")           int     categoryId,
            @Field("search_keyword")        String  searchKeyword
    );

    /**
     * The test id replaces {id} in the path, so id 42 requests test/42; the token still travels in
     * the form body.
     */
    @FormUrlEncoded
    @POST("test/{id}")
    Call<TestResponse> getTest(
            @Path("id")                 int          testId,
            @Field("token")                 String       token
    );

    /**
     * Answers go as one string under multiple_answers. Both user_access_token and token are sent,
     * and recalculate is an int field.
     */
    @FormUrlEncoded
    @POST("solve-test")
    Call<SolveTestResponse> solveTest(
            @Field("test_id")                 int              testId,
            @Field("user_access_token")       String           accessToken,
            @Field("multiple_answers")        String           userAnswers,
            @Field("token")                   String           token,
            @Field("recalculate")             int              recalculate
    );

    /**
     * The Java parameter adjustId is sent under the key adjust_data.
     */
    @FormUrlEncoded
    @POST("deeplink")
    Call<DeeplinkResponse> getDeeplink(
            @Field("token")                 String token,
            @Field("device_id")             String deviceId,
            @Field("deep_link")             String deepLink,
            @Field("adjust_data")           String adjustId
    );
    /**
     * Sends test_id as a String here, unlike the int id that getTest puts in its path.
     */
    @FormUrlEncoded
    @POST("test-ratings/get")
    Call<RatingResponse>getTestRatings(
            @Field("device_id")             String deviceId,
            @Field("test_id")               String testId
    );
    /**
     * The rating is sent as a string, and the reply is parsed into the RatingRequest type.
     */
    @FormUrlEncoded
    @POST("test-ratings/rate")
    Call<RatingRequest>postTestRatings(
            @Field("device_id")             String deviceId,
            @Field("token")                 String token,
            @Field("test_id")               String testId,
            @Field("rating")                String rating
    );
    /**
     * Posts only device_id to channel-ratings/get; the reply is parsed as ChannelRatingRequest.
     */
    @FormUrlEncoded
    @POST("channel-ratings/get")
    Call<ChannelRatingRequest>postChannelRatings(
            @Field("device_id")             String deviceId
    );
    /**
     * rate_status is sent as an int beside a free-text message.
     */
    @FormUrlEncoded
    @POST("channel-ratings/rate")
    Call<ChannelRateResult>postRateResult(
            @Field("device_id")             String deviceId,
            @Field("rate_status")           int rateStatus,
            @Field("message")               String message
    );
    /**
     * The reply is parsed as Products; UserDefault.getProduct instead reads a single Product from
     * the stored version response.
     */
    @FormUrlEncoded
    @POST("get-packages")
    Call<Products>getNewPackages(
            @Field("token")      String token
    );

    /**
     * Only the token is sent.
     */
    @FormUrlEncoded
    @POST("get-pre-settings")
    Call<PreSettingResponse>getPreSettings(
            @Field("token")      String token
    );

    /**
     * Posts the receipt_token with os and token, plus gift as an int.
     */
    @FormUrlEncoded
    @POST("receipt")
    Call<SubscriptionResponse> subscription(
            @Field("receipt_token")         String receiptToken,
            @Field("os")                    String os,
            @Field("token")                 String token,
            @Field("gift")                  int gift
    );

    /**
     * Thirteen device and app fields. The gps-adid key keeps its hyphen while the other keys use
     * underscores, so the key must stay exactly as written.
     */
    @FormUrlEncoded
    @POST("register")
    Call<RegisterResponse> register(
            @Field("os")                    String os,
            @Field("os_version")            String osVersion,
            @Field("app_version")           String appVersion,
            @Field("device_id")             String deviceId,
            @Field("uuid")                  String uuid,
            @Field("uuidv")                 String uuidv,
            @Field("country")               String country,
            @Field("token")                 String token,
            @Field("registration_id")       String registrationId,
            @Field("timezone")              String timeZone,
            @Field("adjust_id")             String adjustId,
            @Field("android_id")            String androidId,
            @Field("gps-adid")              String gpsAdid
    );

    /**
     * The same fields as register plus deep_link, fourteen in all; the VersionResponse reply is
     * the type that UserDefault.setVersionResponse stores.
     */
    @FormUrlEncoded
    @POST("version")
    Call<VersionResponse> version(
            @Field("os")                    String os,
            @Field("os_version")            String osVersion,
            @Field("app_version")           String appVersion,
            @Field("device_id")             String deviceId,
            @Field("uuid")                  String uuid,
            @Field("uuidv")                 String uuidv,
            @Field("country")               String country,
            @Field("token")                 String token,
            @Field("deep_link")             String deepLink,
            @Field("registration_id")       String registrationId,
            @Field("timezone")              String timeZone,
            @Field("adjust_id")             String adjustId,
            @Field("android_id")            String androidId,
            @Field("gps-adid")              String gpsAdid
    );

    /**
     * Takes no arguments, so no token is sent with this request.
     */
    @GET("get-categories")
    Call<CategoriesResponse> getCategories();

    /**
     * Posts name, email and message together with the token.
     */
    @FormUrlEncoded
    @POST("feedback")
    Call<FeedBackResponse> feedback(
            @Field("token") String token,
            @Field("name") String name,
            @Field("email") String email,
            @Field("message") String message
    );

    /**
     * count is sent as an int.
     */
    @FormUrlEncoded
    @POST("notification")
    Call<NotificationResponse> getNotifications(
            @Field("token") String token,
            @Field("count") int count
    );
}
