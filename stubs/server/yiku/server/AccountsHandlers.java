/*
 * Stand-in server handlers for the accounts screens: the picture code and SMS codes, registration, password reset and
 * changes, profile, head picture, address, ID checks, image uploads, feedback, logout, update check, a user's home page.
 */
package yiku.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.Random;

import javax.imageio.ImageIO;

class AccountsHandlers {

    private static final Random RANDOM = new Random();
    /** Segments a..g (bit 0..6) lit for each digit of the picture code. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    static void register(StandInServer s) {
        // Picture code: the code is kept under "picture:<key>"; the client gets the key and the image's address.
        s.on("index/getVerifyGraphic", (req, store) -> {
            String key = store.newToken().substring(0, 12);
            store.codes.put("picture:" + key, digits(4));
            JSONObject code = new JSONObject().put("code", key).put("codeimg", s.url() + "/captcha/" + key + ".png");
            return Store.ok().put("getcode", code);
        });
        s.on("captcha/*", (req, store) -> {
            String key = req.path.substring(req.path.lastIndexOf('/') + 1).replace(".png", "");
            String code = store.codes.get("picture:" + key);
            return code == null ? Store.fail(2, "验证码已失效") : picture(code);
        });
        // SMS codes: 1 register, 6 forgotten password (both behind the picture code), 4 new phone, 2 pay password, 5 withdraw.
        s.on("index/getSmsVertifyCode", (req, store) -> {
            String phone = req.field("phoneNo"), type = req.field("codeType");
            if (phone == null || !phone.matches("1\\d{10}")) return Store.fail(2, "手机号码不正确");
            if ("1".equals(type) || "6".equals(type)) {
                String code = store.codes.remove("picture:" + req.field("graphicCode"));
                if (code == null || !StartHandlers.md5(code).equalsIgnoreCase(req.field("codeImg"))) return Store.fail(3, "图形验证码错误");
            }
            boolean known = store.find("users", "PhoneNo", phone) != null;
            if (("1".equals(type) || "4".equals(type)) && known) return Store.fail(4, "该手机号已注册");
            if (!("1".equals(type) || "4".equals(type)) && !known) return Store.fail(5, "该手机号未注册");
            store.codes.put(phone, digits(6));
            store.codes.put(phone + ":type", type);
            return Store.ok();
        });
        s.on("user/userRegister", (req, store) -> {
            String phone = req.field("phoneNum"), pwd = req.field("password");
            if (store.find("users", "PhoneNo", phone) != null) return Store.fail(4, "该手机号已注册");
            if (!checkSms(store, phone, "1", req.field("checkCode"))) return Store.fail(3, "验证码错误");
            if (pwd == null || pwd.length() < 6) return Store.fail(2, "密码必须大于6位");
            int id = store.nextId("users", "UserID");
            JSONObject user = new JSONObject().put("UserID", String.valueOf(id)).put("ZhCode", String.format("YK%08d", 10000000 + id))
                    .put("PhoneNo", phone).put("UserPass", StartHandlers.md5(pwd)).put("Grade", 0).put("proxy", 0).put("Authenticate", "0")
                    .put("KBalance", "0.00").put("invitation_code", store.newToken().substring(0, 6).toUpperCase())
                    .put("RegTime", String.valueOf(System.currentTimeMillis() / 1000)).put("channelName", req.field("channelName")).put("Token", "");
            for (String k : new String[]{"UserName", "MyElegantName", "Sex", "BirthDay", "Email", "UserPicUrl", "PayMentPass", "Personal",
                    "landlordName", "alipay", "GoodsUser", "GoodsPhone", "GoodsCity", "GoodsAddress", "GoodsCode"}) user.put(k, "");
            store.list("users").put(user);
            return Store.ok();
        });
        s.on("user/findPwd", (req, store) -> {
            JSONObject user = store.find("users", "PhoneNo", req.field("phone"));
            if (user == null) return Store.fail(5, "该手机号未注册");
            if (!checkSms(store, req.field("phone"), "6", req.field("vcore"))) return Store.fail(3, "验证码错误");
            String pwd = req.field("password");
            if (pwd == null || pwd.length() < 6) return Store.fail(2, "密码必须大于6位");
            user.put("UserPass", StartHandlers.md5(pwd));
            return Store.ok();
        });
        s.on("user/changePassword", (req, store) -> {
            JSONObject user = store.userByToken(req.field("token"));
            if (user == null || !user.optString("PhoneNo").equals(req.field("phoneno"))) return Store.notLoggedIn();
            if (!StartHandlers.md5(String.valueOf(req.field("oldpassword"))).equalsIgnoreCase(user.optString("UserPass"))) return Store.fail(3, "原密码错误");
            String pwd = req.field("newpassword");
            if (pwd == null || pwd.length() < 6) return Store.fail(2, "密码长度最少6位");
            user.put("UserPass", StartHandlers.md5(pwd));
            return Store.ok();
        });
        s.on("user/changePhoneNo", (req, store) -> {
            JSONObject user = store.userByToken(req.field("token"));
            if (user == null || !user.optString("PhoneNo").equals(req.field("phoneNo"))) return Store.notLoggedIn();
            String phone = req.field("newPhone");
            if (store.find("users", "PhoneNo", phone) != null) return Store.fail(4, "该手机号已注册");
            if (!checkSms(store, phone, "4", req.field("checkNum"))) return Store.fail(3, "验证码错误");
            user.put("PhoneNo", phone);
            return Store.ok();
        });
        s.on("user/changePayPwd", (req, store) -> {
            JSONObject user = store.userByToken(req.field("token"));
            if (user == null || !user.optString("PhoneNo").equals(req.field("phoneNo"))) return Store.notLoggedIn();
            if (!checkSms(store, req.field("phoneNo"), req.field("Type"), req.field("checkCode"))) return Store.fail(3, "验证码错误");
            String pwd = req.field("pwd");
            if (pwd == null || pwd.length() < 6) return Store.fail(2, "密码不能小于6位");
            user.put("PayMentPass", StartHandlers.md5(pwd));
            return Store.ok();
        });
        s.on("user/changeUserinfo", (req, store) -> {
            JSONObject user = store.userByToken(req.field("token"));
            if (user == null || !user.optString("PhoneNo").equals(req.field("phoneNo"))) return Store.notLoggedIn();
            String name = req.field("userName");
            if (name == null || name.trim().isEmpty()) return Store.fail(2, "名字不能为空");
            user.put("UserName", name).put("Email", req.field("userEmail")).put("MyElegantName", req.field("myElegantName"))
                    .put("Sex", req.field("sex")).put("BirthDay", req.field("birthDay"));
            return Store.ok();
        });
        s.on("user/setGoodsAddress", (req, store) -> {
            JSONObject user = store.userByToken(req.field("token"));
            if (user == null || !user.optString("UserID").equals(req.field("userID"))) return Store.notLoggedIn();
            boolean same = true;
            for (String k : new String[]{"GoodsUser", "GoodsCity", "GoodsAddress", "GoodsCode", "GoodsPhone"}) {
                same &= user.optString(k).equals(req.field(k));
                user.put(k, req.field(k));
            }
            return same ? Store.fail(2, "地址没有变化") : Store.ok();
        });
        // Real-name check of the old screen: name and ID number, to be reviewed (Authenticate "2").
        s.on("user/applyVerify", (req, store) -> {
            JSONObject user = store.userByToken(req.field("UserToken"));
            if (user == null || !user.optString("UserID").equals(req.field("UserID"))) return Store.notLoggedIn();
            if (!idNumber(req.field("IDNumber"))) return Store.fail(3, "身份证号码不正确");
            user.put("RealName", req.field("Name")).put("IDNumber", req.field("IDNumber")).put("Authenticate", "2");
            return Store.ok();
        });
        // ID check with both card pictures (already uploaded through index/ImgUpload).
        s.on("idattest/index", (req, store) -> {
            JSONObject user = store.userByToken(req.field("UserToken"));
            if (user == null || !user.optString("UserID").equals(req.field("UserID"))) return Store.notLoggedIn();
            String[] pics = String.valueOf(req.field("idimg")).split(",");
            if (pics.length != 2 || store.find("uploads", "PicUrl", pics[0]) == null || store.find("uploads", "PicUrl", pics[1]) == null) {
                return Store.fail(2, "请上传身份证照片");
            }
            if (!idNumber(req.field("idnumber"))) return Store.fail(3, "身份证号码不正确");
            user.put("RealName", req.field("idname")).put("IDNumber", req.field("idnumber")).put("IDImg", req.field("idimg")).put("Authenticate", "2");
            return Store.ok();
        });
        s.on("index/ImgUpload", (req, store) -> {
            byte[] file = req.files.get("new_headimg");
            if (file == null || file.length == 0) return Store.fail(2, "请选择图片");
            String type = req.field("imgtype") == null || req.field("imgtype").isEmpty() ? "img" : req.field("imgtype");
            String url = type + "/" + store.nextId("uploads", "ID") + ".jpg";
            upload(store, url, req.field("UserID"), file);
            return Store.ok().put("PicUrl", url);
        });
        // Head picture: the new address goes back in "error"; one address per user, so the picture is replaced in place.
        s.on("index/upt_headimg", (req, store) -> {
            JSONObject user = store.userByToken(req.field("use_token"));
            if (user == null || !user.optString("UserID").equals(req.field("UserID"))) return Store.notLoggedIn();
            byte[] file = req.files.get("new_headimg");
            if (file == null || file.length == 0) return Store.fail(2, "请选择图片");
            String url = "head/" + user.getString("UserID") + ".jpg";
            JSONObject old = store.find("uploads", "PicUrl", url);
            if (old != null) store.remove("uploads", old);
            upload(store, url, user.getString("UserID"), file);
            user.put("UserPicUrl", url);
            return Store.fail(0, url);
        });
        s.on("index/suggestion", (req, store) -> {
            String remark = req.field("remark");
            if (remark == null || remark.trim().length() < 15 || remark.length() > 300) return Store.fail(2, "反馈内容须为15到300个字");
            store.list("feedback").put(new JSONObject().put("ID", store.nextId("feedback", "ID")).put("phoneno", req.field("phoneno"))
                    .put("email", req.field("email")).put("remark", remark).put("device", req.field("device")).put("ver", req.field("ver"))
                    .put("system", req.field("system")).put("AddTime", System.currentTimeMillis() / 1000));
            return Store.ok();
        });
        s.on("user/loginOut", (req, store) -> {
            JSONObject user = store.userByToken(req.field("token"));
            if (user == null || !user.optString("PhoneNo").equals(req.field("phoneNo"))) return Store.notLoggedIn();
            user.put("Token", "");
            return Store.ok();
        });
        // Update check: the newest version for the platform flag; code 6 when the client has it already.
        s.on("index/checkUpdate", (req, store) -> {
            JSONObject latest = store.find("appVersions", "flag", req.field("flag"));
            if (latest == null || newer(req.field("version"), latest.getString("version")) >= 0) return Store.fail(6, "已是最新版本");
            return Store.ok().put("url", latest.getString("url"));
        });
        s.on("room/hostPage", (req, store) -> {
            JSONObject user = store.find("users", "UserID", req.field("UserID"));
            if (user == null) return Store.fail(2, "用户不存在");
            String uid = user.getString("UserID");
            JSONObject personal = new JSONObject().put("UserName", user.optString("UserName")).put("phoneNo", user.optString("PhoneNo"))
                    .put("UserPicUrl", user.optString("UserPicUrl")).put("RegTime", user.optString("RegTime", "0")).put("Sex", user.optString("Sex"))
                    .put("BirthDay", user.optString("BirthDay")).put("City", user.optString("City")).put("Personal", user.optString("Personal"));
            JSONObject attest = new JSONObject().put("phoneNO", 1).put("ID", "1".equals(user.optString("Authenticate")) ? 1 : 0)
                    .put("CardNo", store.where("bankcards", "UserID", uid).isEmpty() ? 0 : 1).put("pic", user.optString("UserPicUrl").isEmpty() ? 0 : 1);
            JSONArray rooms = new JSONArray(), comments = new JSONArray();
            for (JSONObject r : store.where("rooms", "UserID", uid)) {
                if (!"online".equals(r.optString("Status"))) continue;
                int count = 0;
                for (JSONObject c : store.where("comments", "RoomID", r.get("RoomID"))) {
                    JSONObject from = store.find("users", "UserID", c.optString("UserID"));
                    comments.put(new JSONObject().put("CContent", c.optString("Content")).put("CoDate", c.optString("AddTime"))
                            .put("PhoneNo", from == null ? "" : from.optString("PhoneNo")).put("UserPicUrl", from == null ? "" : from.optString("UserPicUrl")));
                    count++;
                }
                rooms.put(new JSONObject().put("RoomID", r.getInt("RoomID")).put("RoomTitle", r.optString("RoomTitle"))
                        .put("PicUrl", OrdersHandlers.firstPic(r)).put("RoomCzName", r.optString("RoomCzName"))
                        .put("TodayPrice", r.optString("TodayPrice")).put("BestPersonNum", r.optString("BestPersonNum")).put("comment", String.valueOf(count)));
            }
            return Store.ok().put("Personal", personal).put("attest", attest).put("Room", rooms).put("comment", comments);
        });
    }

    /** Whether the code is the last one sent to the phone for this type; a code that matches is used up. */
    static boolean checkSms(Store store, String phone, String type, String code) {
        if (code == null || code.isEmpty() || !code.equals(store.codes.get(phone)) || !String.valueOf(type).equals(store.codes.get(phone + ":type"))) {
            return false;
        }
        store.codes.remove(phone);
        store.codes.remove(phone + ":type");
        return true;
    }

