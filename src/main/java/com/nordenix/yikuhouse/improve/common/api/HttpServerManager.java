/*
 * Wraps the index-style backend calls as one method per action. Each method builds a fresh HttpApi
 * and ObservableFactory and fills a JSONObject with the action's fields. It then sets the m and
 * func names and the JSON text, attaches a file for image uploads, and hands the request to
 * doHttpDeal with the caller's Subscriber. A JSONException is only printed, so the request still
 * goes out carrying whatever fields were put before it. Methods that read the current user from
 * AppContext need a logged-in user, and the manager itself is a lazily built singleton with no
 * state of its own.
 */
package com.nordenix.yikuhouse.improve.common.api;

import android.net.Uri;
import android.os.Build;

import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.common.utils.FileUtil;
import com.nordenix.yikuhouse.improve.utils.TDevice;

import java.io.File;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class HttpServerManager {

    /**
     * volatile makes the double-checked read below see a fully constructed instance once the
     * reference is non-null.
     */
    private static volatile HttpServerManager httpManager;
    private static Object object = new Object();

    private HttpServerManager(){

    }

    public static HttpServerManager getInstance(){
        // The outer check skips locking after creation; the inner one stops a second thread that
        // waited on the lock from building another instance.
        if(httpManager == null){
            synchronized (object){
                if(httpManager == null){
                    httpManager = new HttpServerManager();
                }
            }
        }

        return httpManager;
    }

    /**
     * 民宿反馈上传图片接口
     */
    public void uploadFeedBackPic(String localpath, Subscriber subscriber){

        // A new HttpApi per call matters: its m, func, jb and file fields are mutable, so sharing
        // one would mix requests issued close together.
        HttpApi api = new HttpApi();
        ObservableFactory observable = new ObservableFactory();
        JSONObject object = new JSONObject();
        try {
            // UserID goes out empty for feedback images, unlike uploadIdCard, which passes the
            // caller's id.
            object.put("UserID", "");
            object.put("imgtype", "suggestion");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        api.setM("index");
        api.setFun("ImgUpload");
        api.setJb(object.toString());
        // The compressed file is what gets uploaded; a non-null file makes HttpApi use its image
        // upload request, under the new_headimg field.
        File file = FileUtil.compressPicForPath(localpath, 200);
        api.setFile(file);

        observable.doHttpDeal(api, subscriber);
    }

    /**
     * 民宿app反馈提交接口
     * @param phone 联系电话
     * @param email 邮箱地址
     * @param remark  内容
     */
    public void submitFeedBack(String phone, String email, String remark, Subscriber subscriber){
        HttpApi api = new HttpApi();
        ObservableFactory observable = new ObservableFactory();
        JSONObject object = new JSONObject();

        try {
            object.put("phoneno", phone);
            object.put("email", email);
            object.put("remark", remark);
            object.put("device", Build.BRAND);
            object.put("ver", TDevice.getVersionName());
            object.put("system", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        api.setM("index");
        api.setFun("suggestion");
        api.setJb(object.toString());

        // No file is set and jb is non-empty JSON, so HttpApi sends this through doHttp.
        observable.doHttpDeal(api, subscriber);
    }

    /**
     * 提交用户头像
     */
    public void uploadHeadPic(String localpath, Subscriber subscriber){

        HttpApi api = new HttpApi();
        ObservableFactory observable = new ObservableFactory();
        JSONObject object = new JSONObject();
        try {
            object.put("phoneno", AppContext.getUserInfo().getPhoneNo());
            // The token goes under the key use_token here, and all four reads need getUserInfo()
            // to be non-null.
            object.put("use_token", AppContext.getUserInfo().getToken());
            object.put("ZhCode", AppContext.getUserInfo().getZhCode());
            object.put("UserID", AppContext.getUserInfo().getUserID());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        api.setM("index");
        api.setFun("upt_headimg");
        api.setJb(object.toString());
        // Unlike the other uploads, the file at localpath is sent as is, without compression.
        File file = new File(localpath);
        api.setFile(file);

        observable.doHttpDeal(api, subscriber);
    }

    /**
     * 上传图片信息
     */
    public void uploadIdCard(String localpath, String userID, String imgType, Subscriber subscriber){
        HttpApi api = new HttpApi();
        ObservableFactory observable = new ObservableFactory();
        JSONObject object = new JSONObject();

        try {
            object.put("UserID", userID);
            object.put("imgtype", imgType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        api.setM("index");
        api.setFun("ImgUpload");
        api.setJb(object.toString());
        //压缩图片
        File file = FileUtil.compressPic(Uri.parse(localpath), 200);
        // localpath was parsed as a URI string before compression, whereas uploadFeedBackPic takes
        // a plain file path.
        api.setFile(file);

        observable.doHttpDeal(api, subscriber);
    }

    /**
     * 身份验证提交
     */
    public void verifyIdCard(String name, String number, String imgPath, Subscriber subscriber){
        HttpApi api = new HttpApi();
        ObservableFactory observable = new ObservableFactory();
        JSONObject object = new JSONObject();

        try {

            object.put("idname", name);
            object.put("idnumber", number);
            // imgPath is sent only as a string field; no file is attached, so this request goes
            // out without an image part.
            object.put("idimg", imgPath);
            object.put("UserID", AppContext.getUserInfo().getUserID());
            object.put("UserToken", AppContext.getUserInfo().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Here idattest is the method and index is the function, whereas several other calls use
        // index as the method.
        api.setM("idattest");
        api.setFun("index");
        api.setJb(object.toString());

        observable.doHttpDeal(api, subscriber);
    }

    /**
     * token验证
     */
    public void detectionLoginStatus(String phoneNo, String token, Subscriber subscriber) {
        HttpApi api = new HttpApi();
        ObservableFactory observable = new ObservableFactory();
        JSONObject object = new JSONObject();

        try {
            // Keys here are camel-cased phoneNo and userToken, unlike the UserToken key used by
            // the order calls.
            object.put("phoneNo", phoneNo);
            object.put("userToken", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        api.setM("index");
        api.setFun("is_login");
        api.setJb(object.toString());

        observable.doHttpDeal(api, subscriber);
    }

    /**
     * 获取评论详情
     */
    public void getCommentDetails(String RoomID, String CommentKey, Subscriber subscriber) {
        HttpApi api = new HttpApi();
        ObservableFactory observable = new ObservableFactory();
        JSONObject object = new JSONObject();
        try {
            object.put("RoomID", RoomID);
            object.put("CommentKey", CommentKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        api.setM("room");
        api.setFun("room_comment");
        api.setJb(object.toString());

        observable.doHttpDeal(api, subscriber);
    }

    /**
     * 获取预定价格月份
     */
    public void getDatePrice(String roomId, String orderId, Subscriber subscriber) {
        HttpApi api = new HttpApi();
        ObservableFactory observable = new ObservableFactory();
        JSONObject object = new JSONObject();

        try {
            // Today's date is sent as unpadded strings, with MONTH shifted because Calendar counts
            // months from 0: on the fifth day of the third month, Y is the year, M is 3 and D is
            // 5.
            Calendar cal = Calendar.getInstance();
            String year = "" + cal.get(Calendar.YEAR);
            String month = "" + (cal.get(Calendar.MONTH) + 1);
            String day = "" + cal.get(Calendar.DAY_OF_MONTH);
            object.put("Y", year);
            object.put("M", month);
            object.put("D", day);
            object.put("RoomID", roomId);
            object.put("OrderID", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        api.setM("roomorder");
        api.setFun("OrderDate");
        api.setJb(object.toString());

        observable.doHttpDeal(api, subscriber);
    }

    /**
     * 根据入住日期和天数，获取订单总价
     */
    public void getOrderTotalPrice(String inDate, int dayNum, String roomId, Subscriber subscriber) {
        HttpApi api = new HttpApi();
        ObservableFactory observable = new ObservableFactory();
        JSONObject object = new JSONObject();

        try {
            object.put("DateDay", inDate);
            // DayNum is put as an int, so it reaches the JSON as a number rather than a string.
            object.put("DayNum", dayNum);
            object.put("RoomID", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        api.setM("roomorder");
        api.setFun("DatePrice");
        api.setJb(object.toString());

        observable.doHttpDeal(api, subscriber);
    }

    /**
     * 提交订单信息
     */
    public void submitOrderInfo(String roomId, String guests_id, int all_price, String order_name, String check_in_date,
                                String check_out_date, int guests_num, String orderId, String day_price, String deposit_num,
                                String deposit_type, int lightning, String couponIds, Subscriber subscriber) {
        HttpApi api = new HttpApi();
        ObservableFactory observable = new ObservableFactory();
        JSONObject object = new JSONObject();
        try {
            // Reads the AppContext.userinfo field directly rather than through getUserInfo(); it
            // must be non-null, because each getter below is called on it.
            object.put("UserID", AppContext.userinfo.getUserID());
            object.put("ZhCode", AppContext.userinfo.getZhCode());
            object.put("RoomID", roomId);
            object.put("AllCheckInID", guests_id);
            // TotalAmount, RoomNums and Lightning are ints and so appear as JSON numbers; the
            // other values, couponIds included, go in as strings.
            object.put("TotalAmount", all_price);
            object.put("Uid", order_name);
            object.put("Telephone", AppContext.userinfo.getPhoneNo());
            object.put("StartTime", check_in_date);//预定入住
            object.put("EndTime", check_out_date);//预定离开
            object.put("RoomNums", guests_num);//间数
            object.put("OrderID", orderId);
            object.put("UserToken", AppContext.userinfo.getToken());
            object.put("Dayprice", day_price);
            object.put("Cash", deposit_num);
            object.put("ISCash", deposit_type);
            object.put("Lightning", lightning);
            object.put("couponIds", couponIds);//指定优惠券
        } catch (JSONException e) {
            e.printStackTrace();
        }

        api.setM("roomorder");
        api.setFun("SubmitOrder");
        api.setJb(object.toString());

        observable.doHttpDeal(api, subscriber);
    }

    /**
     * 获取入驻人列表
     */
    public void getGuestList(String userId, String userToken, Subscriber subscriber) {
        HttpApi api = new HttpApi();
        ObservableFactory observable = new ObservableFactory();
        JSONObject object = new JSONObject();
        try {
            // The caller supplies both id and token here instead of reading them from AppContext.
            object.put("UserID", userId);
            object.put("UserToken", userToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        api.setM("roomorder");
        api.setFun("OrderChin");
        api.setJb(object.toString());

        observable.doHttpDeal(api, subscriber);
    }
}
