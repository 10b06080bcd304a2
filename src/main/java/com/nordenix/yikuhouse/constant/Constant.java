/*
 * Holds the app's shared constants as public static final fields and has no methods or state. The
 * fields are string keys, string identifiers under the BROADCAST_ prefix, page and server URLs,
 * and small integer codes for order states, page origins, request and result codes, and image
 * widths. Other classes read these values directly and compare them or join them to other strings.
 * Some integer values repeat across groups, so a code only has meaning where it is read.
 */
package com.nordenix.yikuhouse.constant;

/**
 * Every field is a compile-time constant of a primitive or String type, so Java copies its value
 * into each class that reads it. A changed value only takes effect in classes that are compiled
 * again.
 */
public class Constant {

	public static final String SP_APP = "myApp";
	public static final String SP_IF_FIRST_INSTALL = "is_first_start";
	public static final String SP_ENTERED_CITY = "entered_city";
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	public static final String BROADCAST_CHANGE_CITY_SUCCESS = "change_city";
	public static final String BROADCAST_CITY_PARTNER_APPLY = "apply_city";
	// 一些点击来源
	public static final String CLICK_ORIGIN = "click_origin";
	public static final String CLICK_HOME = "home";
	public static final String CLICK_MYSELF = "myself";
	public static final String CLICK_GUEST_ORDER = "guest_order";
	public static final String CLICK_MSG = "msg";
	// 是否是房东模式
	public static final String SP_IS_HOST_MODE = "is_host_mode";
	// 客人 房东模式切换
	public static final String BROADCAST_CHANGE_HOST = "change_host";
	/**
	 * BROADCAST_CHANGE_GUEST and BROADCAST_CHANGE_HOST above are different strings, so a check
	 * against one never matches the other.
	 */
	public static final String BROADCAST_CHANGE_GUEST = "change_guest";
	public static final String BROADCAST_USER_NAME = "usr_name";
	public static final String BROADCAST_HEAD_PIC_URL = "head_pic_url";
	public static final String BROADCAST_UNREAD_MSG_NUM = "unread_msg_num";
	public static final String BROADCAST_UPDATE_ROOM_MSG = "update_room_msg";
	public static final String BROADCAST_BANK_CARD_AND_K_B_CHANGE = "bank_card_change";
	// 登录状态
	public static final String SP_LOGIN_STATUS = "login_status";
	/**
	 * The login and logout identifiers are distinct strings, so one check can tell the two events
	 * apart.
	 */
	public static final String BROADCAST_LOGIN_SUCCESS = "login_success";
	public static final String BROADCAST_LOGOUT_SUCCESS = "logout_success";
	// 上传数据
	public static final String SETTING_PRICE = "http://203.0.113.10:8088/app/mobile/price?id=";
	/**
	 * Like SETTING_PRICE, this URL ends in an open id= parameter, so callers append the id:
	 * UPLOAD_DATA + 42 gives .../step?id=42. Both URLs use a fixed address and port instead of the
	 * hosts in ConfigNet.
	 */
	public static final String UPLOAD_DATA = "http://203.0.113.10:8088/app/mobile/step?id=";
	// 取消
	public static final int CANCLED = 8;
	// 微信分享
	public static final String COUPON_SHARE_INVITE_REGISTER = "http://www.lodging.example/Homepage/invite/welfare.html?invitecode=";
	/**
	 * Unlike COUPON_SHARE_INVITE_REGISTER above, which ends in invitecode= and needs a code
	 * appended, this URL is complete as written.
	 */
	public static final String COUPON_REQUEST_FRIEND = "http://www.lodging.example/Homepage/invite/invite.html";

	// 资源
	public static final String BROADCAST_HOUSE_RESOURCE_ONLINE_NUM = "house_online_num";
	public static final String BROADCAST_HOUSE_RESOURCE_OUTLINE_NUM = "house_outline_num";
	public static final String BROADCAST_HOUSE_RESOURCE_OTHER_NUM = "house_other_num";
	public static final String BROADCAST_RESOURCE_CHANGE_ONLINE = "resource_change_online";
	public static final String BROADCAST_RESOURCE_CHANGE_OUTLINE = "resource_change_outline";
	public static final String BROADCAST_RESOURCE_SEVER_CHECK = "resource_change_check";
	// 资源状态刷新
	public static final String BROADCAST_HOUSE_RESOURCE_REFRESH = "house_resource_refresh";
	public static final String BROADCAST_HOUSE_RESOURCE_OTHER_REFRESH = "house_resource_other_refresh";

