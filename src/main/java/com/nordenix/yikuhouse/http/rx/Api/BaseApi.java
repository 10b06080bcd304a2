/*
 * Holds the base address, connection time and retry settings for requests, and lets the
 * yiku.server system property redirect every service address. getObservable is left to each
 * concrete request. Both base-address getters pass their address through toServer.
 */
package com.nordenix.yikuhouse.http.rx.Api;

import com.nordenix.yikuhouse.constant.ConfigNet;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 请求的基础配置：地址、超时与重试
 */
public abstract class BaseApi {

    /**
     * 系统属性：设置后（如 http://127.0.0.1:8080）所有服务地址都指向该服务器，路径不变
     */
    public static final String SERVER_PROPERTY = "yiku.server";

    private String baseUrl = ConfigNet.SERVICE_URL + "/";
    private int connectionTime = 6;
    private int retryCount = 1;
    private long retryDelay = 100;
    private long retryIncreaseDelay = 100;

    public abstract Observable getObservable(Retrofit retrofit);

    /**
     * 设置了 yiku.server 时，把 url 的 scheme://host:port 换成该服务器地址，保留路径
     */
    public static String toServer(String url) {
        // The property is read on every call, so setting or clearing it takes effect on the next
        // getter call.
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.length() == 0 || url == null) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int start = url.indexOf("://");
        // Without "://" the search for the path starts at index 0, so a bare "/api/x" keeps the
        // whole string as its path.
        int path = url.indexOf('/', start < 0 ? 0 : start + 3);
        return path < 0 ? server + "/" : server + url.substring(path);
    }

    public String getBaseUrl() {
        // A value given to setBaseUrl is also rewritten here, at read time.
        return toServer(baseUrl);
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseJavaUrl() {
        return toServer(ConfigNet.SERVICE_JAVA_URL);
    }

    public int getConnectionTime() {
        return connectionTime;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getRetryDelay() {
        return retryDelay;
    }

    public long getRetryIncreaseDelay() {
        return retryIncreaseDelay;
    }
}
