/*
 * Turns each typed API call into one request to a single service URL. The public methods pass a
 * module name, an action name, a new response parser and alternating key/value pairs to send. send
 * has params build the m, func and JSON parms fields, then hands them to NetworkManager with the
 * parser and callback. The three upload methods go through upload instead, which adds an image
 * file to the same fields. The singleton holds no request state, so each call builds its own
 * RequestParams and parser.
 */
package com.nordenix.yikuhouse.common.manager;

import android.content.Context;

import com.nordenix.yikuhouse.common.utils.FileUtil;
import com.nordenix.yikuhouse.constant.ConfigNet;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.NetworkManager.NetResultCallBack;
import com.nordenix.yikuhouse.http.parser.ParserBaseManager;
import com.nordenix.yikuhouse.http.parser.ParserAdsManager;
import com.nordenix.yikuhouse.http.parser.ParserAgentManager;
import com.nordenix.yikuhouse.http.parser.ParserAgentPayStatusManager;
import com.nordenix.yikuhouse.http.parser.ParserAnswerManager;
import com.nordenix.yikuhouse.http.parser.ParserCommentDetailManager;
import com.nordenix.yikuhouse.http.parser.ParserCouponManager;
import com.nordenix.yikuhouse.http.parser.ParserDayPriceManager;
import com.nordenix.yikuhouse.http.parser.ParserDebitManager;
import com.nordenix.yikuhouse.http.parser.ParserDrawbackManager;
import com.nordenix.yikuhouse.http.parser.ParserFavouriteManager;
import com.nordenix.yikuhouse.http.parser.ParserGraphicVerifyManager;
import com.nordenix.yikuhouse.http.parser.ParserGuestRecommondManager;
import com.nordenix.yikuhouse.http.parser.ParserGuestsManager;
import com.nordenix.yikuhouse.http.parser.ParserHistoryManager;
import com.nordenix.yikuhouse.http.parser.ParserHomeCityManager;
import com.nordenix.yikuhouse.http.parser.ParserHomeSearchManager;
import com.nordenix.yikuhouse.http.parser.ParserHomesManager;
import com.nordenix.yikuhouse.http.parser.ParserHostInfoManager;
import com.nordenix.yikuhouse.http.parser.ParserHotelDetailManager;
import com.nordenix.yikuhouse.http.parser.ParserIntegerManager;
import com.nordenix.yikuhouse.http.parser.ParserKbiManager;
import com.nordenix.yikuhouse.http.parser.ParserKeysManager;
import com.nordenix.yikuhouse.http.parser.ParserLoginManager;
import com.nordenix.yikuhouse.http.parser.ParserNewSearchResultManager;
import com.nordenix.yikuhouse.http.parser.ParserOrderDetailManager;
import com.nordenix.yikuhouse.http.parser.ParserOrderManager;
import com.nordenix.yikuhouse.http.parser.ParserPurseManager;
import com.nordenix.yikuhouse.http.parser.ParserReceptionManager;
import com.nordenix.yikuhouse.http.parser.ParserRecommondManager;
import com.nordenix.yikuhouse.http.parser.ParserSelectAddressManager;
import com.nordenix.yikuhouse.http.parser.ParserSelectMoreManager;
import com.nordenix.yikuhouse.http.parser.ParserCommonResultManager;
import com.nordenix.yikuhouse.http.parser.ParserSubmitOrderManager;
import com.nordenix.yikuhouse.http.parser.ParserToPayManager;
import com.nordenix.yikuhouse.http.parser.ParserVerificationManager;
import com.nordenix.yikuhouse.http.parser.landlord.ParserAboutManager;
import com.nordenix.yikuhouse.http.parser.landlord.ParserAirportManager;
import com.nordenix.yikuhouse.http.parser.landlord.ParserBankListManager;
import com.nordenix.yikuhouse.http.parser.landlord.ParserBankManager;
import com.nordenix.yikuhouse.http.parser.landlord.ParserBedListManager;
import com.nordenix.yikuhouse.http.parser.landlord.ParserBedPositionManager;
import com.nordenix.yikuhouse.http.parser.landlord.ParserBedTypeManager;
import com.nordenix.yikuhouse.http.parser.landlord.ParserBusinessManager;
import com.nordenix.yikuhouse.http.parser.landlord.ParserChangeBitmapManager;
import com.nordenix.yikuhouse.http.parser.landlord.ParserFacilitiesManager;
import com.nordenix.yikuhouse.http.parser.landlord.ParserHouseResourceManager;
import com.nordenix.yikuhouse.http.parser.landlord.ParserHouseStepManager;
import com.nordenix.yikuhouse.http.parser.landlord.ParserHouseTypeManager;
import com.nordenix.yikuhouse.http.parser.landlord.ParserIgnoreManager;
import com.nordenix.yikuhouse.http.parser.landlord.ParserLeaseManager;
import com.nordenix.yikuhouse.http.parser.landlord.ParserModifyBusManager;
import com.nordenix.yikuhouse.http.parser.landlord.ParserModifyLocationManager;
import com.nordenix.yikuhouse.http.parser.landlord.ParserModifyPriceManager;
import com.nordenix.yikuhouse.http.parser.landlord.ParserModifyReceiveManager;
import com.nordenix.yikuhouse.http.parser.landlord.ParserModifySubManager;
import com.nordenix.yikuhouse.http.parser.landlord.ParserModifyThemeManager;
import com.nordenix.yikuhouse.http.parser.landlord.ParserMyPwdManager;
import com.nordenix.yikuhouse.http.parser.landlord.ParserNorentManager;
import com.nordenix.yikuhouse.http.parser.landlord.ParserOrderDetailsRefundManager;
import com.nordenix.yikuhouse.http.parser.landlord.ParserPlatManager;
import com.nordenix.yikuhouse.http.parser.landlord.ParserPlatformManager;
import com.nordenix.yikuhouse.http.parser.landlord.ParserSetRemenberManager;
import com.nordenix.yikuhouse.http.parser.landlord.ParserUnionPayTnManager;
import com.nordenix.yikuhouse.http.parser.landlord.ParserWFPManager;
import com.nordenix.yikuhouse.http.parser.landlord.ParserWFSManager;
import com.nordenix.yikuhouse.http.parser.landlord.PaserHouseListManager;
import com.nordenix.yikuhouse.improve.partner.paser.P6BrokerageDetailManager;
import com.nordenix.yikuhouse.improve.partner.paser.P6BrokerageListManager;
import com.nordenix.yikuhouse.improve.partner.paser.P6CityApplyManager;
import com.nordenix.yikuhouse.improve.partner.paser.P6CityRoomManager;
import com.nordenix.yikuhouse.improve.partner.paser.P6DevelopRoomResManager;
import com.nordenix.yikuhouse.improve.partner.paser.P6HasIncomeRoomsManager;
import com.nordenix.yikuhouse.improve.partner.paser.P6RoomBgListManager;
import com.nordenix.yikuhouse.improve.partner.paser.P6StatusManager;
import com.nordenix.yikuhouse.improve.partner.paser.P6TotalBGRoomsManager;
import com.nordenix.yikuhouse.improve.partner.paser.P6roomAgentStatusManager;
import com.nordenix.yikuhouse.http.rx.Api.BaseApi;
import com.nordenix.yikuhouse.http.xutil.RequestParams;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公用接口（m/func/parms）的全部请求。parms 为以参数名为键的JSON；结果在io线程回调
 */
public class ServerDataManager {

    /**
     * The one shared instance, created lazily by getInstance; it holds nothing else, so sharing it
     * across screens carries no per-request data.
     */
    private static ServerDataManager instance;

    /**
     * Private so getInstance is the only way to obtain the object.
     */
    private ServerDataManager() {
    }

