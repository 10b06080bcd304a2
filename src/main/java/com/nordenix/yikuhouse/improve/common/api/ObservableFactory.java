/*
 * Builds Retrofit clients and wraps the Observables they produce with retry, error mapping, result
 * mapping and thread switching. getBaseObservable is the common chain. The public getObservable
 * variants deliver results on the Android main thread, and one of them also parses them with Gson.
 * doHttpDeal and doSynHttpDeal build a Retrofit from a BaseApi, ask it for its Observable and
 * subscribe. The synchronous path delivers on an io thread and routes parsed results to a
 * NetResultCallBack.
 */
package com.nordenix.yikuhouse.improve.common.api;

import android.util.Log;

import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.http.rx.Api.BaseApi;
import com.nordenix.yikuhouse.http.rx.exception.RetryWhenNetworkException;
import com.nordenix.yikuhouse.http.rx.http.func.ExceptionFunc;
import com.nordenix.yikuhouse.http.rx.http.func.ResulteFunc;
import com.nordenix.yikuhouse.improve.common.SingleOkHttpClient;
import com.google.gson.Gson;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * RxJava的包装类
 * 
 * @use 1.getRetrofit(); 2.getObservable(Observable);
 * 
 */
public class ObservableFactory {

	/**
	 * 使用公共的OkHttpClient创建Retrofit
	 * @param base_url -> 基础地址
	 * @return
	 */
	public Retrofit getRetrofit(int connectTime, String base_url) {
		// The scalars converter keeps response bodies as plain strings, and the RxJava adapter
		// lets API methods return Observables; every Retrofit built here uses the OkHttpClient
		// from SingleOkHttpClient.getInstance().
		Retrofit retrofit = new Retrofit.Builder().baseUrl(base_url).addConverterFactory(ScalarsConverterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.client(SingleOkHttpClient.getInstance().getOkHttpClient()).build();
		return retrofit;
	}

	/**
	 * 添加重试、异常处理及结果转换
	 * @param basePar -> BasePar extends BaseApi
	 * @return
	 */
	private Observable getBaseObservable(Observable observable, BaseApi basePar) {
		// retryWhen sits before onErrorResumeNext, so network retries run first, using the count
		// and delays from basePar. Only an error left after those retries reaches ExceptionFunc.
		// The subscription and unsubscription both run on the io scheduler.
		return observable.retryWhen(new RetryWhenNetworkException(basePar.getRetryCount(), basePar.getRetryDelay(), basePar.getRetryIncreaseDelay()))
				.onErrorResumeNext(new ExceptionFunc()).map(new ResulteFunc()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
	}

	/**
	 * 返回Observable
	 * @param observable -> Observable
	 * @param basePar -> BasePar extends BaseApi
	 * @return
	 */
	public Observable getObservable(Observable observable, BaseApi basePar) {
		// Moves delivery to the main thread, so the subscriber may touch UI.
		return getBaseObservable(observable, basePar).observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * 直接解析到JSON
	 * @param c -> Model.class（解析的JSON实体 ）
	 * @param observable -> Observable
	 * @param basePar ->
	 *            BasePar extends BaseApi
	 * @return
	 */
	public Observable getObservable(final Class c, Observable observable, BaseApi basePar) {
		// The Gson map comes after observeOn, so parsing runs on the main thread. It parses
		// t.toString() into an instance of c.
		return getBaseObservable(observable, basePar).observeOn(AndroidSchedulers.mainThread()).map(new Func1() {
			@Override
			public Object call(Object t) { return new Gson().fromJson(t.toString(), c); }
		});
	}

	/**
	 * 返回Observable
	 * @param observable Observable
	 * @param basePar BasePar extends BaseApi
	 * @return
	 */
	private Observable getSynObservable(Observable observable, BaseApi basePar) {
		// Delivers on an io thread rather than the main thread, so the callbacks in doSynHttpDeal
		// run in the background.
		return getBaseObservable(observable, basePar).observeOn(Schedulers.io());
	}

	/**
	 * 返回Interceptor
	 * 
	 * @return
	 */
	private HttpLoggingInterceptor getHttpLoggingInterceptor() {

		// BODY level logs headers and bodies of both requests and responses.
		HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;

		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {

			@Override
			public void log(String msg) {
				try {
					msg = LogoutUtil.decodeUnicode(msg);
					Log.d("RxRetrofit", "Retrofit====Message:" + msg);
				} catch (Exception e) {
					// If decodeUnicode throws, the raw message is logged unchanged.
					Log.d("RxRetrofit", "Retrofit====Message:" + msg);
				}
			}
		});

		loggingInterceptor.setLevel(level);


		return loggingInterceptor;
	}

	public void doHttpDeal(BaseApi basePar, Subscriber subscriber) {
		Retrofit retrofit = getRetrofit(basePar.getConnectionTime(), basePar.getBaseUrl());
		// With a null subscriber nothing subscribes to the Observable.
		if (subscriber != null) getObservable(basePar.getObservable(retrofit), basePar).subscribe(subscriber);
	}

	public void doSynHttpDeal(BaseApi api, final ParserBaseManager parserManager, final NetworkManager.NetResultCallBack netResult) {
		Retrofit retrofit = getRetrofit(api.getConnectionTime(), api.getBaseUrl());
		if (netResult != null) {
			getSynObservable(api.getObservable(retrofit), api).subscribe(new Subscriber<String>() {
				public void onCompleted() {}
				public void onError(Throwable e) { netResult.onResultFailed(); }
				public void onNext(String result) {
					ParserResult parserResult = parserManager.getResult(result);
					if(parserResult!=null) {
						// Status 0 counts as success. Any other status passes the parser's error
						// code and text to onResultError. A null parse result, like any stream
						// error, ends in onResultFailed.
						if (parserResult.getStatus() == 0) netResult.onResult(parserResult);
						else { netResult.onResultError(parserResult.getErrorcode(), parserResult.getErrortext()); }
					}
				    else netResult.onResultFailed();
				}
			});
		}
	}

}
