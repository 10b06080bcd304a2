/*
 * Stand-in server handlers for the edit screens of a listing: title, description and requirements (title and
 * description of an online room wait for review), rent/house type, platform and theme, location, counts, beds, prices
 * (day, week and date-range; read through Store.dayPrice), facilities, reception rules, closed dates (ClosedDates, the
 * ranges in "norent") and nearby business areas, subway and stations.
 */
package yiku.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class EditHandlers {

    interface RoomHandler {
        Object handle(StandInServer.Req req, Store store, JSONObject room) throws Exception;
    }

    static void register(StandInServer s) {
        s.on("landlord/modifyHouseTitleAndDescription", room((req, store, room) -> {
            String type = req.field("Type");
            if ("Title".equals(type)) {
                return Store.ok().put("RoomTitle", latest(room, "RoomTitle")).put("TitleUp", room.has("RoomTitleNew") ? "0" : "1");
            } else if ("Description".equals(type)) {
                return Store.ok().put("RoomDescription", latest(room, "RoomDescription"))
                        .put("DescriptionUp", room.has("RoomDescriptionNew") ? "0" : "1");
            } else if ("Claim".equals(type)) {
                return Store.ok().put("Claim", room.optString("Claim")).put("TitleUp", "1");
            }
            return Store.fail(3, "参数错误");
        }));
        s.on("landlord/SettingRoomTitle", room((req, store, room) -> review(room, "RoomTitle", req.field("Title"), 22)));
        s.on("landlord/SrttingRoomDescription", room((req, store, room) -> review(room, "RoomDescription", req.field("Description"), 1000)));
        s.on("landlord/HandlordWant", room((req, store, room) -> {
            String claim = req.field("Claim") == null ? "" : req.field("Claim").trim();
            if (claim.isEmpty() || claim.length() > 1000) return Store.fail(3, "内容不可为空");
            if (claim.equals(room.optString("Claim"))) return Store.fail(10, "你没有重新修改信息");
            room.put("Claim", claim);
            return Store.ok();
        }));

        // About this house: the names are kept on the room, the pickers' lists in the store (platforms: FindHandlers).
        s.on("landlord/modifyAbout", room((req, store, room) -> Store.ok().put("Room", new JSONObject()
                .put("Cz", room.optString("RoomCzName")).put("Platform", room.optString("PlatformName"))
                .put("Type", room.optString("RoomTypeName")).put("Theme", room.optString("RoomThemeName")))));
        s.on("landlord/QueryHouse", user((req, store) -> Store.ok().put("room_Type", store.list("rentTypes"))));
        s.on("landlord/QueryType", user((req, store) -> Store.ok().put("room_Type", store.list("houseTypes"))));
        s.on("landlord/QueryTheme", user((req, store) -> Store.ok().put("room_Type", store.list("roomThemes"))));
        s.on("landlord/SaveQureyHouse", room((req, store, room) -> {
            String[][] picks = {{"Room_cz", "rentTypes", "RoomCzID", "RoomCzName"}, {"Room_type", "houseTypes", "RoomTypeID", "RoomTypeName"},
                    {"Room_theme", "roomThemes", "RoomThemeID", "RoomThemeName"}, {"Platform", "platforms", "PlatformID", "PlatformName"}};
            List<String[]> changes = new ArrayList<>();
            for (String[] p : picks) {
                String id = req.field(p[0]);
                if (id == null || id.isEmpty()) continue;
                JSONObject item = store.find(p[1], p[2], id);
                if (item == null) return Store.fail(3, "类型不存在");
                changes.add(new String[]{p[3], item.getString(p[3])});
            }
            for (String[] c : changes) room.put(c[0], c[1]);
            return Store.ok();
        }));

        // Location and counts (saved through SaveAddress / EditPositionNum with the release steps).
        s.on("landlord/modifyLocation", room((req, store, room) -> {
            JSONObject city = region(store, room.optString("City"));
            JSONObject province = city == null ? null : store.find("regions", "CityID", city.optString("ParentID"));
            String provinceName = room.optString("Province", province == null ? "" : province.optString("CityName"));
            String cityName = city == null ? room.optString("City") : city.optString("CityName");
            JSONArray cities = new JSONArray().put(provinceName).put(cityName).put(room.optString("Area"));
            // Address holds city + district + the detail (SaveAddress); the screen edits the detail.
            String detail = room.optString("Address"), head = cityName + room.optString("Area");
            if (detail.startsWith(head)) detail = detail.substring(head.length());
            return Store.ok().put("CityName", new JSONObject().put("Lat", room.optString("Lat")).put("Lng", room.optString("Lng"))
                    .put("Address", detail).put("Cities", cities));
        }));
        s.on("landlord/modifyPosition", room((req, store, room) -> {
            JSONObject bed = new JSONObject();
            for (String k : new String[]{"BestPersonNum", "Bedroom", "bed", "HtypeToilet", "HtypeToiletB"}) bed.put(k, room.optString(k, "0"));
            return Store.ok().put("bed", bed);
        }));

        // Beds: the room's Beds[{bedid, bedtype, quantity, width, height}]; "bed" is their number.
        s.on("landlord/BedList", room((req, store, room) -> Store.ok().put("bed", beds(room))));
        s.on("landlord/getBedType", user((req, store) -> Store.ok().put("bed", store.list("bedTypes"))));
        s.on("landlord/addBedSize", room((req, store, room) -> {
            if (store.find("bedTypes", "BedID", req.field("bed")) == null) return Store.fail(3, "请选择床型");
            String[] sizes = {req.field("bedwidth"), req.field("bedheight"), req.field("quantity")};
            for (String v : sizes) if (number(v) <= 0) return Store.fail(3, "床位信息不完整");
            int id = 0;
            for (int i = 0; i < store.list("rooms").length(); i++) {
                JSONArray b = beds(store.list("rooms").getJSONObject(i));
                for (int j = 0; j < b.length(); j++) id = Math.max(id, b.getJSONObject(j).optInt("bedid"));
            }
            beds(room).put(new JSONObject().put("bedid", String.valueOf(id + 1)).put("bedtype", req.field("bed"))
                    .put("quantity", sizes[2]).put("width", sizes[0]).put("height", sizes[1]));
            countBeds(room);
            return Store.ok();
        }));
        s.on("landlord/deleBed", room((req, store, room) -> {
            JSONArray b = beds(room);
            for (int i = 0; i < b.length(); i++) {
                if (b.getJSONObject(i).optString("bedid").equals(req.field("ID"))) {
                    b.remove(i);
                    countBeds(room);
                    return Store.ok();
                }
            }
            return Store.fail(10, "床位不存在");
        }));

        // Prices: TodayPrice, WeekPrice{week, Price}, DatePrice{StartTime, EndTime, Price} (dates "yyyy-MM-dd";
        // the app sends and reads the range as Unix seconds of local midnight).
        s.on("landlord/modifyPrice", room((req, store, room) -> {
            JSONObject out = Store.ok().put("TodayPrice", new JSONObject().put("TodayPrice", Store.num(room.optDouble("TodayPrice"))));
            JSONObject week = room.optJSONObject("WeekPrice");
            if (week != null) out.put("week", new JSONObject().put("week", week.getString("week")).put("Price", Store.num(week.getDouble("Price"))));
            JSONObject range = room.optJSONObject("DatePrice");
            if (range != null) {
                out.put("dateprice", new JSONObject().put("StartTime", seconds(range.getString("StartTime")))
                        .put("EndTime", seconds(range.getString("EndTime"))).put("Price", Store.num(range.getDouble("Price"))));
            }
            return out;
        }));
        s.on("landlord/SettingRoomPrice", room((req, store, room) -> {
            double day = number(req.field("dayprice"));
            if (day <= 0) return Store.fail(3, "日价不可为空");
            JSONObject week = null;
            String[] w = String.valueOf(req.field("weekprice")).split(",");
            if (w.length == 2) {
                int code = Arrays.asList("1", "2", "3").indexOf(w[0].trim());
                if (code < 0 || number(w[1]) <= 0) return Store.fail(4, "周价不可为空");
                week = new JSONObject().put("week", new String[]{"5,6", "6,0", "5,6,0"}[code]).put("Price", number(w[1]));
            }
            JSONObject range = null;
            String[] d = String.valueOf(req.field("dateprice")).split(",");
            if (d.length == 3 && number(d[0]) > 0 && number(d[1]) > 0) {
                String in = date((long) number(d[0])), out = date((long) number(d[1]));
                if (out.compareTo(in) <= 0) return Store.fail(5, "离开日期不能小于入住日期");
                if (number(d[2]) <= 0) return Store.fail(5, "日期价不可为空");
                range = new JSONObject().put("StartTime", in).put("EndTime", out).put("Price", number(d[2]));
            }
            room.put("TodayPrice", Store.num(day));
            if (week != null) room.put("WeekPrice", week); else room.remove("WeekPrice");
            if (range != null) room.put("DatePrice", range);
            return Store.ok();
        }));

        // Facilities: the room keeps their names (Facilities), the store the list to pick from.
        s.on("landlord/Equipment", room((req, store, room) -> {
            JSONArray all = store.list("facilities");
            List<String> names = new ArrayList<>();
            JSONArray has = room.optJSONArray("Facilities");
            for (int i = 0; has != null && i < has.length(); i++) names.add(has.getString(i));
            if (!"2".equals(req.field("Type"))) {
                JSONArray data = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    JSONObject f = new JSONObject(all.getJSONObject(i).toString());
                    data.put(f.put("is", names.contains(f.getString("ConfName")) ? "true" : "false"));
                }
                return Store.ok().put("data", data);
            }
            List<String> picked = new ArrayList<>();
            for (String id : String.valueOf(req.field("ConF")).split(",")) {
                if (id.trim().isEmpty()) continue;
                JSONObject f = store.find("facilities", "ConfID", id.trim());
                if (f == null) return Store.fail(3, "设施不存在");
                if (!picked.contains(f.getString("ConfName"))) picked.add(f.getString("ConfName"));
            }
            if (picked.isEmpty() || (picked.containsAll(names) && names.containsAll(picked))) return Store.fail(10, "数据未作修改或没有选择设施");
            room.put("Facilities", new JSONArray(picked));
            return Store.ok();
        }));

        // Reception rules; a new room has none yet: its maximum stay, which the screen reads as a number, is unlimited (999).
        String[] receive = {"InSex", "IsID", "ISCash", "RoomCash", "LeastDay", "MostDay", "checkIn", "checkOut", "ReTime", "Lightning"};
        s.on("landlord/modifyReception", room((req, store, room) -> {
            JSONObject r = new JSONObject();
            for (String k : receive) r.put(k, room.optString(k, "MostDay".equals(k) ? "999" : ""));
            return Store.ok().put("Receive", r);
        }));
        s.on("landlord/SetReceptionInfo", room((req, store, room) -> {
            double least = number(req.field("LeastDay")), most = number(req.field("MostDay")), re = number(req.field("ReTime"));
            if (!Arrays.asList("0", "1", "2").contains(req.field("InSex")) || number(req.field("RoomCash")) < 0 || least < 1
                    || most <= least || most > 999 || re < 1 || re > 30 || !time(req.field("checkIn")) || !time(req.field("checkOut"))) {
                return Store.fail(3, "信息录入不完整");
            }
            boolean changed = false;
            for (String k : receive) changed |= !String.valueOf(req.field(k)).equals(room.optString(k));
            if (!changed) return Store.fail(10, "未作修改");
            for (String k : receive) room.put(k, req.field(k));
            return Store.ok();
        }));

        // Closed dates: ranges in "norent"{rentid, RoomID, StartTime, EndTime}, their days in the room's ClosedDates.
        s.on("landlord/setOutlinetime", room((req, store, room) -> {
            LocalDate start, end;
            try {
                start = LocalDate.parse(req.field("StartTime"));
                end = LocalDate.parse(req.field("EndTime"));
            } catch (Exception e) {
                return Store.fail(3, "请选择开始时间和结束时间");
            }
            if (end.isBefore(start)) return Store.fail(3, "结束时间不能早于开始时间");
            JSONArray closed = closed(room);
            for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
                if (Store.isClosed(room, d.toString())) return Store.fail(10, "日期设置出现重复");
            }
            for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) closed.put(d.toString());
            store.list("norent").put(new JSONObject().put("rentid", String.valueOf(store.nextId("norent", "rentid")))
                    .put("RoomID", room.get("RoomID")).put("StartTime", start.toString()).put("EndTime", end.toString()));
            return Store.ok();
        }));
        s.on("landlord/NoRentList", room((req, store, room) -> {
            List<JSONObject> ranges = store.where("norent", "RoomID", room.get("RoomID"));
            ranges.sort((a, b) -> a.optString("StartTime").compareTo(b.optString("StartTime")));
            JSONArray out = new JSONArray();
            for (JSONObject r : ranges) out.put(new JSONObject().put("rentid", r.get("rentid")).put("StartTime", r.get("StartTime")).put("EndTime", r.get("EndTime")));
            return Store.ok().put("noren", out);
        }));
        s.on("landlord/deleRent", user((req, store) -> {
            JSONObject range = store.find("norent", "rentid", req.field("RentID"));
            JSONObject room = range == null ? null : store.find("rooms", "RoomID", range.get("RoomID"));
            JSONObject user = store.userByToken(req.field("token"));
            if (room == null || !room.optString("UserID").equals(user.optString("UserID"))) return Store.fail(10, "不可租时段不存在");
            store.remove("norent", range);
            List<String> keep = new ArrayList<>();
            for (JSONObject r : store.where("norent", "RoomID", room.get("RoomID"))) {
                for (LocalDate d = LocalDate.parse(r.getString("StartTime")); !d.isAfter(LocalDate.parse(r.getString("EndTime"))); d = d.plusDays(1)) {
                    keep.add(d.toString());
                }
            }
            JSONArray closed = closed(room);
            for (int i = closed.length() - 1; i >= 0; i--) {
                String d = closed.getString(i);
                if (d.compareTo(range.getString("StartTime")) >= 0 && d.compareTo(range.getString("EndTime")) <= 0 && !keep.contains(d)) closed.remove(i);
            }
            return Store.ok();
        }));

        // Nearby places: the store's "nearby"{ID, Type, City, Address}; the room keeps the picked IDs under
        // Business, Subway and Airport. CityID is the room's city.
        s.on("landlord/ModifyNearEquipment", room((req, store, room) -> near(store, room, "Business", "Business")));
        s.on("landlord/ModifyNearEquipmentSub", room((req, store, room) -> near(store, room, "Subway", "subway")));
        s.on("landlord/ModifyNearEquipmentSta", room((req, store, room) -> near(store, room, "Airport", "Airport")));
        s.on("landlord/FindNearAddress", room((req, store, room) -> {
            String type = nearType(req.field("Type"));
            if (type == null) return Store.fail(3, "参数错误");
            String city = req.field("CityID") == null || req.field("CityID").isEmpty() ? room.optString("City") : req.field("CityID");
            if ("2".equals(req.field("Status"))) {
                JSONArray data = new JSONArray();
                for (JSONObject p : places(store, city, type)) data.put(new JSONObject().put("ID", p.get("ID")).put("Address", p.get("Address")));
                return Store.ok().put("data", data);
            }
            JSONArray ids = new JSONArray();
            for (String id : String.valueOf(req.field("AddressID")).split(",")) {
                if (id.trim().isEmpty()) continue;
                JSONObject p = store.find("nearby", "ID", id.trim());
                if (p == null || !type.equals(p.optString("Type"))) return Store.fail(3, "地点不存在");
                ids.put(id.trim());
            }
            room.put(type, ids);
            return Store.ok().put("data", new JSONArray());
        }));
    }

    /** A handler for the user of the request's token. */
    static StandInServer.Handler user(StandInServer.Handler h) {
        return (req, store) -> store.userByToken(req.field("token")) == null ? Store.notLoggedIn() : h.handle(req, store);
    }

    /** A handler for one of the landlord's own rooms (RoomID), with his token. */
    static StandInServer.Handler room(RoomHandler h) {
        return (req, store) -> {
            JSONObject user = store.userByToken(req.field("token"));
            if (user == null) return Store.notLoggedIn();
            JSONObject room = store.find("rooms", "RoomID", req.field("RoomID"));
            if (room == null || !room.optString("UserID").equals(user.optString("UserID"))) return Store.fail(2, "房源不存在");
            return h.handle(req, store, room);
        };
    }

    /** The text shown to the landlord: the one under review (key + "New") if any. */
    static String latest(JSONObject room, String key) {
        return room.has(key + "New") ? room.optString(key + "New") : room.optString(key);
    }

    /** A new title or description: an online room keeps the old one until the new one is reviewed. */
    static JSONObject review(JSONObject room, String key, String text, int max) {
        text = text == null ? "" : text.trim();
        if (text.isEmpty() || text.length() > max) return Store.fail(3, "内容不可为空");
        if (text.equals(latest(room, key))) return Store.fail(10, "内容未作修改");
        if ("online".equals(room.optString("Status"))) {
            Store.put(room, key + "New", text);
        } else {
            Store.put(room, key, text);
            room.remove(key + "New");
        }
        return Store.ok();
    }

    static JSONObject region(Store store, String city) {
        JSONObject r = store.find("regions", "CityName", city);
        return r != null ? r : store.find("regions", "CityName", city + "市");
    }

    static JSONArray beds(JSONObject room) {
        if (room.optJSONArray("Beds") == null) Store.put(room, "Beds", new JSONArray());
        return room.optJSONArray("Beds");
    }

    static void countBeds(JSONObject room) {
        int n = 0;
        for (int i = 0; i < beds(room).length(); i++) n += (int) number(beds(room).optJSONObject(i).optString("quantity"));
        Store.put(room, "bed", n);
    }

    static JSONArray closed(JSONObject room) {
        if (room.optJSONArray("ClosedDates") == null) Store.put(room, "ClosedDates", new JSONArray());
        return room.optJSONArray("ClosedDates");
    }

    static List<JSONObject> places(Store store, String city, String type) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : store.where("nearby", "Type", type)) if (city.equals(p.optString("City"))) out.add(p);
        return out;
    }

    static JSONObject near(Store store, JSONObject room, String type, String replyKey) throws Exception {
        JSONArray picked = room.optJSONArray(type);
        String ids = "," + (picked == null ? "" : picked.join(",").replace("\"", "")) + ",";
        JSONArray out = new JSONArray();
        for (JSONObject p : places(store, room.optString("City"), type)) {
            out.put(new JSONObject().put("ID", p.get("ID")).put("Address", p.get("Address")).put("is", ids.contains("," + p.get("ID") + ",") ? "true" : "false"));
        }
        return Store.ok().put(replyKey, out).put("CityID", room.optString("City"));
    }

    static String nearType(String type) {
        for (String t : new String[]{"Business", "Subway", "Airport"}) if (t.equalsIgnoreCase(type)) return t;
        return null;
    }

    static double number(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    static boolean time(String v) {
        return v != null && v.matches("([01]\\d|2[0-3]):[0-5]\\d");
    }

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(seconds * 1000));
    }

    static String seconds(String day) throws Exception {
        return String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime() / 1000);
    }
}
