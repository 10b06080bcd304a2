/*
 * Drives the app's push handling through the push SDK's own message and click handlers, with a
 * fresh test server per test, and checks the screens, saved user and server records that result.
 * message builds a notification whose extras choose the app's reaction; arrive passes it to the
 * message handler as a received push, and click passes it to the click handler as a tap and
 * returns the activity start that caused. ordersTab and row open the main window on its orders tab
 * and find list rows by their text, so a test can compare a row before and after a message.
 */
package yiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.bean.UserInfo;
import com.nordenix.yikuhouse.broadcastreceiver.YiKuBroadCast;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.improve.common.base.BaseApplication;
import com.nordenix.yikuhouse.improve.common.notice.NoticeManager;
import com.nordenix.yikuhouse.improve.coupon.activity.CouponActivity;
import com.nordenix.yikuhouse.improve.main.MainActivity;
import com.nordenix.yikuhouse.improve.main.tabs.guestorder.GuestOrderGoingFragment;
import com.nordenix.yikuhouse.improve.main.tabs.hostorder.HostOrderGoingFragment;
import com.nordenix.yikuhouse.improve.main.tabs.resource.HouseResourceFragment;
import com.nordenix.yikuhouse.improve.utils.NoticeSendUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import yiku.server.StandInServer;

