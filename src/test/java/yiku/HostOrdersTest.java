/*
 * Drives the landlord's screens in Robolectric against a server whose in-memory order, coupon and
 * comment records the tests edit directly and read back after each action. order() clones a stored
 * order into a fresh record, and ordersTab() opens the main window and waits for it. row() then
 * finds that record's row in a fragment's RecyclerView, so tests can click the row's buttons and
 * check both the toasts and the changed fields of the same live JSONObject. Each test starts a
 * fresh server and clears leftover notice listeners, both before and after, because those
 * listeners outlive the activities.
 */
package yiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.activity.landlord.DamageActivity;
import com.nordenix.yikuhouse.activity.landlord.EstablishPasswordActivity;
import com.nordenix.yikuhouse.activity.landlord.EvaluateReplyActivity;
import com.nordenix.yikuhouse.activity.landlord.RefundActivity;
import com.nordenix.yikuhouse.activity.selfcenter.landlord.MyPwdLock;
import com.nordenix.yikuhouse.activity.selfcenter.landlord.SettingDoorPwdActivity;
import com.nordenix.yikuhouse.bean.LockPasswordBean;
import com.nordenix.yikuhouse.improve.common.base.BaseApplication;
import com.nordenix.yikuhouse.improve.common.notice.NoticeManager;
import com.nordenix.yikuhouse.improve.main.MainActivity;
import com.nordenix.yikuhouse.improve.main.tabs.guestorder.GuestOrderGoingFragment;
import com.nordenix.yikuhouse.improve.main.tabs.hostorder.HostOrderFinishFragment;
import com.nordenix.yikuhouse.improve.main.tabs.hostorder.HostOrderGoingFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import yiku.server.StandInServer;

