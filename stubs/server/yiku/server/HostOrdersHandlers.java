/*
 * Stand-in server handlers for the landlord's orders: going and finished lists, accept, refuse, refuse a lightning
 * stay, refund detail, deposit return, review reply, and the door locks (passwords, open, clear, records).
 * Order codes: 1 待确认, 2 待付款, 3 待入住, 4 住店中, 5 待退款, 6 待评价, 7 已评价, 8 已取消, 9 已退款.
 */
package yiku.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class HostOrdersHandlers {

    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static void register(StandInServer s) {
        s.on("roomorder/getWaitSureList", (req, store) -> list(store, req, 1, 4));
        s.on("roomorder/getWaitPayList", (req, store) -> list(store, req, 5, 9));
        s.on("roomorder/getChangeStutalOrderList", HostOrdersHandlers::changeStatus);
        s.on("roomorder/ISRefund", HostOrdersHandlers::refuse);
        s.on("roomorder/refuseOrder", HostOrdersHandlers::refuseLightning);
        s.on("roomorder/getOrderDetailsRefundList", HostOrdersHandlers::refundDetail);
        s.on("roomorder/AgreeRetreat", HostOrdersHandlers::retreat);
        s.on("landlord/evaluationIgnoreList", HostOrdersHandlers::reply);
        s.on("landlord/MyPwdAndRoomInfo", HostOrdersHandlers::lockRooms);
        s.on("landlord/RemotelyDoor", (req, store) -> lockAction(store, req, "开门"));
        s.on("landlord/cleanUserPwd", (req, store) -> lockAction(store, req, "清除密码"));
        s.on("landlord/SetMyDoorPwd", HostOrdersHandlers::setPassword);
        s.on("roomorder/QueryRecord", HostOrdersHandlers::queryRecord);
    }

    /** The landlord's orders whose status lies in [from, to], newest first, with the keys of ParserWFS/WFPManager. */
    static Object list(Store store, StandInServer.Req req, int from, int to) throws Exception {
        JSONObject user = store.userByToken(req.field("token"));
        if (user == null) return Store.notLoggedIn();
        JSONArray out = new JSONArray();
        List<JSONObject> orders = store.where("orders", "LandlordID", user.getString("UserID"));
        orders.sort((a, b) -> b.optString("AddTime").compareTo(a.optString("AddTime")));
        for (JSONObject o : orders) {
            int status = o.optInt("OrderStatus");
            if (status < from || status > to) continue;
            JSONObject room = OrdersHandlers.room(store, o);
            JSONObject guest = store.find("users", "UserID", o.optString("UserID"));
            JSONObject r = new JSONObject()
                    .put("OrderID", o.optInt("OrderID")).put("OrderStatus", status)
                    .put("UserID", o.optInt("UserID")).put("RoomID", o.opt("RoomID"))
                    .put("Uid", o.optString("Uid", guest == null ? "" : guest.optString("UserName")))
                    .put("ZhCode", guest == null ? "" : guest.optString("ZhCode"))
                    .put("Telephone", o.optString("Telephone", guest == null ? "" : guest.optString("PhoneNo")))
                    .put("TotalAmount", o.optString("TotalAmount")).put("day", o.optString("day"))
                    .put("AddTime", o.optString("AddTime")).put("PayTime", o.optString("PayTime"))
                    .put("StartTime", OrdersHandlers.start(store, o)).put("EndTime", OrdersHandlers.end(store, o))
                    .put("ISCash", o.optString("ISCash", room.optString("ISCash", "0"))).put("RoomCash", deposit(o, room))
                    .put("RoomTitle", room.optString("RoomTitle")).put("RoomCzName", room.optString("RoomCzName"))
                    .put("HtypeRoom", room.optInt("HtypeRoom")).put("HtypeHall", room.optInt("HtypeHall"))
                    .put("Address", room.optString("Address")).put("PicUrl", OrdersHandlers.firstPic(room));
            if (o.has("RefundTime")) r.put("RefundTime", o.optString("RefundTime"));
            if (status <= 4) {
                r.put("AllCheckInID", OrdersHandlers.checkInIds(o)).put("RoomNums", o.optInt("RoomNums", 1))
                        .put("Lightning", lightning(o, room)).put("LockType", room.optString("LockType", "无"))
                        .put("LockPaw", o.optString("LockPaw").isEmpty() ? JSONObject.NULL : o.optString("LockPaw"))
                        .put("cityName", room.optString("City")).put("lng", room.optString("Lng")).put("lat", room.optString("Lat"))
                        .put("lockStartTime", OrdersHandlers.lockStart(store, o)).put("lockEndTime", OrdersHandlers.lockEnd(store, o));
            } else if (o.has("retreat_cash")) {
                r.put("retreat_cash", o.optString("retreat_cash"));
            }
            out.put(r);
        }
        return Store.ok().put("Status", out);
    }

    /** Landlord accepts a waiting order (UpStatus 2); either side cancels one not yet paid (UpStatus 8). */
    static Object changeStatus(StandInServer.Req req, Store store) throws Exception {
        JSONObject user = store.userByToken(req.field("token"));
        if (user == null) return Store.notLoggedIn();
        JSONObject o = store.find("orders", "OrderID", req.field("OrderID"));
        if (o == null) return Store.fail(2, "订单不存在");
        String me = user.getString("UserID");
        boolean host = me.equals(o.optString("LandlordID")), guest = me.equals(o.optString("UserID"));
        int status = o.optInt("OrderStatus"), up = Integer.parseInt(req.field("UpStatus"));
        if (up == 2 && host && status == 1) {
            o.put("OrderStatus", 2).put("SureTime", Store.now());
        } else if (up == 8 && (host || guest) && (status == 1 || status == 2)) {
            o.put("OrderStatus", 8).put("CancelTime", Store.now());
            OrdersHandlers.freeCoupons(store, o);
        } else if (!host && !guest) {
            return Store.fail(3, "无权操作该订单");
        } else {
            return Store.fail(4, "订单状态已改变，请刷新");
        }
        return Store.ok();
    }

    /** Landlord refuses an order waiting for him or for payment (Type = the status he saw): cancelled, its dates free again. */
    static Object refuse(StandInServer.Req req, Store store) throws Exception {
        JSONObject user = store.userByToken(req.field("token"));
        if (user == null) return Store.notLoggedIn();
        JSONObject o = hostOrder(store, user, req.field("OrderID"));
        if (o == null) return Store.fail(2, "订单不存在");
        int status = o.optInt("OrderStatus");
        if ((status != 1 && status != 2) || !String.valueOf(status).equals(req.field("Type"))) return Store.fail(4, "订单状态已改变，请刷新");
        o.put("OrderStatus", 8).put("CancelTime", Store.now()).put("CancelReason", "房东拒绝订单");
        OrdersHandlers.freeCoupons(store, o);
        return Store.ok();
    }

    /** Landlord refuses a paid lightning stay: the guest gets the whole amount back and the dates are free again. */
    static Object refuseLightning(StandInServer.Req req, Store store) throws Exception {
        JSONObject user = store.userByToken(req.field("token"));
        if (user == null) return Store.notLoggedIn();
        JSONObject o = hostOrder(store, user, req.field("OrderID"));
        if (o == null) return Store.fail(2, "订单不存在");
        if (o.optInt("OrderStatus") != 3 || !"1".equals(lightning(o, OrdersHandlers.room(store, o)))) return Store.fail(4, "该订单不是待入住的闪电订单");
        String time = Store.now();
        o.put("OrderStatus", 9).put("RefundTime", time).put("refund", new JSONObject().put("Refundtime", time)
                .put("Wherefore", "房东拒绝闪电入住").put("Explanation", "").put("Price", o.optString("TotalAmount")));
        OrdersHandlers.freeCoupons(store, o);
        return Store.ok();
    }

    /** A refund order's detail for RefundActivity: OrderDetail, refund and the guests (Gender). */
    static Object refundDetail(StandInServer.Req req, Store store) throws Exception {
        JSONObject user = store.userByToken(req.field("token"));
        if (user == null) return Store.notLoggedIn();
        JSONObject o = hostOrder(store, user, req.field("orderId"));
        if (o == null) return Store.fail(2, "订单不存在");
        JSONObject refund = o.optJSONObject("refund");
        if (refund == null) return Store.fail(3, "该订单没有退款记录");
        JSONObject room = OrdersHandlers.room(store, o);
        JSONObject guest = store.find("users", "UserID", o.optString("UserID"));
        BigDecimal total = num(o.optString("TotalAmount")), back = num(refund.optString("Price"));
        BigDecimal commission = num(o.optString("Commission", "0"));
        JSONObject d = new JSONObject()
                .put("Uid", guest == null ? "" : guest.optString("UserName")).put("KZ", guest == null ? "" : guest.optString("ZhCode"))
                .put("Sex", guest == null ? "" : guest.optString("Sex")).put("PhoneNo", guest == null ? "" : guest.optString("PhoneNo"))
                .put("OrderStatus", o.optInt("OrderStatus")).put("TotalAmount", o.optString("TotalAmount"))
                .put("serviceprice", plain(commission)).put("Commission", plain(commission)).put("Cash", deposit(o, room))
                .put("Receivables", plain(total.subtract(back).subtract(commission).max(BigDecimal.ZERO)))
                .put("UserID", o.optInt("UserID")).put("RoomID", room.optInt("RoomID")).put("RoomTitle", room.optString("RoomTitle"))
                .put("HtypeRoom", room.optInt("HtypeRoom")).put("HtypeHall", room.optInt("HtypeHall")).put("Address", room.optString("Address"))
                .put("StartTime", o.optString("StartTime")).put("EndTime", o.optString("EndTime")).put("FailTime", o.optString("FailTime"))
                .put("Remark", o.optString("Remark")).put("day", o.optString("day")).put("HostName", user.optString("UserName"))
                .put("OrderCode", o.optString("OrderCode")).put("PicUrl", OrdersHandlers.firstPic(room));
        JSONArray genders = new JSONArray();
        JSONArray ins = o.optJSONArray("checkInInfos");
        for (int i = 0; ins != null && i < ins.length(); i++) {
            JSONObject in = ins.getJSONObject(i);
            genders.put(new JSONObject().put("ChInName", in.optString("ChInName")).put("Gender", gender(in.optString("IDNumber"))));
        }
        return Store.ok().put("OrderDetail", d).put("refund", refund).put("Gender", genders);
    }

    /** Deposit back after the stay: CashType 1 the whole deposit, 2 the deposit less the deduction Cash (0 < Cash <= deposit). */
    static Object retreat(StandInServer.Req req, Store store) throws Exception {
        JSONObject user = store.userByToken(req.field("UserToken"));
        if (user == null) return Store.notLoggedIn();
        JSONObject o = hostOrder(store, user, req.field("OrderID"));
        if (o == null) return Store.fail(2, "订单不存在");
        if (o.has("retreat_cash")) return Store.fail(10, "您已经退过押金了");
        JSONObject room = OrdersHandlers.room(store, o);
        int status = o.optInt("OrderStatus");
        if (!"1".equals(o.optString("ISCash", room.optString("ISCash"))) || (status != 6 && status != 7)) return Store.fail(3, "该订单不能退押金");
        BigDecimal deposit = num(deposit(o, room)), deduct = BigDecimal.ZERO;
        if ("2".equals(req.field("CashType"))) {
            deduct = num(req.field("Cash"));
            if (deduct.signum() <= 0) return Store.fail(4, "请正确输入扣款金额");
            if (deduct.compareTo(deposit) > 0) return Store.fail(5, "扣除费用不得大于在线押金值");
        } else if (!"1".equals(req.field("CashType"))) {
            return Store.fail(4, "选择退押金形式");
        }
        o.put("retreat_cash", plain(deposit.subtract(deduct))).put("DeductCash", plain(deduct)).put("RetreatTime", Store.now());
        return Store.ok();
    }

    /** The landlord's reply to a comment on one of his rooms. */
    static Object reply(StandInServer.Req req, Store store) throws Exception {
        JSONObject user = store.userByToken(req.field("token"));
        if (user == null) return Store.notLoggedIn();
        JSONObject c = store.find("comments", "CommentID", req.field("CommentID"));
        JSONObject room = c == null ? null : store.find("rooms", "RoomID", c.optString("RoomID"));
        if (room == null || !user.getString("UserID").equals(room.optString("UserID"))) return Store.fail(2, "评论不存在");
        String text = req.field("Reply");
        if (text == null || text.trim().isEmpty()) return Store.fail(3, "回复内容不可为空");
        c.put("Reply", text).put("ReplyTime", Store.now());
        return Store.ok();
    }

    /** The landlord's rooms that have a lock, each with the order now holding it (paid, not yet left) and its password. */
    static Object lockRooms(StandInServer.Req req, Store store) throws Exception {
        JSONObject user = store.userByToken(req.field("token"));
        if (user == null) return Store.notLoggedIn();
        JSONArray out = new JSONArray();
        for (JSONObject room : store.where("rooms", "UserID", user.getString("UserID"))) {
            if (!hasLock(room)) continue;
            JSONObject o = lockOrder(store, room);
            JSONObject r = new JSONObject().put("RoomID", room.optString("RoomID")).put("RoomTitle", room.optString("RoomTitle"))
                    .put("RoomCzName", room.optString("RoomCzName")).put("pic", OrdersHandlers.firstPic(room))
                    .put("LockPaw", (o != null ? o : room).optString("LockPaw"));
            if (o != null) {
                r.put("OrderID", o.optString("OrderID")).put("StartTime", OrdersHandlers.start(store, o))
                        .put("EndTime", OrdersHandlers.end(store, o)).put("TotalAmount", o.optString("TotalAmount"));
            }
            out.put(r);
        }
        return out.length() == 0 ? Store.ok() : Store.ok().put("LockPawLandlord", out);
    }

    /** Opens the door or clears the guests' passwords of one of the landlord's locked rooms; both go to the lock's records. */
    static Object lockAction(Store store, StandInServer.Req req, String what) throws Exception {
        JSONObject user = store.userByToken(req.field("token"));
        if (user == null) return Store.notLoggedIn();
        JSONObject room = hostRoom(store, user, req.field("RoomID"));
        if (room == null || !hasLock(room)) return Store.fail(2, "该房间没有门锁");
        JSONObject o = lockOrder(store, room);
        if ("清除密码".equals(what)) {
            for (JSONObject each : store.where("orders", "RoomID", room.optString("RoomID"))) {
                if (each.optInt("OrderStatus") <= 4) {
                    each.remove("LockPaw");
                    each.remove("lockStartTime");
                    each.remove("lockEndTime");
                }
            }
            room.remove("LockPaw");
        }
        record(store, room, o, what);
        return Store.ok();
    }

    /** Sets the password of an order (or of the room when no order is named): a valid time range and not one in use on the lock. */
    static Object setPassword(StandInServer.Req req, Store store) throws Exception {
        JSONObject user = store.userByToken(req.field("token"));
        if (user == null) return Store.notLoggedIn();
        JSONObject room = hostRoom(store, user, req.field("RoomID"));
        if (room == null || !hasLock(room)) return Store.fail(2, "该房间没有门锁");
        String id = req.field("OrderID");
        JSONObject target = room;
        if (id != null && !id.isEmpty()) {
            target = store.find("orders", "OrderID", id);
            if (target == null || !target.optString("RoomID").equals(room.optString("RoomID")) || target.optInt("OrderStatus") > 4) return Store.fail(3, "订单不能设置密码");
        }
        Date start = parse(req.field("StartTime"), TIME), end = parse(req.field("EndTime"), TIME);
        if (start == null || end == null || !end.after(start)) return Store.fail(4, "请输入失效时间大于生效时间。");
        String pass = req.field("CardPass");
        if (pass == null || pass.length() < 6 || pass.length() > 10) return Store.fail(5, "密码长度在6-10位之间");
        List<JSONObject> holders = new ArrayList<>(store.where("orders", "RoomID", room.optString("RoomID")));
        holders.add(room);
        for (JSONObject h : holders) {
            boolean live = h == room || h.optInt("OrderStatus") <= 4;
            if (h != target && live && pass.equals(h.optString("LockPaw"))) return Store.fail(20001, "该密码已存在，不能设置重复密码");
        }
        target.put("LockPaw", pass).put("lockStartTime", req.field("StartTime")).put("lockEndTime", req.field("EndTime")).put("PassType", req.field("PassType"));
        record(store, room, target == room ? null : target, "设置密码");
        return Store.ok();
    }

    /** Checks a record query of one of the landlord's orders (times as QueryRecordActivity shows them, y-M-d H:m). */
    static Object queryRecord(StandInServer.Req req, Store store) throws Exception {
        JSONObject user = store.userByToken(req.field("token"));
        if (user == null) return Store.notLoggedIn();
        if (hostOrder(store, user, req.field("OrderID")) == null) return Store.fail(2, "订单不存在");
        Date start = parse(req.field("StartTime"), "yyyy-M-d H:m"), end = parse(req.field("EndTime"), "yyyy-M-d H:m");
        if (start == null || end == null || end.before(start)) return Store.fail(3, "请选择正确的查询时间");
        return Store.ok();
    }

    static void record(Store store, JSONObject room, JSONObject order, String what) {
        JSONObject r = new JSONObject();
        Store.put(r, "RoomID", room.optString("RoomID"));
        Store.put(r, "OrderID", order == null ? "" : order.optString("OrderID"));
        Store.put(r, "Action", what);
        Store.put(r, "Time", Store.now());
        store.list("lockRecords").put(r);
    }

    static JSONObject hostOrder(Store store, JSONObject user, String id) {
        JSONObject o = store.find("orders", "OrderID", id);
        return o != null && user.optString("UserID").equals(o.optString("LandlordID")) ? o : null;
    }

    static JSONObject hostRoom(Store store, JSONObject user, String id) {
        JSONObject room = store.find("rooms", "RoomID", id);
        return room != null && user.optString("UserID").equals(room.optString("UserID")) ? room : null;
    }

    /** The paid order that holds the room's lock now or next (待入住 or 住店中), the earliest first. */
    static JSONObject lockOrder(Store store, JSONObject room) {
        JSONObject best = null;
        for (JSONObject o : store.where("orders", "RoomID", room.optString("RoomID"))) {
            int s = o.optInt("OrderStatus");
            if ((s == 3 || s == 4) && (best == null || o.optString("StartTime").compareTo(best.optString("StartTime")) < 0)) best = o;
        }
        return best;
    }

    static boolean hasLock(JSONObject room) {
        String type = room.optString("LockType");
        return !type.isEmpty() && !"无".equals(type);
    }

    /** "1" a lightning order (booked without the landlord's confirmation), "2" not. */
    static String lightning(JSONObject order, JSONObject room) {
        if (order.has("Lightning")) return order.optString("Lightning");
        return room.optInt("Lightning") == 1 ? "1" : "2";
    }

    static String deposit(JSONObject order, JSONObject room) {
        return order.optString("Cash", room.optString("RoomCash", "0"));
    }

    /** Gender from the 17th digit of an 18-digit ID number: odd 男, even 女. */
    static String gender(String id) {
        if (id == null || id.length() != 18 || !Character.isDigit(id.charAt(16))) return "";
        return (id.charAt(16) - '0') % 2 == 1 ? "男" : "女";
    }

    static Date parse(String s, String pattern) {
        if (s == null) return null;
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setLenient(false);
        try {
            return f.parse(s.trim().replaceAll("\\s+", " "));
        } catch (ParseException e) {
            return null;
        }
    }

    static BigDecimal num(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    static String plain(BigDecimal d) {
        return d.stripTrailingZeros().toPlainString();
    }
}
