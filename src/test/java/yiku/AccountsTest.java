/*
 * Robolectric tests that drive the account screens end to end against a server each test starts
 * with StandInServer.start(). They check both what the user sees, such as toasts, dialogs,
 * finishing activities and started intents, and what the server's store holds afterwards. The
 * tests cover password login, SMS registration behind a picture code, password reset, nickname
 * editing, the ID check, logout, the update check, password change and head-picture upload.
 * loggedOut clears the app-wide AppContext.userinfo before each test, so every test starts signed
 * out and signs in itself when it needs a user.
 */
package yiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.IdVerifyActivity;
import com.nordenix.yikuhouse.activity.login.FindPasswordActivity;
import com.nordenix.yikuhouse.activity.login.LoginBySmsActivity;
import com.nordenix.yikuhouse.activity.selfcenter.ChangePwdActivity;
import com.nordenix.yikuhouse.activity.selfcenter.ModifyUserInfoTextActivity;
import com.nordenix.yikuhouse.activity.selfcenter.UserInfoActivity;
import com.nordenix.yikuhouse.improve.account.activity.LoginActivity;
import com.nordenix.yikuhouse.improve.account.activity.SettingActivity;
import com.nordenix.yikuhouse.improve.common.notice.NoticeManager;
import com.nordenix.yikuhouse.improve.main.MainActivity;
import com.nordenix.yikuhouse.improve.main.tabs.PersonalFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import yiku.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Before
    public void loggedOut() {
        AppContext.userinfo = null;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the text view showing the text under the view (a dialog's button). */
    private static boolean click(View view, String text) {
        // Depth-first search that clicks the first TextView whose text matches exactly and returns
        // what its performClick returned. If that click reports false, the search carries on with
        // the remaining siblings.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (click(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The picture code the server drew last (tests may read it; the user reads it off the image). */
    private static String pictureCode(StandInServer server) {
        // Returns the value of the first store code whose key starts with picture:. If there are
        // several such entries, which one is returned depends on the map's iteration order.
        for (java.util.Map.Entry<String, String> e : server.store.codes.entrySet()) if (e.getKey().startsWith("picture:")) return e.getValue();
        return null;
    }

    /** Types the phone and answers the picture code once its image is shown, as on the register and reset screens. */
    private static Dialog answerPicture(StandInServer server, Activity a, String phone) throws Exception {
        type(a, R.id.et_phone, phone);
        // This click opens the picture-code dialog. The code is read only once the server has
        // stored it and the dialog shows an image, so the answer matches the image the user would
        // see.
        a.findViewById(R.id.ll_release_house).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView image = (ImageView) dialog.findViewById(R.id.iv_gvd_verify_graphic);
        Ui.waitFor("the picture code", () -> pictureCode(server) != null && image.getDrawable() != null);
        ((EditText) dialog.findViewById(R.id.et_gvd_input)).setText(pictureCode(server));
        // Confirming sends the picture code; what follows, whether the SMS stage or a refusal, is
        // checked by the caller.
        dialog.findViewById(R.id.tv_gvd_confirm).performClick();
        return dialog;
    }

    private static void requestSms(StandInServer server, Activity a, String phone) throws Exception {
        Dialog dialog = answerPicture(server, a, phone);
        // The SMS stage counts as reached when ll_set_password becomes visible, and the picture
        // dialog must be closed by then.
        Ui.waitFor("the SMS stage", () -> a.findViewById(R.id.ll_set_password).getVisibility() == View.VISIBLE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void passwordLoginSignsInAndAWrongOneShowsTheServersError() throws Exception {
        StandInServer server = StandInServer.start();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phoneNum, "13800000001");
        type(login, R.id.et_password, "654321");
        login.findViewById(R.id.login_ensure).performClick();
        // A wrong password must show the server's message and leave userinfo null. The right one
        // finishes the screen and stores user 1's token exactly as the server holds it.
        Ui.waitFor("the error", () -> "密码错误".equals(toast()));
        assertNull(AppContext.userinfo);

        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.login_ensure).performClick();
        Ui.waitFor("the login", () -> login.isFinishing());
        assertEquals("1", AppContext.userinfo.getUserID());
        assertEquals(server.store.find("users", "PhoneNo", "13800000001").getString("Token"), AppContext.userinfo.getToken());
    }

    @Test
    public void aPhoneNumberThatFailsTheCheckIsRefusedBeforeAnyRequest() throws Exception {
        StandInServer server = StandInServer.start();
        Activity reg = Robolectric.buildActivity(LoginBySmsActivity.class).setup().get();
        type(reg, R.id.et_phone, "1380000000");
        reg.findViewById(R.id.ll_release_house).performClick();
        Ui.waitFor("layout", () -> true);
        // A 10-digit number is refused on the screen itself: the toast appears, no dialog opens,
        // and the server stores no code at all.
        assertEquals("请输入正确的手机号码", toast());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(server.store.codes.isEmpty());
    }

    @Test
    public void registeringWithTheSentCodeCreatesTheUserAndSignsIn() throws Exception {
        StandInServer server = StandInServer.start();
        Activity reg = Robolectric.buildActivity(LoginBySmsActivity.class).setup().get();
        requestSms(server, reg, "13900000009");
        String code = server.store.codes.get("13900000009");
        type(reg, R.id.et_password, "secret9");
        // A code with an extra digit appended must be refused without creating the user; the real
        // code then creates the user and signs in with that user's ID and token.
        type(reg, R.id.et_phoneNum, code + "1");
        reg.findViewById(R.id.tv_finish_green).performClick();
        Ui.waitFor("the refusal", () -> "验证码错误".equals(toast()));
        assertNull(server.store.find("users", "PhoneNo", "13900000009"));

        type(reg, R.id.et_phoneNum, code);
        reg.findViewById(R.id.tv_finish_green).performClick();
        Ui.waitFor("the sign-in", () -> reg.isFinishing());
        JSONObject user = server.store.find("users", "PhoneNo", "13900000009");
        assertEquals(user.getString("UserID"), AppContext.userinfo.getUserID());
        assertEquals(user.getString("Token"), AppContext.userinfo.getToken());
    }

    @Test
    public void registrationRefusesAPhoneAlreadyRegistered() throws Exception {
        StandInServer server = StandInServer.start();
        Activity reg = Robolectric.buildActivity(LoginBySmsActivity.class).setup().get();
        // For a phone that is already registered, the refusal comes after the picture code: no SMS
        // code is stored and the password stage stays hidden.
        answerPicture(server, reg, "13800000002");
        Ui.waitFor("the refusal", () -> "该手机号已注册".equals(toast()));
        assertNull(server.store.codes.get("13800000002"));
        assertEquals(View.GONE, reg.findViewById(R.id.ll_set_password).getVisibility());
    }

    @Test
    public void resettingThePasswordLetsTheUserLogInWithTheNewOne() throws Exception {
        StandInServer server = StandInServer.start();
        Activity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        requestSms(server, find, "13800000001");
        type(find, R.id.et_password, "newpass1");
        type(find, R.id.et_phoneNum, server.store.codes.get("13800000001"));
        find.findViewById(R.id.tv_finish_green).performClick();
        Ui.waitFor("the reset", () -> find.isFinishing());
        assertEquals("修改密码成功,请重新登录", toast());

        // This is the LoginActivity in the activity.login package, not the imported one. It must
        // accept the new password and start MainActivity.
        Activity login = Robolectric.buildActivity(com.nordenix.yikuhouse.activity.login.LoginActivity.class).setup().get();
        type(login, R.id.et_phoneNum, "13800000001");
        type(login, R.id.et_password, "newpass1");
        login.findViewById(R.id.login_ensure).performClick();
        Ui.waitFor("the login", () -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", AppContext.userinfo.getUserID());
    }

    @Test
    public void aNewNicknameShowsOnTheMineTab() throws Exception {
        StandInServer server = StandInServer.start();
        Ui.signIn(server, "13800000001");
        // Sets the balance on the stored user before the main screen is built, so the wallet field
        // can be checked against a known value.
        server.store.find("users", "UserID", "1").put("KBalance", "200.00"); // K-coins come only from payments
        NoticeManager.removeNoticeNotifyListener(PersonalFragment.PERSONAL_CLASS_NAME); // one left by an earlier test would take the notice
        ActivityController<MainActivity> mainTab = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("click_origin", "myself")).setup();
        Activity main = mainTab.get();
        TextView name = (TextView) main.findViewById(R.id.text_login);
        assertEquals("张三", name.getText().toString());
        Ui.waitFor("the wallet", () -> "200.00".equals(((TextView) main.findViewById(R.id.item_my_KB)).getText().toString()));

        ActivityController<UserInfoActivity> profile = Robolectric.buildActivity(UserInfoActivity.class).setup();
        Activity info = profile.get();
        info.findViewById(R.id.user_name).performClick();
        // The edit screen is built from the intent UserInfoActivity started, and its result is
        // then handed back to UserInfoActivity as the system would do.
        Intent edit = shadowOf(info).getNextStartedActivity();
        Activity modify = Robolectric.buildActivity(ModifyUserInfoTextActivity.class, edit).setup().get();
        type(modify, R.id.et_content, "阿三");
        modify.findViewById(R.id.tv_save).performClick();
        Ui.waitFor("the save", () -> modify.isFinishing());
        shadowOf(info).receiveResult(edit, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        // The saved name must reach both the main screen's text_login and the stored user record.
        Ui.waitFor("the mine tab", () -> "阿三".equals(name.getText().toString()));
        assertEquals("阿三", server.store.find("users", "UserID", "1").getString("UserName"));
        profile.pause().stop().destroy();
        mainTab.pause().stop().destroy(); // leaves the notice listeners, which are app-wide
    }

    @Test
    public void theIdScreenRefusesAnIdNumberThatFailsTheCheck() throws Exception {
        StandInServer server = StandInServer.start();
        Ui.signIn(server, "13800000001");
        Activity verify = Robolectric.buildActivity(IdVerifyActivity.class).setup().get();
        // The two ID numbers differ only in their last character. The first fails the screen's own
        // check at once, so the toast appears, the screen stays open and Authenticate stays 0. The
        // second is sent and sets Authenticate to 2 on the server and in userinfo.
        type(verify, R.id.et_verify_idcard, "110105194912310021");
        verify.findViewById(R.id.verify_commit).performClick();
        assertEquals("身份证号码不正确", toast());
        Ui.waitFor("layout", () -> true);
        assertFalse(verify.isFinishing());
        assertEquals("0", server.store.find("users", "UserID", "1").getString("Authenticate"));

        type(verify, R.id.et_verify_idcard, "11010519491231002X");
        verify.findViewById(R.id.verify_commit).performClick();
        Ui.waitFor("the check", () -> verify.isFinishing());
        assertEquals("2", server.store.find("users", "UserID", "1").getString("Authenticate"));
        assertEquals("2", AppContext.userinfo.getAuthenticate());
    }

    @Test
    public void logoutClearsTheUser() throws Exception {
        StandInServer server = StandInServer.start();
        Ui.signIn(server, "13800000001");
        NoticeManager.removeNoticeNotifyListener(PersonalFragment.PERSONAL_CLASS_NAME); // one left by an earlier test would take the notice
        ActivityController<MainActivity> mainTab = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("click_origin", "myself")).setup();
        View notLoggedIn = mainTab.get().findViewById(R.id.ll_not_login_container);
        assertEquals(View.GONE, notLoggedIn.getVisibility());
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_logout).performClick();
        // Logout asks for confirmation, and the dialog's button is found by its text 确定.
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        Ui.waitFor("the login screen", () -> setting.isFinishing());
        assertNull(AppContext.userinfo);
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // Logging out must empty the stored token on the server, drop userinfo, open
        // LoginActivity, and switch the still-open main screen to its logged-out view.
        assertEquals("", server.store.find("users", "UserID", "1").getString("Token"));
        Ui.waitFor("the mine tab's logged-out view", () -> notLoggedIn.getVisibility() == View.VISIBLE);
        mainTab.pause().stop().destroy();
    }

    @Test
    public void theUpdateCheckOffersOnlyANewerVersion() throws Exception {
        StandInServer server = StandInServer.start();
        Ui.signIn(server, "13800000001");
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View check = setting.findViewById(R.id.setting_check_update);
        // The version row shows V2.1.0. The first check must report that no update exists, and
        // after the stored version is raised to 2.2.0 the same click must bring up the 发现新版本
        // dialog.
        assertTrue(Ui.texts(check).contains("版本号:V2.1.0"));
        check.performClick();
        Ui.waitFor("the answer", () -> "当前已是最新版本".equals(toast()));

        server.store.find("appVersions", "flag", "1").put("version", "2.2.0");
        check.performClick();
        Ui.waitFor("the offer", () -> ShadowDialog.getLatestDialog() != null && Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本"));
    }

    @Test
    public void changingThePasswordChecksTheOldOne() throws Exception {
        StandInServer server = StandInServer.start();
        Ui.signIn(server, "13800000001");
        Activity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        type(change, R.id.et_oldpassword, "111111");
        type(change, R.id.et_newpassword, "654321");
        type(change, R.id.et_ensurepassword, "654321");
        change.findViewById(R.id.login_ensure).performClick();
        // A wrong old password is refused. The right one finishes the screen, clears userinfo,
        // restarts with activity_origin logout, and leaves the fixed expected value in UserPass.
        Ui.waitFor("the refusal", () -> "原密码错误".equals(toast()));

        type(change, R.id.et_oldpassword, "123456");
        change.findViewById(R.id.login_ensure).performClick();
        Ui.waitFor("the change", () -> change.isFinishing());
        assertNull(AppContext.userinfo);
        assertEquals("logout", shadowOf(change).getNextStartedActivity().getStringExtra("activity_origin"));
        assertEquals("c33367701511b4f6020ec61ded352059", server.store.find("users", "UserID", "1").getString("UserPass"));
    }

    @Test
    public void aPickedPhotoBecomesTheHeadPicture() throws Exception {
        StandInServer server = StandInServer.start();
        Ui.signIn(server, "13800000001");
        // Prepares what the head-picture flow uses: storage and camera permissions already
        // granted, and a small file named me.jpg in the public Pictures directory.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.jpg"))) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        Activity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.headpic_container).performClick();
        // Success is judged from four places: userinfo's picture URL, the stored user, an uploads
        // record with the same path, and the success toast.
        Ui.waitFor("the upload", () -> "head/1.jpg".equals(AppContext.userinfo.getUserPicUrl()));
        assertEquals("head/1.jpg", server.store.find("users", "UserID", "1").getString("UserPicUrl"));
        assertNotNull(server.store.find("uploads", "PicUrl", "head/1.jpg"));
        assertEquals("头像修改成功", toast());
    }
}
