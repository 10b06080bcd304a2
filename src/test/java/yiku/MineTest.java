/*
 * Tests the guest's own screens under Robolectric against a StandInServer started for each test:
 * the mine tab, guests, withdrawals, addresses, invoices, browsing history and an age helper. Each
 * test signs in as GUEST, whose store record has UserID "1" and starts with one saved guest and
 * one bank card. Tests build activities directly or from started intents, edit fields, click, then
 * use Ui.waitFor until the store or the views show the expected result. user() returns the live
 * store record, so changes made through it are seen by the server in the same test. The region
 * wheels are driven through pick and pickFirst, and withdraw() builds the withdraw screen from
 * store data.
 */
package yiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.DebitHistoryActivity;
import com.nordenix.yikuhouse.activity.OpenDebitAcitivty;
import com.nordenix.yikuhouse.activity.WithdrawActivity;
import com.nordenix.yikuhouse.activity.selfcenter.AddAddressActivity;
import com.nordenix.yikuhouse.activity.selfcenter.AddGuestActivity;
import com.nordenix.yikuhouse.activity.selfcenter.GuestManagerActivity;
import com.nordenix.yikuhouse.activity.selfcenter.MyHistoryActivity;
import com.nordenix.yikuhouse.activity.selfcenter.MyKBiActivity;
import com.nordenix.yikuhouse.bean.BankCig;
import com.nordenix.yikuhouse.bean.MyBankBean;
import com.nordenix.yikuhouse.common.utils.DateUtil;
import com.nordenix.yikuhouse.improve.common.base.BaseApplication;
import com.nordenix.yikuhouse.improve.main.MainActivity;
import com.nordenix.yikuhouse.view.DateWheelDialog.WheelView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;

