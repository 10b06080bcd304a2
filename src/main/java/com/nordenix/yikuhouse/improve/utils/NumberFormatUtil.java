/*
 * Formats an amount with exactly two decimals using DecimalFormat's default HALF_EVEN rounding
 * (0.125 becomes 0.12) and the default locale's decimal separator.
 */
package com.nordenix.yikuhouse.improve.utils;

import java.text.DecimalFormat;

/**
 * 金额格式化
 */
public class NumberFormatUtil {

    /** 保留两位小数，如 12.5 -> 12.50 */
    public static String format(double number) {
        return new DecimalFormat("0.00").format(number);
    }
}
