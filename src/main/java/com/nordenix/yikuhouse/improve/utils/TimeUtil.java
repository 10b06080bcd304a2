/*
 * Time helpers: formats a timestamp given in seconds or milliseconds as year and month, and counts
 * the months between two "year-month" strings.
 */
package com.nordenix.yikuhouse.improve.utils;

import com.nordenix.yikuhouse.common.utils.DateUtil;

/**
 * 时间工具
 */
public class TimeUtil {

    /** 时间戳(秒或毫秒)转成 yyyy年MM月 */
    public static String dateformatTyYm(Long time) {
        // Values below 100000000000 are treated as seconds: 1700000000 is multiplied by 1000,
        // while 1700000000000 is used as is. A null argument fails when it is unboxed.
        long t = time < 100000000000L ? time * 1000 : time;
        return DateUtil.format(t, "yyyy年MM月");
    }

    /** 两个 y-m 之间相差的月数，如 2024-11 到 2025-2 为 3 */
    public static int getMonthCount(String start, String end) {
        String[] s = start.split("-");
        String[] e = end.split("-");
        // Only the first two "-" parts are read, so a day part is ignored. For 2024-11 to 2025-2:
        // (2025-2024)*12 + 2 - 11 = 3. The result is negative when end comes before start.
        return (Integer.parseInt(e[0].trim()) - Integer.parseInt(s[0].trim())) * 12
                + Integer.parseInt(e[1].trim()) - Integer.parseInt(s[1].trim());
    }
}
