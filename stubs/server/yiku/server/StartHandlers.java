/*
 * Stand-in server handlers that the start calls: the city list and the password logins.
 */
package yiku.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

class StartHandlers {

    static void register(StandInServer s) {
        s.on("index/getCityList", (req, store) -> Store.ok().put("city", store.list("cities")));
        // The typed password goes as it is; the saved one (StartActivity) is its MD5, as the client keeps it.
        s.on("user/loginById", (req, store) -> login(store, req.field("phoneNo"), md5(req.field("password"))));
        s.on("user/loginByMd5Pwd", (req, store) -> login(store, req.field("phoneNum"), req.field("password")));
    }

    static JSONObject login(Store store, String phone, String passMd5) throws Exception {
        JSONObject user = store.find("users", "PhoneNo", phone);
        if (user == null) return Store.fail(2, "该手机号未注册");
        if (passMd5 == null || !passMd5.equalsIgnoreCase(user.getString("UserPass"))) return Store.fail(3, "密码错误");
        user.put("Token", store.newToken());
        return Store.ok().put("userinfo", new JSONObject(user.toString()));
    }

    static String md5(String s) throws Exception {
        if (s == null) return null;
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
