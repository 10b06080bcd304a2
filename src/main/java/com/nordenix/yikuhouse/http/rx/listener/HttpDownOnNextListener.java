package com.nordenix.yikuhouse.http.rx.listener;

/**
 * 下载抽象类
 */

public abstract class HttpDownOnNextListener<T> {
    /**
     * 成功后回调方法
     */
    public abstract void onNext(T t);

    /**
     * 开始下载
     */
    public abstract void onStart();

    /**
     * 完成下载
     */
    public abstract void onComplete();

    /**
     * 停止下载
     */
    public void onStop(){
    }

    /**
     * 下载暂停
     */
    public void onPuase(){
    }

    /**
     * 下载失败
     */
    public void onError(Throwable e){
    }

    /**
     * 更新下载进度
     */
    public abstract void updateProgress(long readLength, long countLength);
}
