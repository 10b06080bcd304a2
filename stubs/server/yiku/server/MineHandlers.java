/*
 * Stand-in server handlers for the mine screens: the purse, deleting a guest (the list and adding one are in
 * BookHandlers), points, coupons, browsing history, K-coin details, withdrawal, invoices, applying to be a host.
 */
package yiku.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

class MineHandlers {

    static void register(StandInServer s) {
        s.on("user/getPurseInfo", (req, store) -> {
            JSONObject u = store.userByToken(req.field("token"));
            if (u == null) return Store.notLoggedIn();
            String uid = u.getString("UserID");
            double kb = u.optDouble("KBalance", 0), frozen = 0;
            for (JSONObject w : store.where("withdrawals", "UserID", uid)) {
                if ("pending".equals(w.optString("Status"))) frozen += w.optDouble("Price");
            }
            return Store.ok().put("KBalance", Store.money(kb)).put("TBalance", Store.money(kb + frozen))
                    .put("BankNum", String.valueOf(store.where("bankcards", "UserID", uid).size()))
                    .put("CouponNum", String.valueOf(usableCoupons(store, uid).size()))
                    .put("integral", String.valueOf(points(store, uid)));
        });

        s.on("user/deleteGuest", (req, store) -> {
            JSONObject u = store.userByToken(req.field("token"));
            if (u == null) return Store.notLoggedIn();
            for (JSONObject g : store.where("guests", "CheckInID", req.field("CheckInID"))) {
                if (g.optString("UserID").equals(u.getString("UserID"))) {
                    store.remove("guests", g);
                    return Store.ok();
                }
            }
            return Store.fail(2, "房客不存在");
        });

        s.on("user/getIntegralDetails", (req, store) -> {
            JSONObject u = store.userByToken(req.field("token"));
            if (u == null) return Store.notLoggedIn();
            String uid = u.getString("UserID");
            return Store.ok().put("Total", String.valueOf(points(store, uid))).put("integral", newestFirst(store.where("points", "UserID", uid)));
        });
        s.on("user/getCoupons", (req, store) -> {
            JSONObject u = store.userByToken(req.field("token"));
            if (u == null) return Store.notLoggedIn();
            JSONArray out = new JSONArray();
            for (JSONObject c : usableCoupons(store, u.getString("UserID"))) {
                out.put(new JSONObject().put("Price", c.optString("applyCondition")).put("CouponPrice", c.optString("couponPrice"))
                        .put("StartTime", c.optString("startDate")).put("EndTime", c.optString("expirationDate")));
            }
            return Store.ok().put("Coupon", out);
        });

        s.on("user/getHistoryData", (req, store) -> {
            String today = LocalDate.now().toString();
            JSONArray out = new JSONArray();
            List<JSONObject> seen = store.where("history", "UserID", req.field("userID"));
            for (int i = seen.size() - 1; i >= 0; i--) {
                JSONObject room = store.find("rooms", "RoomID", seen.get(i).opt("RoomID"));
                if (room == null) continue;
                out.put(new JSONObject().put("RoomID", room.optString("RoomID")).put("RoomTitle", room.optString("RoomTitle"))
                        .put("PicUrl", OrdersHandlers.firstPic(room)).put("Rate", room.optString("Score"))
                        .put("RoomCzName", room.optString("RoomCzName")).put("TodayPrice", Store.num(Store.dayPrice(room, today)))
                        .put("Address", room.optString("Address")));
            }
            return out.length() == 0 ? Store.fail(10, "暂无浏览记录") : Store.ok().put("Room", out);
        });
        s.on("user/deleteHistory", (req, store) -> {
            List<String> ids = Arrays.asList(Store.trim(req.field("id")).split(","));
            for (JSONObject h : store.where("history", "UserID", req.field("userID"))) {
                if (ids.contains(h.optString("RoomID"))) store.remove("history", h);
            }
            return Store.ok();
        });

        s.on("user/getKbiDetails", (req, store) -> {
            JSONObject u = store.userByToken(req.field("token"));
            if (u == null) return Store.notLoggedIn();
            return Store.ok().put("KBalance", newestFirst(store.where("kbi", "UserID", u.getString("UserID"))));
        });
        // Withdrawal: the SMS code sent to the user's phone, an own card and the balance are checked; the amount
        // leaves the balance and stays frozen (TBalance) until paid out.
        s.on("user/drawBack", (req, store) -> {
            JSONObject u = store.userByToken(req.field("UserToken"));
            if (u == null) return Store.notLoggedIn();
            String phone = u.getString("PhoneNo"), uid = u.getString("UserID");
            String code = store.codes.get(phone);
            if (code == null || !code.equals(Store.trim(req.field("Code")))) return Store.fail(12, "验证码有误");
            double price = number(req.field("Price"));
            if (!(price > 0)) return Store.fail(2, "请输入金额");
            JSONObject card = null;
            for (JSONObject c : store.where("bankcards", "BankID", req.field("AccountID"))) {
                if (uid.equals(c.optString("UserID"))) card = c;
            }
            if (card == null) return Store.fail(3, "请选择提现账号");
            JSONObject cig = store.data.optJSONObject("bankLimits"); // the limits bank/showBankCard sends
            if (cig != null) {
                int times = 0;
                double day = price;
                for (JSONObject w : store.where("withdrawals", "UserID", uid)) {
                    if (w.optString("Time").startsWith(LocalDate.now().toString())) {
                        times++;
                        day += w.optDouble("Price");
                    }
                }
                if (price > cig.optDouble("min")) return Store.fail(5, "每次最高提现" + cig.optString("min") + "元");
                if (times >= cig.optInt("maxnum")) return Store.fail(6, "每天最多提现" + cig.optString("maxnum") + "次");
                if (day > cig.optDouble("daymp")) return Store.fail(7, "每天最高提现额" + cig.optString("daymp") + "元");
            }
            double kb = u.optDouble("KBalance", 0);
            if (Math.round(price * 100) > Math.round(kb * 100)) return Store.fail(4, "提现金额超过账户余额");
            u.put("KBalance", Store.money(kb - price));
            String no = card.optString("CardNo");
            store.list("withdrawals").put(new JSONObject().put("DrawID", String.valueOf(store.nextId("withdrawals", "DrawID")))
                    .put("UserID", uid).put("Price", Store.money(price)).put("AccountID", card.optString("BankID"))
                    .put("Time", Store.now()).put("Status", "pending"));
            store.list("kbi").put(new JSONObject().put("KbID", String.valueOf(store.nextId("kbi", "KbID"))).put("UserID", uid)
                    .put("KBtype", 1).put("KBprice", Store.money(price)).put("KBtime", Store.now())
                    .put("KBremark", "提现到" + card.optString("CardName") + "(" + no.substring(Math.max(0, no.length() - 4)) + ")"));
            store.codes.remove(phone);
            return Store.ok();
        });

        s.on("user/submitDebit", (req, store) -> {
            JSONObject u = store.userByToken(req.field("token"));
            if (u == null) return Store.notLoggedIn();
            String type = Store.trim(req.field("debitType")), head = Store.trim(req.field("debitHead"));
            double price = number(req.field("debitPrice"));
            if (!"1".equals(type) && !"2".equals(type)) return Store.fail(2, "请选择发票抬头类型");
            if (head.isEmpty()) return Store.fail(2, "请填写发票抬头");
            if (!(price > 0)) return Store.fail(2, "请填写发票金额");
            if (price > 1000) return Store.fail(2, "金额不能超过1000");
            if (Store.trim(req.field("debitPeople")).isEmpty()) return Store.fail(2, "请填写收件人");
            if (Store.trim(req.field("address")).isEmpty()) return Store.fail(2, "请填写邮寄地址");
            store.list("invoices").put(new JSONObject().put("ReceiptID", String.valueOf(store.nextId("invoices", "ReceiptID")))
                    .put("UserID", u.getString("UserID")).put("ReceiptType", type).put("ReceiptName", head)
                    .put("ReceiptBalance", Store.num(price)).put("People", Store.trim(req.field("debitPeople")))
                    .put("Phone", Store.trim(req.field("debitPhone"))).put("Address", Store.trim(req.field("address")))
                    .put("Remark", Store.trim(req.field("debitPlus"))).put("KD", "").put("KDH", "").put("Time", Store.now()));
            return Store.ok();
        });
        s.on("user/getDebitData", (req, store) -> {
            JSONObject u = store.userByToken(req.field("UserToken"));
            if (u == null) return Store.notLoggedIn();
            return Store.ok().put("ReceiptList", newestFirst(store.where("invoices", "UserID", u.getString("UserID"))));
        });

        // The app treats a successful application as approval: the user becomes a host at once.
        s.on("user/applyForHost", (req, store) -> {
            JSONObject u = store.userByToken(req.field("token"));
            if (u == null || !u.getString("UserID").equals(req.field("uid"))) return Store.notLoggedIn();
            u.put("Grade", 1).put("IDImg", Store.trim(req.field("IDImg")));
            return Store.ok();
        });

    }

    /** Unused coupons of the user that have not expired. */
    static List<JSONObject> usableCoupons(Store store, String uid) {
        List<JSONObject> out = store.where("coupons", "UserID", uid);
        out.removeIf(c -> BookHandlers.couponStatus(c) != 1);
        return out;
    }

    /** The user's points: earned (arithmetic 1) minus spent. */
    static int points(Store store, String uid) {
        int total = 0;
        for (JSONObject p : store.where("points", "UserID", uid)) total += (p.optInt("arithmetic") == 1 ? 1 : -1) * p.optInt("number");
        return total;
    }

    static JSONArray newestFirst(List<JSONObject> records) {
        JSONArray out = new JSONArray();
        for (int i = records.size() - 1; i >= 0; i--) out.put(records.get(i));
        return out;
    }

    static double number(String s) {
        try {
            return Double.parseDouble(Store.trim(s));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
