/*
 * Stand-in server handlers for the guest's orders: the lists by status, detail, cancel, refund, comments,
 * favourites, similar rooms, door keys.
 * Order statuses as the app's order adapters show them: 1 待确认, 2 待支付, 3 待入住, 4 住店中 (going);
 * 5 待退款, 6 待评价, 7 已评价, 8 已取消, 9 已退款 (finished).
 */
package yiku.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

class OrdersHandlers {

    static void register(StandInServer s) {
        s.on("roomorder/getOrderListInfo", (req, store) -> {
            JSONObject user = store.userByToken(req.field("token"));
            if (user == null) return Store.notLoggedIn();
            boolean going = "1".equals(req.field("status"));
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject o : store.where("orders", "UserID", user.getString("UserID"))) {
                if ((o.optInt("OrderStatus") <= 4) == going) mine.add(o);
            }
            if (mine.isEmpty()) return Store.fail(4, "暂无订单");
            mine.sort((a, b) -> b.optString("AddTime").compareTo(a.optString("AddTime")));
            JSONArray out = new JSONArray();
            for (JSONObject o : mine) out.put(listItem(store, o));
            return Store.ok().put("order_num", String.valueOf(mine.size())).put("Status", out);
        });
        s.on("roomorder/getGuestOrderDetail", (req, store) -> {
            JSONObject user = store.userByToken(req.field("token"));
            if (user == null) return Store.notLoggedIn();
            JSONObject o = own(store, user, req.field("orderId"));
            if (o == null) return Store.fail(2, "订单不存在");
            JSONObject room = room(store, o), host = host(store, o);
            JSONObject d = new JSONObject()
                    .put("Uid", o.optString("Uid", user.optString("UserName")))
                    .put("Sex", user.optString("Sex"))
                    .put("Lightning", o.optString("Lightning", room.optString("Lightning", "0")))
                    .put("DZ", host.optString("ZhCode"))
                    .put("OrderCode", o.optString("OrderCode"))
                    .put("OrderStatus", o.optString("OrderStatus"))
                    .put("PayTime", o.optString("PayTime"))
                    .put("TotalAmount", o.optString("TotalAmount"))
                    .put("AllCheckInID", checkInIds(o))
                    .put("RoomCash", room.optString("RoomCash", "0"))
                    .put("Cash", o.optString("Cash", room.optString("RoomCash", "0")))
                    .put("ISretreat", o.has("retreat_cash") ? "1" : "0")
                    .put("ISCash", o.optString("ISCash", room.optString("ISCash", "0")))
                    .put("UserID", o.optString("UserID"))
                    .put("RoomID", o.optString("RoomID"))
                    .put("RoomTitle", room.optString("RoomTitle"))
                    .put("HtypeRoom", room.optString("HtypeRoom"))
                    .put("HtypeHall", room.optString("HtypeHall"))
                    .put("Address", room.optString("Address"))
                    .put("RenNums", String.valueOf(guests(o).length()))
                    .put("StartTime", start(store, o))
                    .put("EndTime", end(store, o))
                    .put("RoomNums", o.optString("RoomNums"))
                    .put("PicUrl", firstPic(room))
                    .put("PhoneNo", o.optString("Telephone", user.optString("PhoneNo")))
                    .put("day", o.optString("day"))
                    .put("HostName", host.optString("landlordName", host.optString("UserName")))
                    .put("retreat_cash", o.optString("retreat_cash"));
            JSONArray people = new JSONArray();
            JSONArray g = guests(o);
            for (int i = 0; i < g.length(); i++) {
                people.put(new JSONObject().put("ChInName", g.getJSONObject(i).optString("ChInName")).put("Gender", ""));
            }
            JSONObject reply = Store.ok().put("OrderDetail", d).put("Gender", people);
            if (o.has("refund")) reply.put("refund", o.getJSONObject("refund"));
            return reply;
        });
        // Only orders not yet paid for can be cancelled; a cancelled order no longer holds its dates or coupons.
        s.on("roomorder/cancleOrder", (req, store) -> {
            JSONObject user = store.userByToken(req.field("token"));
            if (user == null) return Store.notLoggedIn();
            JSONObject o = own(store, user, req.field("orderID"));
            if (o == null) return Store.fail(2, "订单不存在");
            int st = o.optInt("OrderStatus");
            if (st != 1 && st != 2) return Store.fail(3, "该订单不能取消");
            o.put("OrderStatus", 8).put("CancelReason", req.field("reason")).put("CancelTime", Store.now());
            freeCoupons(store, o);
            return Store.ok();
        });
        s.on("roomorder/getReturnMoney", (req, store) -> {
            JSONObject user = store.userByToken(req.field("token"));
            if (user == null) return Store.notLoggedIn();
            JSONObject o = own(store, user, req.field("orderId"));
            if (o == null) return Store.fail(2, "订单不存在");
            if (!refundable(o)) return Store.fail(3, "该订单不能退款");
            return Store.ok().put("TotalAmount", refundAmount(o));
        });
        s.on("roomorder/submitDrawBack", (req, store) -> {
            JSONObject user = store.userByToken(req.field("token"));
            if (user == null) return Store.notLoggedIn();
            JSONObject o = own(store, user, req.field("OrderID"));
            if (o == null) return Store.fail(2, "订单不存在");
            if (o.optInt("OrderStatus") == 5) return Store.fail(5, "重复提交");
            if (!refundable(o)) return Store.fail(3, "该订单不能退款");
            String reason = req.field("Wherefore");
            if (reason == null || reason.isEmpty()) return Store.fail(4, "请选择退款原因");
            JSONObject refund = new JSONObject()
                    .put("RefundCode", "TK" + o.optString("OrderCode", o.optString("OrderID")))
                    .put("Refundtime", Store.now())
                    .put("Wherefore", reason)
                    .put("Explanation", req.field("Explanation") == null ? "" : req.field("Explanation"))
                    .put("Price", refundAmount(o));
            o.put("OrderStatus", 5).put("refund", refund);
            return Store.ok().put("Refund", new JSONObject().put("RefundCode", refund.get("RefundCode"))
                    .put("Refundtime", refund.get("Refundtime")));
        });
        s.on("roomorder/uploadCommentPic", (req, store) -> {
            byte[] pic = req.files.isEmpty() ? null : req.files.values().iterator().next();
            if (pic == null || pic.length == 0) return Store.fail(2, "上传失败");
            int id = store.nextId("comment_pics", "RoomPicID");
            String url = "comment/" + req.field("roomId") + "/" + id + ".jpg";
            store.list("comment_pics").put(new JSONObject().put("RoomPicID", id).put("RoomID", req.field("roomId"))
                    .put("PicUrl", url).put("Size", pic.length));
            return Store.ok().put("error", "上传成功").put("PicUrl", url).put("RoomPicID", id);
        });
        // The stay is commented once, after check-out: the order becomes 已评价 and the room gets the comment.
        s.on("roomorder/submitComment", (req, store) -> {
            JSONObject user = store.userByToken(req.field("token"));
            if (user == null) return Store.notLoggedIn();
            JSONObject o = own(store, user, req.field("orderId"));
            if (o == null) return Store.fail(2, "订单不存在");
            if (o.optInt("OrderStatus") != 6) return Store.fail(3, "该订单不能评价");
            String content = req.field("content") == null ? "" : req.field("content").trim();
            if (content.length() < 10 || content.length() > 200) return Store.fail(4, "评价内容需10到200个字");
            double[] rates = new double[4];
            String[] keys = {"devicesCode", "envCode", "serviceCode", "healthCode"};
            double sum = 0;
            for (int i = 0; i < 4; i++) {
                rates[i] = Math.max(1, Math.min(5, Double.parseDouble(req.field(keys[i]))));
                sum += rates[i];
            }
            String pics = req.field("pics") == null ? "" : req.field("pics").replaceAll("^,+|,+$", "");
            JSONObject c = new JSONObject()
                    .put("CommentID", String.valueOf(store.nextId("comments", "CommentID")))
                    .put("RoomID", o.opt("RoomID")).put("OrderID", o.optString("OrderID"))
                    .put("UserID", user.getString("UserID")).put("UserName", user.optString("UserName"))
                    .put("Content", content).put("Score", Math.round(sum / 4 * 10) / 10.0)
                    .put("Equipment", rates[0]).put("Environment", rates[1]).put("Service", rates[2])
                    .put("Hygiene", rates[3]).put("Keys", req.field("key") == null ? "" : req.field("key"))
                    .put("Pics", pics).put("AddTime", LocalDate.now().toString()).put("Reply", "");
            store.list("comments").put(c);
            o.put("OrderStatus", 7);
            JSONObject room = room(store, o);
            List<JSONObject> all = store.where("comments", "RoomID", o.opt("RoomID"));
            double total = 0;
            for (JSONObject x : all) total += x.optDouble("Score", 5);
            room.put("Score", Math.round(total / all.size() * 10) / 10.0);
            return Store.ok();
        });
        s.on("roomorder/checkAnswer", (req, store) -> {
            JSONObject c = null;
            for (JSONObject x : store.where("comments", "OrderID", req.field("orderid"))) {
                if (x.optString("UserID").equals(req.field("userID"))) c = x;
            }
            if (c == null) return Store.fail(2, "暂无评价");
            String pics = c.optString("Pics");
            return Store.ok().put("comment", new JSONObject().put("CContent", c.optString("Content"))
                    .put("CoDate", c.optString("AddTime")).put("Rate", c.optString("Score"))
                    .put("Reply", c.optString("Reply")).put("Commentimg", pics.isEmpty() ? "null" : pics));
        });
        s.on("user/getFavouriteList", (req, store) -> {
            JSONObject user = store.userByToken(req.field("token"));
            if (user == null) return Store.notLoggedIn();
            JSONArray out = new JSONArray();
            for (JSONObject f : store.where("favorites", "UserID", user.getString("UserID"))) {
                JSONObject r = store.find("rooms", "RoomID", f.opt("RoomID"));
                if (r == null) continue;
                out.put(new JSONObject().put("RoomID", r.getInt("RoomID")).put("RoomTitle", r.optString("RoomTitle"))
                        .put("TodayPrice", r.optString("TodayPrice")).put("Address", r.optString("Address"))
                        .put("RoomCzName", r.optString("RoomCzName")).put("PicUrl", firstPic(r))
                        .put("comment", r.optString("Score")));
            }
            if (out.length() == 0) return Store.fail(2, "暂无收藏");
            return Store.ok().put("LoveFavo", out);
        });
        // Rooms like the order's one: same city, online, free for the order's dates.
        s.on("room/getRecommondLike", (req, store) -> {
            JSONObject user = store.userByToken(req.field("UserToken"));
            if (user == null) return Store.notLoggedIn();
            JSONObject o = own(store, user, req.field("OrderID"));
            if (o == null) return Store.fail(2, "订单不存在");
            JSONObject mine = room(store, o);
            JSONArray rooms = store.list("rooms"), out = new JSONArray();
            for (int i = 0; i < rooms.length(); i++) {
                JSONObject r = rooms.getJSONObject(i);
                if (r == mine || !"online".equals(r.optString("Status")) || !r.optString("City").equals(mine.optString("City"))
                        || !free(store, r, o.optString("StartTime"), o.optString("EndTime"))) continue;
                out.put(new JSONObject().put("RoomID", r.getInt("RoomID")).put("RoomTitle", r.optString("RoomTitle"))
                        .put("TodayPrice", r.optString("TodayPrice")).put("Address", r.optString("Address"))
                        .put("RoomCzName", r.optString("RoomCzName")).put("PicUrl", firstPic(r))
                        .put("comment", r.optString("Score")).put("RoomTypeName", r.optString("RoomTypeName")));
            }
            return Store.ok().put("Search", out);
        });
        s.on("user/getMyKeys", (req, store) -> {
            JSONObject user = store.userByToken(req.field("token"));
            if (user == null) return Store.notLoggedIn();
            JSONArray out = new JSONArray();
            for (JSONObject o : store.where("orders", "UserID", user.getString("UserID"))) {
                if (!hasKey(o)) continue;
                JSONObject r = room(store, o);
                out.put(new JSONObject().put("OrderID", o.optString("OrderID")).put("LockPaw", o.optString("LockPaw"))
                        .put("StartTime", start(store, o))
                        .put("EndTime", end(store, o))
                        .put("TotalAmount", o.optString("TotalAmount")).put("RoomTitle", r.optString("RoomTitle"))
                        .put("RoomCzName", r.optString("RoomCzName")).put("pic", firstPic(r)).put("day", o.optString("day")));
            }
            if (out.length() == 0) return Store.fail(10, "暂无钥匙");
            return Store.ok().put("LockPaw", out);
        });
        // The door opens for the guest of a paid stay, within the key's time.
        s.on("user/openDoor", (req, store) -> {
            JSONObject user = store.userByToken(req.field("token"));
            if (user == null) return Store.notLoggedIn();
            JSONObject o = own(store, user, req.field("OrderID"));
            if (o == null || !hasKey(o)) return Store.fail(2, "没有该房间的钥匙");
            String now = Store.now();
            if (now.compareTo(lockStart(store, o)) < 0) return Store.fail(3, "钥匙尚未生效");
            if (now.compareTo(lockEnd(store, o)) > 0) return Store.fail(3, "钥匙已过期");
            store.list("door_opens").put(new JSONObject().put("OrderID", o.optString("OrderID"))
                    .put("RoomID", o.opt("RoomID")).put("Type", req.field("Type")).put("Time", now));
            return Store.ok();
        });
    }

    /** An order of the list as ParserOrderManager reads it. */
    static JSONObject listItem(Store store, JSONObject o) throws Exception {
        JSONObject room = room(store, o), host = host(store, o);
        JSONObject user = store.find("users", "UserID", o.optString("UserID"));
        JSONObject item = new JSONObject()
                .put("OrderID", o.optString("OrderID"))
                .put("OrderStatus", o.optString("OrderStatus"))
                .put("Uid", o.optString("Uid", user == null ? "" : user.optString("UserName")))
                .put("UserID", o.optString("UserID"))
                .put("RoomID", o.optString("RoomID"))
                .put("RoomTitle", room.optString("RoomTitle"))
                .put("TotalAmount", o.optString("TotalAmount"))
                .put("TodayPrice", room.optString("TodayPrice"))
                .put("BestPersonNum", room.optString("BestPersonNum"))
                .put("HtypeRoom", room.optString("HtypeRoom"))
                .put("HtypeHall", room.optString("HtypeHall"))
                .put("Address", room.optString("Address"))
                .put("AddTime", o.optString("AddTime"))
                .put("PayTime", o.optString("PayTime"))
                .put("FailTime", o.optString("FailTime"))
                .put("StartTime", start(store, o))
                .put("EndTime", end(store, o))
                .put("RoomNums", o.optString("RoomNums"))
                .put("PicUrl", firstPic(room))
                .put("day", o.optString("day"))
                .put("RoomCash", o.optString("Cash", room.optString("RoomCash", "0")))
                .put("ISCash", o.optString("ISCash", room.optString("ISCash", "0")))
                .put("lng", room.optString("Lng"))
                .put("lat", room.optString("Lat"))
                .put("RoomCzName", room.optString("RoomCzName"))
                .put("OrderCode", o.optString("OrderCode"))
                .put("Lightning", o.optString("Lightning", room.optString("Lightning", "0")))
                .put("LockPaw", o.optString("LockPaw", "null"))
                .put("lockStartTime", lockStart(store, o))
                .put("lockEndTime", lockEnd(store, o))
                .put("LockType", o.optString("LockType", room.optString("LockType", "无")))
                .put("PhoneNo", host.optString("PhoneNo"))
                .put("cityName", room.optString("City"))
                .put("AllCheckInID", checkInIds(o))
                .put("checkInInfos", guests(o));
        String[] coupons = ids(o.opt("couponIds"));
        if (coupons.length > 0) {
            int amount = 0;
            for (String id : coupons) {
                JSONObject c = store.find("coupons", "userCouponId", id);
                if (c != null) amount += c.optInt("couponPrice");
            }
            item.put("couponInfos", new JSONObject().put("couponAmount", o.optInt("couponAmount", amount)).put("couponIds", String.join(",", coupons)));
        }
        return item;
    }

    static JSONObject own(Store store, JSONObject user, String orderId) {
        JSONObject o = store.find("orders", "OrderID", orderId);
        return o != null && o.optString("UserID").equals(user.optString("UserID")) ? o : null;
    }

    static JSONObject room(Store store, JSONObject order) {
        JSONObject r = store.find("rooms", "RoomID", order.opt("RoomID"));
        return r != null ? r : new JSONObject();
    }

    static JSONObject host(Store store, JSONObject order) {
        String id = order.optString("LandlordID", room(store, order).optString("UserID"));
        JSONObject u = store.find("users", "UserID", id);
        return u != null ? u : new JSONObject();
    }

    static JSONArray guests(JSONObject o) {
        JSONArray g = o.optJSONArray("checkInInfos");
        return g != null ? g : new JSONArray();
    }

    static String checkInIds(JSONObject o) {
        if (o.has("AllCheckInID")) return o.optString("AllCheckInID");
        List<String> ids = new ArrayList<>();
        JSONArray g = guests(o);
        for (int i = 0; i < g.length(); i++) ids.add(g.optJSONObject(i).optString("CheckInID"));
        return String.join(",", ids);
    }

    /** Gives the order's coupons back: unused (status 0) again, as the wallet and the coupon lists count them. */
    static void freeCoupons(Store store, JSONObject order) throws Exception {
        for (String id : ids(order.opt("couponIds"))) {
            JSONObject c = store.find("coupons", "userCouponId", id);
            if (c != null) c.put("status", 0).put("useTime", "");
        }
    }

    /** Ids kept as a JSON array or as "1,2,". */
    static String[] ids(Object v) {
        List<String> out = new ArrayList<>();
        if (v instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) v).length(); i++) out.add(((JSONArray) v).optString(i));
        } else if (v != null) {
            for (String s : String.valueOf(v).split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        }
        return out.toArray(new String[0]);
    }

    static String firstPic(JSONObject room) {
        JSONArray pics = room.optJSONArray("PicUrl");
        if (pics == null || pics.length() == 0) return "";
        Object p = pics.opt(0);
        return p instanceof JSONObject ? ((JSONObject) p).optString("PicUrl") : String.valueOf(p);
    }

    /** A day "yyyy-MM-dd" with the clock time the app expects after it. */
    static String time(String day, String clock) {
        return day.length() == 10 ? day + clock : day;
    }

    static String start(Store store, JSONObject o) {
        return time(o.optString("StartTime"), " " + room(store, o).optString("checkIn", "14:00") + ":00");
    }

    static String end(Store store, JSONObject o) {
        return time(o.optString("EndTime"), " " + room(store, o).optString("checkOut", "12:00") + ":00");
    }

    static boolean hasKey(JSONObject o) {
        int st = o.optInt("OrderStatus");
        String paw = o.optString("LockPaw").trim();
        return (st == 3 || st == 4) && !paw.isEmpty() && !"null".equals(paw);
    }

    static String lockStart(Store store, JSONObject o) {
        return o.optString("lockStartTime", start(store, o));
    }

    static String lockEnd(Store store, JSONObject o) {
        return o.optString("lockEndTime", end(store, o));
    }

    static boolean refundable(JSONObject o) {
        int st = o.optInt("OrderStatus");
        return (st == 3 || st == 4) && LocalDate.now().isBefore(day(o.optString("EndTime")));
    }

    /** The paid amount for the nights not yet begun. */
    static String refundAmount(JSONObject o) {
        LocalDate start = day(o.optString("StartTime")), end = day(o.optString("EndTime")), today = LocalDate.now();
        long nights = Math.max(1, ChronoUnit.DAYS.between(start, end));
        long left = today.isAfter(start) ? ChronoUnit.DAYS.between(today, end) : nights;
        double amount = Double.parseDouble(o.optString("TotalAmount", "0")) * left / nights;
        return amount == Math.floor(amount) ? String.valueOf((long) amount) : String.format("%.2f", amount);
    }

    static LocalDate day(String s) {
        return LocalDate.parse(s.substring(0, 10));
    }

    /** None of the nights is taken by an order or closed (the booking screens' rule). */
    static boolean free(Store store, JSONObject room, String in, String out) {
        java.util.Set<String> busy = BookHandlers.busyDays(store, room, null);
        for (LocalDate d = day(in); d.isBefore(day(out)); d = d.plusDays(1)) if (busy.contains(d.toString())) return false;
        return true;
    }
}
