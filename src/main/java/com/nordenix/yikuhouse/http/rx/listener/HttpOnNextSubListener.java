/*
 * Callback contract that hands over the Observable to run together with a method tag.
 */
package com.nordenix.yikuhouse.http.rx.listener;

import rx.Observable;

/**
 * 基类Subscriber回调监听
 */
public interface HttpOnNextSubListener {
    void onNext(Observable observable, String mothead);
}
