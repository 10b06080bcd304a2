/*
 * Drives the landlord's room-editing screens end to end under Robolectric, mostly for room 101
 * and, for the location test, room 104. Each test opens a screen the way the listing hub starts
 * it, edits a field and saves. It then checks both the room object in the server's store and what
 * a freshly opened screen shows. setUp starts the server, signs in and keeps room 101's store
 * object so assertions can read what the server wrote. fromHub, open, prices and calendar build
 * the screens; tag and price read what the two calendar screens draw under a day; same matches a
 * calendar day to a LocalDate. Loading and saving finish after the tap, so tests act and then wait
 * on a condition through Ui.waitFor.
 */
package yiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.activity.landlord.AboutHouseActivity;
import com.nordenix.yikuhouse.activity.landlord.BedInformationActivity;
import com.nordenix.yikuhouse.activity.landlord.CheckedRentActivity;
import com.nordenix.yikuhouse.activity.landlord.DeleBedInforActivity;
import com.nordenix.yikuhouse.activity.landlord.FacilitiesActivity;
import com.nordenix.yikuhouse.activity.landlord.ModifyLeaseActivity;
import com.nordenix.yikuhouse.activity.landlord.ModifyLocationActivity;
import com.nordenix.yikuhouse.activity.landlord.ReceptionInfoActivity;
import com.nordenix.yikuhouse.activity.landlord.SelectInAndOutActivity;
import com.nordenix.yikuhouse.activity.landlord.SetBasicBedInfoActivity;
import com.nordenix.yikuhouse.activity.landlord.SetOutlineTimeActivity;
import com.nordenix.yikuhouse.activity.landlord.SettingPriceActivity;
import com.nordenix.yikuhouse.activity.landlord.SettingRoomTitile;
import com.nordenix.yikuhouse.improve.common.notice.NoticeManager;
import com.nordenix.yikuhouse.improve.resource.OperateRoomResourceActivity;
import com.nordenix.yikuhouse.view.calendar.DayPickerView;

