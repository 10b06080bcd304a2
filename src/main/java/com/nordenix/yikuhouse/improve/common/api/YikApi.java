/*
 * Turns screen-level requests into calls on the ServerDataManager instance obtained for the given
 * Context, passing each NetResultCallBack straight through so results arrive only through that
 * callback. Each method first tests TDevice.isHasNetwork(), and most that act for a signed-in user
 * also require AppContext.userinfo to be non-null, then fill in user ID, token, phone number or
 * grade from that shared session object so callers need not pass them. When a guard fails the
 * method simply returns, and the supplied callback is never invoked, so a caller waiting on it
 * gets no result of any kind. The class keeps no state of its own; the shared state it reads is
 * the static session and version data on AppContext, which must be populated before the
 * session-bound calls can reach the server.
 */
package com.nordenix.yikuhouse.improve.common.api;

import android.content.Context;

import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.bean.UserInfo;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.NetworkManager.NetResultCallBack;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.utils.TDevice;
import com.nordenix.yikuhouse.improve.utils.TLog;
import com.umeng.message.PushAgent;

import java.util.Calendar;

/**
 * 网络请求类
 */
public class YikApi {
    /**
     * Needs only the callback, because user ID and token both come from AppContext.userinfo; if
     * either guard fails nothing is sent and callBack stays silent.
     */
    public static void getPartnerStatus(Context context, NetResultCallBack callBack) {
        if (TDevice.isHasNetwork() && AppContext.userinfo != null) {
            UserInfo userInfo = AppContext.userinfo;
            ServerDataManager.getInstance(context).getPartnerStatus(userInfo.getUserID(), userInfo.getToken(), callBack);
        }

    }

    /**
     * Arguments arrive as phone, name, area but are forwarded as user ID, name, phone, area,
     * token, so this signature and the ServerDataManager one differ in order and must be kept in
     * step when fields change.
     */
    public static void applyCityP6(Context context, String phoneNO, String name, String area, NetResultCallBack callBack) {
        if (TDevice.isHasNetwork() && AppContext.userinfo != null) {
            UserInfo userInfo = AppContext.userinfo;
            ServerDataManager.getInstance(context).applyCityP6(userInfo.getUserID(), name, phoneNO, area, userInfo.getToken(), callBack);
        }

    }

    /**
     * Same pattern as getPartnerStatus: only the session user ID and token are sent with the
     * callback.
     */
    public static void getBrokerageList(Context mContext, NetResultCallBack callBack) {
        if (TDevice.isHasNetwork() && AppContext.userinfo != null) {
            UserInfo userInfo = AppContext.userinfo;
            ServerDataManager.getInstance(mContext).getBrokerageList(userInfo.getUserID(),userInfo.getToken(),callBack);
        }
    }

    /**
     * Paging values are strings passed through untouched; nothing here parses them or checks their
     * range.
     */
    public static void getCityPartnerRooms(Context mContext, String roomType, String pageNo, String pageSize, NetResultCallBack callback) {
        if (TDevice.isHasNetwork() && AppContext.userinfo != null) {
            UserInfo userInfo = AppContext.userinfo;
            ServerDataManager.getInstance(mContext).getCityPartnerRooms(userInfo.getUserID(),userInfo.getToken(),roomType,pageNo,pageSize,callback);
        }
    }

    /**
     * Forwarded after the session ID and token in the order roomId, partnerType, year, month; year
     * and month are caller strings here, unlike getDatePrice, which builds them from the clock.
     */
    public static void getBrokerageDetail(Context mContext, String roomId,String partnerType, String year,String month, NetResultCallBack callback) {
        if (TDevice.isHasNetwork() && AppContext.userinfo != null) {
            UserInfo userInfo = AppContext.userinfo;
            ServerDataManager.getInstance(mContext).getBrokerageDetail(userInfo.getUserID(),userInfo.getToken(),roomId,partnerType,year,month,callback);
        }
    }