    /**
     * Synchronized so two threads calling at once cannot each create an instance; the context
     * argument is never read, so any context, or null, returns the same object.
     */
    public static synchronized ServerDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new ServerDataManager();
        }
        return instance;
    }

    /**
     * keyValues 为 键, 值, 键, 值...；值为null时按空字符串发送，无参数时不发 parms
     */
    private RequestParams params(String m, String func, Object... keyValues) {
        // A new RequestParams per call, so fields from one request never carry into another.
        RequestParams params = new RequestParams();
        params.addBodyParameter("m", m);
        params.addBodyParameter("func", func);
        // With no pairs, as in getCityList, getSelectDevices and getVerifyGraphic, the parms field
        // is left out entirely rather than sent as an empty object.
        if (keyValues.length > 0) {
            JSONObject parms = new JSONObject();
            try {
                // Reads pairs two at a time: index i is the key and i + 1 its value, so callers
                // pass an even count with String keys. For example ("RoomID", "12", "token", null)
                // gives {"RoomID":"12","token":""}. A repeated key keeps only its last value,
                // since JSONObject.put replaces.
                for (int i = 0; i < keyValues.length; i += 2) {
                    Object value = keyValues[i + 1];
                    // Null is sent as an empty string, so the key stays present; int arguments
                    // stay JSON numbers, e.g. roomId 5 is sent as 5, not "5".
                    parms.put((String) keyValues[i], value == null ? "" : value);
                }
            } catch (JSONException e) {
                // The exception is only printed: the loop stops, and the pairs added before the
                // failure are still sent without the rest.
                e.printStackTrace();
            }
            // parms goes as one serialized JSON string inside the body, not as separate fields, so
            // its keys are sent exactly as the callers spell them.
            params.addBodyParameter("parms", parms.toString());
        }
        return params;
    }

    private void send(String m, String func, ParserBaseManager parser, NetResultCallBack cb, Object... keyValues) {
        // Every JSON call targets ConfigNet.SERVICE_URL; the parser and callback are passed
        // unchanged to NetworkManager.submitAction along with the built params.
        NetworkManager.getInstance().submitAction(ConfigNet.SERVICE_URL, params(m, func, keyValues), parser, cb);
    }

    /**
     * 上传图片（压缩到200K以内），文件域为 new_headimg
     */
    private void upload(String m, String func, String path, ParserBaseManager parser, NetResultCallBack cb, Object... keyValues) {
        // The m, func and parms fields are built first, in the same way as for send.
        RequestParams params = params(m, func, keyValues);
        // The 200 is the size limit handed to FileUtil, which the doc comment above gives as 200K.
        File file = FileUtil.compressPicForPath(path, 200);
        // When compression returns null, the original file at path is attached unchanged. The
        // field name is fixed, so the feedback, comment and house photo uploads all use
        // new_headimg.
        params.addBodyParameter("new_headimg", file != null ? file : new File(path));
        NetworkManager.getInstance().submitAction(ConfigNet.SERVICE_URL, params, parser, cb);
    }

    /**
     * 协议页面地址：1 注册协议，2 独栋协议，3 支付协议，4 城市协议
     */
    public String getUserProtocolHtml(int type) {
        // No request is made. The type is concatenated into the page name, so type 3 gives
        // Protocol3.html, and the address is passed through BaseApi.toServer, whose result is
        // returned. Values outside 1 to 4 are not rejected.
        return BaseApi.toServer("http://www.lodging.example/App/Html/Protocol" + type + ".html");
    }

    /**
     * All nine values are Strings sent in parameter order, so swapping two arguments still
     * compiles and sends wrong data; the reply goes through ParserCommonResultManager.
     */
    public void AddBankCard(String UserID, String PhoneNo, String IDType, String IDNumber, String CardNo, String CardName, String Type, String UserToken, String BankName, NetResultCallBack cb) {
        send("bank", "AddBankCard", new ParserCommonResultManager(), cb, "UserID", UserID, "PhoneNo", PhoneNo, "IDType", IDType, "IDNumber", IDNumber, "CardNo", CardNo, "CardName", CardName, "Type", Type, "UserToken", UserToken, "BankName", BankName);
    }

    /**
     * Bed width, height and quantity go as strings exactly as given; nothing here checks that they
     * are numeric.
     */
    public void addBedSize(String RoomID, String bed, String bedwidth, String bedheight, String quantity, String token, NetResultCallBack cb) {
        send("landlord", "addBedSize", new ParserCommonResultManager(), cb, "RoomID", RoomID, "bed", bed, "bedwidth", bedwidth, "bedheight", bedheight, "quantity", quantity, "token", token);
    }

    /**
     * Guest identity fields are sent under ZhCode, ChInName and IDKind; a null field arrives as an
     * empty string rather than being omitted.
     */
    public void addGuest(String UserID, String ZhCode, String ChInName, String IDKind, String IDNumber, String token, NetResultCallBack cb) {
        send("user", "addGuest", new ParserCommonResultManager(), cb, "UserID", UserID, "ZhCode", ZhCode, "ChInName", ChInName, "IDKind", IDKind, "IDNumber", IDNumber, "token", token);
    }

    /**
     * Cash and CashType travel as separate string keys beside OrderID, and the token key here is
     * UserToken, not token.
     */
    public void AgreeRetreat(String Cash, String CashType, String OrderID, String UserToken, NetResultCallBack cb) {
        send("roomorder", "AgreeRetreat", new ParserCommonResultManager(), cb, "Cash", Cash, "CashType", CashType, "OrderID", OrderID, "UserToken", UserToken);
    }

    /**
     * Partner-module call whose reply is read by P6CityApplyManager; note the mixed casing of
     * phoneNO, which is sent as written.
     */
    public void applyCityP6(String userID, String name, String phoneNO, String area, String token, NetResultCallBack cb) {
        send("partner", "applyCityP6", new P6CityApplyManager(), cb, "userID", userID, "name", name, "phoneNO", phoneNO, "area", area, "token", token);
    }

    /**
     * IDImg is a plain string value inside parms, not an attached file; only the upload helper
     * attaches files.
     */
    public void applyForHost(String uid, String IDImg, String token, NetResultCallBack cb) {
        send("user", "applyForHost", new ParserCommonResultManager(), cb, "uid", uid, "IDImg", IDImg, "token", token);
    }

    /**
     * Order-module call keyed by UserID and OrderID, with the token under UserToken.
     */
    public void applyRetreat(String UserID, String OrderID, String UserToken, NetResultCallBack cb) {
        send("roomorder", "applyRetreat", new ParserCommonResultManager(), cb, "UserID", UserID, "OrderID", OrderID, "UserToken", UserToken);
    }

    /**
     * Verification fields go in one parms object; a null PhoneNo or IDNumber is sent blank.
     */
    public void applyVerify(String UserID, String Name, String PhoneNo, String IDNumber, String UserToken, NetResultCallBack cb) {
        send("user", "applyVerify", new ParserCommonResultManager(), cb, "UserID", UserID, "Name", Name, "PhoneNo", PhoneNo, "IDNumber", IDNumber, "UserToken", UserToken);
    }

    /**
     * Only the token is sent; the list is read by ParserBankListManager, while showBankCard in the
     * same bank module uses ParserBankManager.
     */
    public void BankCardList(String UserToken, NetResultCallBack cb) {
        send("bank", "BankCardList", new ParserBankListManager(), cb, "UserToken", UserToken);
    }

    /**
     * Type is passed through as a string; the bed list is read by ParserBedListManager.
     */
    public void BedList(String RoomID, String Type, String token, NetResultCallBack cb) {
        send("landlord", "BedList", new ParserBedListManager(), cb, "RoomID", RoomID, "Type", Type, "token", token);
    }

    /**
     * The func value is spelled as written here; renaming the Java method does not change what is
     * sent.
     */
    public void cancleAgent(String ProxyID, String UserID, String Reason, String UserToken, NetResultCallBack cb) {
        send("agent", "cancleAgent", new ParserCommonResultManager(), cb, "ProxyID", ProxyID, "UserID", UserID, "Reason", Reason, "UserToken", UserToken);
    }

    /**
     * Keys here are reason, orderID and token, which differ in casing from applyRetreat's OrderID
     * and UserToken; each call must keep its own spelling.
     */
    public void cancleOrder(String reason, String orderID, String token, NetResultCallBack cb) {
        send("roomorder", "cancleOrder", new ParserCommonResultManager(), cb, "reason", reason, "orderID", orderID, "token", token);
    }

    /**
     * roomId and RoomPicID are ints, so they go as JSON numbers while PicUrl and Type go as
     * strings; the reply is read by ParserChangeBitmapManager.
     */
    public void changeHouseStateBitmap(int roomId, int RoomPicID, String PicUrl, String Type, String token, NetResultCallBack cb) {
        send("landlord", "changeHouseStateBitmap", new ParserChangeBitmapManager(), cb, "roomId", roomId, "RoomPicID", RoomPicID, "PicUrl", PicUrl, "Type", Type, "token", token);
    }

    /**
     * Old and new passwords travel together inside the single parms JSON string, as given, with no
     * hashing applied here.
     */
    public void changePassword(String phoneno, String newpassword, String oldpassword, String token, NetResultCallBack cb) {
        send("user", "changePassword", new ParserCommonResultManager(), cb, "phoneno", phoneno, "newpassword", newpassword, "oldpassword", oldpassword, "token", token);
    }

    /**
     * Type comes after token in both the parameter list and the parms object; the check code and
     * the new pay password are sent as plain strings.
     */
    public void changePayPwd(String phoneNo, String checkCode, String pwd, String token, String Type, NetResultCallBack cb) {
        send("user", "changePayPwd", new ParserCommonResultManager(), cb, "phoneNo", phoneNo, "checkCode", checkCode, "pwd", pwd, "token", token, "Type", Type);
    }

    /**
     * Both the current and the new number are sent, with checkNum holding the verification code.
     */
    public void changePhoneNo(String phoneNo, String checkNum, String newPhone, String token, NetResultCallBack cb) {
        send("user", "changePhoneNo", new ParserCommonResultManager(), cb, "phoneNo", phoneNo, "checkNum", checkNum, "newPhone", newPhone, "token", token);
    }

    /**
     * Every profile field is sent on each call, so a caller that leaves one null sends it as an
     * empty string rather than skipping it.
     */
    public void changeUserinfo(String phoneNo, String token, String userName, String userEmail, String myElegantName, String sex, String birthDay, NetResultCallBack cb) {
        send("user", "changeUserinfo", new ParserCommonResultManager(), cb, "phoneNo", phoneNo, "token", token, "userName", userName, "userEmail", userEmail, "myElegantName", myElegantName, "sex", sex, "birthDay", birthDay);
    }

    /**
     * No token is sent, only userID and orderid; the reply is read by ParserAnswerManager.
     */
    public void checkAnswer(String userID, String orderid, NetResultCallBack cb) {
        send("roomorder", "checkAnswer", new ParserAnswerManager(), cb, "userID", userID, "orderid", orderid);
    }

    /**
     * The token key here is userToken, with a lowercase first letter unlike UserToken elsewhere;
     * ParserHouseStepManager reads the reply.
     */
    public void CheckHouseStep(String roomId, String userToken, NetResultCallBack cb) {
        send("landlord", "CheckHouseStep", new ParserHouseStepManager(), cb, "roomId", roomId, "userToken", userToken);
    }

    /**
     * Landlord-module call with RoomID and token only.
     */
    public void CheckLockState(String RoomID, String token, NetResultCallBack cb) {
        send("landlord", "CheckLockState", new ParserCommonResultManager(), cb, "RoomID", RoomID, "token", token);
    }

    /**
     * Carries no user identity, only the version string and flag, so it can be called before
     * login.
     */
    public void checkUpdate(String version, String flag, NetResultCallBack cb) {
        send("index", "checkUpdate", new ParserCommonResultManager(), cb, "version", version, "flag", flag);
    }

    /**
     * Landlord-module call keyed by RoomID; the result is the common result parse.
     */
    public void cleanUserPwd(String RoomID, String token, NetResultCallBack cb) {
        send("landlord", "cleanUserPwd", new ParserCommonResultManager(), cb, "RoomID", RoomID, "token", token);
    }

    /**
     * Only UserID is sent, with no token.
     */
    public void clearSearchHistory(String UserID, NetResultCallBack cb) {
        send("room", "clearSearchHistory", new ParserCommonResultManager(), cb, "UserID", UserID);
    }

    /**
     * Module bank; bankCard, userID and token are sent in that order.
     */
    public void defultBankCard(String bankCard, String userID, String token, NetResultCallBack cb) {
        send("bank", "defultBankCard", new ParserCommonResultManager(), cb, "bankCard", bankCard, "userID", userID, "token", token);
    }

    /**
     * Type precedes bankCard in the parms object, following the parameter order.
     */
    public void deleBankCard(String Type, String bankCard, String token, NetResultCallBack cb) {
        send("bank", "deleBankCard", new ParserCommonResultManager(), cb, "Type", Type, "bankCard", bankCard, "token", token);
    }

    /**
     * Both the bed ID and its RoomID are sent.
     */
    public void deleBed(String ID, String RoomID, String token, NetResultCallBack cb) {
        send("landlord", "deleBed", new ParserCommonResultManager(), cb, "ID", ID, "RoomID", RoomID, "token", token);
    }

    /**
     * Only RentID and token are sent.
     */
    public void deleRent(String RentID, String token, NetResultCallBack cb) {
        send("landlord", "deleRent", new ParserCommonResultManager(), cb, "RentID", RentID, "token", token);
    }

    /**
     * roomId is an int and is sent as a JSON number; type is a string.
     */
    public void deleteAudit(int roomId, String type, String token, NetResultCallBack cb) {
        send("landlord", "deleteAudit", new ParserCommonResultManager(), cb, "roomId", roomId, "type", type, "token", token);
    }

    /**
     * Only CheckInID and token are sent.
     */
    public void deleteGuest(String CheckInID, String token, NetResultCallBack cb) {
        send("user", "deleteGuest", new ParserCommonResultManager(), cb, "CheckInID", CheckInID, "token", token);
    }

    /**
     * Keyed by userID and id, with no token.
     */
    public void deleteHistory(String userID, String id, NetResultCallBack cb) {
        send("user", "deleteHistory", new ParserCommonResultManager(), cb, "userID", userID, "id", id);
    }

    /**
     * Landlord variant, read by the common result parser; developRoomRes below is the partner
     * variant with its own parser and a checkCode.
     */
    public void developResource(String UserID, String RoomCode, String ZhCode, String token, NetResultCallBack cb) {
        send("landlord", "developResource", new ParserCommonResultManager(), cb, "UserID", UserID, "RoomCode", RoomCode, "ZhCode", ZhCode, "token", token);
    }

    /**
     * Partner-module call read by P6DevelopRoomResManager; token sits second in both the arguments
     * and the JSON.
     */
    public void developRoomRes(String userID, String token, String roomCode, String checkCode, NetResultCallBack cb) {
        send("partner", "developRoomRes", new P6DevelopRoomResManager(), cb, "userID", userID, "token", token, "roomCode", roomCode, "checkCode", checkCode);
    }

    /**
     * The amount is a string under Price, sent with AccountID and an SMS Code, under the UserToken
     * key.
     */
    public void drawBack(String UserID, String Price, String AccountID, String PhoneNo, String Code, String UserToken, NetResultCallBack cb) {
        send("user", "drawBack", new ParserCommonResultManager(), cb, "UserID", UserID, "Price", Price, "AccountID", AccountID, "PhoneNo", PhoneNo, "Code", Code, "UserToken", UserToken);
    }

    /**
     * Personal carries the free text as given; a null value clears it to an empty string in the
     * request.
     */
    public void EditIntroduce(String UserID, String Personal, String token, NetResultCallBack cb) {
        send("landlord", "EditIntroduce", new ParserCommonResultManager(), cb, "UserID", UserID, "Personal", Personal, "token", token);
    }

    /**
     * The occupancy counts are all strings; HtypeToilet and HtypeToiletB are separate keys.
     */
    public void EditPositionNum(String roomId, String people, String bedroom, String bed, String HtypeToilet, String HtypeToiletB, String token, NetResultCallBack cb) {
        send("landlord", "EditPositionNum", new ParserCommonResultManager(), cb, "roomId", roomId, "people", people, "bedroom", bedroom, "bed", bed, "HtypeToilet", HtypeToilet, "HtypeToiletB", HtypeToiletB, "token", token);
    }

    /**
     * Keyed by userID and phoneNo together with token.
     */
    public void enterHouseResourcesInfo(String userID, String phoneNo, String token, NetResultCallBack cb) {
        send("landlord", "enterHouseResourcesInfo", new ParserCommonResultManager(), cb, "userID", userID, "phoneNo", phoneNo, "token", token);
    }

    /**
     * Facility selection goes under ConF; ParserFacilitiesManager reads the reply.
     */
    public void Equipment(String RoomID, String Type, String ConF, String token, NetResultCallBack cb) {
        send("landlord", "Equipment", new ParserFacilitiesManager(), cb, "RoomID", RoomID, "Type", Type, "ConF", ConF, "token", token);
    }

    /**
     * Reply holds the text sent for CommentID; the reply is read by ParserIgnoreManager.
     */
    public void evaluationIgnoreList(String CommentID, String Reply, String token, NetResultCallBack cb) {
        send("landlord", "evaluationIgnoreList", new ParserIgnoreManager(), cb, "CommentID", CommentID, "Reply", Reply, "token", token);
    }

    /**
     * Six keys including Status and CityID; ParserBusinessManager reads the reply.
     */
    public void FindNearAddress(String RoomID, String Type, String AddressID, String CityID, String Status, String token, NetResultCallBack cb) {
        send("landlord", "FindNearAddress", new ParserBusinessManager(), cb, "RoomID", RoomID, "Type", Type, "AddressID", AddressID, "CityID", CityID, "Status", Status, "token", token);
    }

    /**
     * No token, since it is sent with the phone, the code under vcore and the new password.
     */
    public void findPwd(String phone, String vcore, String password, NetResultCallBack cb) {
        send("user", "findPwd", new ParserCommonResultManager(), cb, "phone", phone, "vcore", vcore, "password", password);
    }

    /**
     * Only roomid, lowercase, is sent; ParserReceptionManager reads the reply.
     */
    public void getAcceptInfo(String roomid, NetResultCallBack cb) {
        send("room", "getAcceptInfo", new ParserReceptionManager(), cb, "roomid", roomid);
    }

    /**
     * Index-module call with version and city; ParserAdsManager reads the reply.
     */
    public void getAdData(String version, String city, NetResultCallBack cb) {
        send("index", "getAdData", new ParserAdsManager(), cb, "version", version, "city", city);
    }

    /**
     * Agent-module status call with the token under UserToken.
     */
    public void getAgentPayStatus(String UserID, String ProxyID, String UserToken, NetResultCallBack cb) {
        send("agent", "getAgentPayStatus", new ParserAgentPayStatusManager(), cb, "UserID", UserID, "ProxyID", ProxyID, "UserToken", UserToken);
    }

    /**
     * pay and Price are both strings; the reply goes through the common result parser.
     */
    public void getAgentTradeNo(String UserID, String ProxyID, String Type, String pay, String Price, String UserToken, NetResultCallBack cb) {
        send("agent", "getAgentTradeNo", new ParserCommonResultManager(), cb, "UserID", UserID, "ProxyID", ProxyID, "Type", Type, "pay", pay, "Price", Price, "UserToken", UserToken);
    }

    /**
     * phoneNo identifies the user here instead of a user id.
     */
    public void getBedType(String phoneNo, String token, NetResultCallBack cb) {
        send("landlord", "getBedType", new ParserBedTypeManager(), cb, "phoneNo", phoneNo, "token", token);
    }

    /**
     * year and month are strings, so a caller can pass them padded or unpadded as the server
     * expects.
     */
    public void getBrokerageDetail(String userID, String token, String roomId, String partnerType, String year, String month, NetResultCallBack cb) {
        send("partner", "getBrokerageDetail", new P6BrokerageDetailManager(), cb, "userID", userID, "token", token, "roomId", roomId, "partnerType", partnerType, "year", year, "month", month);
    }

    /**
     * Partner-module call with userID and token only.
     */
    public void getBrokerageList(String userID, String token, NetResultCallBack cb) {
        send("partner", "getBrokerageList", new P6BrokerageListManager(), cb, "userID", userID, "token", token);
    }

    /**
     * UpStatus and OrderID are ints, sent as JSON numbers, while UserID stays a string.
     */
    public void getChangeStutalOrderList(String UserID, int UpStatus, int OrderID, String token, NetResultCallBack cb) {
        send("roomorder", "getChangeStutalOrderList", new ParserCommonResultManager(), cb, "UserID", UserID, "UpStatus", UpStatus, "OrderID", OrderID, "token", token);
    }

    /**
     * No pairs, so the request carries only m and func and no parms field.
     */
    public void getCityList(NetResultCallBack cb) {
        send("index", "getCityList", new ParserHomeCityManager(), cb);
    }

    /**
     * pageNo and pageSize are strings, not ints; paging is left entirely to the caller.
     */
    public void getCityPartnerRooms(String userID, String token, String roomType, String pageNo, String pageSize, NetResultCallBack cb) {
        send("partner", "getCityPartnerRooms", new P6CityRoomManager(), cb, "userID", userID, "token", token, "roomType", roomType, "pageNo", pageNo, "pageSize", pageSize);
    }

    /**
     * The action sent is room_comment, which does not match the method name.
     */
    public void getCommentDetails(String RoomID, String CommentKey, NetResultCallBack cb) {
        send("room", "room_comment", new ParserCommentDetailManager(), cb, "RoomID", RoomID, "CommentKey", CommentKey);
    }

    /**
     * User-module call with phoneNo and token; ParserCouponManager reads the reply.
     */
    public void getCoupons(String phoneNo, String token, NetResultCallBack cb) {
        send("user", "getCoupons", new ParserCouponManager(), cb, "phoneNo", phoneNo, "token", token);
    }

    /**
     * Year, month and day go under the single-letter keys Y, M and D, and the action is OrderDate,
     * not the method name.
     */
    public void getDatePrice(String year, String month, String day, String roomid, String orderId, NetResultCallBack cb) {
        send("roomorder", "OrderDate", new ParserDayPriceManager(), cb, "Y", year, "M", month, "D", day, "RoomID", roomid, "OrderID", orderId);
    }

    /**
     * The token key here is UserToken.
     */
    public void getDebitData(String UserID, String UserToken, NetResultCallBack cb) {
        send("user", "getDebitData", new ParserDebitManager(), cb, "UserID", UserID, "UserToken", UserToken);
    }

    /**
     * User-module call; ParserFavouriteManager reads the reply.
     */
    public void getFavouriteList(String userID, String token, NetResultCallBack cb) {
        send("user", "getFavouriteList", new ParserFavouriteManager(), cb, "userID", userID, "token", token);
    }

    /**
     * Keyed by orderId and token; ParserOrderDetailManager reads the reply.
     */
    public void getGuestOrderDetail(String orderId, String token, NetResultCallBack cb) {
        send("roomorder", "getGuestOrderDetail", new ParserOrderDetailManager(), cb, "orderId", orderId, "token", token);
    }

    /**
     * The action sent is OrderChin, and the arguments are renamed on the wire: userID goes as
     * UserID and token as UserToken.
     */
    public void getGuests(String userID, String token, NetResultCallBack cb) {
        send("roomorder", "OrderChin", new ParserGuestsManager(), cb, "UserID", userID, "UserToken", token);
    }

    /**
     * Only userID is sent, with no token.
     */
    public void getHistoryData(String userID, NetResultCallBack cb) {
        send("user", "getHistoryData", new ParserHistoryManager(), cb, "userID", userID);
    }

    /**
     * token is the first key here, before city and userId.
     */
    public void getHomesData(String token, String city, String userId, NetResultCallBack cb) {
        send("index", "getHomesData", new ParserHomesManager(), cb, "token", token, "city", city, "userId", userId);
    }

    /**
     * Read by PaserHouseListManager, spelled as the class is named.
     */
    public void getHouseList(String UserID, String Type, String token, NetResultCallBack cb) {
        send("landlord", "getHouseList", new PaserHouseListManager(), cb, "UserID", UserID, "Type", Type, "token", token);
    }

    /**
     * status is an int and is sent as a JSON number.
     */
    public void getHouseResourcesList(String userID, int status, String token, NetResultCallBack cb) {
        send("landlord", "getHouseResourcesList", new ParserHouseResourceManager(), cb, "userID", userID, "status", status, "token", token);
    }

    /**
     * User-module call with phoneNo and token; ParserIntegerManager reads the reply.
     */
    public void getIntegralDetails(String phoneNo, String token, NetResultCallBack cb) {
        send("user", "getIntegralDetails", new ParserIntegerManager(), cb, "phoneNo", phoneNo, "token", token);
    }

    /**
     * Same keys as getIntegralDetails but a different action and ParserKbiManager.
     */
    public void getKbiDetails(String phoneNo, String token, NetResultCallBack cb) {
        send("user", "getKbiDetails", new ParserKbiManager(), cb, "phoneNo", phoneNo, "token", token);
    }

    /**
     * Both keys are all lowercase here, unlike the UserID and UserToken used by the other agent
     * calls.
     */
    public void getMyAgentData(String userid, String usertoken, NetResultCallBack cb) {
        send("agent", "getMyAgentData", new ParserAgentManager(), cb, "userid", userid, "usertoken", usertoken);
    }

    /**
     * User-module call keyed by UserID; ParserKeysManager reads the reply.
     */
    public void getMyKeys(String UserID, String token, NetResultCallBack cb) {
        send("user", "getMyKeys", new ParserKeysManager(), cb, "UserID", UserID, "token", token);
    }

    /**
     * ParserNewSearchResultManager also reads the replies of getRecommondLike, getResourceTypeData
     * and getSelectMoreResult, so any change to that parser affects all four.
     */
    public void getNewSearchResult(String UserID, String City, String Search, String limit, NetResultCallBack cb) {
        send("room", "getNewSearchResult", new ParserNewSearchResultManager(), cb, "UserID", UserID, "City", City, "Search", Search, "limit", limit);
    }

    /**
     * orderId is an int here, sent as a number, unlike the string orderId of getGuestOrderDetail.
     */
    public void getOrderDetailsRefundList(int orderId, String token, NetResultCallBack cb) {
        send("roomorder", "getOrderDetailsRefundList", new ParserOrderDetailsRefundManager(), cb, "orderId", orderId, "token", token);
    }

    /**
     * status and userGrade are strings here, while getWaitPayList sends status as an int.
     */
    public void getOrderListInfo(String userID, String status, String userGrade, String token, NetResultCallBack cb) {
        send("roomorder", "getOrderListInfo", new ParserOrderManager(), cb, "userID", userID, "status", status, "userGrade", userGrade, "token", token);
    }

    /**
     * Partner-module call; P6StatusManager reads the reply.
     */
    public void getPartnerStatus(String userID, String token, NetResultCallBack cb) {
        send("partner", "getPartnerStatus", new P6StatusManager(), cb, "userID", userID, "token", token);
    }

    /**
     * Keyed by phoneNo; ParserPurseManager reads the reply.
     */
    public void getPurseInfo(String phoneNo, String token, NetResultCallBack cb) {
        send("user", "getPurseInfo", new ParserPurseManager(), cb, "phoneNo", phoneNo, "token", token);
    }

    /**
     * Same three keys as guestRecommend, but a different action and parser.
     */
    public void getRecommendList(String token, String userID, String city, NetResultCallBack cb) {
        send("index", "getRecommendList", new ParserRecommondManager(), cb, "token", token, "userID", userID, "city", city);
    }

    /**
     * Keyed by OrderID with UserToken; the reply shares ParserNewSearchResultManager with the
     * search calls.
     */
    public void getRecommondLike(String OrderID, String UserToken, NetResultCallBack cb) {
        send("room", "getRecommondLike", new ParserNewSearchResultManager(), cb, "OrderID", OrderID, "UserToken", UserToken);
    }

    /**
     * Sends City, Type and TypeID with no user identity.
     */
    public void getResourceTypeData(String City, String Type, String TypeID, NetResultCallBack cb) {
        send("room", "getResourceTypeData", new ParserNewSearchResultManager(), cb, "City", City, "Type", Type, "TypeID", TypeID);
    }

    /**
     * Order-module call keyed by orderId and roomId.
     */
    public void getReturnMoney(String orderId, String roomId, String token, NetResultCallBack cb) {
        send("roomorder", "getReturnMoney", new ParserCommonResultManager(), cb, "orderId", orderId, "roomId", roomId, "token", token);
    }

    /**
     * Sends both roomId and roomCode; P6roomAgentStatusManager reads the reply.
     */
    public void getRoomAgentStatus(String userID, String token, String roomId, String roomCode, NetResultCallBack cb) {
        send("partner", "getRoomAgentStatus", new P6roomAgentStatusManager(), cb, "userID", userID, "token", token, "roomId", roomId, "roomCode", roomCode);
    }

    /**
     * Keyed by roomId and userId, with no token.
     */
    public void getRoomDetailinfo(String roomId, String userId, NetResultCallBack cb) {
        send("room", "getRoomDetailinfo", new ParserHotelDetailManager(), cb, "roomId", roomId, "userId", userId);
    }

    /**
     * Partner-module call; P6RoomBgListManager reads the reply.
     */
    public void getRoomPartnerBgList(String userID, String token, NetResultCallBack cb) {
        send("partner", "getRoomPartnerBgList", new P6RoomBgListManager(), cb, "userID", userID, "token", token);
    }

    /**
     * Room-module call; ParserHomeSearchManager reads the reply.
     */
    public void getSearchDefaultData(String UserID, String City, String Type, NetResultCallBack cb) {
        send("room", "getSearchDefaultData", new ParserHomeSearchManager(), cb, "UserID", UserID, "City", City, "Type", Type);
    }

    /**
     * No pairs, so no parms field is sent.
     */
    public void getSelectDevices(NetResultCallBack cb) {
        send("room", "getSelectDevices", new ParserSelectMoreManager(), cb);
    }

    /**
     * Seventeen string filters are sent in this fixed order; any filter left null goes as an empty
     * string rather than being dropped.
     */
    public void getSelectMoreResult(String City, String Search, String Type, String TypeID, String StartTime, String EndTime, String CheckIn, String Bedroom, String MinPrice, String MaxPrice, String ConfID, String Theme, String Pid, String ct, String ctID, String RoomNumber, String limit, NetResultCallBack cb) {
        send("room", "getSelectMoreResult", new ParserNewSearchResultManager(), cb, "City", City, "Search", Search, "Type", Type, "TypeID", TypeID, "StartTime", StartTime, "EndTime", EndTime, "CheckIn", CheckIn, "Bedroom", Bedroom, "MinPrice", MinPrice, "MaxPrice", MaxPrice, "ConfID", ConfID, "Theme", Theme, "Pid", Pid, "ct", ct, "ctID", ctID, "RoomNumber", RoomNumber, "limit", limit);
    }

    /**
     * Carries both the typed graphicCode and codeImg alongside the phone and code type.
     */
    public void getSmsVertifyCode(String phoneNo, String codeType, String graphicCode, String codeImg, NetResultCallBack cb) {
        send("index", "getSmsVertifyCode", new ParserCommonResultManager(), cb, "phoneNo", phoneNo, "codeType", codeType, "graphicCode", graphicCode, "codeImg", codeImg);
    }

    /**
     * Price is a string here, sent with OrderID.
     */
    public void getToPayInfo(String userID, String OrderID, String Price, String token, NetResultCallBack cb) {
        send("roomorder", "getToPayInfo", new ParserToPayManager(), cb, "userID", userID, "OrderID", OrderID, "Price", Price, "token", token);
    }

    /**
     * Paging values are strings, as in getCityPartnerRooms.
     */
    public void getTotalBGRooms(String userID, String token, String pageNo, String pageSize, NetResultCallBack cb) {
        send("partner", "getTotalBGRooms", new P6TotalBGRoomsManager(), cb, "userID", userID, "token", token, "pageNo", pageNo, "pageSize", pageSize);
    }

    /**
     * The action sent is DatePrice, and no token is included.
     */
    public void getTotlePrice(String DateDay, String DayNum, String RoomID, NetResultCallBack cb) {
        send("roomorder", "DatePrice", new ParserCommonResultManager(), cb, "DateDay", DateDay, "DayNum", DayNum, "RoomID", RoomID);
    }

    /**
     * Six strings, with Type placed after token; ParserUnionPayTnManager reads the reply.
     */
    public void getUnionPayTn(String orderNum, String txnTime, String moneyCount, String phoneNo, String token, String Type, NetResultCallBack cb) {
        send("roomorder", "getUnionPayTn", new ParserUnionPayTnManager(), cb, "orderNum", orderNum, "txnTime", txnTime, "moneyCount", moneyCount, "phoneNo", phoneNo, "token", token, "Type", Type);
    }

    /**
     * TotalAmount and BankID are strings; the reply goes through the common result parser.
     */
    public void getUniPay(String OrderID, String RoomTitle, String TotalAmount, String BankID, String Type, String token, NetResultCallBack cb) {
        send("roomorder", "getUniPay", new ParserCommonResultManager(), cb, "OrderID", OrderID, "RoomTitle", RoomTitle, "TotalAmount", TotalAmount, "BankID", BankID, "Type", Type, "token", token);
    }

    /**
     * Keyed by OrderID and token only.
     */
    public void getUniPayStatus(String OrderID, String token, NetResultCallBack cb) {
        send("roomorder", "getUniPayStatus", new ParserCommonResultManager(), cb, "OrderID", OrderID, "token", token);
    }

    /**
     * Type comes before roomId; ParserVerificationManager reads the reply.
     */
    public void getVerification(String Type, String roomId, NetResultCallBack cb) {
        send("room", "getVerification", new ParserVerificationManager(), cb, "Type", Type, "roomId", roomId);
    }

    /**
     * No pairs, so only m and func are sent; ParserGraphicVerifyManager reads the reply.
     */
    public void getVerifyGraphic(NetResultCallBack cb) {
        send("index", "getVerifyGraphic", new ParserGraphicVerifyManager(), cb);
    }

    /**
     * status is an int, sent as a number; the keys are the same as getWaitSureList, but the parser
     * is ParserWFPManager.
     */
    public void getWaitPayList(String userID, int status, String grade, String token, NetResultCallBack cb) {
        send("roomorder", "getWaitPayList", new ParserWFPManager(), cb, "userID", userID, "status", status, "grade", grade, "token", token);
    }

    /**
     * Same keys as getWaitPayList, with a different action and ParserWFSManager.
     */
    public void getWaitSureList(String userID, int status, String grade, String token, NetResultCallBack cb) {
        send("roomorder", "getWaitSureList", new ParserWFSManager(), cb, "userID", userID, "status", status, "grade", grade, "token", token);
    }

    /**
     * Index-module call; ParserGuestRecommondManager reads the reply.
     */
    public void guestRecommend(String token, String userID, String city, NetResultCallBack cb) {
        send("index", "guestRecommend", new ParserGuestRecommondManager(), cb, "token", token, "userID", userID, "city", city);
    }

    /**
     * Claim is sent as given with RoomID.
     */
    public void HandlordWant(String RoomID, String Claim, String token, NetResultCallBack cb) {
        send("landlord", "HandlordWant", new ParserCommonResultManager(), cb, "RoomID", RoomID, "Claim", Claim, "token", token);
    }

    /**
     * Combines string paging values with string year and month.
     */
    public void hasIncomeRooms(String userID, String token, String pageNo, String pageSize, String year, String month, NetResultCallBack cb) {
        send("partner", "hasIncomeRooms", new P6HasIncomeRoomsManager(), cb, "userID", userID, "token", token, "pageNo", pageNo, "pageSize", pageSize, "year", year, "month", month);
    }

    /**
     * Only UserID is sent; ParserHostInfoManager reads the reply.
     */
    public void hostPage(String UserID, NetResultCallBack cb) {
        send("room", "hostPage", new ParserHostInfoManager(), cb, "UserID", UserID);
    }

    /**
     * Type comes first, then OrderID and token.
     */
    public void ISRefund(String Type, String OrderID, String token, NetResultCallBack cb) {
        send("roomorder", "ISRefund", new ParserCommonResultManager(), cb, "Type", Type, "OrderID", OrderID, "token", token);
    }

    /**
     * Shares ParserLoginManager with loginByMd5Pwd, but sends the phone under phoneNo.
     */
    public void loginById(String phoneNo, String password, NetResultCallBack cb) {
        send("user", "loginById", new ParserLoginManager(), cb, "phoneNo", phoneNo, "password", password);
    }

    /**
     * Same parser as loginById, but the phone goes under phoneNum and the action differs; the
     * password is sent as given.
     */
    public void loginByMd5Pwd(String phoneNum, String password, NetResultCallBack cb) {
        send("user", "loginByMd5Pwd", new ParserLoginManager(), cb, "phoneNum", phoneNum, "password", password);
    }

    /**
     * Keyed by phoneNo and token.
     */
    public void loginOut(String phoneNo, String token, NetResultCallBack cb) {
        send("user", "loginOut", new ParserCommonResultManager(), cb, "phoneNo", phoneNo, "token", token);
    }

    /**
     * Landlord-module call; ParserAboutManager reads the reply.
     */
    public void modifyAbout(String RoomID, String Type, String token, NetResultCallBack cb) {
        send("landlord", "modifyAbout", new ParserAboutManager(), cb, "RoomID", RoomID, "Type", Type, "token", token);
    }

    /**
     * Sends only RoomID, Type and token; the reply goes through the common result parser.
     */
    public void modifyHouseTitleAndDescription(String RoomID, String Type, String token, NetResultCallBack cb) {
        send("landlord", "modifyHouseTitleAndDescription", new ParserCommonResultManager(), cb, "RoomID", RoomID, "Type", Type, "token", token);
    }

    /** 读取房源位置（ModifyLocationActivity） */
    public void modifyLocation(String RoomID, String token, NetResultCallBack cb) {
        // ParserModifyLocationManager reads the reply.
        send("landlord", "modifyLocation", new ParserModifyLocationManager(), cb, "RoomID", RoomID, "token", token);
    }

    public void ModifyNearEquipment(String RoomID, String Type, String token, NetResultCallBack cb) {
        // The three ModifyNearEquipment calls send identical keys but use different actions and
        // the parsers ParserModifyBusManager, ParserAirportManager and ParserModifySubManager.
        send("landlord", "ModifyNearEquipment", new ParserModifyBusManager(), cb, "RoomID", RoomID, "Type", Type, "token", token);
    }

    public void ModifyNearEquipmentSta(String RoomID, String Type, String token, NetResultCallBack cb) {
        // Same keys as ModifyNearEquipment; ParserAirportManager reads the reply.
        send("landlord", "ModifyNearEquipmentSta", new ParserAirportManager(), cb, "RoomID", RoomID, "Type", Type, "token", token);
    }

    public void ModifyNearEquipmentSub(String RoomID, String Type, String token, NetResultCallBack cb) {
        // Same keys as ModifyNearEquipment; ParserModifySubManager reads the reply.
        send("landlord", "ModifyNearEquipmentSub", new ParserModifySubManager(), cb, "RoomID", RoomID, "Type", Type, "token", token);
    }

    public void modifyPosition(String RoomID, String Type, String token, NetResultCallBack cb) {
        // ParserBedPositionManager reads the reply.
        send("landlord", "modifyPosition", new ParserBedPositionManager(), cb, "RoomID", RoomID, "Type", Type, "token", token);
    }

    public void modifyPrice(String RoomID, String DateTime, String token, NetResultCallBack cb) {
        // DateTime is a string passed as given.
        send("landlord", "modifyPrice", new ParserModifyPriceManager(), cb, "RoomID", RoomID, "DateTime", DateTime, "token", token);
    }

    public void modifyReception(String RoomID, String Type, String token, NetResultCallBack cb) {
        // ParserModifyReceiveManager reads the reply.
        send("landlord", "modifyReception", new ParserModifyReceiveManager(), cb, "RoomID", RoomID, "Type", Type, "token", token);
    }

    public void modRoomPics(String userID, String roomId, String pics, String newPics, String token, NetResultCallBack cb) {
        // pics and newPics are plain strings, so image lists must already be encoded by the
        // caller.
        send("landlord", "modRoomPics", new ParserCommonResultManager(), cb, "userID", userID, "roomId", roomId, "pics", pics, "newPics", newPics, "token", token);
    }

    public void MyPwdAndRoomInfo(String UserID, String token, NetResultCallBack cb) {
        // ParserMyPwdManager reads the reply.
        send("landlord", "MyPwdAndRoomInfo", new ParserMyPwdManager(), cb, "UserID", UserID, "token", token);
    }

    public void NewQueryHouse(String Type, String RoomID, String token, NetResultCallBack cb) {
        // Shares ParserLeaseManager with QueryHouse, and also sends RoomID.
        send("landlord", "NewQueryHouse", new ParserLeaseManager(), cb, "Type", Type, "RoomID", RoomID, "token", token);
    }

    public void NoRentList(String RoomID, String token, NetResultCallBack cb) {
        // ParserNorentManager reads the reply.
        send("landlord", "NoRentList", new ParserNorentManager(), cb, "RoomID", RoomID, "token", token);
    }

    public void openDoor(String OrderID, String token, String Type, NetResultCallBack cb) {
        // User-module call keyed by OrderID; RemotelyDoor is the landlord counterpart keyed by
        // RoomID.
        send("user", "openDoor", new ParserCommonResultManager(), cb, "OrderID", OrderID, "token", token, "Type", Type);
    }

    public void PlatformChild(String PlatID, NetResultCallBack cb) {
        // Only PlatID is sent; ParserPlatManager reads the reply.
        send("room", "PlatformChild", new ParserPlatManager(), cb, "PlatID", PlatID);
    }

    public void QueryHouse(String Type, String token, NetResultCallBack cb) {
        // Same parser as NewQueryHouse, but without RoomID.
        send("landlord", "QueryHouse", new ParserLeaseManager(), cb, "Type", Type, "token", token);
    }

    public void QueryPlatform(String Type, NetResultCallBack cb) {
        // Only Type is sent, with no token.
        send("room", "QueryPlatform", new ParserPlatformManager(), cb, "Type", Type);
    }

    public void QueryRecord(String OrderID, String StartTime, String EndTime, String token, NetResultCallBack cb) {
        // StartTime and EndTime are strings, sent as given.
        send("roomorder", "QueryRecord", new ParserCommonResultManager(), cb, "OrderID", OrderID, "StartTime", StartTime, "EndTime", EndTime, "token", token);
    }

    public void QueryTheme(String Type, String token, NetResultCallBack cb) {
        // ParserModifyThemeManager reads the reply.
        send("landlord", "QueryTheme", new ParserModifyThemeManager(), cb, "Type", Type, "token", token);
    }

    public void QueryType(String Type, String token, NetResultCallBack cb) {
        // ParserHouseTypeManager reads the reply.
        send("landlord", "QueryType", new ParserHouseTypeManager(), cb, "Type", Type, "token", token);
    }

    public void ReceiveNotification(String userID, String Type, String RoomRelease, String RoomComment, String OrderCancel, String OrderTime, String token, NetResultCallBack cb) {
        // The four notification switches are strings; ParserSetRemenberManager reads the reply.
        send("landlord", "ReceiveNotification", new ParserSetRemenberManager(), cb, "userID", userID, "Type", Type, "RoomRelease", RoomRelease, "RoomComment", RoomComment, "OrderCancel", OrderCancel, "OrderTime", OrderTime, "token", token);
    }

    public void refuseOrder(String OrderID, String token, NetResultCallBack cb) {
        // Keyed by OrderID and token only.
        send("roomorder", "refuseOrder", new ParserCommonResultManager(), cb, "OrderID", OrderID, "token", token);
    }

    public void ReleaseAudit(int roomId, String token, NetResultCallBack cb) {
        // roomId is an int, sent as a JSON number.
        send("landlord", "ReleaseAudit", new ParserCommonResultManager(), cb, "roomId", roomId, "token", token);
    }

    public void RemotelyDoor(String RoomID, String token, String Type, NetResultCallBack cb) {
        // Landlord-module call keyed by RoomID, with Type after token.
        send("landlord", "RemotelyDoor", new ParserCommonResultManager(), cb, "RoomID", RoomID, "token", token, "Type", Type);
    }

    public void reportDeviceToken(String userID, String token, String deviceToken, String phoneNo, NetResultCallBack cb) {
        // Sends the device token alongside the user token, with no check for nulls.
        send("index", "reportDeviceToken", new ParserCommonResultManager(), cb, "userID", userID, "token", token, "deviceToken", deviceToken, "phoneNo", phoneNo);
    }

    public void SaveAddress(String UserID, String ZhCode, String RoomID, String Province, String City, String County, String Address, String Lng, String Lat, String token, NetResultCallBack cb) {
        // Lng and Lat are strings, so their precision is whatever the caller formats.
        send("landlord", "SaveAddress", new ParserCommonResultManager(), cb, "UserID", UserID, "ZhCode", ZhCode, "RoomID", RoomID, "Province", Province, "City", City, "County", County, "Address", Address, "Lng", Lng, "Lat", Lat, "token", token);
    }

    public void SaveCzType(String userID, String zhCode, String RoomID, String CzName, String token, NetResultCallBack cb) {
        // The first two keys are lowercase here (userID, zhCode), unlike SaveHouseType's UserID
        // and ZhCode.
        send("landlord", "SaveCzType", new ParserCommonResultManager(), cb, "userID", userID, "zhCode", zhCode, "RoomID", RoomID, "CzName", CzName, "token", token);
    }

    public void SaveHouseType(String UserID, String ZhCode, String RoomID, String TypeName, String token, NetResultCallBack cb) {
        // Keyed by UserID and ZhCode with RoomID and TypeName.
        send("landlord", "SaveHouseType", new ParserCommonResultManager(), cb, "UserID", UserID, "ZhCode", ZhCode, "RoomID", RoomID, "TypeName", TypeName, "token", token);
    }

    public void SaveQureyHouse(String RoomID, String Room_cz, String Room_type, String Room_theme, String Platform, String token, NetResultCallBack cb) {
        // Five room attributes are sent together in one call.
        send("landlord", "SaveQureyHouse", new ParserCommonResultManager(), cb, "RoomID", RoomID, "Room_cz", Room_cz, "Room_type", Room_type, "Room_theme", Room_theme, "Platform", Platform, "token", token);
    }

    public void SearchAddress(String cityId, NetResultCallBack cb) {
        // Only cityId is sent; ParserSelectAddressManager reads the reply.
        send("index", "SearchAddress", new ParserSelectAddressManager(), cb, "cityId", cityId);
    }

    public void setGoodsAddress(String userID, String GoodsUser, String GoodsCity, String GoodsAddress, String GoodsCode, String GoodsPhone, String token, NetResultCallBack cb) {
        // Six address fields plus token; null fields are sent blank.
        send("user", "setGoodsAddress", new ParserCommonResultManager(), cb, "userID", userID, "GoodsUser", GoodsUser, "GoodsCity", GoodsCity, "GoodsAddress", GoodsAddress, "GoodsCode", GoodsCode, "GoodsPhone", GoodsPhone, "token", token);
    }

    public void setLike(String userID, String token, String roomId, NetResultCallBack cb) {
        // Keyed by userID, token and roomId.
        send("user", "setLike", new ParserCommonResultManager(), cb, "userID", userID, "token", token, "roomId", roomId);
    }

    public void SetMyDoorPwd(String RoomID, String OrderID, String StartTime, String EndTime, String CardPass, String PassType, String token, NetResultCallBack cb) {
        // CardPass and PassType are sent with the time window as given.
        send("landlord", "SetMyDoorPwd", new ParserCommonResultManager(), cb, "RoomID", RoomID, "OrderID", OrderID, "StartTime", StartTime, "EndTime", EndTime, "CardPass", CardPass, "PassType", PassType, "token", token);
    }

    public void setOutlinetime(String RoomID, String StartTime, String EndTime, String Stype, String token, NetResultCallBack cb) {
        // Stype selects the kind of setting and is sent as a string.
        send("landlord", "setOutlinetime", new ParserCommonResultManager(), cb, "RoomID", RoomID, "StartTime", StartTime, "EndTime", EndTime, "Stype", Stype, "token", token);
    }

    public void SetReceptionInfo(String RoomID, String InSex, String IsID, String ISCash, String RoomCash, String LeastDay, String MostDay, String checkIn, String checkOut, String token, String ReTime, String Lightning, NetResultCallBack cb) {
        // token sits in the middle of the argument list, before ReTime and Lightning, so callers
        // must match this order.
        send("landlord", "SetReceptionInfo", new ParserCommonResultManager(), cb, "RoomID", RoomID, "InSex", InSex, "IsID", IsID, "ISCash", ISCash, "RoomCash", RoomCash, "LeastDay", LeastDay, "MostDay", MostDay, "checkIn", checkIn, "checkOut", checkOut, "token", token, "ReTime", ReTime, "Lightning", Lightning);
    }

    public void SettingRoomPrice(String RoomID, String dayprice, String weekprice, String dateprice, String token, NetResultCallBack cb) {
        // The three prices are strings, sent as given.
        send("landlord", "SettingRoomPrice", new ParserCommonResultManager(), cb, "RoomID", RoomID, "dayprice", dayprice, "weekprice", weekprice, "dateprice", dateprice, "token", token);
    }

    public void SettingRoomTitle(String RoomID, String Title, String token, NetResultCallBack cb) {
        // Landlord-module call keyed by RoomID, with the text under Title.
        send("landlord", "SettingRoomTitle", new ParserCommonResultManager(), cb, "RoomID", RoomID, "Title", Title, "token", token);
    }

    public void showBankCard(String phoneno, String token, NetResultCallBack cb) {
        // Bank-module call; ParserBankManager reads the reply.
        send("bank", "showBankCard", new ParserBankManager(), cb, "phoneno", phoneno, "token", token);
    }

    public void SrttingRoomDescription(String RoomID, String Description, String token, NetResultCallBack cb) {
        // The action spelling is kept as it is sent.
        send("landlord", "SrttingRoomDescription", new ParserCommonResultManager(), cb, "RoomID", RoomID, "Description", Description, "token", token);
    }

    public void submitComment(String roomId, String userID, String orderId, String devicesCode, String envCode, String serviceCode, String healthCode, String content, String key, String pics, String token, NetResultCallBack cb) {
        // Four rating codes, the content, a key and pics are sent as strings in one parms object.
        send("roomorder", "submitComment", new ParserCommonResultManager(), cb, "roomId", roomId, "userID", userID, "orderId", orderId, "devicesCode", devicesCode, "envCode", envCode, "serviceCode", serviceCode, "healthCode", healthCode, "content", content, "key", key, "pics", pics, "token", token);
    }

    public void submitDebit(String userID, String userName, String debitType, String debitHead, String debitPrice, String debitPeople, String debitPhone, String address, String debitPlus, String token, NetResultCallBack cb) {
        // Ten invoice fields are sent in parameter order; nulls become empty strings.
        send("user", "submitDebit", new ParserCommonResultManager(), cb, "userID", userID, "userName", userName, "debitType", debitType, "debitHead", debitHead, "debitPrice", debitPrice, "debitPeople", debitPeople, "debitPhone", debitPhone, "address", address, "debitPlus", debitPlus, "token", token);
    }

    public void submitDrawBack(String userID, String OrderID, String Price, String Wherefore, String Explanation, String token, NetResultCallBack cb) {
        // ParserDrawbackManager reads the reply.
        send("roomorder", "submitDrawBack", new ParserDrawbackManager(), cb, "userID", userID, "OrderID", OrderID, "Price", Price, "Wherefore", Wherefore, "Explanation", Explanation, "token", token);
    }

    public void submitOrder(String userID, String zhCode, String roomId, String guests_id, String all_price, String order_name, String phoneNo, String check_in_date, String check_out_date, String guests_num, String orderId, String token, String day_price, String deposit_num, String deposit_type, String lightning, NetResultCallBack cb) {
        // The action is SubmitOrder, and most arguments are renamed on the wire: guests_id goes as
        // AllCheckInID, all_price as TotalAmount, order_name as Uid, guests_num as RoomNums,
        // deposit_num as Cash and deposit_type as ISCash.
        send("roomorder", "SubmitOrder", new ParserSubmitOrderManager(), cb, "UserID", userID, "ZhCode", zhCode, "RoomID", roomId, "AllCheckInID", guests_id, "TotalAmount", all_price, "Uid", order_name, "Telephone", phoneNo, "StartTime", check_in_date, "EndTime", check_out_date, "RoomNums", guests_num, "OrderID", orderId, "UserToken", token, "Dayprice", day_price, "Cash", deposit_num, "ISCash", deposit_type, "Lightning", lightning);
    }

    public void UpFeedBackImage(String path, String UserID, String imgtype, NetResultCallBack cb) {
        // The action is ImgUpload; the image goes as new_headimg with UserID and imgtype in parms.
        upload("index", "ImgUpload", path, new ParserCommonResultManager(), cb, "UserID", UserID, "imgtype", imgtype);
    }

    public void uploadCommentPic(String path, String roomId, NetResultCallBack cb) {
        // Only roomId goes in parms, next to the uploaded file.
        upload("roomorder", "uploadCommentPic", path, new ParserCommonResultManager(), cb, "roomId", roomId);
    }

    public void uploadSecondHousePhoto(String path, int roomId, NetResultCallBack cb) {
        // roomId is an int here, so it goes in parms as a JSON number.
        upload("landlord", "uploadSecondHousePhoto", path, new ParserCommonResultManager(), cb, "roomId", roomId);
    }

    public void userRegister(String phoneNum, String password, String checkCode, String channelName, int flag, NetResultCallBack cb) {
        // flag is an int and is sent as a number; the password is sent as given.
        send("user", "userRegister", new ParserCommonResultManager(), cb, "phoneNum", phoneNum, "password", password, "checkCode", checkCode, "channelName", channelName, "flag", flag);
    }
}
