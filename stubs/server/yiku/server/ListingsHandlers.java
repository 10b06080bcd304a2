/*
 * Stand-in server handlers for the listings screens: the landlord's listing tab, the release steps (rent type,
 * house type, region lists, address, geocoder, counts), the listing hub (steps, codes, release, delete) and photos.
 */
package yiku.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

class ListingsHandlers {

    /** A room's Status as the app's RoomStatus: 0 not published, 1 online, 2 offline, 3 under review, 4 refused. */
    static int roomStatus(JSONObject room) {
        switch (room.optString("Status")) {
            case "online": return 1;
            case "offline": return 2;
            case "audit": return 3;
            case "refused": return 4;
            default: return 0;
        }
    }

    static boolean filled(Object v) {
        if (v == null || v == JSONObject.NULL) return false;
        if (v instanceof Number) return ((Number) v).doubleValue() > 0;
        if (v instanceof JSONArray) return ((JSONArray) v).length() > 0;
        return !String.valueOf(v).trim().isEmpty();
    }

    static JSONObject step(JSONObject room, String part, String key, Object content) {
        JSONObject o = Store.put(new JSONObject(), "is", String.valueOf(filled(room.opt(part))));
        return key == null ? o : Store.put(o, key, String.valueOf(content));
    }

    /** The 17 steps the hub reads by index, each done when its part of the room is filled. */
    static JSONArray steps(JSONObject room) {
        JSONArray fac = room.optJSONArray("Facilities");
        StringBuilder facs = new StringBuilder();
        for (int i = 0; fac != null && i < fac.length(); i++) facs.append(i > 0 ? "、" : "").append(fac.optString(i));
        return new JSONArray()
                .put(step(room, "RoomTitle", "RoomTitle", room.optString("RoomTitle")))
                .put(step(room, "RoomCash", "RoomCash", room.optString("RoomCash")))
                .put(step(room, "Facilities", "Facilities", facs))
                .put(step(room, "Claim", "Claim", room.optString("Claim")))
                .put(step(room, "Bedroom", "Bedroom", room.optInt("Bedroom") + "间卧室，可住" + room.optInt("BestPersonNum") + "人"))
                .put(step(room, "RoomDescription", "RoomDescription", room.optString("RoomDescription")))
                .put(step(room, "TodayPrice", "TodayPrice", room.optString("TodayPrice")))
                .put(step(room, "Address", "Address", room.optString("Address")))
                .put(step(room, "PicUrl", "PicUrl", OrdersHandlers.firstPic(room)))
                .put(step(room, "RoomCzName", "RoomCzID", room.optString("RoomCzName")))
                .put(step(room, "RoomTypeName", null, null))
                .put(step(room, "Business", "Business", room.opt("Business")))
                .put(step(room, "subway", "subway", room.opt("subway")))
                .put(step(room, "Airport", "Airport", room.opt("Airport")))
                .put(step(room, "LeastDay", "LeastDay", room.optString("LeastDay")))
                .put(step(room, "RoomThemeName", "RoomTheme", room.optString("RoomThemeName")))
                .put(step(room, "bed", "bedtype", room.optInt("bed") + "张床"));
    }