    /**
     * Page values come before the period in the forwarded call: page number, page size, year,
     * month.
     */
    public static void hasIncomeRooms(Context mContext, String pageNo, String pageSize, String year, String month, NetResultCallBack callback) {
        if (TDevice.isHasNetwork() && AppContext.userinfo != null) {
            UserInfo userInfo = AppContext.userinfo;
            ServerDataManager.getInstance(mContext).hasIncomeRooms(userInfo.getUserID(),userInfo.getToken(),pageNo,pageSize,year,month,callback);
        }
    }

    /**
     * Session ID and token precede the two paging strings.
     */
    public static void getTotalBGRooms(Context mContext,String pageNo,String pageSize,NetResultCallBack callback) {
        if (TDevice.isHasNetwork() && AppContext.userinfo != null) {
            UserInfo userInfo = AppContext.userinfo;
            ServerDataManager.getInstance(mContext).getTotalBGRooms(userInfo.getUserID(),userInfo.getToken(),pageNo,pageSize,callback);
        }
    }

    /**
     * Takes no filter arguments; only the session ID and token are sent.
     */
    public static void getRoomPartnerBgList(Context mContext,NetResultCallBack callback) {
        if (TDevice.isHasNetwork() && AppContext.userinfo != null) {
            UserInfo userInfo = AppContext.userinfo;
            ServerDataManager.getInstance(mContext).getRoomPartnerBgList(userInfo.getUserID(),userInfo.getToken(),callback);
        }
    }

    /**
     * roomId and roomCode are both forwarded after the session ID and token.
     */
    public static void getRoomAgentStatus(Context mContext, String roomId, String roomCode, NetResultCallBack callback) {
        if (TDevice.isHasNetwork() && AppContext.userinfo != null) {
            UserInfo userInfo = AppContext.userinfo;
            ServerDataManager.getInstance(mContext).getRoomAgentStatus(userInfo.getUserID(),userInfo.getToken(),roomId, roomCode, callback);
        }

    }

    /**
     * roomCode and checkCode go through as given; no check that either is non-empty.
     */
    public static void developRoomRes(Context mContext, String roomCode, String checkCode, NetResultCallBack callback) {
        if (TDevice.isHasNetwork() && AppContext.userinfo != null) {
            UserInfo userInfo = AppContext.userinfo;
            ServerDataManager.getInstance(mContext).developRoomRes(userInfo.getUserID(),userInfo.getToken(),roomCode, checkCode, callback);
        }
    }

    /**
     * 获取已经开城的信息
     */
    public static void getEnteredCityData(
            Context context, NetResultCallBack netCallBack) {
        // Only the network is checked; the city list needs no signed-in user, so this can run
        // before login.
        if (!TDevice.isHasNetwork()) {
            return;
        }
        ServerDataManager.getInstance(context).getCityList(netCallBack);
    }

    /*---------------------------------网络请求区域----------------------------------------*/
    /*---------------------------------网络请求区域----------------------------------------*/
    /*---------------------------------网络请求区域----------------------------------------*/
    /*---------------------------------网络请求区域----------------------------------------*/


    public static void getAdsData(Context context, String city, NetResultCallBack netCallBack) {
        if (!TDevice.isHasNetwork()) {
            return;
        }
        // Whatever AppContext.version holds at call time is sent with the city.
        ServerDataManager.getInstance(context).getAdData(AppContext.version, city, netCallBack);
    }

    /**
     * Token and user ID come from the caller rather than the session, and only the network is
     * checked.
     */
    public static void getGoodRoomsList(Context context, String token, String userID, String city, NetResultCallBack netCallBack) {
        if (!TDevice.isHasNetwork()) {
            return;
        }
        ServerDataManager.getInstance(context).getRecommendList(token, userID, city, netCallBack);
    }

