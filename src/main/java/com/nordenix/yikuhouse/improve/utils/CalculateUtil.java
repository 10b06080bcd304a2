/*
 * Adds two doubles through their shortest decimal strings, so 0.1 + 0.2 gives 0.3 instead of
 * 0.30000000000000004.
 */
package com.nordenix.yikuhouse.improve.utils;

import java.math.BigDecimal;

/**
 * 精确的浮点计算
 */
public class CalculateUtil {

    public static double addDouble(double a, double b) {
        return new BigDecimal(Double.toString(a)).add(new BigDecimal(Double.toString(b))).doubleValue();
    }
}
