/*
 * Shared string keys for preferences, cached data and broadcasts.
 */
package com.nordenix.yikuhouse.improve.common.constant;

public interface  Constant {
    String SPLIT_CHAR = "=";

    String SP_KEY_USER = "user";

    /** 当前城市 */
    String CURRENT_CITY = "current_city";

    /** 当前位置 */
    String CURRENT_ADDRESS = "current_address";
    String ENTERED_CITIES_NAME = "entered_cities_name";

    String SP_LOGIN_FILE_NAME = "yi_ku";
    String CURRENT_VERSION_CODE = "current_Version_Code";

    String SP_CACHE_DATA_NAME = "sp_cache_data";

    /**
     * Action string that NoticeManager filters on at registration and checks again in onReceive
     * before notifying listeners.
     */
    String FLAG_BROADCAST_REFRESH = "yik_broadcast_refresh";

    String PASSWORD = "password";
    String BASEITEMARG = "base_what";


}
