/*
 * Sends one GET to v3/geocode/geo on whatever base URL the supplied Retrofit uses, passing the
 * key, address and sign set through the setters as query parameters.
 */
package com.nordenix.yikuhouse.improve.common.api;

import com.nordenix.yikuhouse.http.rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * Function:  获取城市对应的经纬度
 */

public class HttpMapSearchCityApi extends BaseApi {

    private String key;
    private String sign;
    private String address;

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Stored as sign and sent as the s query parameter.
     */
    public void setS(String s) {
        this.sign = s;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpService httpService = retrofit.create(HttpService.class);
        return httpService.getMapCityLoc(key, address, sign);
    }

}
