/*
 * Holds the action strings that the app's broadcasts are sent and matched with.
 * YiKuBroadCastReceiver.onReceive compares an intent's action against these constants with equals
 * and calls the hook tied to the first one that matches, while EkuMainReceiver acts only on
 * MESSAGE_TOKEN_REPORK. Every value here has to stay distinct from the others, since two constants
 * sharing one string would always reach the earlier branch of that chain.
 */
package com.nordenix.yikuhouse.broadcastreceiver;

public class YiKuBroadCast {
	/**
	 * Matched by YiKuBroadCastReceiver, which passes it to onLoginSuccessReceive.
	 */
	public static final String LOGIN_SUCCESS = "com.nordenix.yikuhouse.BROADCAST_LOGIN_SUCCESS";
	public static final String HEADPIC_CHANGE_SUCCESS = "com.nordenix.yikuhouse.HEADPIC_CHANGE_SUCCESS";
	public static final String SELECT_LIVE_INT_OUT = "com.nordenix.yikuhouse.SELECT_LIVE_INT_OUT";
	public static final String LOCATION_CHANGED = "com.nordenix.yikuhouse.LOCATION_CHANGED";
	/**
	 * Routed to logoutSuccess; matching is on the exact string, so senders should use this
	 * constant instead of retyping the value.
	 */
	public static final String LOGOUT_SUCCESS = "com.nordenix.yikuhouse.LOGOUt_SUCCESS";
	/**
	 * Routed to onSwitchModeReceive.
	 */
	public static final String SWITCH_MODE = "come.nordenix.yikuhouse.SWITCH_MODE";
	public static final String ORDER_STATUS_CHANGED_DATA = "com.nordenix.yikuhouse.ORDER_STATUS_CHANGED_DATA";
	/**
	 * Routed to onLikeStatusChangedReceive.
	 */
	public static final String LIKE_AND_CANCLE_CHANGED = "com.nordenix.yikuhouse.LIKE_AND_CANCLE_CHANGED";
	/**
	 * This is the only action EkuMainReceiver acts on, and it starts the device token report to
	 * the server.
	 */
	public static final String MESSAGE_TOKEN_REPORK = "com.nordenix.yikuhouse.MESSAGE_TOKEN_REPORK";
	public static final String VERIFY_HOST_SUCCESS = "com.nordenix.yikuhouse.VERIFY_HOST_SUCCESS";
	/**
	 * This is the platform's Bluetooth pairing request action rather than an app string, so a
	 * receiver registered for it also gets system broadcasts; YiKuBroadCastReceiver hands it to
	 * onRecordUpdateReceive.
	 */
	public static final String BLUETOOTH_CONNECT = "android.bluetooth.device.action.PAIRING_REQUEST";
	/**
	 * Routed to onNameChangeSuccess.
	 */
	public static final String USER_NAME_SUCCESSS = "com.nordenix.yikuhouse.USER_NAME_SUCCESSS";
	/**
	 * Routed to onVerifyAgentSuccessReceive.
	 */
	public static final String VERIFY_AGENT_SUCCESS = "com.nordenix.yikuhouse.VERIFY_AGENT_SUCCESS";
	// 信息处理广播
	public final static String ACTION_SAVE_INFORMATION = "com.alexkear_yikuhouse.ACTION_SAVE_INFORMATION";
	public final static String ACTION_SAVE_CONTENT = "com.alexkear_yikuhouse.ACTION_SAVE_CONTENT";
	public final static String ACTION_SAVE_PRICE = "com.alexkear_yikuhouse.ACTION_SAVE_PRICE";
	public final static String ACTION_SAVE_PICTURE = "com.alexkear_yikuhouse.ACTION_SAVE_PICTURE";
	public final static String ACTION_LEASE_TYPE = "com.alexkear_yikuhouse.ACTION_LEASE_TYPE";
	public final static String ACTION_PLATFORM = "com.alexkear_yikuhouse.ACTION_PLATFORM";
	public final static String ACTION_HOUSE_TYPE = "com.alexkear_yikuhouse.ACTION_HOUSE_TYPE";
	public final static String ACTION_THEME_TYPE = "com.alexkear_yikuhouse.ACTION_THEME_TYPE";
	/**
	 * Routed to onChangeBus; the two constants after it go to onChangeSub and onChangeSta.
	 */
	public final static String ACTION_MODIFY_BUSS = "com.alexkear_yikuhouse.ACTION_MODIFY_BUSS";
	public final static String ACTION_MODIFY_SUB = "com.alexkear_yikuhouse.ACTION_MODIFY_SUB";
	public final static String ACTION_MODIFY_STA = "com.alexkear_yikuhouse.ACTION_MODIFY_STA";
	public final static String ACTION_MODIFY_iNTRODUCE = "com.alexkear_yikuhouse.ACTION_MODIFY_iNTRODUCE";
	public final static String ACTION_MODIFY_LOCATION = "com.alexkear_yikuhouse.ACTION_MODIFY_LOCATION";
	public final static String ACTION_RECEPTION = "com.alexkear_yikuhouse.ACTION_RECEPTION";
	public final static String ACTION_FACILITY = "com.alexkear_yikuhouse.ACTION_FACILITY";
	public final static String ACTION_BEDNUM = "com.alexkear_yikuhouse.ACTION_BEDNUM";
	/**
	 * Routed to onAbout.
	 */
	public final static String ACTION_ABOUT = "com.alexkear_yikuhouse.ACTION_ABOUT";
	// 实名认证广播
	public final static String VERIFY_ID_SUCCESS = "com.nordenix.yikuhouse.VERIFY_ID_SUCCESS";
	public final static String ACTION_GET_EVALUATION_NOREPLY_DISAPPEAR = "com.alexkear_yikuhouse.ACTION_GET_EVALUATION_NOREPLY_DISAPPEAR";