/** The landlord's orders tab, deposit return, review reply and door-lock passwords, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HostOrdersTest {

    /**
     * The row text that order() gives its orders (StartTime and EndTime joined), so row() can find
     * a test's own order among any others the landlord has.
     */
    private static final String DATES = "2027-03-01到2027-03-03";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test, so records edited by one test never leak into the next.
        server = StandInServer.start();
        // Also run before the test, because listeners left by earlier test classes would otherwise
        // shadow the ones this test's screens register.
        dropListeners();
    }

    /** The reloads a test's last step starts end in that test. */
    @After
    public void settleCalls() throws Exception {
        Ui.settleCalls();
    }

    /** Listeners are kept by flag in a static map (the first one wins); drop the ones the screens left. */
    @After
    public void dropListeners() {
        // Covers both the host and guest order pages, because a test may sign in as the guest and
        // open the guest tab too.
        for (String flag : new String[]{"MainActivity", "host_order", "host_order_going_fragment", "host_order_finish_fragment",
                "guest_order", "guest_order_going_fragment", "guest_order_finish_fragment"}) {
            NoticeManager.removeNoticeNotifyListener(flag);
        }
    }

    /** A guest's order (user 1) on the landlord's room 102 for 2027-03-01..03, as the booking leaves it. */
    private JSONObject order(String id, int status) throws Exception {
        // Round-tripping through a string gives an independent copy of order 5001, so editing it
        // leaves the original record and its landlord and guest fields untouched.
        JSONObject o = new JSONObject(server.store.find("orders", "OrderID", "5001").toString());
        // The seconds of AddTime come from the id, for example "6001" gives "2027-01-01 10:00:01".
        // This keeps two orders added in one test apart in time.
        o.put("OrderID", id).put("RoomID", 102).put("OrderStatus", status).put("StartTime", "2027-03-01").put("EndTime", "2027-03-03")
                .put("AddTime", "2027-01-01 10:00:" + id.substring(2)).put("Lightning", "2");
        // Appended to the live list and returned as the same object, so later asserts see whatever
        // the server wrote into it.
        server.store.list("orders").put(o);
        return o;
    }

    /** The main window in the given mode, on the orders tab, once the going list shows the row with the text. */
    private static MainActivity ordersTab(boolean host, Class<? extends Fragment> going, String text) throws Exception {
        BaseApplication.set("is_host_mode", host);
        // setup() runs the activity through create, start and resume, so the nav bar exists before
        // it is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_nav_bar)).getChildAt(host ? 0 : 1).performClick();
        // Loading is asynchronous, so this polls until the row is bound instead of checking once.
        Ui.waitFor("the going orders", () -> row(main, going, text) != null);
        return main;
    }

    /** The row of the page's list that shows the text; null when none. */
    private static View row(MainActivity main, Class<? extends Fragment> type, String text) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!type.isInstance(f) || f.getView() == null) continue;
            RecyclerView rv = (RecyclerView) f.getView().findViewById(R.id.rv_order);
            // A detached RecyclerView under Robolectric has no size. Measuring it at 1080 wide and
            // up to 5000 tall, then laying it out, makes it bind and attach its visible rows.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
            // The height is clamped to at least 1, since an empty list measures 0 tall and a
            // zero-height layout would place no children.
            rv.layout(0, 0, 1080, Math.max(rv.getMeasuredHeight(), 1));
            for (int i = 0; i < rv.getChildCount(); i++) {
                View v = rv.getChildAt(i);
                // A child whose adapter position is negative is being removed, for example after a
                // reload. Skipping it keeps a vanished order from still being found.
                if (rv.getChildAdapterPosition(v) >= 0 && Ui.texts(v).contains(text)) return v;
            }
        }
        return null;
    }

    private static MainActivity hostOrders(StandInServer server) throws Exception {
        // The landlord account, which owns room 102 (LandlordID 2 in the count below).
        Ui.signIn(server, "13800000002");
        return ordersTab(true, HostOrderGoingFragment.class, DATES);
    }

    @Test
    public void guestOrderShowsInGoingList() throws Exception {
        order("6001", 1);
        MainActivity main = hostOrders(server);
        List<String> row = Ui.texts(row(main, HostOrderGoingFragment.class, DATES));
        assertTrue(row.containsAll(Arrays.asList("待确认", "福田地铁口单间", "单间出租", "600", "接受订单", "拒绝订单")));
        int going = 0;
        // Counts the landlord's orders with status 4 or lower, the set the going page is expected
        // to list. The adapter's item count must match it exactly.
        for (JSONObject each : server.store.where("orders", "LandlordID", "2")) going += each.getInt("OrderStatus") <= 4 ? 1 : 0;
        RecyclerView list = (RecyclerView) row(main, HostOrderGoingFragment.class, DATES).getParent();
        assertEquals(going, list.getAdapter().getItemCount());
    }

    @Test
    public void acceptingMovesOrderToWaitingForPaymentInGuestsList() throws Exception {
        JSONObject o = order("6001", 1);
        MainActivity main = hostOrders(server);
        row(main, HostOrderGoingFragment.class, DATES).findViewById(R.id.host_order_going_tv_accept_order).performClick();
        // The toast is polled rather than read directly, because it appears only after the server
        // answers.
        Ui.waitFor("the order accepted", () -> "已接受订单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, o.getInt("OrderStatus"));
        // The status is already 2 on the server. This waits for the list reload to show the new
        // label.
        Ui.waitFor("the landlord's list reloaded", () -> Ui.texts(row(main, HostOrderGoingFragment.class, DATES)).contains("待付款"));

        // Signs in as the guest (user 1) in the same test, to check the guest's own list shows the
        // accepted order.
        Ui.signIn(server, "13800000001");
        MainActivity guest = ordersTab(false, GuestOrderGoingFragment.class, DATES);
        assertTrue(Ui.texts(row(guest, GuestOrderGoingFragment.class, DATES)).contains("待支付"));
    }

    @Test
    public void refusingCancelsOrder() throws Exception {
        // The order carries coupon 2, set to status 3 beforehand, so the later check for 0 shows
        // the refusal reset that coupon.
        JSONObject o = order("6001", 1).put("couponIds", new JSONArray().put(2));
        JSONObject coupon = server.store.find("coupons", "userCouponId", 2).put("status", 3);
        MainActivity main = hostOrders(server);
        row(main, HostOrderGoingFragment.class, DATES).findViewById(R.id.host_order_going_tv_refuse_order).performClick();
        // Refusing opens a confirmation dialog first. The order changes only after its matching
        // button is clicked.
        Ui.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拒绝订单");
        Ui.waitFor("the order cancelled", () -> o.getInt("OrderStatus") == 8);
        Ui.waitFor("the order gone from the going list", () -> row(main, HostOrderGoingFragment.class, DATES) == null);
        // A cancelled order (status 8) leaves the going page and appears on the finished page of
        // the same window.
        Ui.waitFor("the order in the finished list", () -> row(main, HostOrderFinishFragment.class, DATES) != null);
        assertTrue(Ui.texts(row(main, HostOrderFinishFragment.class, DATES)).contains("已取消"));
        assertEquals(0, coupon.getInt("status")); // the guest's coupon given back
    }

    @Test
    public void refusingAnOrderAlreadyPaidForIsRefused() throws Exception {
        JSONObject o = order("6001", 1);
        MainActivity main = hostOrders(server);
        // The status changes on the server after the list has loaded. The row still offers
        // refusing, and the server must reject it by the status it holds now.
        o.put("OrderStatus", 3);
        row(main, HostOrderGoingFragment.class, DATES).findViewById(R.id.host_order_going_tv_refuse_order).performClick();
        Ui.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拒绝订单");
        Ui.waitFor("the refusal answered", () -> "订单状态已改变，请刷新".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, o.getInt("OrderStatus"));
    }

    @Test
    public void depositDeductionAboveDepositIsRefusedAndValidOneStored() throws Exception {
        // Status 6 orders are listed on the finished page, where the deposit-return button is.
        JSONObject o = order("6005", 6);
        Ui.signIn(server, "13800000002");
        MainActivity main = ordersTab(true, HostOrderFinishFragment.class, DATES);
        row(main, HostOrderFinishFragment.class, DATES).findViewById(R.id.host_order_finish_tv_retreat).performClick();
        // Ui.next supplies the intent the click started, so the screen opens with the extras the
        // row passed.
        DamageActivity screen = Robolectric.buildActivity(DamageActivity.class, Ui.next(main, DamageActivity.class)).setup().get();
        ((RadioButton) screen.findViewById(R.id.iv_check_order)).setChecked(true);
        EditText amount = (EditText) screen.findViewById(R.id.et_deposit);
        amount.setText("300");
        screen.findViewById(R.id.tv_the_next).performClick();
        // The 300 deduction is rejected locally: the toast is read at once, with no wait for the
        // server.
        assertEquals("扣除费用不得大于在线押金值", ShadowToast.getTextOfLatestToast());
        amount.setText("50");
        screen.findViewById(R.id.tv_the_next).performClick();
        Ui.waitFor("the deposit returned", screen::isFinishing);
        // The stored 150 is the deposit less the 50 deducted; 300 was refused as above the
        // deposit. So the deposit here is 200.
        assertEquals("150", o.getString("retreat_cash"));
        assertEquals("已同意退押金", ShadowToast.getTextOfLatestToast());
        Ui.waitFor("the row without 退押金", () -> !Ui.texts(row(main, HostOrderFinishFragment.class, DATES)).contains("退押金"));
    }

    @Test
    public void depositCannotBeReturnedTwice() throws Exception {
        Ui.signIn(server, "13800000002");
        // retreat_cash is already set on the server, while the screen is opened with matching
        // extras, so only the server can detect the second return.
        JSONObject o = Ui.paid(server, "5001", 6).put("retreat_cash", "200");
        DamageActivity screen = Robolectric.buildActivity(DamageActivity.class,
                new Intent().putExtra("Cash", "200").putExtra("OrderId", "5001")).setup().get();
        screen.findViewById(R.id.tv_the_next).performClick();
        Ui.waitFor("the refusal", () -> "您已经退过押金了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("200", o.getString("retreat_cash"));
        // After the refusal the screen stays open for the landlord.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void refundDetailThatFailsToLoadClosesItsDialogAndSaysWhy() throws Exception {
        // Status 9 with no refund record means the detail request fails on the server side.
        order("6007", 9); // refunded, but no refund record kept
        Ui.signIn(server, "13800000002");
        RefundActivity screen = Robolectric.buildActivity(RefundActivity.class,
                new Intent().putExtra("OrderId", 6007).putExtra("OrderStatus", 9).putExtra("RoomCzName", "单间出租")).setup().get();
        Ui.waitFor("the refusal", () -> "该订单没有退款记录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Clicked after the failed load, while the screen has no guest data yet.
        screen.findViewById(R.id.tv_contact_customer).performClick(); // no guest to chat with yet, and no crash
    }

    @Test
    public void replyToReviewIsStored() throws Exception {
        Ui.signIn(server, "13800000002");
        JSONObject comment = Ui.commented(server);
        EvaluateReplyActivity screen = Robolectric.buildActivity(EvaluateReplyActivity.class,
                new Intent().putExtra("CommentID", "1")).setup().get();
        screen.findViewById(R.id.tv_the_next).performClick();
        // An empty reply is checked before any request. The comment stays untouched until a
        // non-empty reply is saved.
        assertEquals("回复内容不可为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.ed_reply)).setText("谢谢您的好评，欢迎再来！");
        screen.findViewById(R.id.tv_the_next).performClick();
        Ui.waitFor("the reply saved", screen::isFinishing);
        assertEquals("谢谢您的好评，欢迎再来！", comment.getString("Reply"));
    }

    /** The key of a paid order in the going list opens the password screen of the room's (third-party) lock. */
    private EstablishPasswordActivity passwordScreen(MainActivity main) throws Exception {
        View row = row(main, HostOrderGoingFragment.class, DATES);
        // A paid order with no password shows the unset-key entry; once a password is stored the
        // set-key icon shows instead (see the later tests).
        assertTrue(Ui.texts(row).contains("门锁密码"));
        row.findViewById(R.id.host_order_going_ll_call_center_unSetup_key).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EstablishPasswordActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(EstablishPasswordActivity.class, next).setup().get();
    }

    /** Typing into a field: it takes the focus, then the text. */
    private static void type(Activity screen, int id, String text) {
        EditText field = (EditText) screen.findViewById(id);
        field.requestFocus();
        shadowOf(screen).setCurrentFocus(field); // Robolectric keeps the activity's focus apart from the views'.
        field.setText(text);
    }

    @Test
    public void lockPasswordEndingBeforeItsStartIsRefusedAndValidOneStored() throws Exception {
        JSONObject o = order("6003", 3);
        MainActivity main = hostOrders(server);
        EstablishPasswordActivity screen = passwordScreen(main);
        TextView start = (TextView) screen.findViewById(R.id.tv_effective_date);
        TextView end = (TextView) screen.findViewById(R.id.tv_expiration_date);
        // The start is prefilled from the order's StartTime with a 14:00 time. The end here is
        // typed by the test.
        assertEquals("2027-03-01 14:00", start.getText().toString());
        assertEquals("第三方门锁密码", ((TextView) screen.findViewById(R.id.tv_key_pwd_title)).getText().toString());
        type(screen, R.id.ed_your_psw, "246810");
        // An end one day before the start, to hit the local date check before any request.
        end.setText("2027-02-28 12:00");
        screen.findViewById(R.id.tv_key_pwd_save).performClick();
        assertEquals("请输入失效时间大于生效时间。", ShadowToast.getTextOfLatestToast());
        assertFalse(o.has("LockPaw"));
        end.setText("2027-03-03 12:00");
        screen.findViewById(R.id.tv_key_pwd_save).performClick();
        Ui.waitFor("the password set", screen::isFinishing);
        assertEquals("246810", o.getString("LockPaw"));
        // The server stores the times with seconds appended to what the screen shows.
        assertEquals("2027-03-01 14:00:00", o.getString("lockStartTime"));
        assertEquals("2027-03-03 12:00:00", o.getString("lockEndTime"));
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        // The going list reloads after the save. The row then shows the set-key icon in place of
        // the unset-key entry.
        Ui.waitFor("the row's key shown", () -> row(main, HostOrderGoingFragment.class, DATES)
                .findViewById(R.id.host_order_going_iv_call_center_setup_key).getVisibility() == View.VISIBLE);
    }

    @Test
    public void changingOnlyTheLockPasswordsExpiryIsStored() throws Exception {
        // The order already has a password and times, so the set-key icon opens the screen in
        // change mode.
        JSONObject o = order("6003", 3).put("LockPaw", "246810").put("lockStartTime", "2027-03-01 14:00:00").put("lockEndTime", "2027-03-03 12:00:00");
        MainActivity main = hostOrders(server);
        row(main, HostOrderGoingFragment.class, DATES).findViewById(R.id.host_order_going_iv_call_center_setup_key).performClick();
        EstablishPasswordActivity screen = Robolectric.buildActivity(EstablishPasswordActivity.class, Ui.next(main, EstablishPasswordActivity.class)).setup().get();
        assertEquals("修改密码", ((TextView) screen.findViewById(R.id.tv_key_pwd_title)).getText().toString());
        type(screen, R.id.ed_your_psw, "246810"); // the field focused, its password as it was
        ((TextView) screen.findViewById(R.id.tv_expiration_date)).setText("2027-03-03 18:00");
        screen.findViewById(R.id.tv_key_pwd_save).performClick();
        assertFalse("closed as unchanged", screen.isFinishing()); // it waits for the save
        Ui.waitFor("the password set", screen::isFinishing);
        assertEquals("2027-03-03 18:00:00", o.getString("lockEndTime"));
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lockPasswordSetFromMyLocksIsStoredForTheRoomsOrder() throws Exception {
        JSONObject o = order("6003", 3);
        Ui.signIn(server, "13800000002");
        MyPwdLock locks = Robolectric.buildActivity(MyPwdLock.class).setup().get();
        ListView list = locks.findViewById(R.id.ll_my_key);
        // The adapter is set only when the lock list has loaded, so its presence marks the load as
        // finished.
        Ui.waitFor("the locked rooms", () -> list.getAdapter() != null);
        ListAdapter rows = list.getAdapter();
        int i = 0;
        while (!"102".equals(((LockPasswordBean) rows.getItem(i)).getRoomID())) i++;
        rows.getView(i, null, null).findViewById(R.id.tv_set_pwd).performClick();
        SettingDoorPwdActivity screen = Robolectric.buildActivity(SettingDoorPwdActivity.class, Ui.next(locks, SettingDoorPwdActivity.class)).setup().get();
        // The start is prefilled from the room's current order, the same as on the order row's
        // screen.
        assertEquals("2027-03-01 14:00", ((TextView) screen.findViewById(R.id.tv_set_start_time)).getText().toString());
        ((EditText) screen.findViewById(R.id.ed_set_pwd)).setText("246810");
        screen.findViewById(R.id.tv_the_next).performClick();
        Ui.waitFor("the password set", screen::isFinishing);
        assertEquals("246810", o.getString("LockPaw"));
        // No end time was entered here. The stored end is the order's EndTime at 12:00:00.
        assertEquals("2027-03-03 12:00:00", o.getString("lockEndTime"));
    }

    @Test
    public void lockPasswordAlreadyInUseIsRefused() throws Exception {
        JSONObject o = order("6003", 3);
        // A second order of the same room, on other dates, already holds 135790. This makes the
        // first order's request use a taken password.
        order("6004", 2).put("StartTime", "2027-03-05").put("EndTime", "2027-03-06").put("LockPaw", "135790");
        EstablishPasswordActivity screen = passwordScreen(hostOrders(server));
        type(screen, R.id.ed_your_psw, "135790");
        screen.findViewById(R.id.tv_key_pwd_save).performClick();
        Ui.waitFor("the refusal", () -> "该密码已存在，不能设置重复密码".equals(ShadowToast.getTextOfLatestToast()));
        // The refused password is not written to the first order, and its screen stays open.
        assertFalse(o.has("LockPaw"));
        assertFalse(screen.isFinishing());
    }
}
