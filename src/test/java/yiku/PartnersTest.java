/*
 * Robolectric tests for the partner and agency screens: a city-partner application, developing a
 * room with its check code, the brokerage chart with its per-room calendar, cancelling an agency
 * and paying its deposit. Each test signs in the user it needs, shapes the StandInServer store or
 * swaps one of its request handlers, and opens activities with hand-built intents. Ui.next hands
 * back the intent a screen started, and the test passes that intent to open to build the following
 * activity. Checks cover both what the screens show and the records stored afterwards. setUp
 * clears NoticeManager listeners that screens from earlier tests left under fixed flags.
 */
package yiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.activity.CancleAgentActivity;
import com.nordenix.yikuhouse.activity.MyAgentActivity;
import com.nordenix.yikuhouse.activity.PayADepositActivity;
import com.nordenix.yikuhouse.activity.ReviewThePayWayActivity;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.notice.NoticeManager;
import com.nordenix.yikuhouse.improve.partner.P6Constans;
import com.nordenix.yikuhouse.improve.partner.PartnerMainActivity;
import com.nordenix.yikuhouse.improve.partner.activity.P6ApplySuccessActivity;
import com.nordenix.yikuhouse.improve.partner.activity.P6CityApplyActivity;
import com.nordenix.yikuhouse.improve.partner.activity.P6DetailsActivity;
import com.nordenix.yikuhouse.improve.partner.activity.P6DevelopActivity;
import com.nordenix.yikuhouse.improve.widget.EditTextItemView;
import com.nordenix.yikuhouse.view.DateWheelDialog.WheelView;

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

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import yiku.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PartnersTest {

    /**
     * Assigned in setUp before every test; tests read and edit its store and replace its handlers.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        for (String flag : new String[]{"PartnerMainActivity", "cityListDetailsFragment", "HouseListDetailsFragment"}) {
            NoticeManager.removeNoticeNotifyListener(flag); // screens left open by earlier tests
        }
    }

    /**
     * Runs the activity through setup with the given intent, so its extras are present when the
     * screen is created.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The loading dialog is taken as the latest dialog right after setup. The home is returned
     * only once that dialog no longer shows.
     */
    private PartnerMainActivity partnerHome() throws Exception {
        PartnerMainActivity home = open(PartnerMainActivity.class, new Intent());
        Dialog loading = ShadowDialog.getLatestDialog();
        Ui.waitFor("the partner status", () -> !loading.isShowing());
        return home;
    }

    @Test
    public void applyingAsCityPartnerOpensTheSuccessScreenAndTheHomeThenShowsTheApplication() throws Exception {
        Ui.signIn(server, "13800000001");
        PartnerMainActivity home = partnerHome();
        // With no application stored yet, the top image opens the apply form.
        home.findViewById(R.id.iv_top).performClick();
        P6CityApplyActivity form = open(P6CityApplyActivity.class, Ui.next(home, P6CityApplyActivity.class));
        ((EditTextItemView) form.findViewById(R.id.view_contacts)).setEditText("张三");
        ((EditTextItemView) form.findViewById(R.id.view_phone)).setEditText("13800000001");
        form.findViewById(R.id.ll_address).performClick();
        PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) wheel.getContentView().findViewById(R.id.wl_province)).setCurrentItem(2); // 广东省 of assets/area.json
        ((WheelView) wheel.getContentView().findViewById(R.id.wl_counties)).setCurrentItem(2);
        // The city wheel is not moved; together with county index 2 the address reads 深圳市 and 南山区,
        // as checked next.
        wheel.getContentView().findViewById(R.id.tv_ensure).performClick();
        // The form shows the address joined by tabs, while the stored application joins it with
        // dashes.
        assertEquals("广东省\t深圳市\t南山区", ((TextView) form.findViewById(R.id.tv_address)).getText().toString());
        form.findViewById(R.id.tv_submit).performClick();
        Intent started = Ui.next(form, P6ApplySuccessActivity.class);
        JSONObject apply = server.store.find("partnerApplies", "UserID", "1");
        assertEquals("广东省-深圳市-南山区", apply.getString("area"));
        // A new application is stored with status "0".
        assertEquals("0", apply.getString("status"));
        List<String> shown = Ui.texts(open(P6ApplySuccessActivity.class, started).getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("张三") && shown.contains(apply.getString("applyTime")));

        // A second home reads the stored application, so the same tap now opens the success screen
        // directly, with the application's fields as extras.
        PartnerMainActivity again = partnerHome();
        again.findViewById(R.id.iv_top).performClick();
        Bundle info = Ui.next(again, P6ApplySuccessActivity.class).getExtras();
        assertEquals("张三", info.getString("name"));
        assertEquals("广东省-深圳市-南山区", info.getString("area"));
        assertEquals("0", info.getString("status"));
    }

    @Test
    public void aRefusedPartnerStatusClosesTheLoadingDialog() throws Exception {
        Ui.signIn(server, "13800000001");
        server.store.find("users", "PhoneNo", "13800000001").put("Token", "token-elsewhere"); // signed in on another phone
        // The only check here is partnerHome's wait. With the stored token changed, the status
        // request is refused, and the loading dialog must close anyway.
        partnerHome();
    }

    @Test
    public void applyingWithAnEmptyContactIsRefused() throws Exception {
        Ui.signIn(server, "13800000001");
        // The form opens without extras, and only the phone number is filled.
        P6CityApplyActivity form = open(P6CityApplyActivity.class, new Intent());
        ((EditTextItemView) form.findViewById(R.id.view_phone)).setEditText("13800000001");
        form.findViewById(R.id.tv_submit).performClick();
        Ui.waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
        // A refused form starts no screen and stores no application.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertNull(server.store.find("partnerApplies", "UserID", "1"));
    }

    @Test
    public void developingARoomWithItsCheckCodeListsItUnderThePartnersRooms() throws Exception {
        Ui.signIn(server, "13800000001");
        JSONObject room = server.store.find("rooms", "RoomCode", "R0102");
        P6DevelopActivity develop = open(P6DevelopActivity.class, new Intent());
        EditText code = develop.findViewById(R.id.et_house_id), check = develop.findViewById(R.id.et_house_check);
        code.setText("R0102");
        check.setText("C0101");
        develop.findViewById(R.id.tv_submit).performClick();
        // Check code C0101 does not match room R0102, so the refusal toast shows, the form stays
        // open and AgentName stays empty.
        Ui.waitFor("the refusal", () -> "审核码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(develop.isFinishing());
        assertEquals("", room.optString("AgentName"));

        // C0102 is accepted: the form finishes, and the room takes the signed-in user's ID 1 and
        // name 张三.
        check.setText("C0102");
        develop.findViewById(R.id.tv_submit).performClick();
        Ui.waitFor("the development", develop::isFinishing);
        assertEquals("1", room.getString("AgentID"));
        assertEquals("张三", room.getString("AgentName"));

        // FROM_HOUS opens the details for the partner's rooms; tapping the total must list
        // 福田地铁口单间.
        Intent intent = new Intent().putExtra(P6Constans.FORM, P6Constans.FROM_HOUS);
        P6DetailsActivity details = open(P6DetailsActivity.class, intent);
        Ui.waitFor("the income chart", () -> details.findViewById(R.id.coordinatorLayout).isShown());
        details.findViewById(R.id.ll_total).performClick();
        Ui.waitFor("the partner's rooms", () -> Ui.texts(details.getWindow().getDecorView()).contains("福田地铁口单间"));
    }

    @Test
    public void theBrokerageChartShowsTheMonthsTheServerComputed() throws Exception {
        Ui.signIn(server, "13800000002"); // city partner of 广东省-深圳市-南山区 (rooms 101 and 104)
        // Room 101's existing orders are removed, so only the two stays added below count.
        for (JSONObject o : server.store.where("orders", "RoomID", 101)) server.store.remove("orders", o);
        LocalDate month = LocalDate.now().withDayOfMonth(1);
        stay(month.minusMonths(1), 2, 1000, 7); // 2 nights: 50.00 at 5%
        stay(month, 1, 400, 4); // 20.00
        Intent intent = new Intent().putExtra(P6Constans.FORM, P6Constans.FROM_CITY);
        P6DetailsActivity details = open(P6DetailsActivity.class, intent);
        TextView total = details.findViewById(R.id.tv_total_price);
        // The total is 50.00 + 20.00 = 70.00, and the month figure is this month's stay alone, 400
        // at 5% = 20.00.
        Ui.waitFor("the brokerage", () -> "70.00".equals(total.getText().toString()));
        assertEquals("20.00", ((TextView) details.findViewById(R.id.tv_month_price)).getText().toString());
        List<String> expected = new ArrayList<>();
        // Six labels, oldest first; for month 3 they read 10月, 11月, 12月, 01月, 02月, 03月.
        for (int i = 5; i >= 0; i--) expected.add(String.format("%02d月", month.minusMonths(i).getMonthValue()));
        RecyclerView strip = details.findViewById(R.id.rv_month);
        // 200 ms after it is filled the strip narrows to half the screen and scrolls to this month: it shows the latest ones.
        Ui.waitFor("the month strip", () -> {
            List<String> shown = Ui.texts(strip);
            return shown.size() > 2 && shown.equals(expected.subList(expected.size() - shown.size(), expected.size()));
        });
        // All six months stay in the adapter even though only the latest are on screen.
        assertEquals(expected.size(), strip.getAdapter().getItemCount());
    }

    @Test
    public void aBrokerageListThatEndsLastMonthShowsItsFirstMonth() throws Exception {
        Ui.signIn(server, "13800000002");
        for (JSONObject o : server.store.where("orders", "RoomID", 101)) server.store.remove("orders", o);
        LocalDate month = LocalDate.now().withDayOfMonth(1);
        // A single stay five months back falls in the first of the six months listed, 1000 at 5% =
        // 50.00.
        stay(month.minusMonths(5), 2, 1000, 7); // 50.00 in the first month listed
        // The first seven characters of the ISO date, year and month, are the keys of the
        // response's month maps.
        String thisMonth = month.toString().substring(0, 7);
        // The original handler is kept so the wrapper can call it and the finally block can put it
        // back, even when an assertion fails.
        StandInServer.Handler list = server.handler("partner/getBrokerageList");
        server.on("partner/getBrokerageList", (req, store) -> { // a server whose months end with the last one
            JSONObject out = (JSONObject) list.handle(req, store);
            out.getJSONObject("data").getJSONObject("monthBrokerage").remove(thisMonth);
            out.getJSONObject("data").getJSONObject("brokages").remove(thisMonth);
            return out;
        });
        try {
            P6DetailsActivity details = open(P6DetailsActivity.class, new Intent().putExtra(P6Constans.FORM, P6Constans.FROM_CITY));
            Ui.waitFor("the chart", () -> ((RecyclerView) details.findViewById(R.id.rv_bar_chart)).getAdapter() != null);
            // With this month's keys removed, the month figure shows the first listed month's
            // 50.00, which is also the whole total.
            assertEquals("50.00", ((TextView) details.findViewById(R.id.tv_month_price)).getText().toString());
            assertEquals("50.00", ((TextView) details.findViewById(R.id.tv_total_price)).getText().toString());
        } finally {
            server.on("partner/getBrokerageList", list);
        }
    }

    @Test
    public void leavingTheBrokerageChartAsItsDataArrivesClosesItQuietly() throws Exception {
        Ui.signIn(server, "13800000002");
        ActivityController<P6DetailsActivity> c = Robolectric.buildActivity(P6DetailsActivity.class,
                new Intent().putExtra(P6Constans.FORM, P6Constans.FROM_CITY)).setup();
        // A non-empty total shows the data has arrived; the screen is then torn down before the
        // chart's delayed setup runs.
        Ui.waitFor("the brokerage", () -> ((TextView) c.get().findViewById(R.id.tv_total_price)).getText().length() > 0);
        c.pause().stop().destroy();
        // The test passes when running that delayed work after destroy throws nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the chart is set up 500 ms after the data
    }

    @Test
    public void aRowsBrokerageCalendarIsItsRoomsAfterTheNextPageLoaded() throws Exception {
        Ui.signIn(server, "13800000002"); // city partner of 南山区: room 101, and ten more rooms there that earned last month
        for (JSONObject o : server.store.where("orders", "RoomID", 101)) server.store.remove("orders", o);
        LocalDate month = LocalDate.now().withDayOfMonth(1);
        stay(month, 1, 400, 4); // 20.00 this month
        for (int i = 0; i < 10; i++) {
            // Each copy of room 104 is made by reparsing its JSON text, so changing RoomID leaves
            // 104 itself untouched. Rooms 200 to 209 each get one order of 100 last month, with
            // IDs 800 to 809.
            server.store.list("rooms").put(new JSONObject(server.store.find("rooms", "RoomID", 104).toString()).put("RoomID", 200 + i));
            server.store.list("orders").put(new JSONObject().put("OrderID", "80" + i).put("RoomID", 200 + i).put("UserID", "1")
                    .put("StartTime", month.minusMonths(1).toString()).put("EndTime", month.minusMonths(1).plusDays(1).toString())
                    .put("day", 1).put("TotalAmount", "100").put("OrderStatus", 7));
        }
        P6DetailsActivity details = open(P6DetailsActivity.class, new Intent().putExtra(P6Constans.FORM, P6Constans.FROM_CITY));
        RecyclerView rooms = details.findViewById(R.id.rv_list);
        // The first page holds ten rooms; scrolling to the last row must load the eleventh.
        Ui.waitFor("the first page", () -> rooms.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rooms.getAdapter()).getData().size() == 10);
        rooms.scrollToPosition(rooms.getAdapter().getItemCount() - 1); // the end of the list asks for the next page
        Ui.waitFor("the second page", () -> ((BaseQuickAdapter<?, ?>) rooms.getAdapter()).getData().size() == 11);
        rooms.scrollToPosition(0);
        // Row 0 is bound again only after the scroll back, so its view holder is awaited.
        Ui.waitFor("the first row", () -> rooms.findViewHolderForAdapterPosition(0) != null);
        View first = rooms.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(Ui.texts(first).contains("南山海景两居"));
        // The dialog showing before the touch is kept so that a newly opened one can be told apart
        // from it.
        Dialog before = ShadowDialog.getLatestDialog();
        touch(rooms, first);
        Ui.waitFor("the calendar", () -> ShadowDialog.getLatestDialog() != before);
        // The first row's calendar shows that room's 20.00 from this month's stay.
        assertEquals("20.00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_total_price)).getText().toString());
    }

    /** Touches the middle of a row as a finger does, through its list, so that the list's touch listeners see it (below the screen's edge too). */
    private static void touch(RecyclerView list, View row) {
        // The row's centre is found in screen coordinates and then shifted by the list's own
        // screen origin, so the events arrive in list coordinates. For example, a row at y 2400
        // with height 300 in a list at y 200 gives an event y of 2400 + 150 − 200 = 2350. DOWN and
        // UP share one timestamp.
        int[] at = new int[2], origin = new int[2];
        row.getLocationOnScreen(at);
        list.getLocationOnScreen(origin);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, at[0] + row.getWidth() / 2f, at[1] + row.getHeight() / 2f, 0);
            e.offsetLocation(-origin[0], -origin[1]);
            list.dispatchTouchEvent(e);
            // Each obtained event is recycled after it is dispatched.
            e.recycle();
        }
    }

    /**
     * Adds an order by user 1 for room 101 that starts on start and lasts the given nights. Its
     * OrderID joins 9, the start month and the status, so month 4 with status 7 gives "947".
     * TotalAmount is stored as a string.
     */
    private void stay(LocalDate start, int nights, int amount, int status) throws Exception {
        server.store.list("orders").put(new JSONObject().put("OrderID", "9" + start.getMonthValue() + status).put("RoomID", 101)
                .put("UserID", "1").put("StartTime", start.toString()).put("EndTime", start.plusDays(nights).toString())
                .put("day", nights).put("TotalAmount", String.valueOf(amount)).put("OrderStatus", status));
    }

    @Test
    public void cancellingAnAgencyStoresTheReason() throws Exception {
        Ui.signIn(server, "13800000001");
        server.store.find("agents", "ID", "1").put("sqzt", "6").put("CashPay", "3").put("CashStatus", "2"); // its deposit paid, which the stand-in never passes
        MyAgentActivity agency = open(MyAgentActivity.class, new Intent());
        TextView status = agency.findViewById(R.id.tv_agent_status);
        // The status text 已付押金 shows that the agency's record has loaded.
        Ui.waitFor("the agency", () -> "已付押金".equals(status.getText().toString()));
        agency.findViewById(R.id.item_agent_cancle).performClick();
        Intent intent = Ui.next(agency, CancleAgentActivity.class);
        // The agency's ID reaches the cancel screen as the ProxyID extra.
        assertEquals("1", intent.getStringExtra("ProxyID"));
        CancleAgentActivity cancel = open(CancleAgentActivity.class, intent);
        ((EditText) cancel.findViewById(R.id.et_content)).setText("工作调动，无法继续代理");
        cancel.findViewById(R.id.tv_no_flash_submit).performClick();
        Ui.waitFor("the cancel", cancel::isFinishing);
        JSONObject a = server.store.find("agents", "ID", "1");
        // The cancel stores sqzt "4" and the reason, and a reopened agency screen then reads
        // 取消代理(审核中).
        assertEquals("4", a.getString("sqzt"));
        assertEquals("工作调动，无法继续代理", a.getString("CancelReason"));
        agency = open(MyAgentActivity.class, new Intent());
        TextView reloaded = agency.findViewById(R.id.tv_agent_status);
        Ui.waitFor("the agency under review", () -> "取消代理(审核中)".equals(reloaded.getText().toString()));
    }

    @Test
    public void payingTheDepositFromTheFundPoolGoesToReview() throws Exception {
        Ui.signIn(server, "13800000002"); // agency 2 waits for its deposit
        PayADepositActivity pay = open(PayADepositActivity.class, new Intent().putExtra("ProxyID", "2"));
        // The fund-pool option pays at once and closes the screen, leaving sqzt "8", which the
        // review screen shows as a fund payment under review.
        pay.findViewById(R.id.rl_applay_fund_pay).performClick();
        Ui.waitFor("the payment", pay::isFinishing);
        assertEquals("8", server.store.find("agents", "ID", "2").getString("sqzt"));
        ReviewThePayWayActivity review = open(ReviewThePayWayActivity.class, new Intent().putExtra("ProxyID", "2"));
        TextView way = review.findViewById(R.id.tv_pay_deposit);
        Ui.waitFor("the pay status", () -> "您的押金缴纳方式:基金缴纳".equals(way.getText().toString()));
        assertEquals("正在审核中", ((TextView) review.findViewById(R.id.tv_pay_status)).getText().toString());
    }
}
