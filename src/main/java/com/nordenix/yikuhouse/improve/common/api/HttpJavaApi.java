/*
 * Exposes one process-wide client for the REST-style endpoints of HttpService, created once
 * against getBaseJavaUrl with getConnectionTime. Each public method builds the raw Observable from
 * the shared service and passes it through ObservableFactory.getObservable together with this
 * object. Methods taking a Subscriber subscribe it immediately, while those taking a Class return
 * the wrapped Observable for the caller to subscribe. The coupon methods read the current user's
 * token from AppContext at call time, so they need a logged-in user.
 */
package com.nordenix.yikuhouse.improve.common.api;

import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.http.rx.Api.BaseApi;

import java.util.Map;

import retrofit2.Retrofit;

import rx.Observable;
import rx.Subscriber;

public class HttpJavaApi extends BaseApi {

    /**
     * Shared static state, filled by the constructor; the holder idiom runs that constructor once,
     * so retrofit and service are set before any instance method can use them.
     */
    private static Retrofit retrofit;
    private static HttpService service;
    private static ObservableFactory factory;

    private HttpJavaApi() {
        if (retrofit == null) {
            retrofit = getObservableFactory().getRetrofit(getConnectionTime(), getBaseJavaUrl());
            service = retrofit.create(HttpService.class);
        }
    }

    public static HttpJavaApi getInstance() {
        return HttpApiHolder.INSTANCE;
    }

    /**
     * The JVM initialises this class, and so builds INSTANCE, on the first getInstance call; class
     * initialisation is serialised, which gives lazy, thread-safe creation without explicit locks.
     */
    private static class HttpApiHolder {
        private static final HttpJavaApi INSTANCE = new HttpJavaApi();
    }

    public HttpService getService() {
        return service;
    }

    /**
     * Creates the factory on first use; that first use happens inside the constructor, so later
     * calls find it already set.
     */
    private ObservableFactory getObservableFactory() {
        if (factory == null) {
            factory = new ObservableFactory();
        }
        return factory;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return null;
    }

    /**
     * 获取用户优惠券列表
     */
    public void getUserCouponList(String userId, int page, int size, Subscriber subscriber) {
        // getUserInfo() must return a non-null user here, because its token is read while the
        // request is built.
        Observable<String> obser = getService().getUserCouponList(userId, page, size, AppContext.getUserInfo().getToken());
        getObservableFactory().getObservable(obser, this).subscribe(subscriber);
    }

    /**
     * 更新用户新优惠券
     */
    public void updateNewCoupons(String userId, Integer[] ids, Subscriber subscriber) {
        Observable<String> observable = getService().updateNewCoupons(userId, ids, AppContext.getUserInfo().getToken());
        getObservableFactory().getObservable(observable, this).subscribe(subscriber);
    }

    /**
     * 选择优惠券
     *
     * @param prices 确认订单时房费价格
     * @param ids    优惠券对应ID集合
     */
    public void chooseCoupons(String userId, float prices, Integer[] ids, Subscriber subscriber) {
        Observable<String> observable = getService().chooseCoupons(userId, prices, ids, AppContext.getUserInfo().getToken());
        getObservableFactory().getObservable(observable, this).subscribe(subscriber);
    }

    /**
     * 取消使用的优惠券
     *
     * @param ids 优惠券对应ID集合
     */
    public void cancelUseCoupons(String userId, Integer[] ids, Subscriber subscriber) {
        Observable<String> observable = getService().cancelUseCoupons(userId, ids, AppContext.getUserInfo().getToken());
        getObservableFactory().getObservable(observable, this).subscribe(subscriber);
    }

    /**
     * 分享获取优惠券
     */
    public void shareRoom(String userId, String type, Subscriber subscriber) {
        Observable<String> observable = getService().shareRoom(userId, type, AppContext.getUserInfo().getToken());
        getObservableFactory().getObservable(observable, this).subscribe(subscriber);
    }

    /**
     * 搜索
     */
    public Observable doSearch(Class c, String words) {
        // Not subscribed here: the factory overload taking c wraps the request, and the caller
        // subscribes to the result.
        Observable<String> observable = getService().doSearch(words);
        return getObservableFactory().getObservable(c, observable, this);
    }

    /**
     * 获取筛选区域数据
     */
    public void getFiltratePositionMenu(String city, int level, int secondId, int thirdId, Subscriber subscriber) {
        Observable<String> observable = getService().getFiltratePositionMenu(city, level, secondId, thirdId);
        getObservableFactory().getObservable(observable, this).subscribe(subscriber);
    }

    /**
     * 按条件筛选房间
     */
    public void roomFiltrate(Map<String, Object> map, Subscriber subscriber) {
        Observable<String> observable = getService().roomFiltrate(map);
        getObservableFactory().getObservable(observable, this).subscribe(subscriber);
    }

    /**
     * 获取筛选条件
     */
    public Observable getFilterItem(Class c) {
        Observable<String> observable = getService().getFilterItem();
        return getObservableFactory().getObservable(c, observable, this);
    }

    /**
     * 房间收藏
     */
    public void roomFavorite(String userId, String token, int roomId, Subscriber subscriber) {
        // Unlike the coupon calls, the token comes from the caller rather than from AppContext.
        Observable<String> observable = getService().roomFavorite(userId, token, roomId);
        getObservableFactory().getObservable(observable, this).subscribe(subscriber);
    }

    /**
     * 提交检索记录
     */
    public Observable submitHistory(Class c, String keywordInfo, String userID) {
        //请求地址不一样
        String urlTemple  = "http://api.lodging.example/platform/search/keywordstatis/add";
        // The full address is passed through toServer and sent as the @Url argument, which makes
        // Retrofit use it in place of the base URL for this request.
        Observable<String> observable = getService().submitHistory(toServer(urlTemple), keywordInfo,userID);
        return getObservableFactory().getObservable(c, observable, this);
    }

    /**
     * 提交标识信息
     */
    public void updateIndex(String id, String type, String identify, Subscriber subscriber) {
        Observable<String> observable = getService().updateIndex(id, type, identify);
        getObservableFactory().getObservable(observable, this).subscribe(subscriber);
    }
}
