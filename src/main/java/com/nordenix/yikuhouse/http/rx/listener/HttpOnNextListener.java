/*
 * Callback contract that delivers a raw result string with a method tag, or an ApiException on
 * failure.
 */
package com.nordenix.yikuhouse.http.rx.listener;

import com.nordenix.yikuhouse.http.rx.exception.ApiException;

/**
 * 主要为了解析返回值设计
 */
public interface HttpOnNextListener {
    void onNext(String resulte, String mothead);

    void onError(ApiException e);
}