import kankan.wheel.widget.WheelView;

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

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import yiku.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EditTest {

    /**
     * Started in setUp before each test; its store holds the rooms, beds, dates and facilities the
     * screens read and write.
     */
    private StandInServer server;
    private Application app;
    /**
     * Room 101 as found in the store at setUp. Assertions read it after saves to see what the
     * server stored. Some tests also edit it before opening a screen, so that screen loads the
     * edited values.
     */
    private JSONObject room;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // The sign-in comes before any screen opens, so every request the editing screens send is
        // made as this user.
        Ui.signIn(server, "13800000002");
        app = RuntimeEnvironment.getApplication();
        room = server.store.find("rooms", "RoomID", 101);
        NoticeManager.removeNoticeNotifyListener("operate_room"); // a hub left open by an earlier test
    }

    /**
     * A new title lands in RoomTitleNew while RoomTitle keeps the old one. Reopening the screen
     * shows the new title with the under-review suffix, the input disabled and the save button
     * gone.
     */
    @Test
    public void aNewTitleIsSavedAndShownAsUnderReview() throws Exception {
        SettingRoomTitile title = open(fromHub(R.id.rl_set_room_title, SettingRoomTitile.class), SettingRoomTitile.class);
        EditText input = title.findViewById(R.id.et_input_content);
        // Waiting for the loaded title first keeps the setText below from being replaced when the
        // screen fills the field from the server's reply.
        Ui.waitFor("the title", () -> "南山海景两居".equals(input.getText().toString()));
        input.setText("南山海景两居近地铁");
        title.findViewById(R.id.tv_show_details).performClick();
        // Saving closes the screen, so waiting on isFinishing lets the toast and store checks
        // below see a completed save.
        Ui.waitFor("the save", title::isFinishing);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("南山海景两居", room.getString("RoomTitle"));
        assertEquals("南山海景两居近地铁", room.getString("RoomTitleNew"));

        // A second visit through a new hub, the first one having been destroyed in fromHub, so the
        // title shown comes from the server's state after the save.
        SettingRoomTitile again = open(fromHub(R.id.rl_set_room_title, SettingRoomTitile.class), SettingRoomTitile.class);
        EditText shown = again.findViewById(R.id.et_input_content);
        Ui.waitFor("the review", () -> "南山海景两居近地铁(新标题正在审核中)".equals(shown.getText().toString()));
        assertFalse(shown.isEnabled());
        assertEquals(View.GONE, again.findViewById(R.id.tv_show_details).getVisibility());
    }

    /**
     * An empty day price is refused with a toast and the screen stays open. A price of 350 is
     * saved as TodayPrice and then shows as ￥350 under tomorrow in the calendar and as 350元 on a
     * new hub.
     */
    @Test
    public void anEmptyDayPriceIsRefusedAndAValidOneIsTheCalendarsPrice() throws Exception {
        SettingPriceActivity price = prices();
        EditText day = price.findViewById(R.id.et_day_price_input);
        day.setText("");
        // The empty check happens on the tap itself, so the toast and isFinishing are read at once
        // without waiting.
        price.findViewById(R.id.tv_show_details).performClick();
        assertEquals("日价不可为空", ShadowToast.getTextOfLatestToast());
        assertFalse(price.isFinishing());

        day.setText("350");
        price.findViewById(R.id.tv_show_details).performClick();
        Ui.waitFor("the save", price::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(350, room.getDouble("TodayPrice"), 0);
        // Tomorrow is checked rather than today, a future day the calendar tags with the room's
        // day price.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        assertEquals("￥350", tag(calendar().get(), tomorrow));
        // Built directly with the same extras fromHub uses, since here no row of the hub is tapped
        // and only its price label is read.
        OperateRoomResourceActivity hub = open(new Intent(app, OperateRoomResourceActivity.class).putExtra("roomId", 101).putExtra("step", "0").putExtra("roomStatus", 1), OperateRoomResourceActivity.class);
        TextView shown = hub.findViewById(R.id.tv_write_specific_price);
        Ui.waitFor("the hub's price", () -> "350元".equals(shown.getText().toString()));
    }

    /**
     * A three-day DatePrice is seeded before opening, so the range screen loads it with 400.
     * Emptying the price and confirming is refused with a toast, keeps the screen open, and leaves
     * no setPrice key in the date preferences.
     */
    @Test
    public void anEmptyDateRangePriceIsRefusedAndNothingSaved() throws Exception {
        // The tenth of next month always sits in the calendar's second month. price() computes
        // index (year difference × 12 + month difference), which is 1 here, even across a year
        // end: 12 + 1 − 12 = 1.
        LocalDate start = LocalDate.now().plusMonths(1).withDayOfMonth(10);
        // StartTime and EndTime are two days apart, for example the 10th and the 12th. The checks
        // below find ￥400 on the start day and the room's plain ￥300 on the end day.
        room.put("DatePrice", new JSONObject().put("StartTime", start.toString()).put("EndTime", start.plusDays(2).toString()).put("Price", 400));
        SettingPriceActivity price = prices();
        price.findViewById(R.id.ll_special_price).performClick();
        SelectInAndOutActivity dates = open(Ui.next(price, SelectInAndOutActivity.class), SelectInAndOutActivity.class);
        EditText input = dates.findViewById(R.id.ed_set_the_price);
        Ui.waitFor("the saved range", () -> "400".equals(input.getText().toString()));
        // The month views are built after the range loads; until then price() returns null, which
        // this wait covers.
        Ui.waitFor("the range's price in the calendar", () -> "￥400".equals(price(dates, start)));
        assertEquals("￥300", price(dates, start.plusDays(2)));
        assertEquals(start.toString(), ((TextView) dates.findViewById(R.id.tv_select_live_time)).getText().toString());
        input.setText("");
        dates.findViewById(R.id.tv_sure_set_price).performClick();
        assertEquals("日期价不可为空", ShadowToast.getTextOfLatestToast());
        assertFalse(dates.isFinishing());
        // The test counts a missing setPrice key in the date preferences as nothing saved by the
        // refused confirm.
        assertFalse(app.getSharedPreferences("date", 0).contains("setPrice"));
    }

    /**
     * Choosing 周五/周六 in the special-day dialog and entering 500 prices Friday and Saturday at
     * ￥500, while Sunday keeps ￥300. A reopened price screen shows both the picked days and the
     * price.
     */
    @Test
    public void aWeekPriceIsTheCalendarsPriceOnItsDays() throws Exception {
        SettingPriceActivity price = prices();
        price.findViewById(R.id.tv_the_special_day).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_friday_saturday).performClick();
        ((EditText) price.findViewById(R.id.et_special_price_input)).setText("500");
        price.findViewById(R.id.tv_show_details).performClick();
        Ui.waitFor("the save", price::isFinishing);
        // This is the first Friday from tomorrow on. If tomorrow is a Friday it is that day; if
        // today is a Friday it is the Friday a week ahead, since plusDays(1) lands on Saturday
        // first.
        LocalDate friday = LocalDate.now().plusDays(1).with(TemporalAdjusters.nextOrSame(DayOfWeek.FRIDAY));
        SetOutlineTimeActivity days = calendar().get();
        assertEquals("￥500", tag(days, friday));
        assertEquals("￥500", tag(days, friday.plusDays(1)));
        // The Sunday after shows the plain day price, so the week price covers only the two picked
        // days.
        assertEquals("￥300", tag(days, friday.plusDays(2)));

        SettingPriceActivity again = prices();
        Ui.waitFor("the week price", () -> "周五/周六".equals(((TextView) again.findViewById(R.id.tv_the_special_day)).getText().toString()));
        assertEquals("500", ((EditText) again.findViewById(R.id.et_special_price_input)).getText().toString());
    }

    /**
     * Tapping a start and an end day, then the close button, stores each day of the range
     * inclusively, for example the 10th, 11th and 12th. After pause and resume the middle day
     * shows 已租, and a second close with nothing selected asks for a start. Deleting the range in
     * the list frees the day again.
     */
    @Test
    public void aClosedDateRangeShowsAsBusyAndDeletingItFreesIt() throws Exception {
        ActivityController<SetOutlineTimeActivity> controller = calendar();
        SetOutlineTimeActivity days = controller.get();
        LocalDate start = LocalDate.now().plusMonths(1).withDayOfMonth(10);
        Ui.tapDay(days.findViewById(R.id.dpv_calendar), start);
        Ui.tapDay(days.findViewById(R.id.dpv_calendar), start.plusDays(2));
        assertEquals(start.plusDays(2).toString(), ((TextView) days.findViewById(R.id.tv_stop_time)).getText().toString());
        days.findViewById(R.id.ll_release_house).performClick();
        // The list screen's intent is captured now and opened only later, after the busy days have
        // been checked.
        Intent list = Ui.next(days, CheckedRentActivity.class);
        assertEquals("[\"" + start + "\",\"" + start.plusDays(1) + "\",\"" + start.plusDays(2) + "\"]", room.getJSONArray("ClosedDates").toString());

        // pause().resume() runs onPause and onResume on the same activity; the following wait
        // relies on this to show the newly closed days.
        controller.pause().resume();
        Ui.waitFor("the busy days", () -> "已租".equals(tag(days, start.plusDays(1))));
        days.findViewById(R.id.ll_release_house).performClick();
        // After the resume the earlier selection no longer counts, so the same button is refused
        // with the no-start toast.
        Ui.waitFor("no range", () -> "请选择开始时间".equals(ShadowToast.getTextOfLatestToast()));

        CheckedRentActivity rent = open(list, CheckedRentActivity.class);
        ListView rows = rent.findViewById(R.id.lv_rent_list);
        Ui.waitFor("the closed range", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1
                && Ui.texts(rows).contains(start.toString()));
        // Row 0 is the single closed range; its delete control removes it on the server and from
        // the list.
        rows.getChildAt(0).findViewById(R.id.tv_dele_time).performClick();
        Ui.waitFor("the delete", () -> rows.getAdapter().getCount() == 0);
        assertEquals(0, room.getJSONArray("ClosedDates").length());
        controller.pause().resume();
        Ui.waitFor("the free days", () -> "￥300".equals(tag(days, start.plusDays(1))));
    }

    /**
     * A date inside the picked range is added to ClosedDates after the calendar loaded, so the
     * screen does not know it is busy. The server refuses the range with the duplicate toast, and
     * the array still holds only that one date.
     */
    @Test
    public void anOverlappingClosedRangeIsRefused() throws Exception {
        LocalDate start = LocalDate.now().plusMonths(1).withDayOfMonth(10);
        SetOutlineTimeActivity days = calendar().get();
        room.getJSONArray("ClosedDates").put(start.plusDays(1).toString()); // closed elsewhere while the calendar is open
        Ui.tapDay(days.findViewById(R.id.dpv_calendar), start);
        Ui.tapDay(days.findViewById(R.id.dpv_calendar), start.plusDays(2));
        days.findViewById(R.id.ll_release_house).performClick();
        Ui.waitFor("the refusal", () -> "日期设置出现重复".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, room.getJSONArray("ClosedDates").length());
    }

    /**
     * Adds a bed of the fourth type, shown as 沙发, sized 1.9×1.2 with a count of one. The test
     * checks the new row and the room's bed total, then deletes the bed and checks that Beds is
     * back to one entry.
     */
    @Test
    public void anAddedBedIsListedAndDeletingItRemovesIt() throws Exception {
        // Kept as a controller so that pause and resume can make the bed list reload after the add
        // and delete screens close.
        ActivityController<BedInformationActivity> controller = Robolectric.buildActivity(BedInformationActivity.class,
                fromHub(R.id.rl_the_bed_base_info, BedInformationActivity.class)).setup();
        BedInformationActivity beds = controller.get();
        ListView rows = beds.findViewById(R.id.lv_bed_info);
        Ui.waitFor("the beds", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        beds.findViewById(R.id.tv_add_bed).performClick();
        SetBasicBedInfoActivity add = open(Ui.next(beds, SetBasicBedInfoActivity.class), SetBasicBedInfoActivity.class);
        GridView types = add.findViewById(R.id.gv_bed_type);
        // The grid is waited on until it holds the five bed types, so that index 3 below exists.
        Ui.waitFor("the bed types", () -> types.getAdapter() != null && types.getAdapter().getCount() == 5);
        // Position and id 3 pick the fourth type; the view may be null because only the grid's
        // item-click listener is needed.
        types.performItemClick(null, 3, 3);
        ((EditText) add.findViewById(R.id.tv_height)).setText("1.9");
        ((EditText) add.findViewById(R.id.tv_width)).setText("1.2");
        ((EditText) add.findViewById(R.id.tv_number)).setText("1");
        Ui.tap(add.findViewById(R.id.common_top_next));
        Ui.waitFor("the new bed", add::isFinishing);

        controller.pause().resume();
        Ui.waitFor("two beds", () -> rows.getAdapter().getCount() == 2);
        // The adapter count changes before the list lays out its rows, so the rows are waited for
        // separately before getChildAt(1) is read.
        Ui.waitFor("layout", () -> rows.getChildCount() == 2);
        assertEquals("[沙发, 1.9×1.2, 1张]", Ui.texts(rows.getChildAt(1)).toString());
        // The room's bed total as the server keeps it after the add.
        assertEquals(3, room.getInt("bed"));

        // Tapping the new second row opens the delete screen for that bed.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        DeleBedInforActivity delete = open(Ui.next(beds, DeleBedInforActivity.class), DeleBedInforActivity.class);
        Ui.tap(delete.findViewById(R.id.common_top_next));
        Ui.waitFor("the delete", delete::isFinishing);
        controller.pause().resume();
        Ui.waitFor("one bed", () -> rows.getAdapter().getCount() == 1);
        assertEquals(1, room.getJSONArray("Beds").length());
    }

    /**
     * Of the eight facilities the first is already checked. Ticking row 5, 电视, and saving stores
     * the four checked names in row order.
     */
    @Test
    public void aFacilityChoiceIsSaved() throws Exception {
        FacilitiesActivity facilities = open(fromHub(R.id.rl_facilities_info, FacilitiesActivity.class), FacilitiesActivity.class);
        ListView rows = facilities.findViewById(R.id.lv_facilities);
        // The check on getChildCount() > 5 waits until row 5 is laid out before it is read and
        // clicked.
        Ui.waitFor("the facilities", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 8 && rows.getChildCount() > 5);
        assertTrue(((CheckBox) rows.getChildAt(0).findViewById(R.id.cb_facilities)).isChecked());
        assertEquals("[电视]", Ui.texts(rows.getChildAt(5)).toString());
        rows.getChildAt(5).findViewById(R.id.cb_facilities).performClick();
        // Clicked through Ui.guardedClick, the helper the tests use for buttons behind the app's
        // double-click guard.
        Ui.guardedClick(facilities.findViewById(R.id.tv_show_details));
        Ui.waitFor("the save", facilities::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The stored order follows the rows: the three facilities checked before, then 电视.
        assertEquals("[\"WiFi\",\"空调\",\"洗衣机\",\"电视\"]", room.getJSONArray("Facilities").toString());
    }

    /**
     * Saving with the loaded choice unchanged is refused with a toast. The screen stays open and
     * the saving dialog it showed is closed again.
     */
    @Test
    public void anUnchangedFacilityChoiceIsRefused() throws Exception {
        FacilitiesActivity facilities = open(fromHub(R.id.rl_facilities_info, FacilitiesActivity.class), FacilitiesActivity.class);
        ListView rows = facilities.findViewById(R.id.lv_facilities);
        Ui.waitFor("the facilities", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 8);
        Ui.guardedClick(facilities.findViewById(R.id.tv_show_details));
        Ui.waitFor("the refusal", () -> "数据未作修改或没有选择设施".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(facilities.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the saving dialog closed
    }

    /**
     * InSex "2" is set before opening and is shown as 仅女性. Saving a new least-days value of 2 must
     * send InSex back unchanged.
     */
    @Test
    public void aReceptionChangeKeepsTheGuestSexLimit() throws Exception {
        room.put("InSex", "2");
        ReceptionInfoActivity reception = open(fromHub(R.id.rl_reception_info, ReceptionInfoActivity.class), ReceptionInfoActivity.class);
        Ui.waitFor("the reception rules", () -> "仅女性".equals(((TextView) reception.findViewById(R.id.tv_sex)).getText().toString()));
        ((EditText) reception.findViewById(R.id.et_dele_least)).setText("2");
        Ui.tap(reception.findViewById(R.id.common_top_next));
        Ui.waitFor("the save", reception::isFinishing);
        assertEquals("2", room.getString("LeastDay"));
        assertEquals("2", room.getString("InSex"));
    }

    /**
     * The about screen shows 整套出租. Picking row 1 in the lease list sets 单间出租 there, and saving
     * stores it as RoomCzName. The next visit shows the new rent type with the house type 公寓
     * unchanged.
     */
    @Test
    public void aChangedRentTypeShowsOnTheAboutScreen() throws Exception {
        AboutHouseActivity about = open(fromHub(R.id.rl_about_house_info, AboutHouseActivity.class), AboutHouseActivity.class);
        TextView rent = about.findViewById(R.id.tv_cz_type);
        Ui.waitFor("the rent type", () -> "整套出租".equals(rent.getText().toString()));
        about.findViewById(R.id.rl_Cz_type).performClick();
        ModifyLeaseActivity lease = open(Ui.next(about, ModifyLeaseActivity.class), ModifyLeaseActivity.class);
        ListView types = lease.findViewById(R.id.lv_contentview);
        Ui.waitFor("the rent types", () -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        // The pick updates the about screen that stays open behind the list, which then does the
        // save.
        types.performItemClick(null, 1, 1);
        Ui.waitFor("the pick", () -> "单间出租".equals(rent.getText().toString()));
        about.findViewById(R.id.tv_show_details).performClick();
        Ui.waitFor("the save", about::isFinishing);
        assertEquals("数据保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("单间出租", room.getString("RoomCzName"));

        AboutHouseActivity again = open(fromHub(R.id.rl_about_house_info, AboutHouseActivity.class), AboutHouseActivity.class);
        TextView shown = again.findViewById(R.id.tv_cz_type);
        Ui.waitFor("the saved rent type", () -> "单间出租".equals(shown.getText().toString()));
        assertEquals("公寓", ((TextView) again.findViewById(R.id.tv_fy_type)).getText().toString());
    }

    /**
     * Room 104 opens with its saved district 南山区. Tapping the district as soon as it shows opens
     * the wheel popup; choosing item 1, 福田区, and saving changes the district inside the stored
     * Address while the street part stays.
     */
    @Test
    public void aDistrictTappedAsSoonAsTheLocationShowsIsPickedAndSaved() throws Exception {
        Intent intent = new Intent(app, ModifyLocationActivity.class).putExtra("RoomID", 104).putExtra("isAudit", 2).putExtra("RoomStatus", "0");
        ModifyLocationActivity where;
        synchronized (server.store) { // the saved location waits until the tap below is set
            where = open(intent, ModifyLocationActivity.class);
            TextView area = where.findViewById(R.id.tv_area);
            area.addTextChangedListener(new TextWatcher() { // taps 县/区 as soon as the saved one shows, before the region lists come
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                public void onTextChanged(CharSequence s, int start, int before, int count) { }
                public void afterTextChanged(Editable s) {
                    // post defers the click to the main looper, so it runs after the text change
                    // has finished.
                    if ("南山区".contentEquals(s)) area.post(area::performClick);
                }
            });
        }
        // The district picker is a PopupWindow, found as the latest popup through the
        // application's shadow.
        Ui.waitFor("the district wheel", () -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        View wheel = shadowOf(app).getLatestPopupWindow().getContentView();
        ((WheelView) wheel.findViewById(R.id.id_area)).setCurrentItem(1);
        wheel.findViewById(R.id.tv_ensure).performClick();
        assertEquals("福田区", ((TextView) where.findViewById(R.id.tv_area)).getText().toString());
        where.findViewById(R.id.tv_show_details).performClick();
        Ui.waitFor("the save", where::isFinishing);
        assertEquals("深圳市福田区蛇口2号", server.store.find("rooms", "RoomID", 104).getString("Address"));
    }

    /** Opens the listing hub of room 101 as the online listings do, taps a row and returns the screen it starts. */
    private Intent fromHub(int row, Class<?> to) throws Exception {
        // The same extras as the hub built in the price test; the hub loads room 101 from them.
        Intent intent = new Intent(app, OperateRoomResourceActivity.class).putExtra("roomId", 101).putExtra("step", "0").putExtra("roomStatus", 1);
        ActivityController<OperateRoomResourceActivity> hub = Robolectric.buildActivity(OperateRoomResourceActivity.class, intent).setup();
        hub.get().findViewById(row).performClick();
        // Ui.next returns the intent the hub started; the caller opens it later in a separate
        // controller.
        Intent started = Ui.next(hub.get(), to);
        // The hub is taken through pause, stop and destroy, in that order, before the started
        // screen is opened.
        hub.pause().stop().destroy(); // leaves no listener for the refresh notices behind
        return started;
    }

    /**
     * setup() creates, starts and resumes the activity. There is no waiting here, so callers wait
     * for loaded data themselves.
     */
    private <T extends Activity> T open(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private SettingPriceActivity prices() throws Exception {
        // Each call goes through a fresh hub, so a second call reads the price screen's data as
        // the server holds it then.
        SettingPriceActivity price = open(fromHub(R.id.rl_set_room_price, SettingPriceActivity.class), SettingPriceActivity.class);
        EditText day = price.findViewById(R.id.et_day_price_input);
        // Returned only once the day price field holds loaded text, so later edits to it are not
        // replaced by the load.
        Ui.waitFor("the price", () -> day.getText().length() > 0);
        return price;
    }

    /** The room's not-rentable calendar, opened as the online listings' 设置不可租 does. */
    private ActivityController<SetOutlineTimeActivity> calendar() throws Exception {
        // All extras are strings, room 101 included, with empty strings for the rent and time
        // fields.
        Bundle extras = new Bundle();
        extras.putString("RoomID", "101");
        extras.putString("flags", "1");
        extras.putString("RentID", "");
        extras.putString("StartTime", "");
        extras.putString("StopTime", "");
        ActivityController<SetOutlineTimeActivity> c = Robolectric.buildActivity(SetOutlineTimeActivity.class,
                new Intent(app, SetOutlineTimeActivity.class).putExtras(extras)).setup();
        DayPickerView view = c.get().findViewById(R.id.dpv_calendar);
        // The adapter is set once the calendar's data has arrived, so tag() can read dataModel
        // after this.
        Ui.waitFor("the calendar", () -> view.getAdapter() != null);
        return c;
    }

    /** What the calendar shows under a day: its price, or 已租. */
    private static String tag(SetOutlineTimeActivity screen, LocalDate day) throws Exception {
        // dataModel is private and is read by reflection. Busy days are searched first, so a day
        // that is both busy and priced returns 已租. A day in neither list returns null.
        Field f = SetOutlineTimeActivity.class.getDeclaredField("dataModel");
        f.setAccessible(true);
        DayPickerView.DataModel model = (DayPickerView.DataModel) f.get(screen);
        for (Object d : model.busyDays) if (same(d, day)) return "已租";
        for (com.nordenix.yikuhouse.view.calendar.SimpleMonthAdapter.CalendarDay d : model.tags) if (same(d, day)) return d.tag;
        return null;
    }

    /** What SelectInAndOutActivity's calendars show under a day: its price, 已租 or ""; null before they are drawn. */
    private static String price(SelectInAndOutActivity screen, LocalDate day) {
        LocalDate now = LocalDate.now();
        // Each month is one child of the ll container, starting at the current month. The index is
        // the year difference × 12 plus the month difference; from November to January of the next
        // year it is 12 + 1 − 11 = 2.
        View month = ((ViewGroup) screen.findViewById(R.id.ll)).getChildAt((day.getYear() - now.getYear()) * 12 + day.getMonthValue() - now.getMonthValue());
        // The grid starts on Sunday: getValue() % 7 turns Sunday's 7 into 0 and leaves Monday at
        // 1. In a month starting on a Wednesday (3), the 10th is cell 3 + 10 − 1 = 12. A month or
        // cell not yet drawn yields null.
        View cell = month == null ? null : ((GridView) month.findViewById(R.id.gv_calendar)).getChildAt(day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1);
        return cell == null ? null : ((TextView) cell.findViewById(R.id.tv_calendar)).getText().toString();
    }

    /**
     * CalendarDay months count from 0, so a March LocalDate (month value 3) matches month 2. The
     * cast expects entries from busyDays or tags.
     */
    private static boolean same(Object o, LocalDate day) {
        com.nordenix.yikuhouse.view.calendar.SimpleMonthAdapter.CalendarDay d = (com.nordenix.yikuhouse.view.calendar.SimpleMonthAdapter.CalendarDay) o;
        return d.year == day.getYear() && d.month == day.getMonthValue() - 1 && d.day == day.getDayOfMonth();
    }
}