    /** Steps left before release, counted as the hub counts them: 0-8 and 16 each, 9 and 10 together. */
    static int stepsLeft(JSONObject room) {
        JSONArray s = steps(room);
        int done = 0;
        for (int i : new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 16}) if (s.optJSONObject(i).optBoolean("is")) done++;
        if (s.optJSONObject(9).optBoolean("is") && s.optJSONObject(10).optBoolean("is")) done++;
        return 11 - done;
    }

    /** The room when the token's user owns it; else the reply to send (it has "result"): not logged in, or no such room. */
    static JSONObject ownRoom(Store store, String token, String roomId) {
        JSONObject user = store.userByToken(token);
        if (user == null) return Store.notLoggedIn();
        JSONObject room = store.find("rooms", "RoomID", roomId);
        if (room == null || !user.optString("UserID").equals(room.optString("UserID"))) return Store.fail(10, "房源不存在");
        return room;
    }

    static JSONObject regionChild(Store store, String parentId, String name) {
        for (JSONObject r : store.where("regions", "ParentID", parentId)) if (r.optString("CityName").equals(name)) return r;
        return null;
    }

    /** The store's city (cities list) whose name the text contains, or null. */
    static JSONObject knownCity(Store store, String text) {
        JSONArray cities = store.list("cities");
        for (int i = 0; text != null && i < cities.length(); i++) {
            JSONObject c = cities.optJSONObject(i);
            if (!c.optString("CityName").isEmpty() && text.contains(c.optString("CityName"))) return c;
        }
        return null;
    }

    /** The picture records of a room in the order of its PicUrl list; records are made for names that have none. */
    static List<JSONObject> roomPics(Store store, JSONObject room) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        JSONArray names = room.optJSONArray("PicUrl");
        for (int i = 0; names != null && i < names.length(); i++) {
            JSONObject pic = null;
            for (JSONObject p : store.where("roomPics", "RoomID", room.optString("RoomID"))) {
                if (p.optString("PicUrl").equals(names.optString(i))) pic = p;
            }
            if (pic == null) {
                pic = new JSONObject().put("RoomPicID", store.nextId("roomPics", "RoomPicID"))
                        .put("RoomID", room.optInt("RoomID")).put("PicUrl", names.optString(i));
                store.list("roomPics").put(pic);
            }
            out.add(pic);
        }
        return out;
    }

    static void register(StandInServer s) {
        // 添加房源: a new, empty room of the landlord; at most one every two minutes.
        s.on("landlord/enterHouseResourcesInfo", (req, store) -> {
            JSONObject user = store.userByToken(req.field("token"));
            if (user == null) return Store.notLoggedIn();
            long now = System.currentTimeMillis();
            for (JSONObject r : store.where("rooms", "UserID", user.optString("UserID"))) {
                if (now - r.optLong("Created") < 120000) return Store.fail(11, "2分钟之内不可重复添加房源");
            }
            int id = store.nextId("rooms", "RoomID");
            store.list("rooms").put(new JSONObject().put("RoomID", id).put("UserID", user.optString("UserID"))
                    .put("RoomTitle", "").put("DayPrices", new JSONObject()).put("ClosedDates", new JSONArray())
                    .put("Facilities", new JSONArray()).put("PicUrl", new JSONArray()).put("Status", "outline")
                    .put("RoomCode", String.format("R%04d", id)).put("CheckCode", String.format("C%04d", id)).put("Created", now));
            return Store.ok().put("RoomID", id);
        });
        // Status 1 online, 2 not published/offline/refused, 3 under review; code 4 when none.
        s.on("landlord/getHouseResourcesList", (req, store) -> {
            JSONObject user = store.userByToken(req.field("token"));
            if (user == null) return Store.notLoggedIn();
            int group = Integer.parseInt(req.field("status"));
            JSONArray suite = new JSONArray();
            for (JSONObject r : store.where("rooms", "UserID", user.optString("UserID"))) {
                int st = roomStatus(r);
                if (group != (st == 1 ? 1 : st == 3 ? 3 : 2)) continue;
                JSONObject o = new JSONObject().put("RoomID", r.optInt("RoomID")).put("RoomStatus", st)
                        .put("RoomTitle", r.optString("RoomTitle")).put("HtypeRoom", r.optString("HtypeRoom"))
                        .put("HtypeHall", r.optString("HtypeHall")).put("TodayPrice", r.optString("TodayPrice"))
                        .put("Address", r.optString("Address")).put("PicUrl", OrdersHandlers.firstPic(r))
                        .put("RoomCzName", r.optString("RoomCzName")).put("step", String.valueOf(stepsLeft(r)))
                        .put("RoomCode", r.optString("RoomCode"));
                if (st == 4) o.put("audit_no_pass_reason", r.optString("AuditReason"));
                suite.put(o);
            }
            return suite.length() == 0 ? Store.fail(4, "暂无房源") : Store.ok().put("room_suite", suite);
        });
        s.on("landlord/NewQueryHouse", (req, store) -> {
            JSONObject room = ownRoom(store, req.field("token"), req.field("RoomID"));
            if (room.has("result")) return room;
            return Store.ok().put("room_Type", store.list("rentTypes"));
        });
        s.on("landlord/SaveCzType", (req, store) -> {
            JSONObject room = ownRoom(store, req.field("token"), req.field("RoomID"));
            JSONObject type = store.find("rentTypes", "RoomCzID", req.field("CzName"));
            if (room.has("result")) return room;
            if (type == null) return Store.fail(10, "出租类型不存在");
            room.put("RoomCzName", type.optString("RoomCzName"));
            return Store.ok();
        });
        s.on("landlord/SaveHouseType", (req, store) -> {
            JSONObject room = ownRoom(store, req.field("token"), req.field("RoomID"));
            JSONObject type = store.find("houseTypes", "RoomTypeID", req.field("TypeName"));
            if (room.has("result")) return room;
            if (type == null) return Store.fail(10, "房源类型不存在");
            room.put("RoomTypeName", type.optString("RoomTypeName"));
            return Store.ok();
        });
        // Provinces for "0", else the cities or districts under the id.
        s.on("index/SearchAddress", (req, store) -> {
            String parent = req.field("cityId");
            if (parent == null || parent.isEmpty()) return Store.fail(5, "城市ID不能为空");
            JSONArray out = new JSONArray();
            for (JSONObject r : store.where("regions", "ParentID", parent)) {
                out.put(new JSONObject().put("CityID", r.optString("CityID")).put("CityName", r.optString("CityName")));
            }
            return Store.ok().put("Search", out);
        });
        // Province, city and district must be a path of the region lists; the detail must not be empty.
        s.on("landlord/SaveAddress", (req, store) -> {
            JSONObject room = ownRoom(store, req.field("token"), req.field("RoomID"));
            if (room.has("result")) return room;
            String detail = req.field("Address"), county = req.field("County");
            if (detail == null || detail.trim().isEmpty()) return Store.fail(3, "详细地址不可为空");
            JSONObject province = regionChild(store, "0", req.field("Province"));
            JSONObject city = province == null ? null : regionChild(store, province.optString("CityID"), req.field("City"));
            if (city == null || regionChild(store, city.optString("CityID"), county) == null) return Store.fail(9, "请选择省份、城市和县/区");
            double lat, lng;
            try {
                lat = Double.parseDouble(req.field("Lat"));
                lng = Double.parseDouble(req.field("Lng"));
            } catch (RuntimeException e) {
                return Store.fail(9, "请选择地点");
            }
            JSONObject known = knownCity(store, city.optString("CityName"));
            String cityName = known != null ? known.optString("CityName") : city.optString("CityName").replaceAll("市$", "");
            String address = city.optString("CityName") + county + detail.trim();
            if (address.equals(room.optString("Address")) && lat == room.optDouble("Lat") && lng == room.optDouble("Lng")) {
                return Store.fail(10, "地址没有修改");
            }
            room.put("Province", province.optString("CityName")).put("City", cityName).put("Area", county)
                    .put("Address", address).put("Lat", lat).put("Lng", lng);
            return Store.ok().put("CityID", city.optString("CityID"));
        });
        // The map geocoder: an address in a city the store knows is placed at that city's centre.
        s.on("v3/geocode/geo", (req, store) -> {
            JSONObject city = knownCity(store, req.field("address"));
            JSONArray geocodes = new JSONArray();
            if (city != null && city.has("Lat")) {
                geocodes.put(new JSONObject().put("location", city.optDouble("Lng") + "," + city.optDouble("Lat")));
            }
            // The reply holds only the geocodes list. A real geocoding service's reply also
            // carries a status and a count, and places the full address rather than just finding
            // the name of a city it contains.
            return new JSONObject().put("geocodes", geocodes);
        });
        s.on("landlord/EditPositionNum", (req, store) -> {
            JSONObject room = ownRoom(store, req.field("token"), req.field("roomId"));
            if (room.has("result")) return room;
            int people = Integer.parseInt(req.field("people")), bedroom = Integer.parseInt(req.field("bedroom"));
            int bed = Integer.parseInt(req.field("bed")), toilet = Integer.parseInt(req.field("HtypeToilet"));
            int toiletB = Integer.parseInt(req.field("HtypeToiletB"));
            if (people < 1 || bedroom < 1 || toilet + toiletB < 1) return Store.fail(3, "人数、卧室和卫生间不可为0");
            if (people == room.optInt("BestPersonNum") && bedroom == room.optInt("Bedroom") && toilet == room.optInt("HtypeToilet")
                    && toiletB == room.optInt("HtypeToiletB") && (bed == 0 || bed == room.optInt("bed"))) {
                return Store.fail(10, "数据没有修改");
            }
            room.put("BestPersonNum", people).put("Bedroom", bedroom).put("HtypeRoom", bedroom)
                    .put("HtypeToilet", toilet).put("HtypeToiletB", toiletB);
            // The release steps send no bed count ("0"): the beds are set with the room's bed list.
            if (bed > 0) room.put("bed", bed);
            return Store.ok();
        });
        s.on("landlord/CheckHouseStep", (req, store) -> {
            JSONObject room = ownRoom(store, req.field("userToken"), req.field("roomId"));
            if (room.has("result")) return room;
            return Store.ok().put("step", steps(room));
        });
        // The room's codes; an agent who took the room over is named instead of the check code.
        s.on("partner/getRoomAgentStatus", (req, store) -> {
            JSONObject user = store.userByToken(req.field("token"));
            if (user == null) return Store.notLoggedIn();
            String id = req.field("roomId");
            JSONObject room = id != null && !id.isEmpty() ? store.find("rooms", "RoomID", id) : store.find("rooms", "RoomCode", req.field("roomCode"));
            if (room == null) return Store.fail(10, "房源不存在");
            boolean agent = !room.optString("AgentName").isEmpty();
            return Store.ok().put("data", new JSONObject().put("beAgent", agent ? "1" : "0")
                    .put("agentName", room.optString("AgentName")).put("checkCode", room.optString("CheckCode"))
                    .put("roomCode", room.optString("RoomCode")));
        });
        // Only a room that is neither online, offline nor under review can be deleted.
        s.on("landlord/deleteAudit", (req, store) -> {
            JSONObject room = ownRoom(store, req.field("token"), req.field("roomId"));
            if (room.has("result")) return room;
            int st = roomStatus(room);
            if (st == 1 || st == 2 || st == 3) return Store.fail(10, "删除失败");
            store.remove("rooms", room);
            for (JSONObject p : store.where("roomPics", "RoomID", req.field("roomId"))) store.remove("roomPics", p);
            return Store.ok();
        });
        // Release sends a room whose steps are all done to review.
        s.on("landlord/ReleaseAudit", (req, store) -> {
            JSONObject room = ownRoom(store, req.field("token"), req.field("roomId"));
            if (room.has("result")) return room;
            int st = roomStatus(room), left = stepsLeft(room);
            if (st == 1 || st == 3) return Store.fail(10, "房源已发布");
            if (left > 0) return Store.fail(10, "还差" + left + "步即可发布");
            room.put("Status", "audit").remove("AuditReason");
            return Store.ok();
        });
        // Type "1": the room's photos in their order.
        s.on("landlord/changeHouseStateBitmap", (req, store) -> {
            JSONObject room = ownRoom(store, req.field("token"), req.field("roomId"));
            if (room.has("result")) return room;
            if (!"1".equals(req.field("Type"))) return Store.fail(10, "不支持的操作");
            JSONArray out = new JSONArray();
            for (JSONObject p : roomPics(store, room)) {
                out.put(new JSONObject().put("PicUrl", p.optString("PicUrl")).put("RoomPicID", p.optInt("RoomPicID")));
            }
            return Store.ok().put("PicUrl", out);
        });
        // An uploaded photo is kept for the room; it joins the room's photos when the order is saved (modRoomPics).
        s.on("landlord/uploadSecondHousePhoto", (req, store) -> {
            JSONObject room = store.find("rooms", "RoomID", req.field("roomId"));
            byte[] file = req.files.get("new_headimg");
            if (room == null) return Store.fail(10, "房源不存在");
            if (file == null || file.length == 0) return Store.fail(3, "请选择图片");
            int id = store.nextId("roomPics", "RoomPicID");
            String name = "room" + room.optInt("RoomID") + "_" + id + ".jpg";
            store.list("roomPics").put(new JSONObject().put("RoomPicID", id).put("RoomID", room.optInt("RoomID"))
                    .put("PicUrl", name).put("Size", file.length));
            return Store.ok().put("PicUrl", name).put("RoomPicID", id);
        });
        // pics (photos the room had) and newPics (uploads) are "id,position;" lists: the room's photos become
        // exactly these, in position order; the first is the cover.
        s.on("landlord/modRoomPics", (req, store) -> {
            JSONObject room = ownRoom(store, req.field("token"), req.field("roomId"));
            if (room.has("result")) return room;
            TreeMap<Integer, String> order = new TreeMap<>();
            String all = (req.field("pics") == null ? "" : req.field("pics")) + (req.field("newPics") == null ? "" : req.field("newPics"));
            for (String item : all.split(";")) {
                if (item.trim().isEmpty()) continue;
                String[] idPos = item.split(",");
                JSONObject pic = store.find("roomPics", "RoomPicID", idPos[0].trim());
                if (pic == null || !pic.optString("RoomID").equals(req.field("roomId"))) return Store.fail(10, "图片不存在");
                order.put(Integer.parseInt(idPos[1].trim()), pic.optString("PicUrl"));
            }
            room.put("PicUrl", new JSONArray(order.values()));
            return Store.ok();
        });
    }
}
