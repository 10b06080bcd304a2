/*
 * Keeps one OkHttpClient for the app, built lazily on the first getInstance call through a nested
 * holder class. The client's connect timeout is set from the library's default, converted to whole
 * seconds.
 */
package com.nordenix.yikuhouse.improve.common;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class SingleOkHttpClient {
    private OkHttpClient mOkHttpClient;
    private long connectTime;

    private SingleOkHttpClient() {
        init();
    }

    /**
     * Takes the connect timeout of a freshly built default client in milliseconds and truncates it
     * to seconds, so 10500 ms becomes 10 s.
     */
    private void init() {
        //设置超时
        connectTime = TimeUnit.MILLISECONDS.toSeconds(new OkHttpClient().connectTimeoutMillis());
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(connectTime, TimeUnit.SECONDS);
        mOkHttpClient = builder.build();
    }

    private static class SingleOkHttpClientHolder {
        /**
         * Created when the holder class is first initialized, which happens on the first
         * getInstance call. JVM class initialization runs this once even when callers arrive
         * concurrently.
         */
        private static SingleOkHttpClient mSingle = new SingleOkHttpClient();
    }

    public static SingleOkHttpClient getInstance() {
        return SingleOkHttpClientHolder.mSingle;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    private HttpLoggingInterceptor getHttpLoggingInterceptor() {
        // Level = BODY 在console中可以看到http请求/响应的所有信息
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(level);

        return loggingInterceptor;
    }
}
