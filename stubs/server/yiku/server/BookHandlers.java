/*
 * Stand-in server handlers for the book screens: room detail, verification icons, reception rules, the price
 * calendar and the total of a date range, favourites, guests, submitting an order, paying (UnionPay answers
 * unpaid), coupons and a room's comments.
 */
package yiku.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class BookHandlers {

    // OrderStatus: 1 待确认 (waits for the landlord; a lightning order starts at 2), 2 待付款, 3 待入住, 4 住店中, 5 待退款, 6 待评价, 7 已评价, 8 已取消, 9 已退款.
    static final List<Integer> TAKES_DATES = Arrays.asList(1, 2, 3, 4, 6, 7);
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(StandInServer s) {
        s.on("room/getRoomDetailinfo", BookHandlers::detail);
        s.on("room/getVerification", BookHandlers::verification);
        s.on("room/getAcceptInfo", BookHandlers::reception);
        s.on("roomorder/OrderDate", BookHandlers::orderDate);
        s.on("roomorder/DatePrice", BookHandlers::datePrice);
        s.on("user/setLike", BookHandlers::setLike);
        s.on("roomorder/OrderChin", (req, store) -> {
            JSONObject user = store.userByToken(req.field("UserToken"));
            if (user == null) return Store.notLoggedIn();
            JSONArray out = new JSONArray();
            for (JSONObject g : store.where("guests", "UserID", user.getString("UserID"))) {
                out.put(new JSONObject().put("CheckInID", g.optString("CheckInID")).put("ChInName", g.optString("ChInName"))
                        .put("IDKind", g.optString("IDKind")).put("IDNumber", g.optString("IDNumber")));
            }
            return Store.ok().put("OrderChin", out);
        });
        s.on("user/addGuest", BookHandlers::addGuest);
        s.on("roomorder/SubmitOrder", BookHandlers::submit);
        s.on("roomorder/getToPayInfo", BookHandlers::toPayInfo);
        s.on("roomorder/getUnionPayTn", (req, store) -> trade(req, store, req.field("orderNum"), req.field("moneyCount"), "tn"));
        s.on("roomorder/getUniPay", (req, store) -> trade(req, store, req.field("OrderID"), req.field("TotalAmount"), "html"));
        s.on("roomorder/getUniPayStatus", (req, store) -> {
            if (store.userByToken(req.field("token")) == null) return Store.notLoggedIn();
            JSONObject t = store.find("trades", "OrderNum", req.field("OrderID"));
            return t == null ? Store.fail(2, "没有该订单的支付") : Store.ok().put("data", t.getInt("PayStatus"));
        });
        s.on("room/room_comment", BookHandlers::comments);
        s.on("userCoupon/list/*", BookHandlers::couponList);
        s.on("userCoupon/updateNewCoupons", (req, store) -> {
            JSONObject user = store.userByToken(req.field("token"));
            if (user == null || !user.getString("UserID").equals(req.field("userId"))) return javaReply(1, "请先登录");
            for (int id : ints(req.field("ids"))) {
                JSONObject c = store.find("coupons", "userCouponId", id);
                if (c != null && c.getString("UserID").equals(user.getString("UserID"))) c.put("isNew", 0);
            }
            return javaReply(0, "");
        });
        s.on("userCoupon/chooseCoupons", BookHandlers::chooseCoupons);
    }

    // ---------------------------------------------------------------- room

    static JSONObject detail(StandInServer.Req req, Store store) throws Exception {
        JSONObject room = store.find("rooms", "RoomID", req.field("roomId"));
        if (room == null) return Store.fail(2, "房源不存在");
        JSONObject host = store.find("users", "UserID", room.getString("UserID"));
        List<JSONObject> comments = store.where("comments", "RoomID", room.get("RoomID"));
        String userId = req.field("userId");
        JSONObject info = new JSONObject();
        for (String k : new String[]{"RoomID", "RoomTitle", "Address", "Lat", "Lng", "Lightning", "RoomCash", "ISCash", "Claim",
                "Bedroom", "bed", "HtypeHall", "HtypeToilet", "HtypeToiletB", "RoomCzName", "BestPersonNum", "RoomDescription",
                "RoomTypeName", "RoomThemeName", "PlatformName"}) {
            info.put(k, room.opt(k));
        }
        info.put("LID", host.getString("UserID")).put("UserID", host.getString("UserID")).put("ZhCode", host.getString("ZhCode"))
                .put("UserName", host.getString("UserName")).put("UserPicUrl", host.optString("UserPicUrl"))
                .put("PicUrl", join(room.optJSONArray("PicUrl"))).put("TodayPrice", Store.num(price(room, LocalDate.now())))
                .put("Rate", Store.num(rate(comments))).put("commentnum", comments.size()).put("city", room.optString("City"))
                .put("favourite", favourite(store, userId, room) != null ? "1" : "0");
        JSONObject out = Store.ok().put("room_info", info);
        JSONObject last = null;
        for (JSONObject c : comments) if (last == null || c.optString("AddTime").compareTo(last.optString("AddTime")) > 0) last = c;
        if (last != null) {
            JSONObject by = store.find("users", "UserID", last.optString("UserID"));
            JSONObject order = store.find("orders", "OrderID", last.optString("OrderID"));
            out.put("Comment", new JSONObject().put("CContent", last.optString("Content")).put("CoDate", last.optString("AddTime"))
                    .put("StartTime", order == null ? "" : order.optString("StartTime")).put("Rate", Store.num(last.optDouble("Score", 5)))
                    .put("PhoneNo", by == null ? "" : by.getString("PhoneNo")).put("UserPicUrl", by == null ? "" : by.optString("UserPicUrl")));
        }
        JSONArray about = new JSONArray();
        for (JSONObject r : store.where("rooms", "City", room.optString("City"))) {
            if (r == room || !"online".equals(r.optString("Status"))) continue;
            JSONObject owner = store.find("users", "UserID", r.getString("UserID"));
            about.put(new JSONObject().put("RoomID", r.get("RoomID")).put("RoomTitle", r.optString("RoomTitle"))
                    .put("PicUrl", OrdersHandlers.firstPic(r))
                    .put("UserPicUrl", owner == null ? "" : owner.optString("UserPicUrl")).put("HtypeRoom", r.opt("HtypeRoom"))
                    .put("HtypeHall", r.opt("HtypeHall")).put("TodayPrice", Store.num(price(r, LocalDate.now())))
                    .put("BestPersonNum", r.opt("BestPersonNum"))
                    .put("Romms_Rate", Store.num(rate(store.where("comments", "RoomID", r.get("RoomID"))))));
        }
        info.put("aboutnum", about.length());
        if (store.find("users", "UserID", userId) != null) {
            for (JSONObject h : store.where("history", "UserID", userId)) {
                if (h.optString("RoomID").equals(room.optString("RoomID"))) store.remove("history", h);
            }
            store.list("history").put(new JSONObject().put("UserID", userId).put("RoomID", room.get("RoomID"))
                    .put("Time", Store.now()));
        }
        JSONArray facilities = new JSONArray();
        JSONArray names = room.optJSONArray("Facilities");
        for (int i = 0; names != null && i < names.length(); i++) {
            JSONObject conf = store.find("facilities", "ConfName", names.getString(i));
            facilities.put(new JSONObject().put("name", names.getString(i)).put("img", conf == null ? "" : conf.optString("ConfImg")));
        }
        return out.put("about", about).put("Facilities", facilities);
    }

    /** Five icons by fixed position: 0 smart lock, 1 landlord verified, 2 own photos, 3 lightning booking, 4 smart system. */
    static JSONObject verification(StandInServer.Req req, Store store) throws Exception {
        JSONObject room = store.find("rooms", "RoomID", req.field("roomId"));
        if (room == null) return Store.fail(2, "房源不存在");
        JSONObject host = store.find("users", "UserID", room.getString("UserID"));
        boolean lock = !room.optString("LockType").isEmpty();
        boolean[] has = {lock, host != null && "1".equals(host.optString("Authenticate")),
                room.optJSONArray("PicUrl") != null && room.getJSONArray("PicUrl").length() > 0, room.optInt("Lightning") > 0, lock};
        String[] names = {"智能门锁", "身份验证", "自行拍照", "闪电预订", "智能系统"};
        JSONArray icons = new JSONArray();
        for (int i = 0; i < names.length; i++) {
            icons.put(new JSONObject().put("name", names[i]).put("img", "verify/" + i + (has[i] ? "_on" : "_off") + ".png"));
        }
        return Store.ok().put("icon", icons);
    }

    static JSONObject reception(StandInServer.Req req, Store store) throws Exception {
        JSONObject room = store.find("rooms", "RoomID", req.field("roomid"));
        if (room == null) return Store.fail(2, "房源不存在");
        JSONObject r = new JSONObject();
        for (String k : new String[]{"ISCash", "RoomCash", "InSex", "IsID", "LeastDay", "MostDay", "checkIn", "checkOut", "ReTime"}) {
            r.put(k, room.optString(k));
        }
        StringBuilder beds = new StringBuilder();
        JSONArray list = room.optJSONArray("Beds");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject b = list.getJSONObject(i), type = store.find("bedTypes", "BedID", b.optString("bedtype"));
            beds.append(type == null ? "床" : type.optString("BedName")).append(b.optString("width")).append("x")
                    .append(b.optString("height")).append("米").append(b.optString("quantity")).append("张 ");
        }
        return Store.ok().put("Reception", r.put("bedinfo", beds.length() > 0 ? beds.toString().trim() : room.optString("bed") + "张床"));
    }

    /** Six months of prices from the given day on; a taken or closed night shows 已租. */
    static JSONObject orderDate(StandInServer.Req req, Store store) throws Exception {
        JSONObject room = store.find("rooms", "RoomID", req.field("RoomID"));
        if (room == null) return Store.fail(2, "房源不存在");
        Set<String> busy = busyDays(store, room, req.field("OrderID"));
        YearMonth first = YearMonth.of(Integer.parseInt(req.field("Y")), Integer.parseInt(req.field("M")));
        JSONObject months = new JSONObject();
        for (int i = 0; i < 6; i++) {
            YearMonth ym = first.plusMonths(i);
            JSONObject days = new JSONObject();
            for (int d = i == 0 ? Integer.parseInt(req.field("D")) : 1; d <= ym.lengthOfMonth(); d++) {
                LocalDate day = ym.atDay(d);
                days.put(String.valueOf(d), busy.contains(day.toString()) ? "已租" : Store.num(price(room, day)));
            }
            months.put(ym.getYear() + "-" + ym.getMonthValue(), days);
        }
        return Store.ok().put("OrderDate", months);
    }

    /** The total of DayNum nights from DateDay, each night at its own price. */
    static JSONObject datePrice(StandInServer.Req req, Store store) throws Exception {
        JSONObject room = store.find("rooms", "RoomID", req.field("RoomID"));
        if (room == null) return Store.fail(2, "房源不存在");
        LocalDate in = LocalDate.parse(req.field("DateDay"));
        int nights = Integer.parseInt(req.field("DayNum"));
        if (nights < 1) return Store.fail(3, "入住天数有误");
        JSONArray prices = new JSONArray();
        double total = 0;
        for (int i = 0; i < nights; i++) {
            double p = price(room, in.plusDays(i));
            total += p;
            prices.put(Store.num(p));
        }
        return Store.ok().put("price", Math.round(total)).put("dayprice", prices).put("Dayprice", join(prices));
    }

    static JSONObject setLike(StandInServer.Req req, Store store) throws Exception {
        JSONObject user = store.userByToken(req.field("token"));
        if (user == null || !user.getString("UserID").equals(req.field("userID"))) return Store.notLoggedIn();
        JSONObject room = store.find("rooms", "RoomID", req.field("roomId"));
        if (room == null) return Store.fail(2, "房源不存在");
        JSONObject fav = favourite(store, user.getString("UserID"), room);
        if (fav != null) {
            store.remove("favorites", fav);
            return Store.fail(0, "取消收藏");
        }
        store.list("favorites").put(new JSONObject().put("UserID", user.getString("UserID")).put("RoomID", room.get("RoomID"))
                .put("AddTime", Store.now()));
        return Store.fail(0, "收藏成功");
    }

    // ---------------------------------------------------------------- guests and orders

    static JSONObject addGuest(StandInServer.Req req, Store store) throws Exception {
        JSONObject user = store.userByToken(req.field("token"));
        if (user == null || !user.getString("UserID").equals(req.field("UserID"))) return Store.notLoggedIn();
        String name = req.field("ChInName"), number = req.field("IDNumber");
        if (name == null || name.trim().isEmpty() || number == null || number.trim().isEmpty()) return Store.fail(2, "请填写入住人信息");
        for (JSONObject g : store.where("guests", "UserID", user.getString("UserID"))) {
            if (number.equals(g.optString("IDNumber"))) return Store.fail(3, "该入住人已存在");
        }
        store.list("guests").put(new JSONObject().put("CheckInID", String.valueOf(store.nextId("guests", "CheckInID")))
                .put("UserID", user.getString("UserID")).put("ChInName", name.trim()).put("IDKind", req.field("IDKind"))
                .put("IDNumber", number.trim()));
        return Store.ok();
    }

    /**
     * A new order (or, with OrderID, a change of one still waiting for the landlord), priced here from the room's
     * day prices; coupons are taken off the total, whose amount TotalAmount then holds (the deposit is not in it).
     */
    static JSONObject submit(StandInServer.Req req, Store store) throws Exception {
        JSONObject user = store.userByToken(req.field("UserToken"));
        if (user == null || !user.getString("UserID").equals(req.field("UserID"))) return Store.notLoggedIn();
        String userId = user.getString("UserID");
        JSONObject room = store.find("rooms", "RoomID", req.field("RoomID"));
        if (room == null || !"online".equals(room.optString("Status"))) return Store.fail(2, "该房源暂不可预订");
        if (userId.equals(room.getString("UserID"))) return Store.fail(3, "不能预订自己的房源");
        LocalDate in, out;
        try {
            in = LocalDate.parse(req.field("StartTime"));
            out = LocalDate.parse(req.field("EndTime"));
        } catch (Exception e) {
            return Store.fail(4, "入住时间有误");
        }
        int nights = (int) (out.toEpochDay() - in.toEpochDay());
        if (nights < 1 || in.isBefore(LocalDate.now())) return Store.fail(4, "入住时间有误");
        if (nights < room.optInt("LeastDay", 1)) return Store.fail(5, "最少入住" + room.optInt("LeastDay") + "晚");
        if (room.has("MostDay") && nights > room.optInt("MostDay")) return Store.fail(5, "最多入住" + room.optInt("MostDay") + "晚");
        String orderId = req.field("OrderID");
        JSONObject order = null;
        if (orderId != null && !orderId.isEmpty()) {
            order = store.find("orders", "OrderID", orderId);
            if (order == null || !userId.equals(order.optString("UserID"))) return Store.fail(6, "订单不存在");
            if (order.optInt("OrderStatus") != 1) return Store.fail(7, "订单当前状态不能修改");
        }
        Set<String> busy = busyDays(store, room, orderId);
        JSONArray dayPrices = new JSONArray();
        double total = 0;
        for (int i = 0; i < nights; i++) {
            LocalDate day = in.plusDays(i);
            if (busy.contains(day.toString())) return Store.fail(8, "所选日期已被预订");
            total += price(room, day);
            dayPrices.put(Store.num(price(room, day)));
        }
        JSONArray guests = new JSONArray();
        for (String id : csv(req.field("AllCheckInID"))) {
            JSONObject g = store.find("guests", "CheckInID", id);
            if (g == null || !userId.equals(g.optString("UserID"))) return Store.fail(9, "入住人信息有误");
            guests.put(new JSONObject().put("CheckInID", id).put("ChInName", g.optString("ChInName")).put("IDNumber", g.optString("IDNumber")));
        }
        if (guests.length() == 0) return Store.fail(9, "请选择入住人信息");
        JSONArray oldCoupons = order == null ? new JSONArray() : order.optJSONArray("couponIds");
        List<JSONObject> coupons = new ArrayList<>();
        int condition = 0, discount = 0;
        for (int id : ints(req.field("couponIds"))) {
            JSONObject c = usableCoupon(store, userId, id, oldCoupons);
            if (c == null) return Store.fail(10, "优惠券不可用");
            coupons.add(c);
            condition += c.optInt("applyCondition");
            discount += c.optInt("couponPrice");
        }
        if (condition > total) return Store.fail(10, "优惠券不满足使用条件");
        String now = Store.now();
        if (order == null) {
            int id = store.nextId("orders", "OrderID");
            order = new JSONObject().put("OrderID", String.valueOf(id)).put("UserID", userId).put("RoomID", room.get("RoomID"))
                    .put("LandlordID", room.getString("UserID")).put("AddTime", now)
                    .put("OrderCode", "YK" + LocalDate.now().toString().replace("-", "") + String.format("%03d", id % 1000));
            store.list("orders").put(order);
        }
        OrdersHandlers.freeCoupons(store, order);
        JSONArray couponIds = new JSONArray();
        for (JSONObject c : coupons) {
            c.put("status", 3).put("useTime", now);
            couponIds.put(c.getInt("userCouponId"));
        }
        boolean lightning = "1".equals(req.field("Lightning"));
        order.put("StartTime", in.toString()).put("EndTime", out.toString()).put("day", nights)
                .put("TotalAmount", Store.num(total - discount)).put("couponAmount", discount).put("couponIds", couponIds)
                .put("OrderStatus", lightning ? 2 : 1).put("Lightning", lightning ? "1" : "2").put("RoomNums", guests.length())
                .put("checkInInfos", guests).put("AllCheckInID", String.join(",", csv(req.field("AllCheckInID"))))
                .put("Uid", req.field("Uid")).put("Telephone", user.getString("PhoneNo")).put("Dayprice", join(dayPrices))
                .put("ISCash", room.optString("ISCash")).put("Cash", room.optString("RoomCash"));
        JSONObject host = store.find("users", "UserID", room.getString("UserID"));
        return Store.ok().put("OrderId", order.getString("OrderID")).put("ZhCode", host.getString("ZhCode")).put("UserID", host.getString("UserID"));
    }

    /** What the pay screen needs: the time the unpaid order lapses, the user's points and the coupons usable at pay time. */
    static JSONObject toPayInfo(StandInServer.Req req, Store store) throws Exception {
        JSONObject user = store.userByToken(req.field("token"));
        if (user == null || !user.getString("UserID").equals(req.field("userID"))) return Store.notLoggedIn();
        JSONObject order = store.find("orders", "OrderID", req.field("OrderID"));
        if (order == null || !user.getString("UserID").equals(order.optString("UserID"))) return Store.fail(2, "订单不存在");
        if (order.optInt("OrderStatus") != 2) return Store.fail(3, "订单当前不需支付");
        JSONArray coupons = new JSONArray();
        for (JSONObject c : store.where("coupons", "UserID", user.getString("UserID"))) {
            if (couponStatus(c) != 1) continue;
            coupons.put(new JSONObject().put("Price", String.valueOf(c.optInt("applyCondition"))).put("CouponPrice", String.valueOf(c.optInt("couponPrice")))
                    .put("StartTime", c.optString("startDate")).put("EndTime", c.optString("expirationDate")).put("Fail", "0"));
        }
        LocalDateTime added = LocalDateTime.parse(dateTime(order.optString("AddTime"), " 00:00:00"), TIME);
        int points = MineHandlers.points(store, user.getString("UserID"));
        return Store.ok().put("OrderFail", added.plusDays(1).format(TIME)).put("Orderintegral", String.valueOf(points))
                .put("OrderCoupon", coupons);
    }

    /**
     * A UnionPay trade for an order code (or a top-up or deposit code): "tn" for the payment control, "html" for the
     * bank-card web page. No payment can be made here, so a trade stays unpaid (PayStatus 0).
     */
    static JSONObject trade(StandInServer.Req req, Store store, String orderNum, String amount, String kind) throws Exception {
        if (store.userByToken(req.field("token")) == null) return Store.notLoggedIn();
        if (orderNum == null || orderNum.isEmpty()) return Store.fail(4, "订单号不能为空");
        if (amount == null || amount.isEmpty()) return Store.fail(6, "交易金额不能为空");
        JSONObject t = store.find("trades", "OrderNum", orderNum);
        if (t == null) {
            t = new JSONObject().put("OrderNum", orderNum).put("PayStatus", 0);
            store.list("trades").put(t);
        }
        int seq = store.nextId("trades", "Seq");
        String tn = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + seq;
        t.put("Seq", seq).put("tn", tn).put("Amount", amount).put("Type", req.field("Type"));
        if ("tn".equals(kind)) return Store.ok().put("tn", tn);
        String html = "<html><body><h3>银联在线支付</h3><p>订单号 " + orderNum + "，金额 " + amount + " 元</p>"
                + "<p>银联支付不可用，未支付</p><button onclick=\"control.backTo()\">返回</button></body></html>";
        return Store.ok().put("html", html);
    }

    // ---------------------------------------------------------------- comments and coupons

    static JSONObject comments(StandInServer.Req req, Store store) throws Exception {
        JSONObject room = store.find("rooms", "RoomID", req.field("RoomID"));
        if (room == null) return Store.fail(2, "房源不存在");
        String key = req.field("CommentKey");
        List<JSONObject> all = store.where("comments", "RoomID", room.get("RoomID"));
        all.sort((a, b) -> b.optString("AddTime").compareTo(a.optString("AddTime")));
        JSONArray list = new JSONArray();
        for (JSONObject c : all) {
            if (key != null && !key.isEmpty() && !"0".equals(key) && !csv(c.optString("Keys")).contains(key)) continue;
            JSONObject by = store.find("users", "UserID", c.optString("UserID"));
            list.put(new JSONObject().put("CommentID", c.optString("CommentID")).put("keys", c.optString("Keys"))
                    .put("Rate", Store.num(c.optDouble("Score", 5))).put("CoDate", c.optString("AddTime")).put("laud", c.optString("laud", "0"))
                    .put("CContent", c.optString("Content")).put("Reply", c.optString("Reply")).put("Commentimg", c.optString("Pics"))
                    .put("PhoneNo", by == null ? "" : by.getString("PhoneNo")).put("UserPicUrl", by == null ? "" : by.optString("UserPicUrl")));
        }
        JSONObject rc = new JSONObject().put("RoomTitle", room.optString("RoomTitle")).put("Rate", Store.num(rate(all)));
        String[][] parts = {{"Equipment", "Equipment"}, {"Environment", "Environment"}, {"Service", "Service"}, {"Hygience", "Hygiene"}};
        for (String[] p : parts) {
            double sum = 0;
            for (JSONObject c : all) sum += c.optDouble(p[1], c.optDouble("Score", 5));
            rc.put(p[0], String.format("%.1f", all.isEmpty() ? 5.0 : sum / all.size()));
        }
        return Store.ok().put("Rc_Room", rc).put("Comment", list);
    }

    static JSONObject couponList(StandInServer.Req req, Store store) throws Exception {
        String userId = req.path.substring(req.path.lastIndexOf('/') + 1);
        JSONObject user = store.userByToken(req.field("token"));
        if (user == null || !user.getString("UserID").equals(userId)) return javaReply(1, "请先登录");
        int page = Math.max(1, Integer.parseInt(req.field("page"))), size = Integer.parseInt(req.field("size"));
        List<JSONObject> mine = store.where("coupons", "UserID", userId);
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) data.put(coupon(mine.get(i)));
        return javaReply(0, "").put("data", data);
    }

    /** The coupons usable for an order of the given price, and the discount of the chosen ones, kept within the price. */
    static JSONObject chooseCoupons(StandInServer.Req req, Store store) throws Exception {
        JSONObject user = store.userByToken(req.field("token"));
        String userId = req.field("userId");
        if (user == null || !user.getString("UserID").equals(userId)) return javaReply(1, "请先登录");
        double price = Double.parseDouble(req.field("prices"));
        JSONArray chosen = new JSONArray();
        for (int id : ints(req.field("ids"))) chosen.put(id);
        JSONArray list = new JSONArray();
        int condition = 0, discount = 0;
        for (JSONObject c : store.where("coupons", "UserID", userId)) {
            if (usableCoupon(store, userId, c.getInt("userCouponId"), chosen) == null || c.optInt("applyCondition") > price) continue;
            list.put(coupon(c).put("status", 1));
            if (contains(chosen, c.getInt("userCouponId")) && condition + c.optInt("applyCondition") <= price) {
                condition += c.optInt("applyCondition");
                discount += c.optInt("couponPrice");
            }
        }
        return javaReply(0, "").put("data", new JSONObject().put("price", discount).put("couponList", list));
    }

    // ---------------------------------------------------------------- helpers

    static JSONObject javaReply(int code, String message) {
        return Store.put(Store.put(new JSONObject(), "code", code), "message", message);
    }

    static JSONObject coupon(JSONObject c) throws Exception {
        return new JSONObject().put("userCouponId", c.getInt("userCouponId")).put("couponId", c.optInt("couponId"))
                .put("couponName", c.optString("couponName")).put("couponPrice", c.optInt("couponPrice"))
                .put("applyCondition", c.optInt("applyCondition")).put("expirationDate", dateTime(c.optString("expirationDate"), " 23:59:59"))
                .put("useTime", c.optString("useTime")).put("status", couponStatus(c)).put("isNew", c.optInt("isNew"));
    }

    /** 1 usable, 2 expired, 3 used (as the coupon screens show them); the store keeps 0 for unused, 3 for used. */
    static int couponStatus(JSONObject c) {
        if (c.optInt("status") != 0) return 3;
        String end = c.optString("expirationDate");
        return !end.isEmpty() && dateTime(end, " 23:59:59").compareTo(Store.now()) < 0 ? 2 : 1;
    }

    /** A stored date or time as "yyyy-MM-dd HH:mm:ss", a bare date taking the given time of day. */
    static String dateTime(String s, String timeOfDay) {
        return s.length() == 10 ? s + timeOfDay : s;
    }

    /** The user's coupon if it can be used now: usable, or already held by the order being changed. */
    static JSONObject usableCoupon(Store store, String userId, int id, JSONArray heldByOrder) {
        JSONObject c = store.find("coupons", "userCouponId", id);
        if (c == null || !userId.equals(c.optString("UserID"))) return null;
        return couponStatus(c) == 1 || contains(heldByOrder, id) && couponStatus(c) == 3 ? c : null;
    }

    static boolean contains(JSONArray a, int id) {
        for (int i = 0; a != null && i < a.length(); i++) if (a.optInt(i) == id) return true;
        return false;
    }

    static JSONObject favourite(Store store, String userId, JSONObject room) {
        for (JSONObject f : store.where("favorites", "UserID", userId)) {
            if (f.optString("RoomID").equals(room.optString("RoomID"))) return f;
        }
        return null;
    }

    /** A night's price: the shared rule (DayPrices, the landlord's date-range and week prices, else TodayPrice). */
    static double price(JSONObject room, LocalDate day) {
        return Store.dayPrice(room, day.toString());
    }

    /** Nights taken by the room's live orders (all but the given one) and the landlord's closed dates. */
    static Set<String> busyDays(Store store, JSONObject room, String exceptOrderId) {
        Set<String> busy = new HashSet<>();
        for (JSONObject o : store.where("orders", "RoomID", room.opt("RoomID"))) {
            if (!TAKES_DATES.contains(o.optInt("OrderStatus")) || o.optString("OrderID").equals(exceptOrderId)) continue;
            try {
                LocalDate d = LocalDate.parse(o.optString("StartTime").substring(0, 10));
                LocalDate end = LocalDate.parse(o.optString("EndTime").substring(0, 10));
                for (; d.isBefore(end); d = d.plusDays(1)) busy.add(d.toString());
            } catch (Exception ignored) {
            }
        }
        JSONArray closed = room.optJSONArray("ClosedDates");
        for (int i = 0; closed != null && i < closed.length(); i++) busy.add(closed.optString(i));
        return busy;
    }

    static double rate(List<JSONObject> comments) {
        double sum = 0;
        for (JSONObject c : comments) sum += c.optDouble("Score", 5);
        return comments.isEmpty() ? 5 : Math.round(sum / comments.size() * 10) / 10.0;
    }

    static String join(JSONArray a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.optString(i));
        return String.join(",", out);
    }

    static List<String> csv(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    static List<Integer> ints(String s) {
        List<Integer> out = new ArrayList<>();
        for (String p : csv(s)) out.add(Integer.parseInt(p));
        return out;
    }
}
