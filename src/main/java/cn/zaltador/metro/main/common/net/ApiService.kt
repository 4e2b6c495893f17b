/*
 * Declares the Retrofit endpoints the app calls, all as suspend functions. Most post form fields
 * to the relative path wap.php, so the field map alone decides which server action runs. The rest
 * use absolute URLs that replace the base URL. Return types steer CustomCallAdapterFactory:
 * HttpResult<ApiResult<X>> is unwrapped to X with error_code checked, and HttpResult<X> only wraps
 * the decoded body. The download and feedback methods skip HttpResult, so their failures reach the
 * caller as thrown exceptions.
 */
package cn.zaltador.metro.main.common.net

import cn.zaltador.metro.main.model.AppUpdate
import cn.zaltador.metro.main.model.City
import cn.zaltador.metro.main.model.FacilityInfoList
import cn.telrinex.libs.metro.bean.FeedbackConfig
import cn.zaltador.metro.main.model.LinesRemark
import cn.zaltador.metro.main.model.Message
import cn.zaltador.metro.main.model.OnlineConfig
import cn.zaltador.metro.main.model.PrivacyAgreement
import cn.zaltador.metro.main.model.StationDetails
import cn.zaltador.metro.main.model.StationRemark
import cn.zaltador.metro.main.model.Update

import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ApiService {
    @FormUrlEncoded
    @POST("wap.php")
    suspend fun getLineRemarkList(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): HttpResult<ApiResult<List<LinesRemark>>>

    @FormUrlEncoded
    @POST("wap.php")
    suspend fun getStationRemarkList(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): HttpResult<ApiResult<List<StationRemark>>>

    @FormUrlEncoded
    @POST("wap.php")
    suspend fun getMessageList(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): HttpResult<ApiResult<List<Message>>>

    /**
     * Returns ApiResult<Any>, so the caller learns only success or the server's error code; the
     * payload stays untyped.
     */
    @FormUrlEncoded
    @POST("wap.php")
    suspend fun messageStatistics(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): HttpResult<ApiResult<Any>>

    @FormUrlEncoded
    @POST("wap.php")
    suspend fun getFacilityList(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): HttpResult<ApiResult<FacilityInfoList>>

    /**
     * The planning-map payload is decoded as a plain String.
     */
    @FormUrlEncoded
    @POST("wap.php")
    suspend fun getPlanningMap(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): HttpResult<ApiResult<String>>

    @FormUrlEncoded
    @POST("wap.php")
    suspend fun getStationDetails(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): HttpResult<ApiResult<StationDetails>>

    @FormUrlEncoded
    @POST("wap.php")
    suspend fun correctTicket(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): HttpResult<ApiResult<Any>>

    @FormUrlEncoded
    @POST("wap.php")
    suspend fun correctionFacility(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): HttpResult<ApiResult<Any>>

    @FormUrlEncoded
    @POST("wap.php")
    suspend fun correctionStationInfo(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): HttpResult<ApiResult<Any>>

    /**
     * Unlike the other maps, its value type is Any?, so callers may pass nullable values.
     */
    @FormUrlEncoded
    @POST("wap.php")
    suspend fun correctionTransfer(@FieldMap map: Map<String, @JvmSuppressWildcards Any?>): HttpResult<ApiResult<Any>>

    /**
     * The absolute URL overrides the base URL. AppUpdate is not an ApiResult, so the adapter
     * returns the decoded body as-is, without checking an error code.
     */
    @GET("https://update4.metro-app.example/checkupdate3.php")
    suspend fun checkAppUpdate(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): HttpResult<AppUpdate>

    @GET("https://api.metro-app.example/mobile_api_privacy.php")
    suspend fun getPrivacyAgreement(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): HttpResult<ApiResult<PrivacyAgreement>>

    @GET("https://update4.metro-app.example/checkupdate6.php")
    suspend fun checkDBUpdate(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): HttpResult<Update>

    /**
     * Takes no parameters because the query string is fixed in the URL. The list comes back
     * without an ApiResult envelope.
     */
    @GET("https://update4.metro-app.example/api.php?do=cityinfo")
    suspend fun getCityList(): HttpResult<List<City>>

    @GET("https://update4.metro-app.example/app_params.php")
    suspend fun onlineConfig(): HttpResult<List<OnlineConfig>>

    @Streaming
    @GET
    suspend fun download(@Url url: String): ResponseBody

    /**
     * Returns the decoded String with no HttpResult wrapper, so failures reach the caller as
     * exceptions.
     */
    @FormUrlEncoded
    @POST("https://update0.metro-app.example/mobile_getPost.php")
    suspend fun feedback(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): String

    @FormUrlEncoded
    @POST("https://feedback.metro-app.example/api/api.php?do=feed_add")
    suspend fun addFeedback(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): HttpResult<ApiResult<Any>>

    /**
     * Sends a single place_id form field rather than a map.
     */
    @FormUrlEncoded
    @POST("https://feedback.metro-app.example/api/api.php?do=feed_detail")
    suspend fun feedbackConfig(@Field("place_id") placeId: String): HttpResult<ApiResult<FeedbackConfig>>
}
