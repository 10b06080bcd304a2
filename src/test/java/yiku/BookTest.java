/*
 * Walks a guest through viewing room 101, booking nights on its calendar, choosing coupons and
 * paying, all under Robolectric. Each test starts a fresh StandInServer and adds a comment on the
 * room through Ui.commented. Screens are chained by building each next activity from the Intent
 * the previous one started, or by handing a result back with receiveResult, and AppContext state
 * such as the signed-in user and the order to pay is set directly. freeFrom picks check-in dates
 * clear of room 101's orders, so a booking is refused only where a test makes its nights taken.
 * Assertions compare the shown texts with stored orders, coupon states and trade amounts.
 */
package yiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.UniPayActivity;
import com.nordenix.yikuhouse.activity.order.ChosePayMethodActivity;
import com.nordenix.yikuhouse.activity.order.ConfirmOrderActivity;
import com.nordenix.yikuhouse.activity.order.PayOrderActivity;
import com.nordenix.yikuhouse.activity.order.ToPayCouponActivity;
import com.nordenix.yikuhouse.bean.CommonOrderBean;
import com.nordenix.yikuhouse.improve.account.activity.LoginActivity;
import com.nordenix.yikuhouse.improve.book.activity.CommentDetailActivity;
import com.nordenix.yikuhouse.improve.book.activity.HotelRoomDetailActivity;
import com.nordenix.yikuhouse.improve.book.activity.NewSubmitAndModifyOrderActivity;
import com.nordenix.yikuhouse.improve.coupon.activity.CouponActivity;
import com.nordenix.yikuhouse.view.calendar.DayPickerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import yiku.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BookTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        Ui.commented(server); // the room's latest comment
        // Clears any user that an earlier test left in the static AppContext, so that a test that
        // never signs in runs logged out, as the logged-out booking test needs.
        AppContext.userinfo = null;
    }

    /** Room 101 as the search results open it, once its detail, rules and latest comment have come. */
    private HotelRoomDetailActivity openRoom() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelRoomDetailActivity.class).putExtra("roomId", "101");
        HotelRoomDetailActivity room = Robolectric.buildActivity(HotelRoomDetailActivity.class, intent).setup().get();
        // The title must match exactly, while the check-in time and the comment only need to be
        // non-empty, one condition for each part the screen loads.
        Ui.waitFor("the room", () -> "南山海景两居".equals(text(room, R.id.tv_title).toString())
                && text(room, R.id.tv_check_in_time).length() > 0 && text(room, R.id.tv_comment_content).length() > 0);
        return room;
    }

    private static CharSequence text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText();
    }

    /** The first day from the given number of days on that starts four nights no seeded order of room 101 holds. */
    private LocalDate freeFrom(int days) throws Exception {
        // Counted from today, so the stay always lies in the future.
        LocalDate d = LocalDate.now().plusDays(days);
        // Repeats until a full pass over the orders moves nothing, because jumping past one order
        // can land inside another.
        for (boolean moved = true; moved; ) {
            moved = false;
            // RoomID is matched as the integer 101, the same type the orders added in these tests
            // use.
            for (JSONObject o : server.store.where("orders", "RoomID", 101)) {
                LocalDate start = LocalDate.parse(o.getString("StartTime")), end = LocalDate.parse(o.getString("EndTime"));
                // Overlap test for the four nights from d up to d+4 against the order's start and
                // end: with d on the 10th and an order from the 12th to the 15th, the 14th is
                // after the 12th and the 10th is before the 15th, so d moves to the 15th.
                if (d.plusDays(4).isAfter(start) && d.isBefore(end)) {
                    d = end;
                    moved = true;
                }
            }
        }
        return d;
    }

    /** The order screen as the room screen opens it once the nights are picked on its calendar, with its first guest in. */
    private NewSubmitAndModifyOrderActivity bookFromRoom(LocalDate in, LocalDate out) throws Exception {
        HotelRoomDetailActivity room = openRoom();
        DayPickerView calendar = (DayPickerView) room.findViewById(R.id.dpv_calendar);
        // Days can only be tapped once the calendar has its adapter.
        Ui.waitFor("the price calendar", () -> calendar.getAdapter() != null);
        Ui.tapDay(calendar, in);
        Ui.tapDay(calendar, out);
        // A non-empty total shows that both taps were taken as check-in and check-out.
        Ui.waitFor("the total", () -> text(room, R.id.tv_room_total_price).length() > 0);
        room.findViewById(R.id.tv_make_order).performClick();
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(NewSubmitAndModifyOrderActivity.class.getName(), next.getComponent().getClassName());
        NewSubmitAndModifyOrderActivity order = Robolectric.buildActivity(NewSubmitAndModifyOrderActivity.class, next).setup().get();
        // The guest list must already show the first guest before the name field is filled with
        // that same name.
        Ui.waitFor("the first guest", () -> Ui.texts(order.findViewById(R.id.new_order_rv_guests)).contains("张三"));
        ((TextView) order.findViewById(R.id.new_order_et_name)).setText("张三");
        return order;
    }

    private Intent submit(NewSubmitAndModifyOrderActivity order) throws Exception {
        order.findViewById(R.id.new_order_tv_submit).performClick();
        // Callers read the new order's OrderID from this Intent's "roomId" extra.
        return Ui.next(order, ConfirmOrderActivity.class);
    }

    @Test
    public void theRoomScreenShowsTheServersRoom() throws Exception {
        Ui.signIn(server, "13800000001");
        HotelRoomDetailActivity room = openRoom();
        assertEquals("300", text(room, R.id.tv_price).toString());
        assertEquals("李四", text(room, R.id.tv_host_name).toString());
        assertEquals("200元", text(room, R.id.tv_deposit).toString());
        List<String> texts = Ui.texts(room.getWindow().getDecorView());
        // The message argument prints every text on the screen if a value is missing.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("宜住4人", "WiFi", "洗衣机", "138****0001", "14:00以后")));
        // The calendar is checked too, so its request finishes within this test.
        Ui.waitFor("the price calendar", () -> ((DayPickerView) room.findViewById(R.id.dpv_calendar)).getAdapter() != null);
    }

    @Test
    public void pickingTwoNightsShowsTheirSummedPrice() throws Exception {
        LocalDate in = freeFrom(3);
        // Only the second night is repriced: one night at the room's 300 plus one at 350 gives the
        // ￥650 expected below.
        server.store.find("rooms", "RoomID", 101).getJSONObject("DayPrices").put(in.plusDays(1).toString(), 350);
        HotelRoomDetailActivity room = openRoom();
        DayPickerView calendar = (DayPickerView) room.findViewById(R.id.dpv_calendar);
        Ui.waitFor("the price calendar", () -> calendar.getAdapter() != null);
        Ui.tapDay(calendar, in);
        Ui.tapDay(calendar, in.plusDays(2));
        Ui.waitFor("the total", () -> "￥650".equals(text(room, R.id.tv_room_total_price).toString()));
        // Check-in on in and check-out on in+2 count as two nights.
        assertEquals("共2晚", text(room, R.id.tv_room_total_day).toString());
    }

    @Test
    public void bookingWithAGuestCreatesTheOrderAndOpensTheConfirmation() throws Exception {
        Ui.signIn(server, "13800000001");
        LocalDate in = freeFrom(10);
        NewSubmitAndModifyOrderActivity order = bookFromRoom(in, in.plusDays(2));
        // Two nights at the room's 300 each give ￥600.
        assertEquals("￥600", text(order, R.id.new_order_tv_room_price).toString());
        Intent confirm = submit(order);
        // The confirmation's "roomId" extra carries the new order's OrderID.
        JSONObject made = server.store.find("orders", "OrderID", confirm.getStringExtra("roomId"));
        assertEquals(in.toString(), made.getString("StartTime"));
        assertEquals("600", made.getString("TotalAmount"));
        // A new order is stored with OrderStatus 1, and its first check-in guest is the one chosen
        // on the form.
        assertEquals(1, made.getInt("OrderStatus"));
        assertEquals("张三", made.getJSONArray("checkInInfos").getJSONObject(0).getString("ChInName"));
        assertEquals("YK10000002", confirm.getStringExtra("zhCode"));
    }

    @Test
    public void bookingWhileLoggedOutOpensTheLoginScreen() throws Exception {
        // setUp left no user signed in.
        HotelRoomDetailActivity room = openRoom();
        room.findViewById(R.id.tv_make_order).performClick();
        // The order button opens the login screen instead of the order form.
        assertEquals(LoginActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nightsTakenMeanwhileAreRefusedAndNoOrderIsMade() throws Exception {
        Ui.signIn(server, "13800000001");
        LocalDate in = freeFrom(20);
        NewSubmitAndModifyOrderActivity order = bookFromRoom(in, in.plusDays(2));
        // Added after the form is open: another user's order from in+1 to in+3 takes the second of
        // the two chosen nights.
        server.store.list("orders").put(new JSONObject().put("OrderID", "6001").put("RoomID", 101).put("UserID", "9")
                .put("StartTime", in.plusDays(1).toString()).put("EndTime", in.plusDays(3).toString()).put("OrderStatus", 2));
        // The order count before submitting, which must not change.
        int orders = server.store.list("orders").length();
        order.findViewById(R.id.new_order_tv_submit).performClick();
        Ui.waitFor("the refusal", () -> "所选日期已被预订".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(orders, server.store.list("orders").length());
        // No confirmation screen is started after the refusal.
        assertNull(shadowOf(order).getNextStartedActivity());
    }

    @Test
    public void choosingCouponsKeepsTheirSumWithinTheOrderPrice() throws Exception {
        Ui.signIn(server, "13800000001");
        LocalDate in = freeFrom(30);
        // Prices the one booked night at 250.
        server.store.find("rooms", "RoomID", 101).getJSONObject("DayPrices").put(in.toString(), 250);
        NewSubmitAndModifyOrderActivity order = bookFromRoom(in, in.plusDays(1));
        order.findViewById(R.id.new_order_ll_coupon).performClick();
        // Kept as the request Intent that receiveResult needs below.
        Intent open = shadowOf(order).getNextStartedActivity();
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, open).setup().get();
        RecyclerView list = (RecyclerView) coupons.findViewById(R.id.rv_coupon);
        Ui.waitFor("the coupons", () -> Ui.texts(list).containsAll(Arrays.asList("新人立减", "周末特惠")));
        // Each coupon is found by name among the laid-out rows, so its position in the list does
        // not matter.
        for (String name : new String[]{"新人立减", "周末特惠"}) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Ui.texts(list.getChildAt(i)).contains(name)) {
                    list.getChildAt(i).findViewById(R.id.coupon_rv_item_rl_bottom_container).performClick();
                }
            }
        }
        // The discount reads 50 after both taps.
        assertEquals("已优惠50元", text(coupons, R.id.coupon_activity_tv_coupon_price).toString());
        Ui.tap(coupons.findViewById(R.id.common_top_next));
        // The result carries only coupon 1, as an id followed by a comma.
        assertEquals("1,", shadowOf(coupons).getResultIntent().getStringExtra("select_id"));
        // Leaving the coupon screen sets coupon 1's isNew back to 0 on the server.
        Ui.waitFor("the new coupon marked seen", () -> server.store.find("coupons", "userCouponId", 1).getInt("isNew") == 0);
        // Hands the coupon screen's result code and Intent back to the order form, as a returning
        // activity would.
        shadowOf(order).receiveResult(open, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("已优惠50元", text(order, R.id.new_order_tv_coupon).toString());
        JSONObject made = server.store.find("orders", "OrderID", submit(order).getStringExtra("roomId"));
        // The 250 night less the 50 discount leaves a total of 200.
        assertEquals("200", made.getString("TotalAmount"));
        assertEquals(1, made.getJSONArray("couponIds").getInt(0));
        // The coupon used on the order is stored with status 3.
        assertEquals(3, server.store.find("coupons", "userCouponId", 1).getInt("status"));
    }

    @Test
    public void payingThroughTheStandInLeavesTheOrderUnpaid() throws Exception {
        Ui.signIn(server, "13800000001");
        // An order the landlord has accepted, and the same order as the orders list hands it to the pay screen.
        JSONObject order = new JSONObject().put("OrderID", "7001").put("OrderCode", "YK7001").put("RoomID", 102).put("UserID", "1")
                .put("LandlordID", "2").put("StartTime", "2027-06-01").put("EndTime", "2027-06-03").put("TotalAmount", "300")
                .put("OrderStatus", 2).put("AddTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        // The store holds this same JSONObject, so the OrderStatus check below reads the server's
        // copy.
        server.store.list("orders").put(order);
        CommonOrderBean bean = new CommonOrderBean();
        bean.setOrderID("7001");
        bean.setOrderCode(order.getString("OrderCode"));
        bean.setRoomTitle("福田地铁口单间");
        bean.setAddress("深圳市福田区深南大道100号");
        bean.setTotalAmount(order.getString("TotalAmount"));
        // The bean's times add check-in and check-out hours to the order's dates.
        bean.setStartTime(order.getString("StartTime") + " 14:00:00");
        bean.setEndTime(order.getString("EndTime") + " 12:00:00");
        bean.setDay("2");
        bean.setISCash("1");
        bean.setAllCheckInID("1");
        // The pay screen gets the order through AppContext as well as through the extras of the
        // Intent below.
        AppContext.setPayorder(bean);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity.class)
                .putExtra("orderId", "7001").putExtra("price", "300").putExtra("title", "福田地铁口单间");
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
        // The discount-card count appearing shows that the pay screen's data has loaded.
        Ui.waitFor("the pay info", () -> "2张".equals(text(pay, R.id.tv_discount_card_num).toString()));
        pay.findViewById(R.id.submit_pay).performClick();
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(ChosePayMethodActivity.class.getName(), next.getComponent().getClassName());
        ChosePayMethodActivity method = Robolectric.buildActivity(ChosePayMethodActivity.class, next).setup().get();
        // The price from the pay screen is carried to the method screen.
        assertEquals("￥300", text(method, R.id.tv_pay_method_price).toString());
        method.findViewById(R.id.tv_pay_method_submit).performClick();
        // The payment ends with the cancelled-payment toast rather than a success.
        Ui.waitFor("the payment's answer", () -> "您已取消支付".equals(ShadowToast.getTextOfLatestToast()));
        // The order is still 2, the accepted state it was put in with, and its trade is stored
        // with PayStatus 0.
        assertEquals(2, order.getInt("OrderStatus"));
        assertEquals(0, server.store.find("trades", "OrderNum", order.getString("OrderCode")).getInt("PayStatus"));
    }

    @Test
    public void backOnTheBankCardPageLeavesItWhenThePaymentCannotBeRead() throws Exception {
        Ui.signIn(server, "13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UniPayActivity.class).putExtra("OrderID", "5102")
                .putExtra("RoomTitle", "南山海景两居").putExtra("TotalAmount", "900").putExtra("AccountId", "1");
        UniPayActivity page = Robolectric.buildActivity(UniPayActivity.class, intent).setup().get();
        Ui.settleCalls(); // the bank's page
        // Done after the page has loaded, so only the check that runs on back finds no payment.
        server.store.remove("trades", server.store.find("trades", "OrderNum", "5102")); // the server answers it has no such payment
        page.onBackPressed();
        // Back closes the page even though the payment cannot be read.
        Ui.waitFor("the page closed", page::isFinishing);
    }

    @Test
    public void aCouponPickedOnThePayScreenLeavesTheRestToPayToTheCent() throws Exception {
        Ui.signIn(server, "13800000001");
        // A total with a fraction, 179.9, to show the rest to pay is kept exact.
        server.store.list("orders").put(new JSONObject().put("OrderID", "7002").put("OrderCode", "YK7002").put("RoomID", 102).put("UserID", "1")
                .put("StartTime", "2027-06-05").put("EndTime", "2027-06-06").put("TotalAmount", "179.9").put("OrderStatus", 2)
                .put("AddTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
        CommonOrderBean bean = new CommonOrderBean(); // the order as the orders list hands it to the pay screen
        bean.setOrderID("7002");
        bean.setOrderCode("YK7002");
        bean.setTotalAmount("179.9");
        bean.setStartTime("2027-06-05 14:00:00");
        bean.setEndTime("2027-06-06 12:00:00");
        bean.setISCash("1");
        bean.setAllCheckInID("1");
        AppContext.setPayorder(bean);
        ActivityController<PayOrderActivity> screen = Robolectric.buildActivity(PayOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity.class).putExtra("orderId", "7002").putExtra("price", "179.9")).setup();
        PayOrderActivity pay = screen.get();
        Ui.waitFor("the pay info", () -> "2张".equals(text(pay, R.id.tv_discount_card_num).toString()));
        pay.findViewById(R.id.container_discount_card).performClick();
        ToPayCouponActivity coupons = Robolectric.buildActivity(ToPayCouponActivity.class, Ui.next(pay, ToPayCouponActivity.class)).setup().get();
        ((ListView) coupons.findViewById(R.id.lv_canuse)).getChildAt(0).findViewById(R.id.cb_use).performClick(); // 30 off, from 100
        // The pay screen shows the chosen coupon only after this pause and resume.
        screen.pause().resume();
        // 179.9 less the 30 coupon leaves ￥149.9.
        assertEquals("￥149.9", text(pay, R.id.tv_house_totle_price).toString());
        pay.findViewById(R.id.submit_pay).performClick();
        ChosePayMethodActivity method = Robolectric.buildActivity(ChosePayMethodActivity.class, Ui.next(pay, ChosePayMethodActivity.class)).setup().get();
        method.findViewById(R.id.tv_pay_method_submit).performClick();
        Ui.waitFor("the payment's answer", () -> "您已取消支付".equals(ShadowToast.getTextOfLatestToast()));
        // The trade stores the same 149.9 as 14990, in cents.
        assertEquals("14990", server.store.find("trades", "OrderNum", "YK7002").getString("Amount"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void theCommentsScreenListsTheRoomsComments() throws Exception {
        // Added next to the comment that setUp put on the room.
        server.store.list("comments").put(new JSONObject().put("CommentID", "2").put("RoomID", 101).put("UserID", "2")
                .put("Content", "位置很好，出门就是地铁。").put("Score", 4).put("AddTime", "2026-12-10"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra("roomid", "101").putExtra("roomTitle", "南山海景两居");
        CommentDetailActivity comments = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.comment_detail_rv);
        Ui.waitFor("the comments", () -> Ui.texts(list).containsAll(Arrays.asList("房间很干净，房东很热情。", "位置很好，出门就是地铁。")));
        List<String> texts = Ui.texts(list);
        // The comment added here is listed before the one from setUp.
        assertTrue(texts.toString(), texts.indexOf("位置很好，出门就是地铁。") < texts.indexOf("房间很干净，房东很热情。"));
        // The screen also shows a hygiene score of 4.5 for the room.
        assertTrue(texts.toString(), texts.contains("卫生4.5分"));
    }
}
