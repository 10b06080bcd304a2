/*
 * Builds one multipart POST to the service base URL per call, carrying device and app metadata, a
 * method name, a function name, an optional JSON parameter string and an optional image. Callers
 * fill the fields through the setters before getObservable runs. getObservable signs the request
 * with an MD5 of method, function and timestamp, then picks one of three HttpService calls
 * depending on whether a file or parameters are present.
 */
package com.nordenix.yikuhouse.improve.common.api;

import android.os.Build;
import android.text.TextUtils;

import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.common.utils.FileUtil;
import com.nordenix.yikuhouse.http.rx.Api.BaseApi;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.Observable;

public class HttpApi extends BaseApi {

    private String method;
    private String func;
    private String jb;
    private File file;
    /**
     * Must be empty when getObservable starts, because the timestamp is appended to whatever it
     * already holds; getObservable clears it after each of its two uses.
     */
    protected StringBuilder sb = new StringBuilder();

    public void setM(String method) {
        this.method = method;
    }

    public void setFun(String func) {
        this.func = func;
    }

    public void setJb(String jb) {
        this.jb = jb;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * Only called when file is non-null; the image always goes out as image/jpeg under the form
     * field new_headimg, whatever the file's real type.
     */
    protected MultipartBody.Part getPart() {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        return MultipartBody.Part.createFormData("new_headimg", file.getName(), requestBody);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Read once so that the time part and the signature hash use the same value.
        long time = System.currentTimeMillis();
        HttpService httpService = retrofit.create(HttpService.class);
        RequestBody key_token;
        if (AppContext.mDeviceToken != null) {
            key_token = RequestBody.create(MediaType.parse("text/plain"), AppContext.mDeviceToken);
        } else {
            key_token = RequestBody.create(MediaType.parse("text/plain"), "");
        }

        RequestBody device = RequestBody.create(MediaType.parse("text/plain"), android.os.Build.BRAND);
        RequestBody type = RequestBody.create(MediaType.parse("text/plain"), Build.MODEL);
        RequestBody ver;
        if (!TextUtils.isEmpty(AppContext.version)) {
            ver = RequestBody.create(MediaType.parse("text/plain"), AppContext.version);
        } else {
            ver = RequestBody.create(MediaType.parse("text/plain"), "");
        }

        RequestBody systentype = RequestBody.create(MediaType.parse("text/plain"), "Android");
        RequestBody m;
        if (method != null) {
            m = RequestBody.create(MediaType.parse("text/plain"), method);
        } else {
            m = RequestBody.create(MediaType.parse("text/plain"), "");
        }
        // Unlike the other text parts, func has no empty-string fallback; every caller shown sets
        // it before the request is built.
        RequestBody fun = RequestBody.create(MediaType.parse("text/plain"), func);
        RequestBody params;
        if (!TextUtils.isEmpty(jb)) {
            params = RequestBody.create(MediaType.parse("text/plain"), jb);
        } else {
            params = RequestBody.create(MediaType.parse("text/plain"), "");
        }
        String s = sb.append(time).toString();
        RequestBody tim = RequestBody.create(MediaType.parse("text/plain"), s);
        sb.delete(0, sb.length());
        // For example, with method index, func suggestion and time 1000, the hashed text is the
        // fixed prefix followed by index_suggestion_1000.
        String s1 = FileUtil.stringToMD5(sb.append("yiku_").append(method).append("_").append(func).append("_").append(time).toString());
        RequestBody token = RequestBody.create(MediaType.parse("text/plain"), s1);
        sb.delete(0, sb.length());

        Observable<String> observable;
        // A set file takes precedence over jb, so uploads go through uploadImage and carry parms
        // even when it is empty; otherwise an empty or null jb drops the parms part entirely.
        if (file != null){
          observable = httpService.uploadImage(key_token, ver, device, type, systentype, m, fun, params, tim, token, getPart());
        }else{
            //若无参数，走的无参数请求
            if(TextUtils.isEmpty(jb)) {
                observable = httpService.doNoParamsHttp(key_token, ver, device, type, systentype, m, fun, tim, token);
            }else{
                observable = httpService.doHttp(key_token, ver, device, type, systentype, m, fun, params, tim, token);
            }
        }
        return observable;
    }

}
