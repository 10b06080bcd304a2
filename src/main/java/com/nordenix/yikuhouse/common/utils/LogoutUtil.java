package com.nordenix.yikuhouse.common.utils;

import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.improve.utils.NoticeSendUtil;

/**
 * 退出登录 (本地)
 */
public class LogoutUtil {

    /**
     * 登录失效或退出: 清除本地用户并通知各页面 "logout_success"
     */
    public static void logout() {
        clearLocalUserData();
    }

    /**
     * 清除内存和本地保存的用户信息, 并通知各页面 "logout_success"
     */
    public static void clearLocalUserData() {
        AppContext.userinfo = null;
        SPUtils.saveObject(AppContext.getInstance(), "yiku", "userinfo", null);
        NoticeSendUtil.sendNotice(AppContext.getInstance(), "logout_success");
    }

    /**
     * 把 \\uXXXX 形式的字符转换成对应的字符
     */
    public static String decodeUnicode(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\\' && i + 6 <= text.length() && text.charAt(i + 1) == 'u') {
                try {
                    sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException e) {
                    // not an escape, keep as is
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }
}
