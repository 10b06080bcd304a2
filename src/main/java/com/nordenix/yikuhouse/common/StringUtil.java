/*
 * Validates and formats strings: phone, email, ID-card and bank-card checks, masking of phone and
 * ID numbers, HTML rendering, coupon-ID parsing and cleanup of tagged search text. Patterns are
 * compiled once as static fields and shared by all calls. Every method accepts null, returning
 * false, an empty value or null instead of throwing.
 */
package com.nordenix.yikuhouse.common;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.nordenix.yikuhouse.improve.search.bean.MainSearchBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * Eleven digits: a 1, then a digit from 3 to 9, then nine more digits.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Eighteen characters: six digits not starting with 0, a year from 1800 to 2099, an in-range
     * month and day, three digits, then a digit or X.
     */
    private static final Pattern ID_18 = Pattern.compile(
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$");
    /**
     * Fifteen digits: eight leading digits not starting with 0, then month, day and three more
     * digits.
     */
    private static final Pattern ID_15 = Pattern.compile(
            "^[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");
    /** 搜索结果中用于标红关键字的标签 */
    private static final Pattern TAG = Pattern.compile("<[^>]*>");
    /**
     * The first 17 digits are multiplied by these weights; the weighted sum mod 11 indexes
     * ID_CHECK_CODES to get the expected last character.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isEmpty(String str) {
        // Whitespace-only strings count as empty here, unlike TextUtils.isEmpty, so "  " returns
        // true.
        return str == null || str.trim().length() == 0;
    }

    /** 手机号码 */
    public static boolean checkMobile(String mobile) {
        // Input is trimmed first, so " 13812345678 " passes.
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    public static boolean isEmail(String email) {
        // Input is trimmed like checkMobile; the domain needs at least one dot, so "a@b" fails.
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * 18位身份证号码: 格式、出生日期和校验位
     */
    public static boolean vId(String id) {
        // The regex guarantees the first 17 characters are digits, which the checksum loop below
        // relies on.
        if (id == null || !ID_18.matcher(id).matches()) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects impossible dates such as the 30th of February, which a
        // lenient parser would roll into March.
        format.setLenient(false);
        try {
            Date birth = format.parse(id.substring(6, 14));
            // A birth date later than now fails even when its format is valid.
            if (birth.after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The last character is upper-cased so that a trailing lowercase x matches the 'X' in the
        // table.
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES[sum % 11];
    }

    /** 15位或18位身份证号码格式 */
    public static boolean vIDNumByRegex(String id) {
        // Checks format only: unlike vId, it tests neither the date nor the check character, and
        // it does not trim the input.
        return id != null && (ID_18.matcher(id).matches() || ID_15.matcher(id).matches());
    }

    /** 银行卡号 (Luhn 校验) */
    public static boolean checkBankCard(String cardNo) {
        if (cardNo == null) {
            return false;
        }
        // Spaces are dropped first, so grouped card numbers are accepted; other separators still
        // fail the digit check.
        String no = cardNo.replace(" ", "");
        if (!no.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        for (int i = no.length() - 1; i >= 0; i--) {
            int d = no.charAt(i) - '0';
            // Luhn step, counting from the rightmost digit: every second digit is doubled, and 9
            // is subtracted when the result exceeds 9, so 7 becomes 14 and then 5.
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        // The number is valid when the total is a multiple of 10.
        return sum % 10 == 0;
    }

    /** 138****1234 */
    public static String hidePhoneNo(String phone) {
        if (phone == null) {
            return "";
        }
        // Masking needs 3 leading and 4 trailing characters, so "13812345678" becomes
        // "138****5678"; at exactly 7 characters the stars are inserted without replacing
        // anything.
        if (phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 保留前4位和后4位 */
    public static String hideIdCardNum(String id) {
        if (id == null) {
            return "";
        }
        // Up to 8 characters are returned unmasked; a 9-character value becomes its first 4
        // characters, one '*', then its last 4.
        if (id.length() <= 8) {
            return id;
        }
        StringBuilder sb = new StringBuilder(id.substring(0, 4));
        // One star is added per hidden character, so the output is as long as the input.
        for (int i = 4; i < id.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(id.substring(id.length() - 4)).toString();
    }

    /**
     * The one-argument Html.fromHtml is deprecated on newer Android in favour of an overload that
     * takes flags; the annotation silences that warning.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html);
    }

    /** "1,2,3" -> {1,2,3}; 非数字的项忽略 */
    public static Integer[] getCouponIds(String ids) {
        List<Integer> list = new ArrayList<>();
        if (ids != null) {
            // "1, x,3" yields [1, 3]: each piece is trimmed, and pieces that fail to parse, such
            // as the empty middle of "1,,3", are dropped.
            for (String s : ids.split(",")) {
                try {
                    list.add(Integer.valueOf(s.trim()));
                } catch (NumberFormatException e) {
                    // skip
                }
            }
        }
        // Null input yields a zero-length array rather than null.
        return list.toArray(new Integer[list.size()]);
    }

    /** 是否包含标红关键字的标签 */
    public static boolean isContainsForm(String text) {
        // True when any <...> tag appears, as in "<em>ab</em>".
        return text != null && TAG.matcher(text).find();
    }

    /** 去掉标红关键字的标签, 得到纯文本 */
    public static String getDataIgnoreForm(String text) {
        if (text == null) {
            return null;
        }
        // All tags are removed and the result trimmed, so "<em>Bei</em>jing " gives "Beijing".
        return TAG.matcher(text).replaceAll("").trim();
    }

    /**
     * 搜索结果的标题 (纯文本): 城市取城市名, 行政区取区名, 房东取昵称, 其他取标题
     */
    public static String getSearchDataTitle(MainSearchBean.SearchDataBean bean) {
        if (bean == null || bean.data == null) {
            return "";
        }
        String title;
        // A null or empty type is treated as a city.
        if (TextUtils.isEmpty(bean.type) || "city".equals(bean.type)) {
            title = bean.data.cityName;
        } else if ("district".equals(bean.type)) {
            title = bean.data.districtName;
        } else if ("landlord".equals(bean.type)) {
            title = bean.data.nickname;
        } else {
            title = bean.data.title;
        }
        // If the chosen field is empty, data.title is used as a fallback, and it may itself be
        // null.
        if (TextUtils.isEmpty(title)) {
            title = bean.data.title;
        }
        // Tags are stripped from whichever value was picked, and a null title gives "".
        return title == null ? "" : getDataIgnoreForm(title);
    }

    /** 房源的城市信息, 多级之间用 "." 分隔 */
    public static String formatSuncontentForHousing(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return "";
        }
        // Commas become dots, so "A,B,C" gives "A.B.C".
        return cityName.replace(",", ".");
    }
}
