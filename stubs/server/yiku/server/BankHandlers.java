/*
 * Stand-in server handlers for the bank screens: the landlord's payout cards (list with the withdrawal limits, add,
 * default, delete), the bank list, the host's notification settings and introduction.
 */
package yiku.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

class BankHandlers {

    static void register(StandInServer s) {
        // Cards waiting for review (company accounts) are not listed; no card at all answers 10 "无".
        s.on("bank/showBankCard", (req, store) -> {
            JSONObject u = store.userByToken(req.field("token"));
            if (u == null) return Store.notLoggedIn();
            JSONArray account = new JSONArray();
            for (JSONObject c : cards(store, u)) {
                account.put(new JSONObject().put("CardNo", c.optString("CardNo")).put("CardName", c.optString("CardName"))
                        .put("MainBank", c.optString("MainBank")).put("BankID", c.optString("BankID"))
                        .put("BillingType", c.optString("BillingType")));
            }
            if (account.length() == 0) return Store.fail(10, "无");
            return Store.ok().put("account", account).put("cig", new JSONObject(store.data.getJSONObject("bankLimits").toString()));
        });

        // Type 1 personal (card number checked, holder, ID, phone), Type 2 company (waits for review).
        s.on("bank/AddBankCard", (req, store) -> {
            JSONObject u = store.userByToken(req.field("UserToken"));
            if (u == null || !u.getString("UserID").equals(req.field("UserID"))) return Store.notLoggedIn();
            String type = Store.trim(req.field("Type")), no = Store.trim(req.field("CardNo")).replace(" ", ""), name = Store.trim(req.field("CardName"));
            String bank = Store.trim(req.field("BankName"));
            boolean personal = "1".equals(type);
            if (!personal && !"2".equals(type)) return Store.fail(2, "请选择帐户类型");
            if (name.isEmpty()) return Store.fail(2, personal ? "请输入持卡人姓名" : "请填写公司名称");
            if (personal) {
                if (!luhn(no)) return Store.fail(3, "银行卡输入错误");
                if (Store.trim(req.field("IDNumber")).length() != 18) return Store.fail(2, "身份证号码不正确");
                if (!Store.trim(req.field("PhoneNo")).matches("1\\d{10}")) return Store.fail(2, "电话号码不正确");
            } else {
                if (!no.matches("\\d{8,30}")) return Store.fail(3, "银行卡帐号不正确");
                if (store.find("banks", "BankName", bank) == null) return Store.fail(2, "请选择开户行");
            }
            for (JSONObject c : store.where("bankcards", "UserID", u.getString("UserID"))) {
                if (no.equals(c.optString("CardNo")) && type.equals(c.optString("BillingType"))) {
                    return Store.fail(101, "此银行卡和此结算模式已被添加");
                }
            }
            boolean hasDefault = false;
            for (JSONObject c : cards(store, u)) hasDefault |= "1".equals(c.optString("MainBank"));
            store.list("bankcards").put(new JSONObject().put("BankID", String.valueOf(store.nextId("bankcards", "BankID")))
                    .put("UserID", u.getString("UserID")).put("CardNo", no).put("CardName", name)
                    .put("MainBank", personal && !hasDefault ? "1" : "0").put("BillingType", type).put("BankName", bank)
                    .put("PhoneNo", Store.trim(req.field("PhoneNo"))).put("IDType", Store.trim(req.field("IDType")))
                    .put("IDNumber", Store.trim(req.field("IDNumber"))).put("Status", personal ? "ok" : "audit"));
            return Store.ok();
        });

        s.on("bank/defultBankCard", (req, store) -> {
            JSONObject u = store.userByToken(req.field("token"));
            if (u == null || !u.getString("UserID").equals(req.field("userID"))) return Store.notLoggedIn();
            List<JSONObject> mine = cards(store, u);
            JSONObject card = null;
            for (JSONObject c : mine) if (c.optString("BankID").equals(req.field("bankCard"))) card = c;
            if (card == null) return Store.fail(10, "银行卡不存在");
            for (JSONObject c : mine) c.put("MainBank", c == card ? "1" : "0");
            return Store.ok();
        });

        // Deleting the default card makes the first remaining card the default.
        s.on("bank/deleBankCard", (req, store) -> {
            JSONObject u = store.userByToken(req.field("token"));
            if (u == null) return Store.notLoggedIn();
            for (JSONObject c : store.where("bankcards", "BankID", req.field("bankCard"))) {
                if (!c.optString("UserID").equals(u.getString("UserID"))) continue;
                store.remove("bankcards", c);
                List<JSONObject> left = cards(store, u);
                if ("1".equals(c.optString("MainBank")) && !left.isEmpty()) left.get(0).put("MainBank", "1");
                return Store.ok();
            }
            return Store.fail(10, "银行卡不存在");
        });

        s.on("bank/BankCardList", (req, store) -> {
            if (store.userByToken(req.field("UserToken")) == null) return Store.notLoggedIn();
            return Store.ok().put("BankList", store.list("banks"));
        });

        // Type 1 reads the settings (all on until saved), Type 2 saves them; "2" is on, "1" off.
        s.on("landlord/ReceiveNotification", (req, store) -> {
            JSONObject u = store.userByToken(req.field("token"));
            if (u == null || !u.getString("UserID").equals(req.field("userID"))) return Store.notLoggedIn();
            String uid = u.getString("UserID");
            String[] keys = {"RoomRelease", "RoomComment", "OrderCancel", "OrderTime"};
            JSONObject n = store.find("noticeSettings", "UserID", uid);
            if ("2".equals(req.field("Type"))) {
                for (String k : keys) if (!"1".equals(req.field(k)) && !"2".equals(req.field(k))) return Store.fail(10, "设置有误");
                if (n == null) {
                    n = new JSONObject().put("NoticeID", String.valueOf(store.nextId("noticeSettings", "NoticeID"))).put("UserID", uid);
                    store.list("noticeSettings").put(n);
                }
                for (String k : keys) n.put(k, req.field(k));
                return Store.ok();
            }
            if (n == null) {
                n = new JSONObject().put("NoticeID", "").put("UserID", uid);
                for (String k : keys) n.put(k, "2");
            }
            return Store.ok().put("NoticeInfo", n);
        });

        s.on("landlord/EditIntroduce", (req, store) -> {
            JSONObject u = store.userByToken(req.field("token"));
            if (u == null || !u.getString("UserID").equals(req.field("UserID"))) return Store.notLoggedIn();
            String text = Store.trim(req.field("Personal"));
            if (text.isEmpty()) return Store.fail(2, "介绍不可为空");
            u.put("Personal", text);
            return Store.ok();
        });
    }

    /** The user's cards that can be used (not waiting for review). */
    static List<JSONObject> cards(Store store, JSONObject user) throws Exception {
        List<JSONObject> out = store.where("bankcards", "UserID", user.getString("UserID"));
        out.removeIf(c -> "audit".equals(c.optString("Status")));
        return out;
    }

    static boolean luhn(String no) {
        if (!no.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = no.length() - 1, k = 0; i >= 0; i--, k++) {
            int d = (no.charAt(i) - '0') * (k % 2 == 1 ? 2 : 1);
            sum += d > 9 ? d - 9 : d;
        }
        return sum % 10 == 0;
    }
}
