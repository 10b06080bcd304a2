/*
 * Maps any request error to an ApiException with a code and a display text, so subscribers handle
 * a single type.
 */
package com.nordenix.yikuhouse.http.rx.http.func;

import com.nordenix.yikuhouse.http.rx.exception.ApiException;

import java.io.IOException;

import retrofit2.HttpException;

import rx.Observable;
import rx.functions.Func1;

/**
 * 把请求中的异常统一转成 ApiException
 */
public class ExceptionFunc implements Func1<Throwable, Observable> {

    @Override
    public Observable call(Throwable throwable) {
        // An ApiException is passed on as it is, so it is never wrapped twice.
        if (throwable instanceof ApiException) {
            return Observable.error(throwable);
        }
        ApiException e;
        // The HTTP-status case is tested first. Every other IOException, including
        // ConnectException, counts as a network error.
        if (throwable instanceof HttpException) {
            e = new ApiException(throwable, ApiException.HTTP_ERROR, "服务器错误");
        } else if (throwable instanceof IOException) {
            e = new ApiException(throwable, ApiException.NETWORK_ERROR, "网络连接失败");
        } else {
            e = new ApiException(throwable, ApiException.UNKNOWN_ERROR, "未知错误");
        }
        return Observable.error(e);
    }
}
