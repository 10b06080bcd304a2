/*
 * A retryWhen handler: each upstream error is paired with its attempt number. A ConnectException
 * within the allowed count turns into a timer, whose tick makes the request run again. Any other
 * error, and the first one past the count, is passed on unchanged.
 */
package com.nordenix.yikuhouse.http.rx.exception;

import java.net.ConnectException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 连接失败（请求未发出）时按次数重试，每次等待时间递增；其他错误直接抛出，以免重复提交
 */
public class RetryWhenNetworkException implements Func1<Observable<? extends Throwable>, Observable<?>> {

    /**
     * count is the number of retries allowed, delay is the first wait in milliseconds, and
     * increaseDelay is added for each later retry.
     */
    private final int count;
    private final long delay;
    private final long increaseDelay;

    public RetryWhenNetworkException(int count, long delay, long increaseDelay) {
        this.count = count;
        this.delay = delay;
        this.increaseDelay = increaseDelay;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        // The range gives count + 1 indexes, so the error after the last retry still gets an index
        // and reaches the error branch.
        return errors.zipWith(Observable.range(1, count + 1), new Func2<Throwable, Integer, Wrapper>() {
            @Override
            public Wrapper call(Throwable throwable, Integer index) {
                return new Wrapper(throwable, index);
            }
        }).flatMap(new Func1<Wrapper, Observable<?>>() {
            @Override
            public Observable<?> call(Wrapper wrapper) {
                Throwable e = wrapper.throwable;
                // A timeout or an HTTP error is not a ConnectException, so it fails at once even
                // on its first attempt.
                if (e instanceof ConnectException && wrapper.index <= count) {
                    // With delay 100 and increaseDelay 100 the waits are 100, 200, 300 ms for
                    // indexes 1, 2, 3.
                    return Observable.timer(delay + (wrapper.index - 1) * increaseDelay, TimeUnit.MILLISECONDS);
                }
                return Observable.error(e);
            }
        });
    }

    /**
     * Pairs an error with its 1-based attempt index for the flatMap step.
     */
    private static class Wrapper {
        private final Throwable throwable;
        private final int index;

        Wrapper(Throwable throwable, int index) {
            this.throwable = throwable;
            this.index = index;
        }
    }
}