    /**
     * The caller's token, city, userId are forwarded in that same order, whereas getGoodRoomsList
     * puts the user ID before the city.
     */
    public static void getHomesList(Context context, String token, String city, String userId, NetResultCallBack netCallBack) {
        if (!TDevice.isHasNetwork()) {
            return;
        }
        ServerDataManager.getInstance(context).getHomesData(token, city, userId, netCallBack);
    }

    public static void getGuestRecommendList(Context context, String token, String userID, String city, NetResultCallBack netCallBack) {
        if (!TDevice.isHasNetwork()) {
            return;
        }
        // Uses the same token, user ID, city order as getGoodRoomsList but calls guestRecommend.
        ServerDataManager.getInstance(context).guestRecommend(token, userID, city, netCallBack);
    }

    /**
     * 查询设施类型
     *
     * @param context
     * @param netCallBack
     */
    public static void getPlatformType(Context context, NetResultCallBack netCallBack) {
        if (!TDevice.isHasNetwork()) {
            return;
        }
        // The fixed string "platform" is passed as the query argument to QueryPlatform; no user
        // data is attached.
        ServerDataManager.getInstance(context).QueryPlatform("platform", netCallBack);
    }

    /**
     * 钱包网络数据请求
     *
     * @param context
     * @param netCallBack
     */
    public static void getWalletInfo(Context context, NetResultCallBack netCallBack) {
        if (!TDevice.isHasNetwork() || AppContext.userinfo == null) {
            return;
        }
        // The wallet request is keyed on the phone number, not the user ID, together with the
        // session token.
        ServerDataManager.getInstance(context).getPurseInfo(AppContext.userinfo.getPhoneNo(), AppContext.userinfo.getToken(), netCallBack);
    }


    /**
     * 申请成为房主
     *
     * @param context
     * @param netCallBack
     */
    public static void applyHost(Context context, String uid, String IDImg, NetResultCallBack netCallBack) {
        if (!TDevice.isHasNetwork() || AppContext.userinfo == null) {
            return;
        }
        // uid and IDImg come from the caller; only the token is read from AppContext.userinfo.
        ServerDataManager.getInstance(context).applyForHost(uid, IDImg, AppContext.userinfo.getToken(), netCallBack);
    }

    /**
     * 登录
     *
     * @param context
     * @param phoneNum
     * @param password
     * @param netCallBack
     */
    public static void loginByMd5Pwd(Context context, String phoneNum, String password, NetResultCallBack netCallBack) {
        // No session check, since login runs before a user exists; phone and password are
        // forwarded to loginByMd5Pwd unchanged.
        if (!TDevice.isHasNetwork()) {
            return;
        }
        ServerDataManager.getInstance(context).loginByMd5Pwd(phoneNum, password, netCallBack);
    }


    /**
     * 登录
     *
     * @param context
     * @param phoneNum
     * @param password
     * @param netCallBack
     */
    public static void login(Context context, String phoneNum, String password, NetResultCallBack netCallBack) {
        // Same inputs as loginByMd5Pwd, but routed to loginById.
        if (!TDevice.isHasNetwork()) {
            return;
        }
        ServerDataManager.getInstance(context).loginById(phoneNum, password, netCallBack);
    }

    /**
     * 退出登录
     *
     * @param context
     * @param netCallBack
     */
    public static void logout(Context context, NetResultCallBack netCallBack) {
        if (!TDevice.isHasNetwork()) {
            return;
        }
        // Only the network is checked here, so AppContext.userinfo has to be set when this is
        // called; phone number and token are read from it.
        ServerDataManager.getInstance(context).loginOut(AppContext.userinfo.getPhoneNo(), AppContext.userinfo.getToken(), netCallBack);
    }


    /**
     * 获取软件更新信息
     *
     * @param context
     * @param netCallBack
     */
    public static void checkUpdate(Context context, NetResultCallBack netCallBack) {
        // AppContext.version is sent as the current version, with a fixed flag value.
        if (!TDevice.isHasNetwork()) {
            return;
        }
        //flag  用来表示是Android还是IOS
        ServerDataManager.getInstance(context).checkUpdate(AppContext.version, "1", netCallBack);
    }


