/*
 * The stand-in server's in-memory store, seeded from data.json beside this file: named lists of JSON records,
 * plus the verification codes the server has "sent" (readable by tests).
 */
package yiku.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class Store {

    public final JSONObject data;
    /** Codes sent by SMS or shown as pictures, by phone number (or picture key). */
    public final Map<String, String> codes = new HashMap<>();

    public Store(JSONObject data) {
        this.data = data;
    }

    public static Store seeded() throws IOException, JSONException {
        return new Store(new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/yiku/server/data.json")), StandardCharsets.UTF_8)));
    }

    public JSONArray list(String name) {
        JSONArray a = data.optJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            put(data, name, a);
        }
        return a;
    }

    /** JSONObject.put without the checked exception of Android's org.json. */
    public static JSONObject put(JSONObject o, String key, Object value) {
        try {
            return o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The records of a list whose key equals the value (compared as text). */
    public List<JSONObject> where(String list, String key, Object value) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = list(list);
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (value != null && String.valueOf(value).equals(o.optString(key, null))) out.add(o);
        }
        return out;
    }

    public JSONObject find(String list, String key, Object value) {
        List<JSONObject> found = where(list, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public void remove(String list, JSONObject record) {
        JSONArray a = list(list);
        for (int i = 0; i < a.length(); i++) {
            if (a.opt(i) == record) {
                a.remove(i);
                return;
            }
        }
    }

    /** One more than the largest numeric value of the key in the list. */
    public int nextId(String list, String key) {
        int max = 0;
        JSONArray a = list(list);
        for (int i = 0; i < a.length(); i++) max = Math.max(max, a.optJSONObject(i).optInt(key));
        return max + 1;
    }

    /** The user that a token belongs to, or null when the token is unknown (the client then logs out). */
    public JSONObject userByToken(String token) {
        return token == null || token.isEmpty() ? null : find("users", "Token", token);
    }

    public String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The price of a room for the night of a day "yyyy-MM-dd": DayPrices, else the landlord's date-range price
     * (DatePrice{StartTime, EndTime, Price}, nights StartTime..EndTime-1), else the week price (WeekPrice{week "5,6",
     * Price}; 0 = Sunday), else TodayPrice.
     */
    public static double dayPrice(JSONObject room, String day) {
        JSONObject days = room.optJSONObject("DayPrices");
        if (days != null && days.has(day)) return days.optDouble(day);
        JSONObject range = room.optJSONObject("DatePrice");
        if (range != null && day.compareTo(range.optString("StartTime")) >= 0 && day.compareTo(range.optString("EndTime")) < 0) {
            return range.optDouble("Price");
        }
        JSONObject week = room.optJSONObject("WeekPrice");
        int dow = java.time.LocalDate.parse(day).getDayOfWeek().getValue() % 7;
        if (week != null && ("," + week.optString("week") + ",").contains("," + dow + ",")) return week.optDouble("Price");
        return room.optDouble("TodayPrice");
    }

    /** Whether the landlord closed the day "yyyy-MM-dd" (ClosedDates: the closed days, "yyyy-MM-dd" each). */
    public static boolean isClosed(JSONObject room, String day) {
        JSONArray closed = room.optJSONArray("ClosedDates");
        for (int i = 0; closed != null && i < closed.length(); i++) if (day.equals(closed.optString(i))) return true;
        return false;
    }

    /** A price as the app shows it: "300" or "300.5". */
    public static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /** An amount with two decimals: "300.00". */
    public static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** The text without surrounding blanks; "" for none. */
    public static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    /** The current time "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    public static JSONObject ok() {
        return put(put(new JSONObject(), "result", 0), "error", "");
    }

    public static JSONObject fail(int code, String error) {
        return put(put(new JSONObject(), "result", code), "error", error);
    }

    /** The reply for a request whose token is unknown: code 1 makes the client log out. */
    public static JSONObject notLoggedIn() {
        return fail(1, "代表用户未登入");
    }
}
