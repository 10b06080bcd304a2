/*
 * Stand-in server handlers for push: the device token a signed-in user's phone reports, kept on the user record
 * (DeviceToken) so that notices can be addressed to that phone.
 */
package yiku.server;

import org.json.JSONObject;

class PushHandlers {

    static void register(StandInServer s) {
        s.on("index/reportDeviceToken", (req, store) -> {
            JSONObject u = store.userByToken(req.field("token"));
            if (u == null || !u.optString("UserID").equals(req.field("userID"))) return Store.notLoggedIn();
            String device = req.field("deviceToken");
            if (device == null || device.trim().isEmpty()) return Store.fail(2, "设备号为空");
            u.put("DeviceToken", device.trim());
            return Store.ok();
        });
    }
}
