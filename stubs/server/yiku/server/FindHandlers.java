/*
 * Stand-in server handlers for the find screens: the home tab (ads, recommended rooms, platforms, landlord stories,
 * guest recommendations), keyword suggestions, the area menu, the room filter and its options, favourites from the
 * result list, search history, and the older search flow (getNewSearchResult, getSelectMoreResult...).
 * Rooms are the store's online rooms; places (districts, metro lines and stations, spots...) come from "places".
 */
package yiku.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class FindHandlers {

    static final int PAGE = 10;
    /** Rooms within this many km of a place (station, spot...) count as near it. */
    static final double NEAR_KM = 5;
    /** The area menu's first column: place type and its label. */
    static final String[][] MENU = {{"district", "行政区"}, {"metro", "地铁"}, {"commercial", "商圈"}, {"spot", "景点"},
            {"airport", "机场"}, {"train", "火车站"}};

    static void register(StandInServer s) {
        s.on("index/getAdData", (req, store) -> {
            JSONArray adv = new JSONArray();
            for (JSONObject ad : list(store, "ads")) {
                if (sameCity(ad.optString("City"), req.field("city"))) adv.put(ad);
            }
            return Store.ok().put("adv", adv);
        });
        s.on("index/getRecommendList", (req, store) -> {
            if (badToken(store, req.field("token"))) return Store.notLoggedIn();
            JSONArray out = new JSONArray();
            for (JSONObject r : byScore(cityRooms(store, req.field("city")))) {
                int fav = isFavorite(store, store.userByToken(req.field("token")), r) ? 1 : 0;
                out.put(new JSONObject().put("RoomID", r.opt("RoomID")).put("RoomTitle", r.optString("RoomTitle"))
                        .put("HtypeRoom", r.optString("HtypeRoom")).put("HtypeHall", r.optString("HtypeHall"))
                        .put("BestPersonNum", r.optString("BestPersonNum")).put("TodayPrice", r.optString("TodayPrice"))
                        .put("Discount", Store.num(price(r, today()))).put("Sorce", r.optString("Score"))
                        .put("PicUrl", OrdersHandlers.firstPic(r)).put("IsFav", fav).put("isFav", fav));
            }
            return Store.ok().put("room_data", out);
        });
        s.on("room/QueryPlatform", (req, store) -> Store.ok().put("room_Type", store.list("platforms")));
        s.on("index/getHomesData", (req, store) -> {
            if (badToken(store, req.field("token"))) return Store.notLoggedIn();
            JSONArray out = new JSONArray();
            for (JSONObject story : list(store, "stories")) {
                JSONObject r = store.find("rooms", "RoomID", story.opt("RoomID"));
                if (r == null || !online(r) || !sameCity(r.optString("City"), req.field("city"))) continue;
                JSONObject host = store.find("users", "UserID", r.optString("UserID"));
                if (host == null) host = new JSONObject();
                out.put(brief(store, req.field("token"), r).put("UserID", r.optString("UserID"))
                        .put("CContent", story.optString("CContent")).put("FD_Name", host.optString("UserName"))
                        .put("FK_Name", host.optString("MyElegantName")).put("UserPicUrl", host.optString("UserPicUrl"))
                        .put("Sex", host.optString("Sex")).put("BirthDay", host.optString("BirthDay"))
                        .put("City", r.optString("City")));
            }
            return Store.ok().put("LandlordCT", out);
        });
        // Rooms that guests rated 4 or more, best rated first.
        s.on("index/guestRecommend", (req, store) -> {
            if (badToken(store, req.field("token"))) return Store.notLoggedIn();
            List<JSONObject> rooms = new ArrayList<>();
            for (JSONObject r : cityRooms(store, req.field("city"))) {
                if (rating(store, r) >= 4) rooms.add(r);
            }
            rooms.sort(Comparator.comparingDouble(r -> -rating(store, r)));
            JSONArray out = new JSONArray();
            for (JSONObject r : rooms) out.put(brief(store, req.field("token"), r));
            return Store.ok().put("Recommend", out);
        });
        s.on("search", (req, store) -> search(store, req.field("words")));
        s.on("room/menu", FindHandlers::menu);
        s.on("room/filter", FindHandlers::filter);
        s.on("room/filteritem", (req, store) -> {
            JSONObject data = new JSONObject()
                    .put("czType", items(store, "rentTypes", "RoomCzID", "RoomCzName", "CzImg"))
                    .put("platform", items(store, "platforms", "PlatformID", "PlatformName", "PlatformImg"))
                    .put("roomConf", items(store, "facilities", "ConfID", "ConfName", "ConfImg"))
                    .put("roomType", items(store, "houseTypes", "RoomTypeID", "RoomTypeName", null));
            return java(data, 1);
        });
        s.on("favorite/add", (req, store) -> {
            JSONObject user = store.userByToken(req.field("token"));
            if (user == null || !user.optString("UserID").equals(req.field("userId"))) {
                return new JSONObject().put("code", 1).put("message", "请先登录");
            }
            JSONObject room = store.find("rooms", "RoomID", req.field("roomId"));
            if (room == null) return new JSONObject().put("code", 2).put("message", "房源不存在");
            JSONObject fav = favorite(store, user, room);
            if (fav != null) {
                store.remove("favorites", fav);
                return new JSONObject().put("code", 0).put("message", "已取消收藏");
            }
            store.list("favorites").put(new JSONObject().put("UserID", user.optString("UserID")).put("RoomID", room.opt("RoomID")));
            return new JSONObject().put("code", 0).put("message", "收藏成功");
        });
        // keywordInfo "typed,1;clicked,2": the words go into the user's search history.
        s.on("platform/search/keywordstatis/add", (req, store) -> {
            String info = req.field("keywordInfo");
            for (String part : info == null ? new String[0] : info.split(";")) {
                addHistory(store, req.field("userId"), null, part.contains(",") ? part.substring(0, part.lastIndexOf(',')) : part);
            }
            return new JSONObject().put("code", 0).put("message", "success");
        });
        s.on("room/getSearchDefaultData", (req, store) -> {
            JSONArray out = new JSONArray();
            String type = req.field("Type");
            if ("History".equals(type)) {
                List<JSONObject> his = store.where("searchHistory", "UserID", req.field("UserID"));
                for (int i = his.size() - 1; i >= 0; i--) {
                    JSONObject h = his.get(i);
                    if (sameCity(h.optString("City"), req.field("City")) || h.optString("City").isEmpty()) {
                        out.put(new JSONObject().put("ID", h.optInt("ID")).put("Name", h.optString("Name")));
                    }
                }
            } else {
                List<String> types = Arrays.asList("Business".equals(type) ? new String[]{"commercial", "spot"}
                        : "Subway".equals(type) ? new String[]{"metro"} : new String[]{"airport", "train"});
                for (JSONObject p : list(store, "places")) {
                    if (types.contains(p.optString("Type")) && sameCity(p.optString("City"), req.field("City"))) {
                        out.put(new JSONObject().put("ID", p.optInt("PlaceID")).put("Name", p.optString("Name")));
                    }
                }
            }
            return Store.ok().put("Search", out);
        });
        s.on("room/clearSearchHistory", (req, store) -> {
            for (JSONObject h : store.where("searchHistory", "UserID", req.field("UserID"))) store.remove("searchHistory", h);
            return Store.ok();
        });
        s.on("room/getNewSearchResult", (req, store) -> {
            String city = req.field("City"), word = req.field("Search");
            List<JSONObject> rooms = new ArrayList<>();
            for (JSONObject r : byScore(cityRooms(store, city))) {
                if (word == null || word.trim().isEmpty() || sameCity(word, city) || matches(r, word.trim())) rooms.add(r);
            }
            if (word != null && !word.trim().isEmpty() && !sameCity(word, city)) addHistory(store, req.field("UserID"), city, word.trim());
            return oldPage(store, rooms, req.field("limit"));
        });
        s.on("room/getSelectMoreResult", FindHandlers::selectMore);
        s.on("room/getSelectDevices", (req, store) -> {
            JSONArray conf = new JSONArray(), theme = new JSONArray();
            for (JSONObject f : list(store, "facilities")) {
                conf.put(new JSONObject().put("ConfID", f.optInt("ConfID")).put("ConfName", f.optString("ConfName")).put("ConfImg", f.optString("ConfImg")));
            }
            for (JSONObject t : list(store, "rentTypes")) {
                theme.put(new JSONObject().put("RoomCzID", t.optInt("RoomCzID")).put("RoomCzName", t.optString("RoomCzName")));
            }
            return Store.ok().put("room_conf", conf).put("room_theme", theme);
        });
        // A theme's sub-themes: the house types of its online rooms.
        s.on("room/PlatformChild", (req, store) -> {
            JSONObject platform = store.find("platforms", "PlatformID", req.field("PlatID"));
            Set<String> names = new HashSet<>();
            for (JSONObject r : list(store, "rooms")) {
                if (online(r) && platform != null && platform.optString("PlatformName").equals(r.optString("PlatformName"))) names.add(r.optString("RoomTypeName"));
            }
            JSONArray out = new JSONArray();
            for (JSONObject t : list(store, "houseTypes")) {
                if (names.contains(t.optString("RoomTypeName"))) out.put(new JSONObject().put("RoomTypeID", t.optString("RoomTypeID")).put("RoomTypeName", t.optString("RoomTypeName")));
            }
            return Store.ok().put("Plat", out);
        });
    }

    // ---- keyword suggestions ----

    static JSONObject search(Store store, String words) throws Exception {
        List<JSONObject> hits = new ArrayList<>();
        String w = words == null ? "" : words.trim();
        if (!w.isEmpty()) {
            for (JSONObject c : list(store, "cities")) {
                String name = c.optString("CityName");
                if (name.contains(w)) hits.add(hit("city", "城市", score(name, w), new JSONObject().put("cityName", mark(name, w))));
            }
            for (JSONObject p : list(store, "places")) {
                String type = p.optString("Type"), name = p.optString("Name");
                if ("metroLine".equals(type) || !name.contains(w)) continue;
                JSONObject d = new JSONObject().put("id", p.optLong("PlaceID")).put("cityName", p.optString("City"));
                if ("district".equals(type)) {
                    d.put("districtName", mark(name, w)).put("title", name);
                } else {
                    d.put("title", mark(name, w)).put("districtName", p.optString("District"));
                    JSONObject line = store.find("places", "PlaceID", p.opt("Line"));
                    if (line != null) d.put("linesName", line.optString("Name"));
                }
                hits.add(hit(type, label(type), score(name, w), d));
            }
            for (JSONObject r : list(store, "rooms")) {
                String title = r.optString("RoomTitle");
                if (!online(r) || !title.contains(w)) continue;
                hits.add(hit("house", "房源", score(title, w), new JSONObject().put("id", r.optLong("RoomID")).put("title", mark(title, w))
                        .put("cityName", r.optString("City") + "," + r.optString("Area")).put("price", (int) price(r, today()))));
            }
            for (JSONObject u : list(store, "users")) {
                String nick = u.optString("MyElegantName");
                if (store.where("rooms", "UserID", u.optString("UserID")).isEmpty() || nick.isEmpty() || !nick.contains(w)) continue;
                hits.add(hit("landlord", "房东", score(nick, w), new JSONObject().put("userId", u.optLong("UserID")).put("nickname", mark(nick, w))));
            }
        }
        hits.sort(Comparator.comparingDouble(h -> -h.optDouble("score")));
        return java(new JSONArray(hits), hits.isEmpty() ? 0 : 1).put("total", hits.size());
    }

    static JSONObject hit(String type, String typeName, double score, JSONObject data) throws Exception {
        return new JSONObject().put("type", type).put("typeName", typeName).put("score", score).put("data", data);
    }

    static double score(String text, String word) {
        return text.equals(word) ? 100 : text.startsWith(word) ? 80 : 50;
    }

    static String mark(String text, String word) {
        return text.replace(word, "<font color=\"#32b4c1\">" + word + "</font>");
    }

    static String label(String type) {
        for (String[] m : MENU) if (m[0].equals(type)) return m[1];
        return type;
    }

    // ---- area menu: level 1 the place types with the first one's places; level 2 a type's places (metro: its
    // lines with their stations); level 3 a line's stations ----

    static Object menu(StandInServer.Req req, Store store) throws Exception {
        String city = req.field("city");
        int level = parse(req.field("level")), id = parse(req.field("id")), locationId = parse(req.field("locationId"));
        JSONArray data = new JSONArray();
        if (level == 1) {
            boolean first = true;
            for (int i = 0; i < MENU.length; i++) {
                String type = MENU[i][0];
                if (places(store, city, "metro".equals(type) ? "metroLine" : type).isEmpty()) continue;
                data.put(new JSONObject().put("name", MENU[i][1]).put("id", i + 1).put("identify", type).put("locationId", 0)
                        .put("list", first ? placeItems(store, city, type, false) : new JSONArray()));
                first = false;
            }
        } else if (level == 2 && id >= 1 && id <= MENU.length) {
            data = placeItems(store, city, MENU[id - 1][0], true);
        } else if (level == 3) {
            for (JSONObject st : store.where("places", "Line", locationId)) data.put(item(st, new JSONArray()));
        }
        return new JSONObject().put("code", 0).put("message", "success").put("data", data);
    }

    static JSONArray placeItems(Store store, String city, String type, boolean withStations) throws Exception {
        JSONArray out = new JSONArray();
        boolean metro = "metro".equals(type);
        for (JSONObject p : places(store, city, metro ? "metroLine" : type)) {
            JSONArray stations = new JSONArray();
            if (metro && withStations) for (JSONObject st : store.where("places", "Line", p.opt("PlaceID"))) stations.put(item(st, new JSONArray()));
            out.put(item(p, stations).put("identify", type));
        }
        return out;
    }

    static JSONObject item(JSONObject place, JSONArray list) throws Exception {
        return new JSONObject().put("name", place.optString("Name")).put("id", place.optInt("PlaceID"))
                .put("identify", place.optString("Type")).put("locationId", place.optInt("PlaceID")).put("list", list);
    }

    static List<JSONObject> places(Store store, String city, String type) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : list(store, "places")) {
            if (type.equals(p.optString("Type")) && sameCity(p.optString("City"), city)) out.add(p);
        }
        return out;
    }

    // ---- the room filter of the result list ----

    static Object filter(StandInServer.Req req, Store store) throws Exception {
        LocalDate in = date(req.field("startTime")), out = date(req.field("endTime"));
        if (in != null && (out == null || !out.isAfter(in))) in = out = null;
        LocalDate day = in != null ? in : today();
        int startPrice = parse(req.field("startPrice")), endPrice = parse(req.field("endPrice"));
        int rooms = parse(req.field("rooms")), counts = parse(req.field("counts")), sort = parse(req.field("sort"));
        Set<String> rent = names(store, "rentTypes", "RoomCzID", "RoomCzName", req.field("czType"));
        Set<String> conf = names(store, "facilities", "ConfID", "ConfName", req.field("roomConf"));
        Set<String> platforms = names(store, "platforms", "PlatformID", "PlatformName", req.field("platforms"));
        Set<String> houses = names(store, "houseTypes", "RoomTypeID", "RoomTypeName", req.field("roomType"));
        String identify = req.field("identify");
        JSONObject place = identify == null || identify.isEmpty() || "city".equals(identify) ? null
                : store.find("places", "PlaceID", parse(req.field("locationId")));
        boolean near = place != null && !"district".equals(place.optString("Type"));
        if (place == null && identify != null && !identify.isEmpty() && !"city".equals(identify)) return page(store, req, new ArrayList<>(), null, day);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject r : cityRooms(store, req.field("city"))) {
            double p = price(r, day);
            if (p < startPrice || (endPrice > 0 && p > endPrice)) continue;
            if (rooms > 0 && r.optInt("Bedroom") < rooms || counts > 0 && r.optInt("BestPersonNum") < counts) continue;
            if (rent != null && !rent.contains(r.optString("RoomCzName")) || platforms != null && !platforms.contains(r.optString("PlatformName"))
                    || houses != null && !houses.contains(r.optString("RoomTypeName")) || conf != null && !hasAll(r, conf)) continue;
            if (in != null && !free(store, r, in, out)) continue;
            if (place != null && (near ? km(place, r) > NEAR_KM : !place.optString("Name").equals(r.optString("Area")))) continue;
            found.add(r);
        }
        Comparator<JSONObject> order = sort == 2 ? Comparator.comparingDouble(r -> price(r, day))
                : sort == 3 ? Comparator.comparingDouble(r -> -price(r, day))
                : sort == 4 && near ? Comparator.comparingDouble(r -> km(place, r)) : null;
        found = byScore(found);
        if (order != null) found.sort(order);
        return page(store, req, found, near ? place : null, day);
    }

    static JSONObject page(Store store, StandInServer.Req req, List<JSONObject> found, JSONObject place, LocalDate day) throws Exception {
        int page = Math.max(1, parse(req.field("page")));
        JSONObject user = store.find("users", "UserID", req.field("userId"));
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * PAGE; i < Math.min(found.size(), page * PAGE); i++) {
            JSONObject r = found.get(i);
            JSONArray pics = pics(r);
            data.put(new JSONObject().put("id", r.optInt("RoomID")).put("title", r.optString("RoomTitle"))
                    .put("price", (int) price(r, day)).put("czType", r.optString("RoomCzName"))
                    .put("description", r.optInt("HtypeRoom") + "室" + r.optInt("HtypeHall") + "厅 · 宜住" + r.optInt("BestPersonNum") + "人")
                    .put("score", r.optDouble("Score", 0)).put("houseType", r.optString("RoomTypeName"))
                    .put("distance", place == null ? 0 : Math.round(km(place, r) * 100) / 100.0)
                    .put("favorite", isFavorite(store, user, r)).put("lightning", r.optInt("Lightning")).put("images", pics)
                    .put("label", new JSONArray().put(pics.length() > 0).put(online(r)).put(!r.optString("LockType").isEmpty())
                            .put(r.optInt("Lightning") == 1)));
        }
        return java(data, (found.size() + PAGE - 1) / PAGE).put("total", found.size());
    }

    static boolean hasAll(JSONObject room, Set<String> conf) {
        JSONArray f = room.optJSONArray("Facilities");
        Set<String> has = new HashSet<>();
        for (int i = 0; f != null && i < f.length(); i++) has.add(f.optString(i).toUpperCase());
        for (String c : conf) if (!has.contains(c.toUpperCase())) return false;
        return true;
    }

    /** Names of the list's records whose id is in the comma list "2,3"; null when no id was sent. */
    static Set<String> names(Store store, String list, String idKey, String nameKey, String ids) {
        if (ids == null || ids.trim().isEmpty()) return null;
        Set<String> out = new HashSet<>();
        for (String id : ids.split(",")) {
            JSONObject o = store.find(list, idKey, id.trim());
            out.add(o == null ? "" : o.optString(nameKey));
        }
        return out;
    }

    static JSONArray items(Store store, String list, String idKey, String nameKey, String iconKey) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject o : list(store, list)) {
            out.put(new JSONObject().put("id", parse(o.optString(idKey))).put("tag", o.optString(idKey)).put("name", o.optString(nameKey))
                    .put("icon", iconKey == null ? "" : o.optString(iconKey)).put("isSelected", false));
        }
        return out;
    }

    // ---- the older search flow ----

    /** City, Search, Type (RoomType: the theme TypeID; SearchRoom: the whole city), dates, CheckIn, Bedroom, prices,
     * ConfID "1,3", Theme (rent type name), Pid (house type), ct/ctID (a place), RoomNumber "1" (count only), limit. */
    static Object selectMore(StandInServer.Req req, Store store) throws Exception {
        String city = req.field("City");
        LocalDate in = day(req.field("StartTime")), out = day(req.field("EndTime"));
        if (in != null && (out == null || !out.isAfter(in))) in = out = null;
        LocalDate day = in != null ? in : today();
        double min = number(req.field("MinPrice"), 0), max = number(req.field("MaxPrice"), Double.MAX_VALUE);
        int people = parse(req.field("CheckIn")), bedrooms = parse(req.field("Bedroom"));
        JSONObject platform = "RoomType".equals(req.field("Type")) ? store.find("platforms", "PlatformID", req.field("TypeID")) : null;
        JSONObject house = store.find("houseTypes", "RoomTypeID", req.field("Pid"));
        Set<String> conf = names(store, "facilities", "ConfID", "ConfName", req.field("ConfID"));
        String theme = req.field("Theme"), search = req.field("Search");
        JSONObject place = empty(req.field("ctID")) ? null : store.find("places", "PlaceID", req.field("ctID"));
        List<JSONObject> rooms = new ArrayList<>();
        for (JSONObject r : byScore(cityRooms(store, city))) {
            double p = price(r, day);
            if (p < min || p > max || r.optInt("BestPersonNum") < people || r.optInt("Bedroom") < bedrooms) continue;
            if (platform != null && !platform.optString("PlatformName").equals(r.optString("PlatformName"))) continue;
            if (house != null && !house.optString("RoomTypeName").equals(r.optString("RoomTypeName"))) continue;
            if (!empty(theme) && !theme.equals(r.optString("RoomCzName")) || conf != null && !hasAll(r, conf)) continue;
            if (place != null ? km(place, r) > NEAR_KM : !empty(search) && !sameCity(search, city) && !matches(r, search.trim())) continue;
            if (in != null && !free(store, r, in, out)) continue;
            rooms.add(r);
        }
        if ("1".equals(req.field("RoomNumber"))) return Store.ok().put("Search", rooms.size());
        return oldPage(store, rooms, req.field("limit"));
    }

    static JSONObject oldPage(Store store, List<JSONObject> rooms, String limit) throws Exception {
        int page = Math.max(0, parse(limit));
        JSONArray out = new JSONArray();
        for (int i = page * PAGE; i < Math.min(rooms.size(), (page + 1) * PAGE); i++) {
            JSONObject r = rooms.get(i);
            JSONObject platform = store.find("platforms", "PlatformName", r.optString("PlatformName"));
            JSONArray f = r.optJSONArray("Facilities");
            out.put(new JSONObject().put("RoomID", r.optInt("RoomID")).put("RoomTitle", r.optString("RoomTitle"))
                    .put("TodayPrice", Store.num(price(r, today()))).put("PlatformID", platform == null ? "" : platform.optString("PlatformID"))
                    .put("Address", r.optString("Address")).put("RoomCzName", r.optString("RoomCzName")).put("PicUrl", OrdersHandlers.firstPic(r))
                    .put("comment", String.valueOf(rating(store, r))).put("BestPersonNum", r.optString("BestPersonNum"))
                    .put("RoomTheme", r.optString("RoomThemeName")).put("Bedroom", r.optString("Bedroom"))
                    .put("Facilities", f == null ? "" : join(f)).put("RoomTypeName", r.optString("RoomTypeName"))
                    .put("commentnum", String.valueOf(store.where("comments", "RoomID", r.opt("RoomID")).size())));
        }
        return Store.ok().put("Search", out);
    }

    // ---- rooms ----

    /** The online rooms of a city, or of a district (a child of a city in the city list) within its city. */
    static List<JSONObject> cityRooms(Store store, String city) {
        String district = null;
        for (JSONObject c : list(store, "cities")) {
            JSONArray children = c.optJSONArray("children");
            for (int i = 0; children != null && i < children.length(); i++) {
                if (children.optJSONObject(i).optString("CityName").equals(city)) {
                    district = city;
                    city = c.optString("CityName");
                }
            }
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : list(store, "rooms")) {
            if (online(r) && sameCity(r.optString("City"), city) && (district == null || district.equals(r.optString("Area")))) out.add(r);
        }
        return out;
    }

    /** Best scored first, then by room id. */
    static List<JSONObject> byScore(List<JSONObject> rooms) {
        List<JSONObject> out = new ArrayList<>(rooms);
        out.sort(Comparator.comparingDouble((JSONObject r) -> -r.optDouble("Score", 0)).thenComparingInt(r -> r.optInt("RoomID")));
        return out;
    }

    static boolean online(JSONObject room) {
        return "online".equals(room.optString("Status"));
    }

    static boolean matches(JSONObject room, String word) {
        return room.optString("RoomTitle").contains(word) || room.optString("Address").contains(word) || room.optString("Area").contains(word);
    }

    /** Free every night from in to out: no closed day and no order waiting, paid or in stay (status 1-4) on it. */
    static boolean free(Store store, JSONObject room, LocalDate in, LocalDate out) {
        for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) if (Store.isClosed(room, d.toString())) return false;
        for (JSONObject o : store.where("orders", "RoomID", room.opt("RoomID"))) {
            int status = o.optInt("OrderStatus");
            String start = head(o.optString("StartTime")), end = head(o.optString("EndTime"));
            if (status >= 1 && status <= 4 && start.compareTo(out.toString()) < 0 && end.compareTo(in.toString()) > 0) return false;
        }
        return true;
    }

    static double price(JSONObject room, LocalDate day) {
        return Store.dayPrice(room, day.toString());
    }

    /** A room's guest rating: the mean of its comments' scores, else its own score. */
    static double rating(Store store, JSONObject room) {
        List<JSONObject> cs = store.where("comments", "RoomID", room.opt("RoomID"));
        if (cs.isEmpty()) return room.optDouble("Score", 0);
        double sum = 0;
        for (JSONObject c : cs) sum += c.optDouble("Score");
        return sum / cs.size();
    }

    static JSONObject brief(Store store, String token, JSONObject r) throws Exception {
        return new JSONObject().put("RoomID", r.optString("RoomID")).put("RoomTitle", r.optString("RoomTitle"))
                .put("TodayPrice", Store.num(price(r, today()))).put("PicUrl", OrdersHandlers.firstPic(r)).put("BestPersonNum", r.optString("BestPersonNum"))
                .put("CityName", r.optString("City")).put("RoomCzName", r.optString("RoomCzName"))
                .put("isFav", isFavorite(store, store.userByToken(token), r) ? 1 : 0);
    }

    static JSONArray pics(JSONObject room) {
        JSONArray a = room.optJSONArray("PicUrl");
        if (a != null) return a;
        JSONArray out = new JSONArray();
        for (String p : room.optString("PicUrl").split(",")) if (!p.trim().isEmpty()) out.put(p.trim());
        return out;
    }

    static double km(JSONObject place, JSONObject room) {
        double la1 = Math.toRadians(place.optDouble("Lat")), la2 = Math.toRadians(room.optDouble("Lat"));
        double dla = la2 - la1, dlo = Math.toRadians(room.optDouble("Lng") - place.optDouble("Lng"));
        double a = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    // ---- users: favourites, history ----

    static boolean badToken(Store store, String token) {
        return token != null && !token.isEmpty() && store.userByToken(token) == null;
    }

    static JSONObject favorite(Store store, JSONObject user, JSONObject room) {
        return user == null ? null : BookHandlers.favourite(store, user.optString("UserID"), room);
    }

    static boolean isFavorite(Store store, JSONObject user, JSONObject room) {
        return favorite(store, user, room) != null;
    }

    /** Newest last; a word already in the user's history moves to the end. */
    static void addHistory(Store store, String userId, String city, String word) throws Exception {
        if (empty(userId) || empty(word) || store.find("users", "UserID", userId) == null) return;
        for (JSONObject h : store.where("searchHistory", "UserID", userId)) if (word.equals(h.optString("Name"))) store.remove("searchHistory", h);
        store.list("searchHistory").put(new JSONObject().put("ID", store.nextId("searchHistory", "ID")).put("UserID", userId)
                .put("City", city == null ? "" : city).put("Name", word));
    }

    // ---- small helpers ----

    static JSONObject java(Object data, int pages) throws Exception {
        return new JSONObject().put("code", 0).put("message", "success").put("total", 0).put("pages", pages)
                .put("timestamp", System.currentTimeMillis()).put("data", data);
    }

    static List<JSONObject> list(Store store, String name) {
        JSONArray a = store.list(name);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(a.optJSONObject(i));
        return out;
    }

    static boolean sameCity(String a, String b) {
        return a != null && b != null && city(a).equals(city(b)) && !city(a).isEmpty();
    }

    static String city(String s) {
        s = s.trim();
        return s.endsWith("市") ? s.substring(0, s.length() - 1) : s;
    }

    static LocalDate today() {
        return LocalDate.now();
    }

    /** A time in seconds, as the app sends it, to its local day; null when absent. */
    static LocalDate date(String seconds) {
        long s = parse(seconds);
        return s <= 0 ? null : Instant.ofEpochSecond(s).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    static LocalDate day(String yyyyMMdd) {
        try {
            return empty(yyyyMMdd) ? null : LocalDate.parse(head(yyyyMMdd.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String head(String date) {
        return date.length() > 10 ? date.substring(0, 10) : date;
    }

    static int parse(String s) {
        try {
            return s == null ? 0 : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double number(String s, double def) {
        try {
            return empty(s) ? def : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String join(JSONArray a) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < a.length(); i++) sb.append(i > 0 ? "," : "").append(a.optString(i));
        return sb.toString();
    }
}