import yiku.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * The phone number used to sign in and to find the user's record and SMS codes in the store.
     */
    private static final String GUEST = "13800000001";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        Ui.signIn(server, GUEST);
    }

    private JSONObject user() {
        // Returns the store's own JSONObject, so any change made to it edits the server's data
        // directly.
        return server.store.find("users", "PhoneNo", GUEST);
    }

    private static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_nav_bar)).getChildAt(2).performClick();
        return main;
    }

    private static String text(Activity a, int id) {
        View v = a.findViewById(id);
        // Returns null when the id is missing or not a TextView, so the equality checks in waits
        // simply fail and retry.
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The text of the latest toast, plain or custom (a TextView as its view). */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        // Custom toasts carry their text in a TextView view; other toasts fall back to
        // Robolectric's plain toast text.
        return t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The visible row of a list whose texts include the given one. */
    private static View row(ListView list, String withText) throws Exception {
        final View[] found = new View[1];
        Ui.waitFor("a row with " + withText, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // Scans only laid-out rows; when several match, the last one wins.
                if (Ui.texts(list.getChildAt(i)).contains(withText)) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void mineTabShowsTheServersBalanceAndOpensTheWallet() throws Exception {
        // The server's balance of 321.5 must be shown as 321.50, two decimals.
        user().put("KBalance", "321.5");
        MainActivity main = mineTab();
        Ui.waitFor("the balance", () -> "321.50".equals(text(main, R.id.item_my_KB)));
        // The bank card item shows the count of the user's cards, one in the seed data.
        assertEquals("1", text(main, R.id.item_my_bank_card));
        assertTrue(Ui.texts(main.findViewById(R.id.ll_guest_person_container)).size() > 0);
        main.findViewById(R.id.ll_KB).performClick();
        assertEquals(MyKBiActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void applyingToBeAHostMakesTheUserAHostAndShowsTheHostView() throws Exception {
        MainActivity main = mineTab();
        // The switch must show the become-host text before it is clicked; clicking earlier could
        // act on a stale state.
        Ui.waitFor("the switch", () -> main.getString(R.string.to_be_host).equals(text(main, R.id.main_switch_tv)));
        main.findViewById(R.id.main_switch_ll).performClick();
        Ui.waitFor("the host view", () -> main.findViewById(R.id.ll_host_person_container).getVisibility() == View.VISIBLE);
        // Becoming a host is checked in three places: the store's Grade, the app's cached user
        // info and the saved host-mode flag.
        assertEquals(1, user().getInt("Grade"));
        assertEquals("1", AppContext.userinfo.getGrade());
        assertTrue(BaseApplication.get("is_host_mode", false));
    }

    @Test
    public void addingAGuestListsItAndDeletingRemovesIt() throws Exception {
        ActivityController<GuestManagerActivity> c = Robolectric.buildActivity(GuestManagerActivity.class).setup();
        GuestManagerActivity guests = c.get();
        ListView list = (ListView) guests.findViewById(R.id.lv_guests);
        // The seeded user starts with one saved guest.
        Ui.waitFor("the saved guest", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        guests.findViewById(R.id.add_guest).performClick();
        Intent next = shadowOf(guests).getNextStartedActivity();
        AddGuestActivity add = Robolectric.buildActivity(AddGuestActivity.class, next).setup().get();
        type(add, R.id.et_name, "李雷");
        type(add, R.id.et_number, "44030519900101123X");
        type(add, R.id.et_address, "13900000000");
        // A valid 18-character ID number ending in X is accepted, and the server stores the ID
        // card kind for it.
        Ui.tap(add.findViewById(R.id.common_top_next));
        Ui.waitFor("the guest saved", add::isFinishing);
        JSONObject saved = server.store.find("guests", "IDNumber", "44030519900101123X");
        assertEquals("身份证", saved.getString("IDKind"));

        // Pausing and resuming the manager makes it reload, so the new guest shows without
        // rebuilding the activity.
        c.pause().resume();
        Ui.waitFor("two guests", () -> list.getAdapter().getCount() == 2);
        // The top-right action is tapped before the row's delete icon is used.
        Ui.tap(guests.findViewById(R.id.common_top_next));
        row(list, "李雷").findViewById(R.id.iv_delete).performClick();
        Ui.waitFor("the guest deleted", () -> list.getAdapter().getCount() == 1);
        assertNull(server.store.find("guests", "IDNumber", "44030519900101123X"));
        // After the delete, only the seeded guest remains for user 1.
        assertEquals(1, server.store.where("guests", "UserID", "1").size());
    }

    @Test
    public void deletingTwoGuestsBeforeTheFirstReplyKeepsTheListAsTheServersGuests() throws Exception {
        // Two more guests join the seeded one, giving three rows.
        server.store.list("guests").put(new JSONObject().put("CheckInID", "2").put("UserID", "1").put("ChInName", "李雷")
                .put("IDKind", "身份证").put("IDNumber", "44030519900101123X"));
        server.store.list("guests").put(new JSONObject().put("CheckInID", "3").put("UserID", "1").put("ChInName", "韩梅梅")
                .put("IDKind", "身份证").put("IDNumber", "110101199003070011"));
        GuestManagerActivity guests = Robolectric.buildActivity(GuestManagerActivity.class).setup().get();
        ListView list = (ListView) guests.findViewById(R.id.lv_guests);
        // The wait checks laid-out children, not only the adapter, because row() needs the row
        // views.
        Ui.waitFor("three guests", () -> list.getAdapter() != null && list.getChildCount() == 3);
        Ui.tap(guests.findViewById(R.id.common_top_next));
        View first = row(list, "张三").findViewById(R.id.iv_delete), second = row(list, "李雷").findViewById(R.id.iv_delete);
        first.performClick();
        second.performClick(); // before the first reply is handled
        // After both replies, the server and the list must agree on the one remaining guest, in
        // both adapter count and laid-out rows.
        Ui.waitFor("both deletions", () -> server.store.where("guests", "UserID", "1").size() == 1
                && list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
        assertEquals("韩梅梅", server.store.where("guests", "UserID", "1").get(0).getString("ChInName"));
        assertEquals("韩梅梅", Ui.texts(list).get(0));
    }

    @Test
    public void anIdCardNumberThatFailsTheCheckIsRefused() throws Exception {
        AddGuestActivity add = Robolectric.buildActivity(AddGuestActivity.class).setup().get();
        type(add, R.id.et_name, "李雷");
        // Differs from the number accepted above only in its last character, the check character
        // of an 18-digit resident ID number, so the check fails.
        type(add, R.id.et_number, "440305199001011231");
        type(add, R.id.et_address, "13900000000");
        Ui.tap(add.findViewById(R.id.common_top_next));
        // An always-true wait gives queued work a chance to run before the toast and store are
        // checked.
        Ui.waitFor("idle", () -> true);
        assertEquals("身份证号码不正确", toast());
        assertFalse(add.isFinishing());
        // The refused guest never reaches the store, which still holds only the seeded one.
        assertEquals(1, server.store.list("guests").length());
    }

    private WithdrawActivity withdraw() throws Exception {
        user().put("KBalance", "200.00"); // K-coins come only from a recharge or room income, payments
        BankCig cig = new BankCig();
        // The BankCig limits are set directly here rather than loaded from the server.
        cig.setMin("5000");
        cig.setMaxnum("3");
        cig.setMax("2");
        cig.setDaymp("20000");
        ArrayList<MyBankBean> cards = new ArrayList<>();
        // The card list passed to the screen is built from the user's cards in the store, in store
        // order.
        for (JSONObject c : server.store.where("bankcards", "UserID", "1")) {
            MyBankBean b = new MyBankBean();
            b.setBankID(c.getString("BankID"));
            b.setCardNo(c.getString("CardNo"));
            b.setCardName(c.getString("CardName"));
            b.setMainBank(c.getString("MainBank"));
            cards.add(b);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class)
                .putExtra("bankInfo", cig).putExtra("bankList", cards).putExtra("KBalance", user().getString("KBalance"));
        return Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
    }

    private String requestCode(WithdrawActivity w) throws Exception {
        w.findViewById(R.id.tv_time).performClick();
        // The code is taken from the store once the SMS request has been handled, so the test
        // types what the server expects.
        Ui.waitFor("the SMS code", () -> server.store.codes.containsKey(GUEST));
        return server.store.codes.get(GUEST);
    }

    @Test
    public void withdrawingMoreThanTheBalanceIsRefusedAndAValidAmountIsRecorded() throws Exception {
        WithdrawActivity w = withdraw();
        type(w, R.id.et_moneycount, "300");
        type(w, R.id.et_smscode, "123456");
        w.findViewById(R.id.tv_drawback).performClick();
        // 300 exceeds the 200.00 balance, so the screen refuses it with a toast.
        assertEquals("提现金额超过账户余额", toast());

        type(w, R.id.et_moneycount, "50");
        type(w, R.id.et_smscode, requestCode(w));
        w.findViewById(R.id.tv_drawback).performClick();
        Ui.waitFor("the withdrawal", w::isFinishing);
        // Drawing 50 from 200.00 leaves 150.00, and the withdrawal is recorded with the amount to
        // two decimals and AccountID "1".
        assertEquals("150.00", user().getString("KBalance"));
        JSONObject drawn = server.store.find("withdrawals", "UserID", "1");
        assertEquals("50.00", drawn.getString("Price"));
        assertEquals("1", drawn.getString("AccountID"));

        MyKBiActivity wallet = Robolectric.buildActivity(MyKBiActivity.class).setup().get();
        // The wallet's balance reads 200.00 and its frozen amount includes the 50.00 being
        // withdrawn.
        Ui.waitFor("the wallet", () -> "200.00".equals(text(wallet, R.id.tv_tbi_balance)));
        assertTrue(text(wallet, R.id.tv_frozen_assets).contains("50.00"));
    }

    @Test
    public void aZeroAmountWithAValidCodeIsRefused() throws Exception {
        WithdrawActivity w = withdraw();
        // A real amount is in place when the code is requested; it is then replaced by 0.0, so
        // only the amount check can refuse.
        type(w, R.id.et_moneycount, "50");
        type(w, R.id.et_smscode, requestCode(w));
        type(w, R.id.et_moneycount, "0.0");
        w.findViewById(R.id.tv_drawback).performClick();
        assertEquals("请输入金额", toast());
        Ui.waitFor("idle", () -> true);
        assertFalse(w.isFinishing());
        // No withdrawal is recorded after the refusal.
        assertEquals(0, server.store.list("withdrawals").length());
    }

    @Test
    public void aUserWithACardAndNoKCoinHistoryCanOpenTheWithdrawScreen() throws Exception {
        MyKBiActivity wallet = Robolectric.buildActivity(MyKBiActivity.class).setup().get();
        // The user has no K-coin records, which is the case this test covers.
        assertEquals(0, server.store.where("kbi", "UserID", "1").size());
        wallet.findViewById(R.id.tv_integral_consume).performClick();
        Intent next = Ui.next(wallet, WithdrawActivity.class);
        // The withdraw intent carries the user's card list, with the first card's BankID "1".
        assertEquals("1", ((ArrayList<MyBankBean>) next.getSerializableExtra("bankList")).get(0).getBankID());
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        WithdrawActivity w = withdraw();
        type(w, R.id.et_moneycount, "50");
        String code = requestCode(w);
        // Types whichever of two fixed codes differs from the issued one, so the code typed never
        // matches.
        type(w, R.id.et_smscode, code.equals("000000") ? "111111" : "000000");
        w.findViewById(R.id.tv_drawback).performClick();
        Ui.waitFor("the refusal", () -> "验证码有误".equals(toast()));
        // A refused code leaves the balance at 200.00 and records no withdrawal.
        assertEquals("200.00", user().getString("KBalance"));
        assertEquals(0, server.store.list("withdrawals").length());
    }

    @Test
    public void confirmingAnEmptyDistrictListPicksNoDistrict() throws Exception {
        // With the districts under ParentID 101 removed, the third wheel has nothing to confirm.
        for (JSONObject district : server.store.where("regions", "ParentID", "101")) server.store.remove("regions", district);
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        pickFirst(form, R.id.add_address_tv_province);
        pickFirst(form, R.id.add_address_tv_city);
        pickFirst(form, R.id.add_address_tv_area);
        assertEquals("县/区", text(form, R.id.add_address_tv_area));
    }

    @Test
    public void deletingChosenHistoryRowsRemovesThem() throws Exception {
        MyHistoryActivity history = Robolectric.buildActivity(MyHistoryActivity.class).setup().get();
        ListView list = (ListView) history.findViewById(android.R.id.list);
        // Waits for the history list to load before entering edit mode.
        row(list, "南山海景两居");
        Ui.tap(history.findViewById(R.id.common_top_next));
        // The check boxes appear only after the top-right action is tapped, so the row is looked
        // up again inside the wait.
        Ui.waitFor("the check boxes", () -> row(list, "福田地铁口单间").findViewById(R.id.cb_history).getVisibility() == View.VISIBLE);
        row(list, "福田地铁口单间").findViewById(R.id.cb_history).performClick();
        history.findViewById(R.id.tv_delete).performClick();
        // A finger drags the list once the delete's reply has emptied it, the reload held back by the stand-in.
        long end = System.currentTimeMillis() + 15000;
        while (server.store.find("history", "RoomID", 102) != null && System.currentTimeMillis() < end) Thread.sleep(5);
        // While the test holds the store's monitor, the main looper is driven one task at a time
        // until the adapter count is 1, and then the list is dragged up by 100.
        synchronized (server.store) {
            while (list.getAdapter().getCount() != 1 && System.currentTimeMillis() < end) {
                if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(5); else shadowOf(Looper.getMainLooper()).runOneTask();
            }
            Ui.dragUp(list, 100);
        }
        // After the lock is released, the store holds two history rows for the user and the
        // adapter count is 3; the kept room is listed and the deleted one is not.
        Ui.waitFor("the row deleted", () -> server.store.where("history", "UserID", "1").size() == 2
                && list.getAdapter().getCount() == 3
                && Ui.texts(list).contains("南山海景两居") && !Ui.texts(list).contains("福田地铁口单间"));
        assertNull(server.store.find("history", "RoomID", 102));
    }

    /** Opens a region wheel and confirms its first entry. */
    private static void pickFirst(Activity a, int label) throws Exception {
        // Index 0 is the first entry of the wheel.
        pick(a, label, 0);
    }

    /** Opens a region wheel, turns it to the entry and confirms it. */
    private static void pick(Activity a, int label, int item) throws Exception {
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        a.findViewById(label).performClick();
        PopupWindow[] wheel = new PopupWindow[1];
        // The wheel is accepted once the latest popup differs from the one shown before the click.
        Ui.waitFor("the region wheel", () -> (wheel[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != before);
        ((WheelView) wheel[0].getContentView().findViewById(R.id.id_area)).setCurrentItem(item);
        wheel[0].getContentView().findViewById(R.id.tv_ensure).performClick();
    }

    @Test
    public void anInvoiceRequestShowsInTheInvoiceHistory() throws Exception {
        OpenDebitAcitivty form = Robolectric.buildActivity(OpenDebitAcitivty.class).setup().get();
        type(form, R.id.et_debit_head, "深圳蓝海科技有限公司");
        type(form, R.id.et_debit_price, "300");
        type(form, R.id.et_debit_people, "张三");
        type(form, R.id.et_debit_address, "科技园路1号");
        pickFirst(form, R.id.tv_province);
        pickFirst(form, R.id.tv_city);
        pickFirst(form, R.id.tv_area);
        form.findViewById(R.id.submit_debit).performClick();
        Ui.waitFor("the request", form::isFinishing);
        JSONObject invoice = server.store.find("invoices", "UserID", "1");
        // The saved address joins the picked province, city and district with the typed street.
        assertEquals("广东省深圳市南山区科技园路1号", invoice.getString("Address"));

        // After the request, the top-right action opens the invoice history screen.
        Ui.tap(form.findViewById(R.id.common_top_next));
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(DebitHistoryActivity.class.getName(), next.getComponent().getClassName());
        DebitHistoryActivity history = Robolectric.buildActivity(DebitHistoryActivity.class, next).setup().get();
        ListView list = (ListView) history.findViewById(R.id.lv_debit_history);
        View r = row(list, "深圳蓝海科技有限公司");
        // The row shows the invoice title together with the company type text and the amount 300.
        assertTrue(Ui.texts(r).contains("公司"));
        assertTrue(Ui.texts(r).contains("300"));
    }

    @Test
    public void aDeliveryAddressInAnhuiSavesTheRegionPicked() throws Exception {
        // Adds a province, a city under it and a district under the city, linked by ParentID.
        server.store.list("regions").put(new JSONObject().put("CityID", "4").put("CityName", "安徽省").put("ParentID", "0"))
                .put(new JSONObject().put("CityID", "401").put("CityName", "合肥市").put("ParentID", "4"))
                .put(new JSONObject().put("CityID", "40101").put("CityName", "蜀山区").put("ParentID", "401"));
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        type(add, R.id.et_addname, "张三");
        type(add, R.id.et_address, "长江西路1号");
        type(add, R.id.et_emscode, "230000");
        type(add, R.id.et_phone, "13900000000");
        // Index 3 must land on the province added above, as the saved GoodsCity shows; the city
        // and district then take their only entries.
        pick(add, R.id.add_address_tv_province, 3);
        pickFirst(add, R.id.add_address_tv_city);
        pickFirst(add, R.id.add_address_tv_area);
        add.findViewById(R.id.sure).performClick();
        Ui.waitFor("the address saved", add::isFinishing);
        // The picked province, city and district are saved comma-separated in the user's
        // GoodsCity.
        assertEquals("安徽省,合肥市,蜀山区", user().getString("GoodsCity"));
    }

    @Test
    public void anAgeCountsTheBirthdayOnlyOnceItHasComeThisYear() {
        LocalDate today = LocalDate.now(); // nothing shows the age, so it is read from DateUtil
        // A birthday exactly 30 years ago has already come this year, giving 30; one day later it
        // has not come yet, giving 29.
        assertEquals("30", DateUtil.getAgeFromBirthday(today.minusYears(30).toString()));
        assertEquals("29", DateUtil.getAgeFromBirthday(today.minusYears(30).plusDays(1).toString()));
    }
}
