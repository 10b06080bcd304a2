/*
 * Runs the app's start screen and main window against a fresh test server. setUp clears the
 * signed-in user and the main window's notice listener and grants location; tests then set
 * preferences such as isFirstComing, or save a user, before runStart, which builds StartActivity
 * and returns the first activity it starts. Other tests check the guide pages, the city list the
 * start stores, the switch between host and guest bars, and a chat's sent messages.
 */
package yiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.db.ChatHelper;
import com.hyphenate.exceptions.HyphenateException;
import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.ChatActivity;
import com.nordenix.yikuhouse.bean.UserInfo;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.improve.SplashActivity;
import com.nordenix.yikuhouse.improve.StartActivity;
import com.nordenix.yikuhouse.improve.common.base.BaseApplication;
import com.nordenix.yikuhouse.improve.common.notice.NoticeManager;
import com.nordenix.yikuhouse.improve.main.MainActivity;
import com.nordenix.yikuhouse.improve.utils.NoticeSendUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import yiku.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // userinfo is static, so a signed-in user from an earlier test would carry over into the
        // saved-user tests.
        AppContext.userinfo = null;
        NoticeManager.removeNoticeNotifyListener("MainActivity"); // a main window left by an earlier test would take the notices
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static Intent runStart() throws Exception {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        // Each check takes the next recorded start; the first one found is kept in next[0].
        Ui.waitFor("the start to lead on", () -> (next[0] = shadowOf(start).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void firstRunShowsTheGuideWhoseLastPageOpensTheMainWindow() throws Exception {
        Intent next = runStart();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        SplashActivity guide = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        ViewPager pages = (ViewPager) guide.findViewById(R.id.vp_splash);
        // The guide has four pages, and setCurrentItem(3) moves to the last.
        assertEquals(4, pages.getAdapter().getCount());
        pages.setCurrentItem(3);
        Ui.waitFor("layout", () -> true);
        // Every child of the pager with a click listener is clicked, so the test need not know
        // which view on the last page opens the main window.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).hasOnClickListeners()) pages.getChildAt(i).performClick();
        }
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterRunGoesStraightToTheMainWindow() throws Exception {
        BaseApplication.set("isFirstComing", false);
        assertEquals(MainActivity.class.getName(), runStart().getComponent().getClassName());
    }

    @Test
    public void savedUserIsLoggedInAgainWhenTheServerAcceptsTheSavedPassword() throws Exception {
        BaseApplication.set("isFirstComing", false);
        saveUser("e10adc3949ba59abbe56e057f20f883e");
        runStart();
        // Acceptance shows as a token stored on the server's user record that matches the token
        // the app then holds.
        String token = server.store.find("users", "PhoneNo", "13800000001").getString("Token");
        assertTrue(token.length() > 0);
        assertEquals(token, AppContext.getUserInfo().getToken());
    }

    @Test
    public void savedUserIsLoggedOutWhenTheServerRefusesTheSavedPassword() throws Exception {
        BaseApplication.set("isFirstComing", false);
        saveUser("0123456789abcdef0123456789abcdef");
        runStart();
        assertNull(AppContext.userinfo);
        // With a default of true this returns false only when false was stored, so the refusal
        // also leaves guest mode.
        assertEquals(false, BaseApplication.get("is_host_mode", true));
    }

    private static void saveUser(String pass) {
        UserInfo info = new UserInfo();
        info.setUserID("1");
        info.setPhoneNo("13800000001");
        info.setZhCode("YK10000001");
        info.setUserPass(pass);
        // Saved under the same name and key that PushTest reads the signed-in user back from.
        SPUtils.saveObject(RuntimeEnvironment.getApplication(), "yiku", "userinfo", info);
    }

    @Test
    public void theServersCityListIsStoredAndWithoutALocationTheCityIsShenzhen() throws Exception {
        JSONObject city = new JSONObject().put("CityName", "杭州").put("Letter", "H").put("childCount", 0);
        server.store.list("cities").put(city);
        runStart();
        // The list is fetched beside the start's wait, not before it leads on.
        Ui.waitFor("the city list stored", () -> Arrays.asList(BaseApplication.get("entered_cities_name", "").split("="))
                .containsAll(Arrays.asList("杭州", "深圳", "南山区")));
        assertEquals("深圳", BaseApplication.get("current_city", ""));
    }

    @Test
    public void theMainWindowSwitchesBetweenTheHostAndTheGuestBar() throws Exception {
        // Built without an intent and with no user signed in, and it starts with the guest bar.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList("首页", "订单", "我的"), Ui.texts(main.findViewById(R.id.main_nav_bar)));
        NoticeSendUtil.sendNotice(main, "change_host");
        // The bar is compared as a whole only after the wait, once the swap has happened.
        Ui.waitFor("the host bar", () -> Ui.texts(main.findViewById(R.id.main_nav_bar)).contains("房源"));
        assertEquals(Arrays.asList("订单", "房源", "我的"), Ui.texts(main.findViewById(R.id.main_nav_bar)));
        assertTrue(BaseApplication.get("is_host_mode", false));
        NoticeSendUtil.sendNotice(main, "change_guest");
        Ui.waitFor("the guest bar", () -> Ui.texts(main.findViewById(R.id.main_nav_bar)).contains("首页"));
    }

    @Test
    public void aChatShowsTheTwoMessagesTypedAndSentInIt() throws Exception {
        // Signs in to chat under the user's code before the chat window is built.
        ChatHelper.getInstance().LoginChat("YK10000001", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("userId", "yk10000002").putExtra("usernickname", "李四").putExtra("avatar_url", "").putExtra("token", "device-token");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        EditText input = (EditText) chat.findViewById(R.id.chat_et_input);
        // The two messages are sent in order through the input and the send button.
        for (String text : new String[]{"你好", "房间还有吗"}) {
            input.setText(text);
            chat.findViewById(R.id.chat_btn_send).performClick();
        }
        ListView list = (ListView) chat.findViewById(R.id.chat_lv_messages);
        Ui.waitFor("both messages", () -> Ui.texts(list).containsAll(Arrays.asList("你好", "房间还有吗")));
        // Every message in the conversation with the other user is checked: reading the token
        // attribute throws HyphenateException, so none carries the token given in the intent
        // extras.
        for (EMMessage sent : EMClient.getInstance().chatManager().getConversation("yk10000002").getAllMessages()) {
            assertThrows(HyphenateException.class, () -> sent.getStringAttribute("token"));
        }
    }
}
