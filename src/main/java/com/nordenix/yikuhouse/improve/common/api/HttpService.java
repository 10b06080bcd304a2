/*
 * Declares the Retrofit endpoints the app calls, each returning the raw response body as an
 * Observable<String>. The three multipart methods post to the base URL itself via @POST(".") and
 * share the same text parts, from key_token through api_token, which HttpApi fills and signs. They
 * differ only in whether a parms part or a file part is present. The remaining methods serve
 * HttpJavaApi's REST-style paths, plus one geocoding GET used by HttpMapSearchCityApi.
 */
package com.nordenix.yikuhouse.improve.common.api;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface HttpService {

    /**
     * 带参数接口
     */
    @Multipart
    @POST(".")
    Observable<String> doHttp(@Part("key_token") RequestBody key_token,
                                   @Part("ver") RequestBody ver,
                                   @Part("device") RequestBody device,
                                   @Part("type") RequestBody type,
                                   @Part("systentype") RequestBody systentype,
                                   @Part("m") RequestBody m,
                                   @Part("func") RequestBody func,
                                   @Part("parms") RequestBody parms,
                                   @Part("time") RequestBody time,
                                   @Part("api_token") RequestBody api_token);

    /**
     * 无参数接口
     */
    @Multipart
    @POST(".")
    Observable<String> doNoParamsHttp(@Part("key_token") RequestBody key_token,
                              @Part("ver") RequestBody ver,
                              @Part("device") RequestBody device,
                              @Part("type") RequestBody type,
                              @Part("systentype") RequestBody systentype,
                              @Part("m") RequestBody m,
                              @Part("func") RequestBody func,
                              @Part("time") RequestBody time,
                              @Part("api_token") RequestBody api_token);
    /**
     * 带图片的上传接口
     */
    @Multipart
    @POST(".")
    Observable<String> uploadImage(@Part("key_token") RequestBody key_token,
                                   @Part("ver") RequestBody ver,
                                   @Part("device") RequestBody device,
                                   @Part("type") RequestBody type,
                                   @Part("systentype") RequestBody systentype,
                                   @Part("m") RequestBody m,
                                   @Part("func") RequestBody func,
                                   @Part("parms") RequestBody parms,
                                   @Part("time") RequestBody time,
                                   @Part("api_token") RequestBody api_token,
                                   @Part MultipartBody.Part image);

    /**
     * 获取地址对应的位置
     */
    @GET("v3/geocode/geo")
    Observable<String> getMapCityLoc(@Query("key") String key, @Query("address") String address, @Query("s") String s);

    /**
     * 获取用户优惠券列表
     */
    @GET("userCoupon/list/{userId}")
    Observable<String> getUserCouponList(@Path("userId") String userId, @Query("page") int page, @Query("size") int size, @Query("token") String token);

    /**
     * 更新用户新优惠券
     */
    @POST("userCoupon/updateNewCoupons")
    Observable<String> updateNewCoupons(@Query("userId") String userId, @Query("ids") Integer[] ids, @Query("token") String token);

    /**
     * 选择优惠券
     *
     * @param prices 确认订单时房费价格
     * @param ids    优惠券对应ID集合
     */
    @POST("userCoupon/chooseCoupons")
    Observable<String> chooseCoupons(@Query("userId") String userId, @Query("prices") float prices, @Query("ids") Integer[] ids, @Query("token") String token);

    /**
     * 取消使用的优惠券
     *
     * @param ids 优惠券对应ID集合
     */
    @POST("userCoupon/cancelUseCoupons")
    Observable<String> cancelUseCoupons(@Query("userId") String userId, @Query("ids") Integer[] ids, @Query("token") String token);

    /**
     * 分享获取优惠券
     */
    @POST("userCoupon/share")
    Observable<String> shareRoom(@Query("userId") String userId, @Query("type") String type, @Query("token") String token);

    /**
     * 搜索
     */
    @POST("search")
    Observable<String> doSearch(@Query("words") String words);

    /**
     * 获取筛选区域数据
     */
    @GET("room/menu")
    @Headers("Cache-Control: public, max-age = 3600")
    Observable<String> getFiltratePositionMenu(@Query("city") String city, @Query("level") int level, @Query("id") int id, @Query("locationId") int locationId);

    /**
     * 按条件筛选房间
     */
    @FormUrlEncoded
    @POST("room/filter")
    Observable<String> roomFiltrate(@FieldMap Map<String, Object> map);

    /**
     * 获取筛选条件
     */
    @POST("room/filteritem")
    Observable<String> getFilterItem();

    /**
     * 房间收藏
     */
    @FormUrlEncoded
    @POST("favorite/add")
    Observable<String> roomFavorite(@Field("userId") String userId, @Field("token") String token, @Field("roomId") int roomId);

    /**
     * 提交检索记录
     */
    @POST
    Observable<String> submitHistory(@Url String urlTemple, @Query("keywordInfo") String keywordInfo, @Query("userId") String userID);

    /**
     * 提交标识信息
     */
    @FormUrlEncoded
    @POST("setIndex")
    Observable<String> updateIndex(@Field("id") String id, @Field("type") String type, @Field("identify") String identify);
}
