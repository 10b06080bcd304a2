/*
 * Stand-in server handlers for the partners screens: the old agent programme (agent data, cancel, deposit trade
 * number and pay status, managed houses, developing a resource) and the partner programme (status, city partner
 * application, brokerage by month and day, the partner's rooms with paging, room partner income, developing a room).
 * Brokerage is a share of the nights stayed in the partner's rooms: a city partner earns on the rooms of the area
 * applied for (once approved), a room partner on the rooms developed with their room and check codes.
 */
package yiku.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

class PartnersHandlers {

    static final double CITY_RATE = 0.05, ROOM_RATE = 0.10;
    /** Months shown by the brokerage and income charts, the current one last. */
    static final int MONTHS = 6;
    /** Orders whose nights were stayed: 4 住店中, 6 待评价, 7 已评价. */
    static final List<Integer> STAYED = Arrays.asList(4, 6, 7);

    static void register(StandInServer s) {
        s.on("agent/getMyAgentData", (req, store) -> {
            JSONObject u = store.userByToken(req.field("usertoken"));
            if (u == null) return Store.notLoggedIn();
            JSONObject a = store.find("agents", "UserID", u.getString("UserID"));
            if (a == null) return Store.fail(2, "您还不是代理商");
            JSONObject out = new JSONObject();
            for (String k : new String[]{"ID", "sqzt", "dlqy", "dlksrq", "dljsrq", "xingming"}) out.put(k, a.optString(k));
            return Store.ok().put("ProxyArea", out);
        });
        // Cancelling sends the agency to review (sqzt 4) with the reason.
        s.on("agent/cancleAgent", (req, store) -> {
            JSONObject u = store.userByToken(req.field("UserToken"));
            if (u == null) return Store.notLoggedIn();
            JSONObject a = agent(store, u, req.field("ProxyID"));
            if (a == null) return Store.fail(2, "代理信息不存在");
            String reason = Store.trim(req.field("Reason"));
            if (reason.isEmpty()) return Store.fail(3, "请填写取消原因");
            if ("4".equals(a.optString("sqzt"))) return Store.fail(4, "取消申请正在审核中");
            if ("7".equals(a.optString("sqzt"))) return Store.fail(5, "代理已取消");
            a.put("sqzt", "4").put("CancelReason", reason).put("CancelTime", Store.now());
            return Store.ok();
        });
        s.on("agent/getAgentPayStatus", (req, store) -> {
            JSONObject u = store.userByToken(req.field("UserToken"));
            if (u == null) return Store.notLoggedIn();
            JSONObject a = agent(store, u, req.field("ProxyID"));
            if (a == null) return Store.fail(2, "代理信息不存在");
            if (a.optString("CashPay").isEmpty()) return Store.fail(3, "尚未缴纳押金");
            return Store.ok().put("CashStatus", new JSONObject().put("CashPay", a.optString("CashPay")).put("CashStatus", a.optString("CashStatus")));
        });
        // Type 1 免息 / 2 付息 with pay 1 (UnionPay) opens a deposit trade to pay; Type 3 pays from the fund pool,
        // which goes to review (CashPay 4 基金缴纳, the agency then waits at sqzt 8).
        s.on("agent/getAgentTradeNo", (req, store) -> {
            JSONObject u = store.userByToken(req.field("UserToken"));
            if (u == null) return Store.notLoggedIn();
            JSONObject a = agent(store, u, req.field("ProxyID"));
            if (a == null) return Store.fail(2, "代理信息不存在");
            if (!"5".equals(a.optString("sqzt"))) return Store.fail(3, "当前无需缴纳押金");
            String type = Store.trim(req.field("Type"));
            if ("3".equals(type)) {
                a.put("sqzt", "8").put("CashPay", "4").put("CashStatus", "1");
                return Store.ok();
            }
            if (!"1".equals(type) && !"2".equals(type)) return Store.fail(4, "缴纳方式有误");
            String code = "YJ" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + a.optString("ID");
            store.list("agentTrades").put(new JSONObject().put("YJCode", code).put("ProxyID", a.optString("ID")).put("Type", type)
                    .put("Amount", a.optString("Deposit")).put("Status", "unpaid").put("Time", Store.now()));
            return Store.ok().put("YJCode", code).put("TotalAmount", a.optString("Deposit"));
        });
        // Type 1: the rooms of the agent's region; type 2: the rooms the user developed. Income: the nights stayed.
        s.on("landlord/getHouseList", (req, store) -> {
            JSONObject u = store.userByToken(req.field("token"));
            if (u == null) return Store.notLoggedIn();
            String uid = u.getString("UserID");
            List<JSONObject> rooms = new ArrayList<>();
            if ("1".equals(req.field("Type"))) {
                JSONObject a = store.find("agents", "UserID", uid);
                if (a == null) return Store.fail(2, "您还不是代理商");
                rooms = roomsIn(store, a.optString("dlqy"));
            } else {
                for (JSONObject d : store.where("developments", "UserID", uid)) rooms.add(store.find("rooms", "RoomID", d.opt("RoomID")));
            }
            JSONArray list = new JSONArray();
            for (JSONObject r : rooms) {
                if (r != null) list.put(new JSONObject().put("RoomCode", r.optString("RoomCode")).put("CsTotalAmount", Store.money(sum(nights(store, r), null))));
            }
            return Store.ok().put("list", list);
        });
        // An agent develops a room given its code and its landlord's 智慧号; the development waits for review.
        s.on("landlord/developResource", (req, store) -> {
            JSONObject u = store.userByToken(req.field("token"));
            if (u == null) return Store.notLoggedIn();
            JSONObject room = store.find("rooms", "RoomCode", Store.trim(req.field("RoomCode")));
            if (room == null) return Store.fail(2, "房间编号不存在");
            JSONObject owner = store.find("users", "UserID", room.optString("UserID"));
            if (owner == null || !owner.optString("ZhCode").equalsIgnoreCase(Store.trim(req.field("ZhCode")))) return Store.fail(3, "智慧号与房间不符");
            if (store.find("developments", "RoomID", room.opt("RoomID")) != null) return Store.fail(4, "该房源已被发展");
            store.list("developments").put(new JSONObject().put("ID", store.nextId("developments", "ID")).put("UserID", u.getString("UserID"))
                    .put("RoomID", room.opt("RoomID")).put("Status", "audit").put("Time", Store.now()));
            return Store.ok();
        });

        s.on("partner/getPartnerStatus", (req, store) -> {
            JSONObject u = store.userByToken(req.field("token"));
            if (u == null) return Store.notLoggedIn();
            String uid = u.getString("UserID");
            JSONObject apply = store.find("partnerApplies", "UserID", uid);
            List<JSONObject> own = store.where("rooms", "AgentID", uid);
            boolean city = isCityPartner(apply);
            JSONObject data = new JSONObject().put("isCityPartner", city ? 1 : 0).put("isRoomPartner", own.isEmpty() ? 0 : 1)
                    .put("isApply", apply != null ? 1 : 0);
            if (city) data.put("cityPartnerData", summary(brokerage(store, roomsIn(store, apply.optString("area")), CITY_RATE)));
            if (!own.isEmpty()) data.put("roomPartnerData", summary(brokerage(store, own, ROOM_RATE)));
            if (apply != null) {
                data.put("applyInfo", new JSONObject().put("applyTime", apply.optString("applyTime")).put("area", apply.optString("area"))
                        .put("name", apply.optString("name")).put("status", apply.optString("status")));
            }
            return Store.ok().put("data", data);
        });
        // One application a user; applying again replaces a pending or refused one.
        s.on("partner/applyCityP6", (req, store) -> {
            JSONObject u = store.userByToken(req.field("token"));
            if (u == null) return Store.notLoggedIn();
            String name = Store.trim(req.field("name")), phone = Store.trim(req.field("phoneNO")), area = Store.trim(req.field("area"));
            if (name.isEmpty()) return Store.fail(2, "请输入联系人姓名");
            if (!phone.matches("1\\d{10}")) return Store.fail(3, "手机号码格式不正确");
            if (area.isEmpty()) return Store.fail(4, "请选择所在地区");
            JSONObject apply = store.find("partnerApplies", "UserID", u.getString("UserID"));
            if (isCityPartner(apply)) return Store.fail(5, "您已是城市合伙人");
            if (apply == null) store.list("partnerApplies").put(apply = new JSONObject().put("UserID", u.getString("UserID")));
            apply.put("name", name).put("phoneNO", phone).put("area", area).put("status", "0")
                    .put("applyTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            return Store.ok().put("data", new JSONObject().put("name", name).put("area", area).put("applyTime", apply.optString("applyTime")));
        });
        // The city partner's brokerage: by month for the last MONTHS months and by day ("d", not padded) up to today.
        s.on("partner/getBrokerageList", (req, store) -> {
            JSONObject u = store.userByToken(req.field("token"));
            if (u == null) return Store.notLoggedIn();
            JSONObject apply = store.find("partnerApplies", "UserID", u.getString("UserID"));
            if (!isCityPartner(apply)) return Store.fail(2, "您还不是城市合伙人");
            TreeMap<String, Double> days = brokerage(store, roomsIn(store, apply.optString("area")), CITY_RATE);
            LocalDate today = LocalDate.now(), d = today.withDayOfMonth(1).minusMonths(MONTHS - 1);
            JSONObject months = new JSONObject(), byDay = new JSONObject();
            for (; !d.isAfter(today); d = d.plusDays(1)) {
                String ym = d.toString().substring(0, 7);
                if (!months.has(ym)) {
                    months.put(ym, Store.money(sum(days, ym)));
                    byDay.put(ym, new JSONObject());
                }
                byDay.getJSONObject(ym).put(String.valueOf(d.getDayOfMonth()), Store.money(days.getOrDefault(d.toString(), 0.0)));
            }
            return Store.ok().put("data", new JSONObject().put("totalBrokerage", Store.money(sum(days, null)))
                    .put("todayBrokerage", Store.money(days.getOrDefault(today.toString(), 0.0))).put("monthBrokerage", months).put("brokages", byDay));
        });
        // roomType 0: the area's rooms that earned brokerage; 1: all of them.
        s.on("partner/getCityPartnerRooms", (req, store) -> {
            JSONObject u = store.userByToken(req.field("token"));
            if (u == null) return Store.notLoggedIn();
            JSONObject apply = store.find("partnerApplies", "UserID", u.getString("UserID"));
            if (!isCityPartner(apply)) return Store.fail(2, "您还不是城市合伙人");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject r : roomsIn(store, apply.optString("area"))) {
                JSONObject row = roomRow(store, r, CITY_RATE, null);
                if (!"0".equals(req.field("roomType")) || row.getDouble("totalBrokerage") > 0) rows.add(row);
            }
            return page(rows, req);
        });
        // A room's brokerage by day in a month (the current one when none is given), for the calendar.
        s.on("partner/getBrokerageDetail", (req, store) -> {
            JSONObject u = store.userByToken(req.field("token"));
            if (u == null) return Store.notLoggedIn();
            String uid = u.getString("UserID");
            JSONObject room = store.find("rooms", "RoomID", req.field("roomId"));
            if (room == null) return Store.fail(2, "房源不存在");
            double rate;
            if ("1".equals(req.field("partnerType"))) {
                if (!uid.equals(room.optString("AgentID"))) return Store.fail(3, "无权查看该房源");
                rate = ROOM_RATE;
            } else {
                JSONObject apply = store.find("partnerApplies", "UserID", uid);
                if (!isCityPartner(apply) || !roomsIn(store, apply.optString("area")).contains(room)) return Store.fail(3, "无权查看该房源");
                rate = CITY_RATE;
            }
            String ym = yearMonth(req);
            TreeMap<String, Double> nights = nights(store, room);
            LocalDate today = LocalDate.now(), d = LocalDate.parse(ym + "-01");
            JSONArray days = new JSONArray();
            int rent = 0;
            double total = 0;
            for (; d.getMonthValue() == Integer.parseInt(ym.substring(5)) && !d.isAfter(today); d = d.plusDays(1)) {
                Double night = nights.get(d.toString());
                double price = night == null ? 0 : night * rate;
                if (night != null) rent++;
                total += price;
                days.put(new JSONObject().put("date", d.toString()).put("price", Store.money(price))
                        .put("status", night != null ? "1" : Store.isClosed(room, d.toString()) ? "0" : ""));
            }
            return Store.ok().put("data", new JSONObject().put("rentOut", String.valueOf(rent)).put("totalBrokerage", Store.money(total)).put("days", days));
        });
        // The room partner's income by month (normal) and the running total at each month's end (grandTotal).
        s.on("partner/getRoomPartnerBgList", (req, store) -> {
            JSONObject u = store.userByToken(req.field("token"));
            if (u == null) return Store.notLoggedIn();
            List<JSONObject> own = store.where("rooms", "AgentID", u.getString("UserID"));
            JSONObject normal = new JSONObject(), grand = new JSONObject();
            if (!own.isEmpty()) {
                TreeMap<String, Double> days = brokerage(store, own, ROOM_RATE);
                LocalDate m = LocalDate.now().withDayOfMonth(1).minusMonths(MONTHS - 1);
                for (int i = 0; i < MONTHS; i++, m = m.plusMonths(1)) {
                    String ym = m.toString().substring(0, 7);
                    normal.put(ym, Store.money(sum(days, ym)));
                    grand.put(ym, Store.money(sum(days.headMap(m.plusMonths(1).toString()), null)));
                }
            }
            return Store.ok().put("data", new JSONObject().put("normal", normal).put("grandTotal", grand));
        });
        s.on("partner/hasIncomeRooms", (req, store) -> {
            JSONObject u = store.userByToken(req.field("token"));
            if (u == null) return Store.notLoggedIn();
            String ym = yearMonth(req);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject r : store.where("rooms", "AgentID", u.getString("UserID"))) {
                JSONObject row = roomRow(store, r, ROOM_RATE, ym);
                if (row.getDouble("totalBrokerage") > 0) rows.add(row);
            }
            return rows.isEmpty() ? Store.fail(10, "暂无房源") : page(rows, req);
        });
        s.on("partner/getTotalBGRooms", (req, store) -> {
            JSONObject u = store.userByToken(req.field("token"));
            if (u == null) return Store.notLoggedIn();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject r : store.where("rooms", "AgentID", u.getString("UserID"))) rows.add(roomRow(store, r, ROOM_RATE, null));
            return rows.isEmpty() ? Store.fail(10, "暂无房源") : page(rows, req);
        });
        // A room partner takes a room over with the room code and the check code its landlord hands out.
        s.on("partner/developRoomRes", (req, store) -> {
            JSONObject u = store.userByToken(req.field("token"));
            if (u == null) return Store.notLoggedIn();
            JSONObject room = store.find("rooms", "RoomCode", Store.trim(req.field("roomCode")));
            if (room == null) return Store.fail(2, "房间码不存在");
            if (!room.optString("CheckCode").equalsIgnoreCase(Store.trim(req.field("checkCode")))) return Store.fail(3, "审核码错误");
            if (!room.optString("AgentName").isEmpty()) {
                return Store.fail(4, u.getString("UserID").equals(room.optString("AgentID")) ? "您已发展过该房源" : "该房源已被其他合伙人发展");
            }
            String name = u.optString("UserName");
            room.put("AgentName", name.isEmpty() ? u.optString("PhoneNo") : name).put("AgentID", u.getString("UserID")).put("AgentTime", Store.now());
            return Store.ok();
        });
    }

    /** The user's own agency by its ID. */
    static JSONObject agent(Store store, JSONObject user, String proxyId) {
        for (JSONObject a : store.where("agents", "ID", proxyId)) {
            if (a.optString("UserID").equals(user.optString("UserID"))) return a;
        }
        return null;
    }

    static boolean isCityPartner(JSONObject apply) {
        return apply != null && "1".equals(apply.optString("status"));
    }

    /** The rooms of an area written "省-市-区", "省 市 区" or "省市区" (a city without district takes all its rooms). */
    static List<JSONObject> roomsIn(Store store, String area) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray rooms = store.list("rooms");
        for (int i = 0; i < rooms.length(); i++) {
            JSONObject r = rooms.optJSONObject(i);
            String city = r.optString("City");
            int at = city.isEmpty() ? -1 : area.lastIndexOf(city);
            if (at < 0) continue;
            String rest = area.substring(at + city.length()).replaceFirst("^市", "").replaceAll("[-\\s]", "");
            if (rest.isEmpty() || rest.equals(r.optString("Area"))) out.add(r);
        }
        return out;
    }

    /** A room's income by night "yyyy-MM-dd", from its stayed orders, up to today. */
    static TreeMap<String, Double> nights(Store store, JSONObject room) {
        TreeMap<String, Double> out = new TreeMap<>();
        String today = LocalDate.now().toString();
        for (JSONObject o : store.where("orders", "RoomID", room.opt("RoomID"))) {
            if (!STAYED.contains(o.optInt("OrderStatus"))) continue;
            LocalDate d = LocalDate.parse(o.optString("StartTime")), end = LocalDate.parse(o.optString("EndTime"));
            double each = o.optDouble("TotalAmount", 0) / Math.max(1, ChronoUnit.DAYS.between(d, end));
            for (; d.isBefore(end) && d.toString().compareTo(today) <= 0; d = d.plusDays(1)) out.merge(d.toString(), each, Double::sum);
        }
        return out;
    }

    /** The brokerage by day earned on the rooms at the rate. */
    static TreeMap<String, Double> brokerage(Store store, List<JSONObject> rooms, double rate) {
        TreeMap<String, Double> out = new TreeMap<>();
        for (JSONObject r : rooms) {
            for (Map.Entry<String, Double> e : nights(store, r).entrySet()) out.merge(e.getKey(), e.getValue() * rate, Double::sum);
        }
        return out;
    }

    /** The sum of the days of a month "yyyy-MM" (all days when null). */
    static double sum(Map<String, Double> days, String ym) {
        double t = 0;
        for (Map.Entry<String, Double> e : days.entrySet()) if (ym == null || e.getKey().startsWith(ym)) t += e.getValue();
        return t;
    }

    static JSONObject summary(TreeMap<String, Double> days) throws Exception {
        String today = LocalDate.now().toString();
        return new JSONObject().put("totalBrokerage", Store.money(sum(days, null))).put("monthBrokerage", Store.money(sum(days, today.substring(0, 7))))
                .put("todayBrokerage", Store.money(days.getOrDefault(today, 0.0)));
    }

    /** A room as the partner lists show it: nights rented and brokerage in the month ym (all time when null). */
    static JSONObject roomRow(Store store, JSONObject room, double rate, String ym) throws Exception {
        int rent = 0;
        double total = 0;
        for (Map.Entry<String, Double> e : nights(store, room).entrySet()) {
            if (ym != null && !e.getKey().startsWith(ym)) continue;
            rent++;
            total += e.getValue() * rate;
        }
        int st = ListingsHandlers.roomStatus(room);
        return new JSONObject().put("roomId", room.optString("RoomID")).put("roomTitle", room.optString("RoomTitle"))
                .put("pic", OrdersHandlers.firstPic(room)).put("rentOut", String.valueOf(rent))
                .put("totalBrokerage", Store.money(total)).put("dailyAverage", Store.money(rent == 0 ? 0 : total / rent))
                .put("roomStatus", st == 1 || st == 2 ? String.valueOf(st) : "0");
    }

    /** A page of rows (pageNo from 1, pageSize 10 when none is given) with the page count. */
    static JSONObject page(List<JSONObject> rows, StandInServer.Req req) throws Exception {
        int size = parse(req.field("pageSize"), 10), no = parse(req.field("pageNo"), 1);
        int count = Math.max(1, (rows.size() + size - 1) / size);
        JSONArray out = new JSONArray();
        for (int i = (no - 1) * size; i >= 0 && i < Math.min(rows.size(), no * size); i++) out.put(rows.get(i));
        return Store.ok().put("data", new JSONObject().put("pageNo", String.valueOf(no)).put("pageCount", String.valueOf(count))
                .put("pageSize", String.valueOf(size)).put("rooms", out));
    }

    /** The month "yyyy-MM" of the request's year and month, the current one when they are missing. */
    static String yearMonth(StandInServer.Req req) {
        String y = Store.trim(req.field("year")), m = Store.trim(req.field("month"));
        if (y.isEmpty() || m.isEmpty()) return LocalDate.now().toString().substring(0, 7);
        return String.format(Locale.US, "%s-%02d", y, Integer.parseInt(m));
    }

    static int parse(String v, int dflt) {
        try {
            int n = Integer.parseInt(Store.trim(v));
            return n > 0 ? n : dflt;
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