    /**
     * 获取房客订单数据的网络请求
     */
    public static void getGuestOrderListInfo(Context context, String status, String userGrade,
                                             NetResultCallBack netCallBack) {
        if (!TDevice.isHasNetwork()||AppContext.userinfo==null) {
            return;
        }
        // User ID and token come from the session, while status and userGrade come from the
        // caller.
        ServerDataManager.getInstance(context).getOrderListInfo(AppContext.userinfo.getUserID(),status, userGrade, AppContext.userinfo.getToken(), netCallBack);

    }

    /**
     * 获取房东的进行中订单
     *
     * @param context
     * @param status
     * @param netCallBack
     */
    public static void getHostOrderGoingListInfo(Context context, int status, NetResultCallBack netCallBack) {
        if (!TDevice.isHasNetwork()||AppContext.userinfo==null) {
            return;
        }
        // Status is an int here and the grade is taken from the session user, unlike
        // getGuestOrderListInfo, where the caller passes it; routed to getWaitSureList.
        ServerDataManager.getInstance(context).getWaitSureList(AppContext.userinfo.getUserID(),status, AppContext.userinfo.getGrade(),AppContext.userinfo.getToken(), netCallBack);
    }

    /**
     * 获取房东的已结束订单
     *
     * @param context
     * @param status
     * @param netCallBack
     */
    public static void getHostOrderFinishListInfo(Context context, int status, NetResultCallBack netCallBack) {
        if (!TDevice.isHasNetwork()||AppContext.userinfo==null) {
            return;
        }
        // Sends the same arguments as the in-progress list but to getWaitPayList.
        ServerDataManager.getInstance(context).getWaitPayList(AppContext.userinfo.getUserID(),status, AppContext.userinfo.getGrade(),AppContext.userinfo.getToken(), netCallBack);
    }

    /**
     * 获取房源资源列表
     *
     * @param context
     * @param status
     * @param netCallBack
     */
    public static void getHouseResourcesList(Context context, int status, NetResultCallBack netCallBack) {
        if (!TDevice.isHasNetwork() || AppContext.userinfo == null) {
            return;
        }
        // The int status is forwarded between the session user ID and token.
        ServerDataManager.getInstance(context).getHouseResourcesList(AppContext.userinfo.getUserID(),status, AppContext.userinfo.getToken(),netCallBack);
    }

    /**
     * 提交房源资源信息
     *
     * @param context
     * @param netCallBack
     */
    public static void addHouseResource(Context context, NetResultCallBack netCallBack) {
        if (!TDevice.isHasNetwork() || AppContext.userinfo == null) {
            return;
        }
        // Calls enterHouseResourcesInfo with the same session values as enterEditInfo, so both
        // methods send identical requests.
        ServerDataManager.getInstance(context).enterHouseResourcesInfo(AppContext.userinfo.getUserID(),AppContext.userinfo.getPhoneNo(), AppContext.userinfo.getToken(),netCallBack);
    }

    /**
     * 删除下线房源
     *
     * @param context
     * @param roomId
     * @param netCallBack
     */
    public static void deleteOutlineResource(Context context, int roomId,String type, NetResultCallBack netCallBack) {
        if (!TDevice.isHasNetwork() || AppContext.userinfo == null) {
            return;
        }
        // Uses deleteAudit, the same server call as deleteNotAuditRoom; type is forwarded
        // untouched.
        ServerDataManager.getInstance(context).deleteAudit(roomId,type,AppContext.userinfo.getToken(), netCallBack);
    }

    public static void getHostPage(Context context, String UserID, NetResultCallBack callBack) {
        if (!TDevice.isHasNetwork()) {
            return;
        }

        // UserID comes from the caller and there is no session check, so a host page can be
        // requested without being signed in.
        ServerDataManager.getInstance(context).hostPage(UserID, callBack);

    }

