/*
 * Drives the landlord's wallet and profile screens under Robolectric. Each test starts a fresh
 * StandInServer and signs in as HOST, then covers adding personal and company cards, refusing bad
 * or repeated card numbers, moving the default mark, deleting a card, notification settings and
 * the profile introduction. Screens are chained by building each next activity from the Intent the
 * previous one started. Assertions compare what the views show with the records in server.store,
 * and shown values are first checked through conditions handed to Ui.waitFor. The card list is
 * kept in the cards field so that tearDown can close it.
 */
package yiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.landlord.LandlordIntroduceActivity;
import com.nordenix.yikuhouse.activity.landlord.SelectAccountActivity;
import com.nordenix.yikuhouse.activity.selfcenter.UserInfoActivity;
import com.nordenix.yikuhouse.activity.selfcenter.landlord.BankDetailedInfo;
import com.nordenix.yikuhouse.activity.selfcenter.landlord.BankListActivity;
import com.nordenix.yikuhouse.activity.selfcenter.landlord.MyBankCardActivity;
import com.nordenix.yikuhouse.activity.selfcenter.landlord.SetRememberActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import yiku.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BankTest {

    /**
     * Phone number every test signs in with, through setUp; the records it owns are looked up with
     * UserID "2" throughout, and the personal form also types it as the card holder's phone.
     */
    private static final String HOST = "13800000002";
    private StandInServer server;
    /**
     * Set only by cardList, so it stays null in tests that never open the list, which tearDown
     * checks before closing it.
     */
    private ActivityController<MyBankCardActivity> cards;

    /** The landlord signed in as a finished login leaves the app (all the user's fields). */
    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        Ui.signIn(server, HOST);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Latest toast text seen so far, which can be left over from an earlier step; where that
     * matters a test either compares inside a wait condition or resets ShadowToast first.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The card list as the wallet opens it; closed after the test, so the next one's list gets the notices. */
    private MyBankCardActivity cardList() {
        // The "BankCard" extra is passed as the wallet passes it; setup() takes the activity
        // through create, start and resume, so the list is already loading when this returns.
        cards = Robolectric.buildActivity(MyBankCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBankCardActivity.class).putExtra("BankCard", "钱包")).setup();
        return cards.get();
    }

    @After
    public void tearDown() {
        // Pause, stop and destroy in that order, the same lifecycle steps a screen goes through
        // when it is closed.
        if (cards != null) cards.pause().stop().destroy();
    }

    /** The card rows once the list shows the given number of them. */
    private static ListView rows(Activity a, int count) throws Exception {
        ListView list = (ListView) a.findViewById(R.id.lv_bankcard_info);
        // The adapter's count and the laid-out child count must both equal count, so
        // getChildAt(row) in isDefault and in the tests returns a real row view rather than null.
        Ui.waitFor(count + " cards", () -> list.getAdapter() != null && list.getAdapter().getCount() == count && list.getChildCount() == count);
        return list;
    }

    private static boolean isDefault(ListView list, int row) {
        // The default mark is read from the row's own checkbox, so the row must already be laid
        // out, which rows() checks.
        return ((CheckBox) list.getChildAt(row).findViewById(R.id.cb_setting_card)).isChecked();
    }

    /** The add-card screen as SelectAccountActivity opens it, with the personal form filled in. */
    private static BankDetailedInfo personalForm(String cardNo) {
        // The form is built directly from this Intent, with flags 0 and isRefresh "2", and not
        // from whatever screen came before it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankDetailedInfo.class)
                .putExtra("flags", 0).putExtra("isRefresh", "2");
        BankDetailedInfo add = Robolectric.buildActivity(BankDetailedInfo.class, intent).setup().get();
        // The account type comes from a dialog that the type field opens; getLatestDialog() is
        // that dialog because nothing opens another one between these two taps.
        add.findViewById(R.id.tv_account_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_personal_account).performClick();
        type(add, R.id.et_bank_number, cardNo);
        type(add, R.id.et_username, "李四");
        type(add, R.id.et_id_type, "44030519900101123X");
        type(add, R.id.et_phone_number, HOST);
        ((CheckBox) add.findViewById(R.id.cb_agree)).setChecked(true);
        return add;
    }

    @Test
    public void addingAPersonalCardListsItAsTheDefault() throws Exception {
        // Removes user 2's seeded cards first, so the card added below is the user's only one and
        // must come out as the default with MainBank "1".
        for (JSONObject c : server.store.where("bankcards", "UserID", "2")) server.store.remove("bankcards", c);
        MyBankCardActivity screen = cardList();
        screen.findViewById(R.id.ll_addBankCard).performClick();
        // Built from the Intent the add-card row started, so the chooser gets exactly the extras
        // the list screen gave it.
        Activity select = Robolectric.buildActivity(SelectAccountActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        select.findViewById(R.id.rl_my_bankcard).performClick();
        Intent next = shadowOf(select).getNextStartedActivity();
        // Only the target class of this Intent is checked; the form used below comes from
        // personalForm.
        assertEquals(BankDetailedInfo.class.getName(), next.getComponent().getClassName());

        BankDetailedInfo add = personalForm("6228480012345678903");
        add.findViewById(R.id.tv_to_be_next).performClick();
        // The form finishing shows the server took the card; the list screen, still open behind
        // it, must then show the new row without being reopened.
        Ui.waitFor("the card added", add::isFinishing);
        ListView list = rows(screen, 1);
        assertTrue(isDefault(list, 0));
        // The row text includes its label and the padding spaces, so the full string is matched.
        assertTrue(Ui.texts(list.getChildAt(0)).contains("银行卡号:    6228480012345678903"));
        JSONObject saved = server.store.find("bankcards", "CardNo", "6228480012345678903");
        assertEquals("2", saved.getString("UserID"));
        assertEquals("1", saved.getString("MainBank"));
    }

    @Test
    public void aCardNumberThatFailsTheCheckIsRefused() throws Exception {
        // Differs from the number accepted above only in its last digit; the refusal toast is
        // checked right after the tap with no wait, and the store gets no record.
        BankDetailedInfo add = personalForm("6228480012345678904");
        add.findViewById(R.id.tv_to_be_next).performClick();
        assertEquals("银行卡输入错误", toast());
        assertFalse(add.isFinishing());
        assertNull(server.store.find("bankcards", "CardNo", "6228480012345678904"));
    }

    @Test
    public void theSameCardTwiceIsRefused() throws Exception {
        // A number already among user 2's seeded cards; after the refusal user 2 still has exactly
        // the two seeded cards.
        BankDetailedInfo add = personalForm("6217000012345678907");
        add.findViewById(R.id.tv_to_be_next).performClick();
        Ui.waitFor("the refusal", () -> "此银行卡和此结算模式已被添加，请勿多次绑定".equals(toast()));
        assertFalse(add.isFinishing());
        assertEquals(2, server.store.where("bankcards", "UserID", "2").size());
    }

    @Test
    public void aCompanyAccountWaitsForReview() throws Exception {
        ActivityController<BankDetailedInfo> c = Robolectric.buildActivity(BankDetailedInfo.class,
                new Intent().putExtra("flags", 0).putExtra("isRefresh", "2")).setup();
        BankDetailedInfo add = c.get();
        add.findViewById(R.id.tv_account_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_company_account).performClick();
        add.findViewById(R.id.tv_account_bankname).performClick();
        // The bank list opens from the Intent the bank-name field started.
        BankListActivity banks = Robolectric.buildActivity(BankListActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        ListView list = (ListView) banks.findViewById(R.id.lv_bank_list);
        // More than two rows must be laid out, so that getChildAt(2) below exists.
        Ui.waitFor("the banks", () -> list.getAdapter() != null && list.getChildCount() > 2);
        // Position 2 and id 2 both pick the third bank; picking it finishes the bank list screen.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertTrue(banks.isFinishing());
        // The picked bank is checked on the form only after this pause and resume has run the
        // form's resume step.
        c.pause().resume();
        assertEquals("中国银行", ((TextView) add.findViewById(R.id.tv_account_bankname)).getText().toString());

        // A company account is filled with an account number and a company name instead of the
        // personal fields.
        type(add, R.id.et_banknumber, "110061234567890");
        type(add, R.id.et_company_name, "深圳市易居公寓管理有限公司");
        ((CheckBox) add.findViewById(R.id.cb_agree)).setChecked(true);
        add.findViewById(R.id.tv_to_be_next).performClick();
        Ui.waitFor("the request", add::isFinishing);
        assertEquals("添加成功，等待后台审核。", toast());
        // The card is stored with Status "audit" and the form shows the waiting-for-review toast.
        assertEquals("audit", server.store.find("bankcards", "CardNo", "110061234567890").getString("Status"));
        // A freshly opened list still shows two rows, the same count the seeded cards give in the
        // other tests.
        rows(cardList(), 2);
    }

    @Test
    public void settingAnotherCardAsDefaultMovesTheMark() throws Exception {
        MyBankCardActivity screen = cardList();
        ListView list = rows(screen, 2);
        // Row 0 starts as the default; its record is BankID 2 and row 1's is BankID 3, as the
        // store checks below show.
        assertTrue(isDefault(list, 0));
        list.getChildAt(1).findViewById(R.id.cb_setting_card).performClick();
        // Waits on the toast and on both marks together, so the mark must leave row 0 as well as
        // reach row 1.
        Ui.waitFor("the mark moved", () -> "设置默认卡成功".equals(toast()) && !isDefault(list, 0) && isDefault(list, 1));
        assertEquals("0", server.store.find("bankcards", "BankID", "2").getString("MainBank"));
        assertEquals("1", server.store.find("bankcards", "BankID", "3").getString("MainBank"));
    }

    @Test
    public void deletingACardRemovesIt() throws Exception {
        MyBankCardActivity screen = cardList();
        ListView list = rows(screen, 2);
        // Deletes row 0, the card that is the default, and confirms through the OK button of the
        // dialog this opens.
        list.getChildAt(0).findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_msg_box_ok).performClick();
        rows(screen, 1);
        assertEquals("删除成功", toast());
        assertNull(server.store.find("bankcards", "BankID", "2"));
        // list is the same ListView that rows() returned before; its one remaining row, BankID 3,
        // has taken over the default mark and MainBank "1".
        assertTrue(isDefault(list, 0));
        assertEquals("1", server.store.find("bankcards", "BankID", "3").getString("MainBank"));
    }

    @Test
    public void savedNotificationSettingsAreReadBack() throws Exception {
        // As the assertions below trace it, "2" reads back as checked and "1" as unchecked:
        // release, comment and cancel start on, and the order-time toggle starts off.
        server.store.list("noticeSettings").put(new JSONObject().put("NoticeID", "1").put("UserID", "2")
                .put("RoomRelease", "2").put("RoomComment", "2").put("OrderCancel", "2").put("OrderTime", "1"));
        SetRememberActivity set = Robolectric.buildActivity(SetRememberActivity.class).setup().get();
        ToggleButton release = (ToggleButton) set.findViewById(R.id.tb_release_house);
        // The order toggle showing off is the sign that the seeded record has been applied to the
        // screen.
        Ui.waitFor("the saved settings", () -> !((ToggleButton) set.findViewById(R.id.tb_order_house)).isChecked());
        // Release goes from on ("2") to off, so the save must store RoomRelease as "1" while
        // OrderTime stays "1".
        release.performClick();
        set.findViewById(R.id.ll_commit).performClick();
        Ui.waitFor("the save", set::isFinishing);
        assertEquals("设置成功", toast());
        JSONObject saved = server.store.find("noticeSettings", "UserID", "2");
        assertEquals("1", saved.getString("RoomRelease"));
        assertEquals("1", saved.getString("OrderTime"));

        // Clearing the stored config means the second screen can only show states that come from
        // the server record.
        RuntimeEnvironment.getApplication().getSharedPreferences("RemmenberConfig", Context.MODE_PRIVATE).edit().clear().commit();
        SetRememberActivity again = Robolectric.buildActivity(SetRememberActivity.class).setup().get();
        // Release and order come back off, and comment and cancel on, matching the saved record.
        Ui.waitFor("the settings read back", () -> !((ToggleButton) again.findViewById(R.id.tb_release_house)).isChecked()
                && !((ToggleButton) again.findViewById(R.id.tb_order_house)).isChecked());
        assertTrue(((ToggleButton) again.findViewById(R.id.tb_comment_house)).isChecked());
        assertTrue(((ToggleButton) again.findViewById(R.id.tb_cancel_order)).isChecked());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the network can be put back after the offline step.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null); // reopened offline, the stored states kept: they are all it can show
        SetRememberActivity third = Robolectric.buildActivity(SetRememberActivity.class).setup().get();
        // Checked straight after setup with no wait, since offline the screen has nothing else to
        // show.
        assertFalse(((ToggleButton) third.findViewById(R.id.tb_release_house)).isChecked());
        assertFalse(((ToggleButton) third.findViewById(R.id.tb_order_house)).isChecked());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Reset so that toast() stays null until the answer to this save arrives.
        ShadowToast.reset();
        third.findViewById(R.id.ll_commit).performClick();
        Ui.waitFor("the answer", () -> toast() != null);
        assertEquals("设置成功", toast());
        // Saving again from the offline-opened screen keeps RoomRelease at "1".
        assertEquals("1", server.store.find("noticeSettings", "UserID", "2").getString("RoomRelease"));
    }

    @Test
    public void aSavedIntroductionShowsOnTheProfile() throws Exception {
        Activity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TextView shown = (TextView) info.findViewById(R.id.tv_edit_introduce);
        // The signed-in landlord's introduction is shown right after setup, with no wait.
        assertEquals("好客的房东", shown.getText().toString());
        shown.performClick();
        // The editor opens from the Intent the introduction field started, and it is filled with
        // the current text.
        LandlordIntroduceActivity edit = Robolectric.buildActivity(LandlordIntroduceActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        assertEquals("好客的房东", ((EditText) edit.findViewById(R.id.ed_your_introduce)).getText().toString());
        type(edit, R.id.ed_your_introduce, "房子离地铁站五分钟");
        edit.findViewById(R.id.login_ensure).performClick();
        Ui.waitFor("the save", edit::isFinishing);
        // shown is the view on the profile screen that is still open, so the new text has to reach
        // that screen and not only a new one.
        Ui.waitFor("the profile", () -> "房子离地铁站五分钟".equals(shown.getText().toString()));
        assertEquals("房子离地铁站五分钟", server.store.find("users", "UserID", "2").getString("Personal"));
        // The in-memory signed-in user in AppContext is updated as well as the server record.
        assertEquals("房子离地铁站五分钟", AppContext.userinfo.getPersonal());
    }
}