	public static final String VERIFY_DIALOG = "Verify_dialog";

	public static final String CURRENT_CITY = "current_city";

	public static final String SP_LOCATION_CITY = "location_city";

	public static final String SP_LOCATION_LAT = "location_lat";

	public static final String SP_LOCATION_LNG = "location_lng";

	/**
	 * This is a complete page address with nothing to append, unlike the id=, invitecode= and
	 * userid= prefixes elsewhere in this class.
	 */
	public static final String QUESTION_URL = "http://www.lodging.example/App/Html/Question.html";
	// 客源类型
	// 等待确认
	public static final int WAITING_CONFIRM = 1;
	// 等待付款
	public static final int WAITING_PAY = 2;
	// 等待入住
	public static final int WAITING_CHECK_IN = 3;
	// 入住
	public static final int CHECKING_IN = 4;
	// 离店
	public static final int LEFT_HOTEL = 5;
	// 未评价
	public static final int NO_COMMENT = 6;
	// 已评价
	public static final int COMMENTED = 7;

	// fragment切换标记
	public static final String FROMPAGE = "fromPage";

	public static final String SP_CHAT_ZHCODE_NAME = "zh_code_name";

	public static final String BROADCAST_GUEST_ORDER_GOING_NUM = "guest_order_going_num";
	// 已完成
	public static final String BROADCAST_GUEST_ORDER_FINISH_NUM = "guest_order_finish_num";
	public static final String BROADCAST_GUEST_ORDER_REFRESH = "guest_order_refresh";
	// 房东订单
	public static final String BROADCAST_HOST_ORDER_GOING_NUM = "host_order_going_num";
	public static final String BROADCAST_HOST_ORDER_FINISH_NUM = "host_order_finish_num";
	public static final String BROADCAST_HOST_ORDER_REFRESH = "host_order_refresh";

	public static final String BROADCAST_REPORT_UMENG_TOKEN = "report_token";
	public static final String ACTIVITY_LOGOUT = "logout";

	// 界面来源
	public static final String ACTIVITY_ORIGIN = "activity_origin";
	public static final String ACTIVITY_SWITCH_FROM_WHERE = "activity_switch";

	/**
	 * Origin codes 11 and 12 share no value with the order status codes 1 to 8 or the TYPE_MODIFY
	 * codes 0 to 2, so none of them can be mistaken for the others.
	 */
	public static final int ACTIVITY_FROM_ROOM_DETAIL = 11;
	// 客人订单界面修改了状态
	public static final int ACTIVITY_FROM_MODIFY_ORDER = 12;

	// 关于
	public static final String ABOUT_URL = "http://www.lodging.example/App/Html/About.html";

	// 客人信息改变或重置
	public static final String BROADCAST_GUEST_INFO_CHANGED = "guest_info_changed";

	// 登录成功的手机号
	public static final String LOGIN_SUCCESS_PHONE_NUM = "login_phone_num";

	// 广播
	public static final String BROADCAST_CITY_DETAILS_LIST = "p6_city_list";
	public static final String BROADCAST_HOUSE_TOTAL_DETAILS_LIST = "p6_house_detail_total";
	public static final String BROADCAST_UPLOAD_ID_PIC_SUCCESS = "upload_id_pic_success";

	// key
	public static final String SP_KEY_RECOMMONDINFO = "recommond_info";
	public static final String SP_KEY_HOUSE_PICTURE = "house_picture";
	public static final String SP_KEY_DISCOUNT = "discount_info";
	public static final String SP_KEY_FAST_REPLY = "reply_content";
	public static final String SP_KEY_USERINFO = "userinfo";

	// 这里用于 修改用户名，邮箱的调用
	public static final int TYPE_MODIFY_USERNAME = 0;
	/**
	 * With TYPE_MODIFY_USERNAME, these codes run 0, 1, 2. A new type needs the next unused value,
	 * 3, to stay distinct.
	 */
	public static final int TYPE_MODIFY_EMAIL = 1;
	public static final int TYPE_MODIFY_CURRENT_CITY = 2;

	// 设置页有关修改手机或者根据旧号码切换手机号
	public static final String ACCOUNT_ANOTHER_LOGIN = "account_another_login";
	public static final String ACCOUNT_LOGOUT_FROM_CHANGE_PHONE = "account_change_phone";