    public static void enterEditInfo(Context context, NetResultCallBack callBack) {
        if (!TDevice.isHasNetwork() || AppContext.userinfo == null) {
            return;
        }
        // Identical request to addHouseResource.
        ServerDataManager.getInstance(context).enterHouseResourcesInfo(AppContext.userinfo.getUserID(),AppContext.userinfo.getPhoneNo(), AppContext.userinfo.getToken(), callBack);
    }

    public static void getRoomOtherInfo(Context context, String roomId, NetResultCallBack netCallBack) {
        if (!TDevice.isHasNetwork()) {
            return;
        }
        // Passes the fixed first argument "1" with roomId to getVerification; no session data is
        // sent.
        ServerDataManager.getInstance(context).getVerification("1", roomId, netCallBack);
    }

    /**
     * 获取房间详情基本信息
     *
     * @param context
     * @param roomId
     * @param userId
     * @param netCallBack
     */
    public static void getRoomDetailInfo(Context context, String roomId, String userId, NetResultCallBack netCallBack) {
        if (!TDevice.isHasNetwork()) {
            return;
        }

        // userId is caller-supplied and may differ from the session user; only the network is
        // checked.
        ServerDataManager.getInstance(context).getRoomDetailinfo(roomId, userId, netCallBack);
    }

    public static void getAcceptInfo(Context context, String roomId, NetResultCallBack netCallBack) {
        if (!TDevice.isHasNetwork()) {
            return;
        }
        // Only roomId is sent; no session check.
        ServerDataManager.getInstance(context).getAcceptInfo(roomId, netCallBack);
    }

    /**
     * 获取日历上面的所有标价
     *
     * @param context
     * @param roomId
     * @param netCallBack
     */
    public static void getDatePrice(Context context, String roomId, NetResultCallBack netCallBack) {
        if (!TDevice.isHasNetwork()) {
            return;
        }
        // The date comes from the device clock in the default time zone at the moment of the call.
        Calendar cal = Calendar.getInstance();
        String year = cal.get(Calendar.YEAR) + "";
        // Calendar.MONTH counts from zero, so one is added; on the fifth day of the third month
        // MONTH is 2 and the strings become "3" and "5", with no zero padding.
        String month = (cal.get(Calendar.MONTH) + 1) + "";
        String day = cal.get(Calendar.DAY_OF_MONTH) + "";
        // An empty order ID is sent here; the four-argument overload sends the caller's orderId in
        // that slot.
        ServerDataManager.getInstance(context).getDatePrice(year, month, day, roomId, "", netCallBack);
    }

    public static void getDatePrice(Context context, String roomId, String orderId, NetResultCallBack netCallBack) {
        if (!TDevice.isHasNetwork()) {
            return;
        }
        Calendar cal = Calendar.getInstance();
        String year = cal.get(Calendar.YEAR) + "";
        String month = (cal.get(Calendar.MONTH) + 1) + "";
        String day = cal.get(Calendar.DAY_OF_MONTH) + "";
        // Same date construction as the three-argument overload; only the order ID differs.
        ServerDataManager.getInstance(context).getDatePrice(year, month, day, roomId, orderId, netCallBack);
    }

    public static void setLike(Context context, String roomId, NetResultCallBack netCallBack) {
        if (!TDevice.isHasNetwork() || AppContext.userinfo == null) {
            return;
        }
        // User ID and token from the session precede roomId.
        ServerDataManager.getInstance(context).setLike(AppContext.userinfo.getUserID(), AppContext.userinfo.getToken(), roomId, netCallBack);
    }