/** Push messages and notification clicks as the push SDK hands them to the app, and the device-token report. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Its store holds the JSON records the app fetches; tests add records and change them in
     * place, as with trip after it is added, and watch records the app writes back, such as a
     * coupon's isNew and a user's DeviceToken.
     */
    private StandInServer server;
    private Application app;
    /**
     * Every controller built by open, plus the one the listings test builds itself, so tearDown
     * can destroy it; JUnit makes a new instance per test, so the list starts empty.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        // Listeners are kept by flag in a static map (the first one wins); drop the ones earlier tests' screens left.
        for (String flag : new String[]{"MainActivity", "guest_order", "guest_order_going_fragment", "guest_order_finish_fragment",
                "host_order", "host_order_going_fragment", "host_order_finish_fragment", "house_fragment", "resource_online",
                "resource_outline", "resource_other"}) {
            NoticeManager.removeNoticeNotifyListener(flag);
        }
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : screens) c.destroy();
    }

    /** A notification message as the push service delivers it, with the extras given as key, value pairs. */
    private static UMessage message(String... extra) throws Exception {
        JSONObject keys = new JSONObject();
        // Extras come in key, value pairs: message("order", "1") gives the extra object
        // {"order":"1"}; an odd count fails on extra[i + 1].
        for (int i = 0; i < extra.length; i += 2) keys.put(extra[i], extra[i + 1]);
        return new UMessage(new JSONObject().put("msg_id", "m" + System.nanoTime()).put("display_type", "notification")
                .put("body", new JSONObject().put("ticker", "易酷").put("title", "易酷").put("text", "通知").put("after_open", "go_custom"))
                .put("extra", keys));
    }

    private void arrive(UMessage m) {
        // Calls the SDK's message handler directly on the test thread, as it runs for a received
        // push; nothing passes through the push service.
        PushAgent.getInstance(app).getMessageHandler().handleMessage(app, m);
    }

    private Intent click(UMessage m) {
        m.clickOrDismiss = true; // set by the SDK for a tap (false: the notification was swiped away)
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, m);
        // The handler is given the application, not an activity, and Android starts an activity
        // from a non-activity context only with FLAG_ACTIVITY_NEW_TASK, hence the flag check;
        // getNextStartedActivity also takes the start off Robolectric's record.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", started);
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return started;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        screens.add(c);
        return c.setup().get();
    }

    /** The main window in the given mode on its orders tab, once the going list shows the row with the text. */
    private MainActivity ordersTab(boolean host, Class<? extends Fragment> going, String text) throws Exception {
        // The mode is stored before the window is built; the bars checked in the other tests put
        // the orders tab first in host mode and second in guest mode, hence host ? 0 : 1 below.
        BaseApplication.set("is_host_mode", host);
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        ((ViewGroup) main.findViewById(R.id.main_nav_bar)).getChildAt(host ? 0 : 1).performClick();
        Ui.waitFor("the going orders", () -> row(main, going, text) != null);
        return main;
    }

    /** The row of the page's order list that shows the text; null when none. */
    private static View row(MainActivity main, Class<? extends Fragment> type, String text) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!type.isInstance(f) || f.getView() == null) continue;
            // A RecyclerView adds row views only when laid out, so the list is measured at 1080
            // wide and up to 5000 high, then laid out, before its children are read.
            RecyclerView rv = (RecyclerView) f.getView().findViewById(R.id.rv_order);
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
            // Math.max keeps the height at least 1: an empty list measuring 0 is laid out as 1080
            // by 1.
            rv.layout(0, 0, 1080, Math.max(rv.getMeasuredHeight(), 1));
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (Ui.texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void orderMessageReloadsGuestAndLandlordOrderLists() throws Exception {
        // The landlord (user 2) also travels: he booked user 1's room 103.
        server.store.find("rooms", "RoomID", 103).put("UserID", "1");
        // The toString round trip makes trip a copy of order 5101, not the stored record; the copy
        // becomes order 6001 for room 103, booked by user 2 with user 1 as landlord.
        JSONObject trip = new JSONObject(server.store.find("orders", "OrderID", "5101").toString())
                .put("OrderID", "6001").put("RoomID", 103).put("UserID", "2").put("LandlordID", "1");
        server.store.list("orders").put(trip);
        Ui.signIn(server, "13800000002");
        MainActivity guest = ordersTab(false, GuestOrderGoingFragment.class, "珠江新城江景房");
        assertTrue(Ui.texts(row(guest, GuestOrderGoingFragment.class, "珠江新城江景房")).contains("待确认"));
        MainActivity host = ordersTab(true, HostOrderGoingFragment.class, "2027-03-10到2027-03-12");

        // Meanwhile user 1 accepts the trip, and a guest books one of the landlord's rooms.
        trip.put("OrderStatus", 2);
        JSONObject booking = new JSONObject(server.store.find("orders", "OrderID", "5101").toString())
                .put("OrderID", "6002").put("StartTime", "2027-04-01").put("EndTime", "2027-04-03").put("AddTime", "2027-01-05 08:00:00");
        server.store.list("orders").put(booking);
        // One message with the order extra must reload both open windows: the guest row changes
        // its status and the landlord's list gains the new booking's row.
        arrive(message("order", "1"));

        Ui.waitFor("the guest's list reloaded", () -> Ui.texts(row(guest, GuestOrderGoingFragment.class, "珠江新城江景房")).contains("待支付"));
        Ui.waitFor("the landlord's list reloaded", () -> row(host, HostOrderGoingFragment.class, "2027-04-01到2027-04-03") != null);
        assertTrue(Ui.texts(row(host, HostOrderGoingFragment.class, "2027-04-01到2027-04-03")).containsAll(Arrays.asList("待确认", "接受订单")));
    }

    @Test
    public void clickOnApprovedListingOpensHostModeOnListingsTab() throws Exception {
        Ui.signIn(server, "13800000002");
        BaseApplication.set("is_host_mode", false);
        // Built here rather than through open, since the test needs the controller to deliver an
        // intent later.
        ActivityController<MainActivity> window = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class));
        screens.add(window);
        MainActivity main = window.setup().get();
        Intent started = click(message("room_check_y", "104"));
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The click alone has switched to host mode, before any window receives the intent.
        assertTrue(BaseApplication.get("is_host_mode", false));

        // The open window takes the intent (singleTask) rather than a second one starting.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(started.getComponent(), 0).launchMode);
        // pause, newIntent and resume hand the intent to the existing window through onNewIntent,
        // as Android does for a singleTask activity already on top.
        window.pause().newIntent(started).resume();
        Ui.waitFor("the listings tab", () -> main.findViewById(R.id.tv_add_house) != null && main.findViewById(R.id.tv_add_house).isShown());
        assertEquals(Arrays.asList("订单", "房源", "我的"), Ui.texts(main.findViewById(R.id.main_nav_bar)));
        assertTrue(((ViewGroup) main.findViewById(R.id.main_nav_bar)).getChildAt(1).isSelected());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_house_online)).isChecked());
        boolean listings = false;
        // |= makes listings true if any fragment is a visible HouseResourceFragment.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) listings |= f instanceof HouseResourceFragment && f.isVisible();
        assertTrue(listings);

        NoticeSendUtil.sendNotice(app, "change_guest"); // the mine tab's switch
        Ui.waitFor("the guest bar", () -> Arrays.asList("首页", "订单", "我的").equals(Ui.texts(main.findViewById(R.id.main_nav_bar))));
    }

    @Test
    public void clickOnCouponOpensTheCouponsPage() throws Exception {
        Ui.signIn(server, "13800000001");
        // A copy of coupon 1 stored as coupon 3 with a new name and marked new, so the page has
        // one new coupon to mark as seen.
        JSONObject gift = new JSONObject(server.store.find("coupons", "userCouponId", 1).toString())
                .put("userCouponId", 3).put("couponName", "老友回馈").put("isNew", 1);
        server.store.list("coupons").put(gift);
        Intent started = click(message("coupon_id", "3"));
        assertEquals(CouponActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5, started.getIntExtra("page_type", 0));
        assertEquals("1", started.getStringExtra("user_id"));

        CouponActivity coupons = open(CouponActivity.class, started);
        RecyclerView list = (RecyclerView) coupons.findViewById(R.id.rv_coupon);
        Ui.waitFor("the coupons", () -> Ui.texts(list).containsAll(Arrays.asList("新人立减", "周末特惠", "老友回馈")));
        // gift is the stored record itself, so its isNew turning 0 shows the app reported the new
        // coupons as seen.
        Ui.waitFor("the new coupons seen", () -> gift.getInt("isNew") == 0);
    }

    @Test
    public void tokenBroadcastReportsTheDeviceToken() throws Exception {
        Ui.signIn(server, "13800000001");
        // The token the push agent's registration left in the preferences.
        AppContext.getSharedPreferences().edit().putString("device_token", "Aq9pT7cM2vXbL0rN4sYw").commit();
        app.sendBroadcast(new Intent(YiKuBroadCast.MESSAGE_TOKEN_REPORK));
        // The user record is looked up once; the wait watches that same object for the DeviceToken
        // the report sets.
        JSONObject user = server.store.find("users", "UserID", "1");
        Ui.waitFor("the token reported", () -> "Aq9pT7cM2vXbL0rN4sYw".equals(user.optString("DeviceToken")));
    }

    @Test
    public void messageWhilePushIsOffDoesNothing() throws Exception {
        Ui.signIn(server, "13800000001");
        // isAcceptPush is a static flag, turned off before a message carrying the id, proxy, order
        // and listing extras at once.
        AppContext.isAcceptPush = false;
        arrive(message("1", "1", "proxy", "1", "order", "1", "room_check_y", "101"));
        // Runs all work queued on the main looper, so anything the message posted has run before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getBroadcastIntents().toString(), shadowOf(app).getBroadcastIntents().isEmpty());
        assertEquals("0", AppContext.userinfo.getGrade());
        assertEquals(0, AppContext.userinfo.getProxy());
    }

    @Test
    public void ownIdInMessageMarksTheHostApproved() throws Exception {
        Ui.signIn(server, "13800000001");
        // The extra's key is the signed-in user's id, 1.
        arrive(message("1", "1"));
        assertEquals("1", AppContext.userinfo.getGrade());
        // The raised grade is checked both in memory and in the user object saved under yiku,
        // userinfo.
        assertEquals("1", ((UserInfo) SPUtils.readObject(app, "yiku", "userinfo")).getGrade());
        assertEquals(YiKuBroadCast.VERIFY_HOST_SUCCESS, shadowOf(app).getBroadcastIntents().get(0).getAction());
    }
}