    private static void upload(Store store, String url, String userId, byte[] file) {
        store.list("uploads").put(Store.put(Store.put(Store.put(Store.put(new JSONObject(), "ID", store.nextId("uploads", "ID")),
                "PicUrl", url), "UserID", userId == null ? "" : userId), "Data", Base64.getEncoder().encodeToString(file)));
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    /** 18-character ID number: 17 digits and the check character. */
    private static boolean idNumber(String id) {
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** Compares dotted versions: negative when a is older than b; an unknown version counts as oldest. */
    private static int newer(String a, String b) {
        if (a == null || a.isEmpty() || "null".equals(a)) return -1;
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p - q;
        }
        return 0;
    }

    /** The picture code drawn as seven-segment digits (no fonts needed), as PNG bytes. */
    private static byte[] picture(String code) throws Exception {
        BufferedImage img = new BufferedImage(24 * code.length() + 8, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), 40);
        g.setColor(new Color(0x32b4c1));
        for (int i = 0; i < code.length(); i++) {
            int x = 6 + i * 24, bits = SEGMENTS[code.charAt(i) - '0'];
            int[][] r = {{x, 4, 15, 3}, {x + 12, 4, 3, 16}, {x + 12, 19, 3, 17}, {x, 33, 15, 3}, {x, 19, 3, 17}, {x, 4, 3, 16}, {x, 18, 15, 3}};
            for (int k = 0; k < 7; k++) if ((bits >> k & 1) != 0) g.fillRect(r[k][0], r[k][1], r[k][2], r[k][3]);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
