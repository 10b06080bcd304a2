/*
 * Retrofit service for file downloads: the body streams from the given absolute URL, with an
 * optional range header.
 */
package com.nordenix.yikuhouse.http.rx.downlaod;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface HttpDownService {

    /**
     * The caller passes the full RANGE header value, e.g. "bytes=1024-" to continue from byte
     * 1024.
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("RANGE") String start, @Url String url);
}