	/**********监听获取数量广播*******/
	// 房东端
	public final static String ACTION_GET_HOUSE_RESOURCES_ONLINE = "com.alexkear_yikuhouse.ACTION_GET_HOUSE_RESOURCES_ONLINE";// 上线房源
	public final static String ACTION_GET_HOUSE_RESOURCES_OTHER = "com.alexkear_yikuhouse.ACTION_GET_HOUSE_RESOURCES_OTHER";// 其他房源
	public final static String ACTION_GET_HOUSE_RESOURCES_AUDITING = "com.alexkear_yikuhouse.ACTION_GET_HOUSE_RESOURCES_AUDITING";// 待审核房源
	public final static String ACTION_GET_EVALUATION_NOREPLY = "com.alexkear_yikuhouse.ACTION_GET_EVALUATION_NOREPLY";// 未回复评价
	public final static String ACTION_GET_HOUSE_RESOURCES_OUTLINE = "com.alexkear_yikuhouse.ACTION_GET_HOUSE_RESOURCES_OUTLINE";// 下线房源
	public final static String ACTION_GET_HOUSE_RESOURCES_OUTLINEZERO = "com.alexkear_yikuhouse.ACTION_GET_HOUSE_RESOURCES_OUTLINEZERO";// 下线房源  外圆
	public final static String ACTION_GET_HOUSE_RESOURCES_ONLE_ZERO = "com.alexkear_yikuhouse.ACTION_GET_HOUSE_RESOURCES_ONLE_ZERO";// 上线房源 外圆

	// 积分部分
	public final static String ACTION_GET_POINT_CONDUCT_NUM = "com.nordenix.yikuhouse.ACTION_GET_POINT_CONDUCT_NUM";
	public final static String ACTION_GET_POINT_CONDUCT_NUM_DISAPPEAR = "com.nordenix.yikuhouse.ACTION_GET_POINT_CONDUCT_NUM_DISAPPEAR";
	public final static String ACTION_GET_POINT_FINISH_NUM = "com.nordenix.yikuhouse.ACTION_GET_POINT_FINISH_NUM";
	/**
	 * This disappear variant is the point action that YiKuBroadCastReceiver routes, to
	 * onGetFinishNum.
	 */
	public final static String ACTION_GET_POINT_FINISH_NUM_DISAPPEAR = "com.nordenix.yikuhouse.ACTION_GET_POINT_FINISH_NUM_DISAPPEAR";

	// 其他
	public final static String ACTION_ADD_BANK_CARD = "com.alexkear_yikuhouse.ACTION_ADD_BANK_CARD";
	/**
	 * Routed to updatePicture.
	 */
	public final static String ACTION_UPDATE_PICTURE = "com.alexkear_yikuhouse.ACTION_UPDATE_PICTURE";
	public final static String ACTION_GET_RELEASA_SUCCESS = "com.alexkear_yikuhouse.ACTION_GET_RELEASA_SUCCESS";
	/**
	 * Routed to onDelectSuccess.
	 */
	public final static String ACTION_DELETE_SUCCESS = "com.alexkear_yikuhouse.ACTION_DELETE_SUCCESS";

	//更改订单状态之后的广播
	public final static String  ACTION_LANDLORD_ORDER_CHANGE_STATUS = "com.alexkear_yikuhouse.ACTION_LANDLORD_ORDER_CHANGE_STATUS";

	//样板照修改广播
	public static final String ACTION_Z_PICTURE = "com.alexkear_yikuhouse.ACTION_Z_PICTURE";

	//分享成功之后的广播
	public final static String ACTION_SHARE_EVENT = "com.alexkear_yikuhouse.ACTION_SHARE_EVENT";
	//评价完成，刷新
	public final static String ACTION_AFTER_REVIEW_REFRESH = "com.alexkear_yikuhouse.ACTION_AFTER_REVIEW_REFRESH";
	public final static String ACTION_HOUSE_PICTURE_ROOMID = "com.alexkear_yikuhouse.ACTION_HOUSE_PICTURE_ROOMID";
	//刷新
	public final static String ACTION_REFLASH = "com.alexkear_yikuhouse.ACTION_REFLASH";
	//收到聊天消息
	public final static String ACTION_CHAT_MSG_RECEIVED = "com.alexkear_yikuhouse.CHAT_MSG_RECEIVED";
}
