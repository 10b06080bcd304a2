/*
 * Funnels requests through one shared instance. submitAction copies the attached files and three
 * recognised body fields out of a RequestParams into a fresh HttpApi. It then hands that HttpApi,
 * with the caller's parser and callback, to ObservableFactory.doSynHttpDeal. The outcome reaches
 * the caller through NetResultCallBack.
 */
package com.nordenix.yikuhouse.http;

import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.http.xutil.ContentBody;
import com.nordenix.yikuhouse.http.xutil.FileBody;
import com.nordenix.yikuhouse.http.xutil.NameValuePair;
import com.nordenix.yikuhouse.http.xutil.RequestParams;
import com.nordenix.yikuhouse.improve.common.api.HttpApi;
import com.nordenix.yikuhouse.improve.common.api.ObservableFactory;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class NetworkManager {
	/**
	 * Lock object used only by getInstance while it creates the singleton.
	 */
	private static Object object = new Object();
	/**
	 * volatile, so a thread that reads a non-null reference outside the lock also sees a fully
	 * constructed instance.
	 */
	private static volatile NetworkManager dataManager;

	private NetworkManager() {

	}

	public static NetworkManager getInstance() {
		if (dataManager == null) {
			synchronized (object) {
				// The second null check inside the lock stops two threads that both passed the
				// first check from each creating an instance.
				if (dataManager == null) {
					dataManager = new NetworkManager();
				}
			}
		}
		return dataManager;
	}

	public void submitAction(String url, RequestParams params,
			ParserBaseManager parserManager, NetResultCallBack netResult) {

		// A new HttpApi is built for each call, so no request state carries over between
		// submissions.
		HttpApi api = new HttpApi();
		HashMap<String, ContentBody> fileParams = params.getFileParams();
		// A null file map skips file handling entirely. Each value is cast to FileBody, so every
		// entry is expected to be one.
		if (fileParams != null) {
			api = new HttpApi();
			Set<String> strings = fileParams.keySet();
			for (String s : strings) {
				FileBody body = (FileBody) fileParams.get(s);
				File file = body.getFile();
				api.setFile(file);

			}
		}

		List<NameValuePair> bodyList = params.getBodyList();
		int paramNum = bodyList.size();
		// Only the names "m", "func" and "parms" are copied, and any other body pair is ignored. A
		// repeated name calls the same setter again with the later value.
		for (int i = 0; i < paramNum; i++) {
			NameValuePair nameValuePair = bodyList.get(i);
			String name = nameValuePair.getName();
			if ("m".equals(name)) {
				api.setM(nameValuePair.getValue());

			}
			if ("func".equals(name)) {
				api.setFun(nameValuePair.getValue());

			}
			if ("parms".equals(name)) {
				api.setJb(nameValuePair.getValue());

			}
		}

		ObservableFactory observable = new ObservableFactory();

		observable.doSynHttpDeal(api, parserManager, netResult);

	}
	
	/**
	 * Callback handed unchanged to doSynHttpDeal. It carries a parsed result, an error code with
	 * message, or a bare failure.
	 */
	public interface NetResultCallBack {
		public void onResult(ParserResult result);

		public void onResultError(int error, String msg);

		public void onResultFailed();

	}
}