    /**
     * 房间价格计算
     *
     * @param context
     * @param DateDay
     * @param DayNum
     * @param RoomID
     * @param netCallBack
     */
    public static void getRoomTotalPrice(Context context, String DateDay, String DayNum, String RoomID, NetResultCallBack netCallBack) {
        if (!TDevice.isHasNetwork()) {
            return;
        }
        // No session data or user check, so a total price can be computed before login.
        ServerDataManager.getInstance(context).getTotlePrice(DateDay, DayNum, RoomID, netCallBack);
    }

    /**
     * 我的同住人
     *
     * @param context
     * @param netCallBack
     */
    public static void getGuestsInfo(Context context, NetResultCallBack netCallBack) {
        if (!TDevice.isHasNetwork() || AppContext.userinfo == null) {
            return;
        }
        // Only the session user ID and token are needed to list the user's guests.
        ServerDataManager.getInstance(context).getGuests(AppContext.userinfo.getUserID(), AppContext.userinfo.getToken(), netCallBack);
    }

    /**
     * 提交订单
     *
     * @param context
     * @param netCallBack
     */
    public static void submitOrderInfo(Context context, String roomId, String guests_id, String all_price, String order_name, String check_in_date, String check_out_date, String guests_num, String orderId, String day_price, String deposit_num, String deposit_type, String lightning, NetResultCallBack netCallBack) {
        if (!TDevice.isHasNetwork() || AppContext.userinfo == null) {
            return;
        }
        // The session supplies user ID, ZhCode, phone number and token, interleaved with the
        // caller's values in the positional order submitOrder expects; since all are Strings,
        // swapping two here would still compile.
        ServerDataManager.getInstance(context).submitOrder(AppContext.userinfo.getUserID(), AppContext.userinfo.getZhCode(), roomId, guests_id, all_price, order_name, AppContext.userinfo.getPhoneNo(), check_in_date, check_out_date, guests_num, orderId, AppContext.userinfo.getToken(), day_price, deposit_num, deposit_type, lightning, netCallBack);
    }


    /**
     * 上报设备token
     */
    public static void reportDeviceToken() {
        // Takes no Context and uses AppContext.context() for both the push agent and the server
        // manager, so it can be called from places without a screen.
        if (!TDevice.isHasNetwork() || AppContext.userinfo == null) {
            return;
        }
        // The flag is set before the request is sent, so it stays true even if the report later
        // fails.
        AppContext.isAcceptPush = true;
        TLog.e("myToken", " token   " + PushAgent.getInstance(AppContext.context()).getRegistrationId());
        // The registration ID is read from PushAgent again here rather than reusing the logged
        // value; user ID, token and phone number travel with it.
        ServerDataManager.getInstance(AppContext.context()).reportDeviceToken(AppContext.userinfo.getUserID(), AppContext.userinfo.getToken(), PushAgent.getInstance(AppContext.context()).getRegistrationId(), AppContext.userinfo.getPhoneNo(), new NetworkManager.NetResultCallBack() {
            // A failure is only logged; nothing retries and isAcceptPush is not reset.
            @Override
            public void onResultFailed() {
                TLog.e("myToken", "token上报失败");
            }

            // The error code is ignored; only the text is logged.
            @Override
            public void onResultError(int errorCode, String errorText) {
                TLog.e("myToken", "token上报失败   :  " + errorText);
            }

            // Success is only logged; the parsed result is not read.
            @Override
            public void onResult(ParserResult result) {
                TLog.e("myToken", "token上报成功");
            }
        });
    }

    /**
     * 检查房源是否上线
     *
     * @param context
     * @param roomId
     * @param userToken
     * @param callBack
     */
    public static void checkRoomStep(Context context, String roomId, String userToken, NetResultCallBack callBack) {
        if (!TDevice.isHasNetwork() || AppContext.userinfo == null) {
            return;
        }

        // The guard requires a signed-in user, but the token sent is the userToken argument, not
        // the session token.
        ServerDataManager.getInstance(context).CheckHouseStep(roomId, userToken, callBack);
    }