	// 注册、忘记密码来源
	public static final String FROM_REGISTER = "from_register";
	public static final String FROM_FORGET_PASSWORD = "from_forget_password";

	/**
	 * The value 7 is also used by COMMENTED and by RESULT_OK_DATE_CHOOSE (0x7), so this code can
	 * only be told apart by where it is read.
	 */
	public static final int WITHDRAW_PAGE = 7;

	/**
	 * 0x3 is simply 3. Hex is also used for RESULT_OK_DATE_CHOOSE (0x7), but the two result codes
	 * still differ.
	 */
	public static final int RESULT_OK_COUPON = 0x3;

	public static final String SP_FILE_NAME = "yiku";

	/**
	 * The pay types are the strings "1" and "2", not ints, so comparisons need equals; an int 1 or
	 * 2 will never match them.
	 */
	public static final String UNION_PAY_TYPE_FOR_OTHER = "1";
	public static final String UNION_PAY_TYPE_FOR_KB = "2";

	public static final int RESULT_OK_DATE_CHOOSE = 0x7;

	/**
	 * The value 101 is also used by PAGE_FROM_QUESTION, so request codes and page-origin codes
	 * must be kept in separate checks.
	 */
	public static final int REQUEST_CODE_IMAGE = 101;

	/**
	 * Each width equals the number in its name: 240, 320 and 480 here, and 120 and 240 for the
	 * head widths below. photoWidth_240 and headWidth_240 share the value 240.
	 */
	public static final int photoWidth_240 = 240;

	public static final int photoWidth_320 = 320;

	public static final int photoWidth_480 = 480;

	public static final String AVATAR_FILE_NAME = "avatar.png";

	public static final int headWidth_120 = 120;

	public static final int headWidth_240 = 240;

	// 网络连接超时时间
	public static final int TIMEOUT = 5000;

	/**
	 * "UTF-8" is a standard charset name that Java's charset lookups and String byte conversions
	 * accept as written.
	 */
	public static final String CHARACTER_ENCODING = "UTF-8";

	// 合伙人
	// 城市合伙人
	public static final String ABOUT_P6_CITY = "http://www.lodging.example/App/Html/partner1.html";
	// 独栋合伙人协议
	public static final String ABOUT_P6_HOUSE = "http://www.lodging.example/App/Html/partner2.html";
	// 合伙人
	public static final String ABOUT_P6 = "http://www.lodging.example/App/Html/partner0.html";
	// 页面来源
	public static final int PAGE_FROM_ABOUT = 100;
	// 常见问题
	public static final int PAGE_FROM_QUESTION = 101;
	// 二维码
	public static final int PAGE_FROM_TWOCODE = 102;
	// 成为房东
	public static final int PAGE_FROM_HOST_GOODS = 103;
	// 保险
	public static final int PAGE_FROM_INSURANCE = 104;
	// 登陆协议
	public static final int PAGE_FROM_LOGIN_PROTOCOL = 105;
	// 支付协议
	public static final int PAGE_FROM_PAY_PROTOCOL = 106;
	// 合伙人
	public static final int PAGE_FROM_PARTNER_PLAN = 107;
	// 合伙人城市合伙
	public static final int PAGE_FROM_PARTNER_CITY_PLAN = 108;
	// 合伙人独栋合伙
	public static final int PAGE_FROM_PARTNER_HOUSE_PLAN = 109;
	// 优惠劵
	public static final int PAGE_FROM_COUPON_REQUEST_FRIEND = 110;

	// 登陆协议
	public static final int USER_PROTOCOL_TYPE_LOGIN = 1;
	// 独栋协议
	public static final int USER_PROTOCOL_TYPE_HOUSE = 2;
	// 支付协议
	public static final int USER_PROTOCOL_TYPE_PAY = 3;
	// 城市协议
	public static final int USER_PROTOCOL_TYPE_CITY = 4;

	// 成为房东
	public static final String TO_BE_HOST_GOODS = "http://www.lodging.example/App/Html/Fandong.html";

	// 房东投保须知
	public static final String INSURANCE_NEED_KNOW = "http://www.lodging.example/App/Html/LandlordInsurance.html";

	// 二维码
	public static final String TWO_DIMENDION_CODE = "http://www.lodging.example/App/Html/Qrcode/myimg.php?url=register_new.html?userid=";

}
