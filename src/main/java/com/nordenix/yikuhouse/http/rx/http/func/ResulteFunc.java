/*
 * Turns any non-null response into its string form and leaves null as null.
 */
package com.nordenix.yikuhouse.http.rx.http.func;

import rx.functions.Func1;

/**
 * 返回结果保持为字符串，交给解析器处理
 */
public class ResulteFunc implements Func1<Object, Object> {

    @Override
    public Object call(Object result) {
        return result == null ? null : result.toString();
    }
}