    /**
     * 删除未审核数据
     *
     * @param context
     * @param roomId
     * @param type
     * @param callBack
     */
    public static void deleteNotAuditRoom(Context context, int roomId, String type, NetResultCallBack callBack) {
        if (!TDevice.isHasNetwork() || AppContext.userinfo == null) {
            return;
        }

        // Sends the same deleteAudit request as deleteOutlineResource; here the token is read
        // through AppContext.getUserInfo().
        ServerDataManager.getInstance(context).deleteAudit(roomId, type, AppContext.getUserInfo().getToken(), callBack);
    }

    /**
     * 房源上线
     */
    public static void ReleaseRoom(Context context, int roomId, NetResultCallBack callBack) {
        if (!TDevice.isHasNetwork() || AppContext.userinfo == null) {
            return;
        }
        // Only roomId and the session token are sent.
        ServerDataManager.getInstance(context).ReleaseAudit(roomId, AppContext.userinfo.getToken(), callBack);
    }

    public static void setDefaultBankCard(Context context, String bankCard, NetResultCallBack callBack) {
        if (!TDevice.isHasNetwork() || AppContext.userinfo == null) {
            return;
        }
        // bankCard comes first, then session user ID and token.
        ServerDataManager.getInstance(context).defultBankCard(bankCard, AppContext.userinfo.getUserID(), AppContext.userinfo.getToken(), callBack);
    }

    /**
     * 删除卡号
     *
     * @param context
     * @param Type
     * @param bankCard
     * @param callBack
     */
    public static void deleteBankCard(Context context, String Type, String bankCard, NetResultCallBack callBack) {
        if (!TDevice.isHasNetwork() || AppContext.userinfo == null) {
            return;
        }
        // Type and bankCard are sent with the token only; no user ID goes with this request.
        ServerDataManager.getInstance(context).deleBankCard(Type, bankCard, AppContext.userinfo.getToken(), callBack);
    }

    /**
     * 显示银行卡
     *
     * @param context
     * @param callBack
     */
    public static void showBankCard(Context context, NetResultCallBack callBack) {
        if (!TDevice.isHasNetwork() || AppContext.userinfo == null) {
            return;
        }
        // Keyed on the phone number, like getWalletInfo.
        ServerDataManager.getInstance(context).showBankCard(AppContext.userinfo.getPhoneNo(), AppContext.userinfo.getToken(), callBack);
    }

    /**
     * 去拍照片
     *
     * @param context
     * @param roomId
     * @param callBack
     */
    public static void getRoomPhoto(Context context, int roomId, NetResultCallBack callBack) {
        if (!TDevice.isHasNetwork() || AppContext.userinfo == null) {
            return;
        }
        // Besides roomId and the token, the fixed values 0, "" and "1" are passed, so roomId is
        // the only per-call input.
        ServerDataManager.getInstance(context).changeHouseStateBitmap(roomId, 0, "", "1", AppContext.userinfo.getToken(), callBack);
    }

    /**
     * 上传房源图片
     *
     * @param context
     * @param path
     * @param roomId
     * @param callBack
     */
    public static void uploadRoomPhoto(Context context, String path, int roomId, NetResultCallBack callBack) {
        if (!TDevice.isHasNetwork() || AppContext.userinfo == null) {
            return;
        }
        // A signed-in user is required, yet only path and roomId are passed on, with no token or
        // user ID.
        ServerDataManager.getInstance(context).uploadSecondHousePhoto(path, roomId, callBack);
    }


    /**
     * 房客上传房源图片
     *
     * @param context
     * @param roomId
     * @param pics
     * @param newPics
     */
    public static void modRoomPics(Context context, String roomId, String pics, String newPics, NetResultCallBack callBack) {
        if (!TDevice.isHasNetwork() || AppContext.userinfo == null) {
            return;
        }

        // User ID and token come from the session; pics and newPics are forwarded as given.
        ServerDataManager.getInstance(context).modRoomPics(AppContext.userinfo.getUserID(), roomId, pics, newPics, AppContext.userinfo.getToken(), callBack);

    }

    /**
     * 修改订单状态
     *
     * @param context
     * @param UserID
     * @param UpStatus
     * @param OrderID
     * @param callBack
     */
    public static void changeStatusOrderList(Context context, String UserID, int UpStatus, int OrderID, NetResultCallBack callBack) {

        if (!TDevice.isHasNetwork() || AppContext.userinfo == null) {
            return;
        }

        // UserID is supplied by the caller while the token is the session's.
        ServerDataManager.getInstance(context).getChangeStutalOrderList(UserID, UpStatus, OrderID, AppContext.userinfo.getToken(), callBack);

    }

    /**
     * 拒绝闪订单接口
     *
     * @param context
     * @param OrderID
     * @param netCallBack
     */
    public static void refuseLightningOrder(Context context, String OrderID, NetResultCallBack netCallBack) {

        if (!TDevice.isHasNetwork() || AppContext.userinfo == null) {
            return;
        }

        // OrderID stays a String here, unlike changeStatusOrderList, which takes an int.
        ServerDataManager.getInstance(context).refuseOrder(OrderID, AppContext.userinfo.getToken(), netCallBack);
    }


    /**
     * 请求退款
     */

    public static void isRefuse(Context context, String Type, String OrderID, NetResultCallBack netResult) {
        if (!TDevice.isHasNetwork() || AppContext.userinfo == null) {
            return;
        }

        // Type and OrderID are forwarded to ISRefund with the session token.
        ServerDataManager.getInstance(context).ISRefund(Type, OrderID, AppContext.userinfo.getToken(), netResult);


    }

    /**
     * 取消订单
     */
    public static void cancelOrder(Context context, String reason, String orderID, NetResultCallBack netResult) {
        if (!TDevice.isHasNetwork() || AppContext.userinfo == null) {
            return;
        }
        // reason precedes orderID in the forwarded call.
        ServerDataManager.getInstance(context).cancleOrder(reason, orderID, AppContext.userinfo.getToken(), netResult);
    }

    /**
     * 上传评论图片
     *
     * @param context
     * @param path
     * @param roomId
     * @param callBack
     */
    public static void uploadCommentPic(Context context, String path, String roomId, NetResultCallBack callBack) {
        if (!TDevice.isHasNetwork() || AppContext.userinfo == null) {
            return;
        }
        // Like uploadRoomPhoto, a signed-in user is required but no token is sent; roomId is a
        // String here.
        ServerDataManager.getInstance(context).uploadCommentPic(path, roomId, callBack);
    }

    /**
     * 提交评论信息
     *
     * @param context
     * @param roomId
     * @param orderId
     * @param pics
     * @param content
     * @param callBack
     */
    public static void submitCommentMsg(Context context, String roomId, String orderId, String devicesCode, String envCode, String serviceCode, String healthCode, String content, String key, String pics, NetResultCallBack callBack) {
        if (!TDevice.isHasNetwork() || AppContext.userinfo == null) {
            return;
        }

        // Nine caller strings are interleaved with the session user ID (second) and token (second
        // to last) in the order submitComment expects.
        ServerDataManager.getInstance(context).submitComment(
                roomId, AppContext.userinfo.getUserID(), orderId, devicesCode, envCode, serviceCode, healthCode, content, key, pics, AppContext.userinfo.getToken(), callBack);
    }

    /**
     * 上传意见反馈图片
     * @param context
     * @param path
     * @param callBack
     */
    public static void uploadFeedBackPic(Context context, String path, NetResultCallBack callBack) {
        if (!TDevice.isHasNetwork()) {
            return;
        }
        // Only the network is checked, so feedback images can be uploaded without signing in; the
        // fixed values "" and "suggestion" are passed with path.
        ServerDataManager.getInstance(context).UpFeedBackImage(path,"","suggestion",callBack);
    }
}
