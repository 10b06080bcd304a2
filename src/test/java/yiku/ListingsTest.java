/*
 * Drives the host's listing screens end to end under Robolectric against a StandInServer started
 * for each test, then checks the screens and the server's store. Each test signs in as the phone
 * number 13800000002, whose store record has UserID "2". Tests build activities from the intents
 * that earlier screens start, or from intents built by the helpers. They wait with Ui.waitFor
 * until replies reach the views, then assert on view text and on the store's JSON records. Many
 * tests use the seeded room 104, whose release hub is opened fresh by hub(), and region wheels are
 * confirmed through pick().
 */
package yiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.activity.landlord.HousingLoactionActivity;
import com.nordenix.yikuhouse.activity.landlord.HousingTypeActivity;
import com.nordenix.yikuhouse.activity.landlord.ReceptionInfoActivity;
import com.nordenix.yikuhouse.activity.landlord.ReleaseHousingActivity;
import com.nordenix.yikuhouse.activity.landlord.SettingPositionActivity;
import com.nordenix.yikuhouse.bean.PicUrlBean;
import com.nordenix.yikuhouse.improve.common.notice.NoticeManager;
import com.nordenix.yikuhouse.improve.main.MainActivity;
import com.nordenix.yikuhouse.improve.resource.OperateRoomResourceActivity;
import com.nordenix.yikuhouse.improve.resource.upload.ItemDragAdapter;
import com.nordenix.yikuhouse.improve.resource.upload.UploadRoomPhotoActivity;

import org.json.JSONArray;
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

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import yiku.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ListingsTest {

    /**
     * A new server per test, so each test starts from the store's seed data and no changes carry
     * over.
     */
    private StandInServer server;
    private Application app;
    /**
     * Every MainActivity built by hostListings is kept here so tearDown can destroy it after each
     * test.
     */
    private final List<ActivityController<MainActivity>> mains = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The server must be running before signing in, because Ui.signIn takes it as its first
        // argument.
        server = StandInServer.start();
        Ui.signIn(server, "13800000002");
        app = RuntimeEnvironment.getApplication();
        NoticeManager.removeNoticeNotifyListener("operate_room"); // a hub left open by an earlier test
    }

    @Test
    public void addingAListingWalksTheReleaseSteps() throws Exception {
        // The listings tab must be showing before the add-listing button can be clicked.
        MainActivity main = hostListings();
        main.findViewById(R.id.tv_add_house).performClick();
        Intent release = Ui.next(main, ReleaseHousingActivity.class);
        // The release screen gets the id of the room that the add click created, and that id is
        // used to look the room up in the store.
        int roomId = release.getIntExtra("RoomID", 0);
        JSONObject room = server.store.find("rooms", "RoomID", roomId);
        assertEquals("2", room.getString("UserID"));
        // A new room's hub reports 11 steps left; the count drops as each step below is saved.
        assertEquals("还差11步即可发布", hubTitle(roomId));

        ReleaseHousingActivity rent = Robolectric.buildActivity(ReleaseHousingActivity.class, release).setup().get();
        ListView types = rent.findViewById(R.id.ml_listview);
        // Three rent types are expected from the server before a row is tapped; row 0 is the
        // whole-flat type checked next.
        Ui.waitFor("the rent types", () -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        types.performItemClick(null, 0, 0);
        Intent type = Ui.next(rent, HousingTypeActivity.class);
        // The rent type is saved by a reply that can arrive after the next screen is started, so
        // it is polled rather than asserted.
        Ui.waitFor("the rent type saved", () -> "整套出租".equals(room.optString("RoomCzName")));

        HousingTypeActivity house = Robolectric.buildActivity(HousingTypeActivity.class, type).setup().get();
        assertEquals("您的整套出租房位于什么类型的房源中？", ((TextView) house.findViewById(R.id.tv_realse)).getText().toString());
        house.findViewById(R.id.rl_apartment).performClick();
        Intent location = Ui.next(house, HousingLoactionActivity.class);
        Ui.waitFor("the house type saved", () -> "公寓".equals(room.optString("RoomTypeName")));
        // The rent type and the house type together take the count from 11 to 10.
        assertEquals("还差10步即可发布", hubTitle(roomId));

        HousingLoactionActivity where = Robolectric.buildActivity(HousingLoactionActivity.class, location).setup().get();
        // Province, city and district are picked in that order, each taking the first entry of its
        // wheel; here that yields the district asserted below.
        pick(where, R.id.tv_province);
        pick(where, R.id.tv_city);
        pick(where, R.id.tv_area);
        assertEquals("南山区", ((TextView) where.findViewById(R.id.tv_area)).getText().toString());
        ((TextView) where.findViewById(R.id.et_your_address)).setText("科技园路8号");
        // Tapping next before the geocoder's point arrives would leave no coordinates to save, so
        // the test waits for the lngX field to be set.
        Ui.waitFor("the geocoded point", () -> pointOf(where) != null);
        Ui.guardedClick(where.findViewById(R.id.tv_the_next));
        Intent position = Ui.next(where, SettingPositionActivity.class);
        // The saved address is the picked city and district joined with the typed street, and the
        // longitude comes from the geocoded point.
        assertEquals("深圳市南山区科技园路8号", room.getString("Address"));
        assertEquals(114.058, room.getDouble("Lng"), 0.001);
        // Saving the location takes the count from 10 to 9.
        assertEquals("还差9步即可发布", hubTitle(roomId));

        SettingPositionActivity counts = Robolectric.buildActivity(SettingPositionActivity.class, position).setup().get();
        // Two taps on the first counter and one on the second give the BestPersonNum 2 and Bedroom
        // 1 asserted below; the tap on the fourth counter is not checked.
        counts.findViewById(R.id.civ_first_view).findViewById(R.id.tv_add).performClick();
        counts.findViewById(R.id.civ_first_view).findViewById(R.id.tv_add).performClick();
        counts.findViewById(R.id.civ_second_view).findViewById(R.id.tv_add).performClick();
        counts.findViewById(R.id.civ_fourth_view).findViewById(R.id.tv_add).performClick();
        counts.findViewById(R.id.tv_the_next).performClick();
        Intent hub = Ui.next(counts, OperateRoomResourceActivity.class);
        assertEquals(2, room.getInt("BestPersonNum"));
        assertEquals(1, room.getInt("Bedroom"));
        // Saving the counts leads back to the hub, whose title shows 8 steps left once its reply
        // arrives.
        OperateRoomResourceActivity steps = Robolectric.buildActivity(OperateRoomResourceActivity.class, hub).setup().get();
        TextView title = steps.findViewById(R.id.ctv_title_bar);
        Ui.waitFor("the steps", () -> title.getText().length() > 0);
        assertEquals("还差8步即可发布", title.getText().toString());
    }

    @Test
    public void aNewListingsReceptionRulesAreSavedWithTheTypedMaximumStay() throws Exception {
        MainActivity main = hostListings();
        main.findViewById(R.id.tv_add_house).performClick();
        // Only the new room's id is needed; the release screen itself is not built.
        int roomId = Ui.next(main, ReleaseHousingActivity.class).getIntExtra("RoomID", 0);
        OperateRoomResourceActivity steps = hub(roomId);
        steps.findViewById(R.id.rl_reception_info).performClick();
        ReceptionInfoActivity reception = Robolectric.buildActivity(ReceptionInfoActivity.class, Ui.next(steps, ReceptionInfoActivity.class)).setup().get();
        EditText most = reception.findViewById(R.id.et_dele_most);
        // The maximum-stay field is filled from the server before it is edited; typing first could
        // be overwritten by the loaded rules.
        Ui.waitFor("the reception rules", () -> "不限制".equals(most.getText().toString()));
        ((EditText) reception.findViewById(R.id.et_cash)).setText("100");
        ((EditText) reception.findViewById(R.id.et_dele_least)).setText("2");
        most.setText("60");
        ((EditText) reception.findViewById(R.id.et_dele_advance)).setText("1");
        Ui.tap(reception.findViewById(R.id.common_top_next));
        // The screen finishes only after the save succeeds, so the store can be checked once
        // isFinishing turns true.
        Ui.waitFor("the save", reception::isFinishing);
        assertEquals("60", server.store.find("rooms", "RoomID", roomId).getString("MostDay"));
        // Saving the reception rules alone takes the count from 11 to 10.
        assertEquals("还差10步即可发布", hubTitle(roomId));
    }

    @Test
    public void addingTwoListingsWithinTwoMinutesIsRefused() throws Exception {
        MainActivity main = hostListings();
        main.findViewById(R.id.tv_add_house).performClick();
        Ui.next(main, ReleaseHousingActivity.class);
        // The count of rooms is taken after the first add, so that it can show the second click
        // added nothing.
        int rooms = server.store.list("rooms").length();
        main.findViewById(R.id.tv_add_house).performClick();
        // The second add within two minutes is refused with a toast instead of a new screen or a
        // new room.
        Ui.waitFor("the refusal", () -> "2分钟之内不可重复添加房源".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(rooms, server.store.list("rooms").length());
    }

    @Test
    public void savingAnAddressBeforePickingTheDistrictIsRefused() throws Exception {
        // Room 104 is seeded with the address asserted at the end, which a refused save must leave
        // unchanged.
        HousingLoactionActivity where = location();
        pick(where, R.id.tv_province);
        pick(where, R.id.tv_city);
        ((TextView) where.findViewById(R.id.et_your_address)).setText("蛇口3号");
        // Only province and city are picked, so next is refused with a toast asking for the
        // district.
        Ui.guardedClick(where.findViewById(R.id.tv_the_next));
        assertEquals("请选择区县", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(where).getNextStartedActivity());
        assertEquals("深圳市南山区蛇口2号", server.store.find("rooms", "RoomID", 104).getString("Address"));
    }

    @Test
    public void confirmingAnEmptyDistrictListPicksNothing() throws Exception {
        // Removing every region whose ParentID is 101 leaves the district wheel with no entries to
        // confirm.
        for (JSONObject district : server.store.where("regions", "ParentID", "101")) server.store.remove("regions", district);
        HousingLoactionActivity where = location();
        pick(where, R.id.tv_province);
        pick(where, R.id.tv_city);
        pick(where, R.id.tv_area);
        // Confirming an empty wheel leaves the district label at its placeholder text.
        assertEquals("县/区", ((TextView) where.findViewById(R.id.tv_area)).getText().toString());
    }

    @Test
    public void aPointTappedOnTheMapIsSavedWhenTheAddressFindsNoPlace() throws Exception {
        server.store.find("cities", "CityName", "深圳").remove("Lat"); // the geocoder then finds no place
        HousingLoactionActivity where = location();
        pick(where, R.id.tv_province);
        pick(where, R.id.tv_city);
        pick(where, R.id.tv_area);
        ((TextView) where.findViewById(R.id.et_your_address)).setText("蛇口3号");
        where.onMapClick(new LatLng(22.52, 113.93));
        Ui.guardedClick(where.findViewById(R.id.tv_the_next));
        Ui.next(where, SettingPositionActivity.class);
        JSONObject room = server.store.find("rooms", "RoomID", 104);
        // The address is still built from the picked regions and the typed street, even though the
        // point came from the map.
        assertEquals("深圳市南山区蛇口3号", room.getString("Address"));
        assertEquals(113.93, room.getDouble("Lng"), 0.001);
    }

    @Test
    public void releaseMovesTheRoomToTheUnderReviewList() throws Exception {
        JSONObject room = server.store.find("rooms", "RoomID", 104);
        // Giving room 104 a cover photo leaves no step unfinished, so the hub shows the release
        // title.
        room.put("PicUrl", new JSONArray().put("room104_cover.jpg"));
        OperateRoomResourceActivity hub = hub(104);
        assertEquals("发布房源", ((TextView) hub.findViewById(R.id.ctv_title_bar)).getText().toString());
        // The room code and the review code are both derived from the id 104 and shown with their
        // labels.
        assertEquals("房间码： R0104", ((TextView) hub.findViewById(R.id.tv_id)).getText().toString());
        assertEquals("审核码： C0104", ((TextView) hub.findViewById(R.id.tv_check_id)).getText().toString());
        hub.findViewById(R.id.tv_release_housing).performClick();
        // A successful release finishes the hub and marks the room with the status audit in the
        // store.
        Ui.waitFor("the release", hub::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals("audit", room.getString("Status"));

        MainActivity main = hostListings();
        TextView online = main.findViewById(R.id.rb_house_online);
        // The online tab's count is read from the server when the listings tab opens.
        Ui.waitFor("the online count", () -> "在线(3套)".equals(online.getText().toString()));
        main.findViewById(R.id.rb_house_other).performClick();
        TextView other = main.findViewById(R.id.rb_house_other);
        Ui.waitFor("the under-review count", () -> "审核(1套)".equals(other.getText().toString()));
        // The released room's name must appear in the under-review list once that tab is chosen.
        Ui.waitFor("the under-review list", () -> Ui.texts(main.findViewById(R.id.rb_house_body)).contains("未发布的新房源"));
    }

    @Test
    public void deletingANotPublishedRoomRemovesIt() throws Exception {
        MainActivity main = hostListings();
        main.findViewById(R.id.rb_house_outline).performClick();
        TextView outline = main.findViewById(R.id.rb_house_outline);
        Ui.waitFor("the not-published list", () -> "未发布(1套)".equals(outline.getText().toString()));
        RecyclerView list = visibleList(main);
        // The row must be laid out before it can be long-clicked, so the wait checks both the
        // child count and the row text.
        Ui.waitFor("the row", () -> list.getChildCount() > 0 && Ui.texts(list).contains("未发布的新房源"));
        list.getChildAt(0).performLongClick();
        // The long click opens a confirm dialog, and only its delete button sends the request.
        confirm("删除");
        Ui.waitFor("the deletion", () -> server.store.find("rooms", "RoomID", 104) == null);
        // Once the list is empty, the tab label loses its count in brackets.
        Ui.waitFor("the list emptied", () -> "未发布".equals(outline.getText().toString()));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        Ui.waitFor("the row gone", () -> !Ui.texts(list).contains("未发布的新房源"));
    }

    @Test
    public void twoUploadedPhotosAreListedInTheirOrder() throws Exception {
        // Both permissions are granted up front, so the photo picker opens without a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Two JPEGs with modification times 1000 and 2000 ms give the picker a defined order for
        // older and newer files.
        photo(new File(dir, "older.jpg"), 1000);
        photo(new File(dir, "newer.jpg"), 2000);
        TextView title = hub(104).findViewById(R.id.ctv_title_bar);
        // Room 104 needs only its photos, so the hub opened here reports one step left.
        assertEquals("还差1步即可发布", title.getText().toString());
        UploadRoomPhotoActivity upload = photos(104);
        // The top-right action is the add button (photos() waits for its label), and tapping it
        // picks and uploads the two photos.
        Ui.tap(upload.findViewById(R.id.common_top_next));
        List<PicUrlBean> shown = ((ItemDragAdapter) ((RecyclerView) upload.findViewById(R.id.rv_upload_photo)).getAdapter()).getData();
        // A picked photo has id -1 until the app has handled its upload's reply.
        Ui.waitFor("both uploaded", () -> shown.size() == 2 && shown.get(0).getRoomPicID() > 0 && shown.get(1).getRoomPicID() > 0);
        upload.findViewById(R.id.tv_sure_upload).performClick();
        Ui.waitFor("the order saved", upload::isFinishing);
        // The hub opened at the start updates its own title after the order is saved, without
        // being rebuilt.
        Ui.waitFor("the open hub refreshed", () -> "发布房源".equals(title.getText().toString()));
        JSONArray pics = server.store.find("rooms", "RoomID", 104).getJSONArray("PicUrl");
        assertEquals(2, pics.length());
        // The first PicUrl saved on the room is the URL of the photo shown first, so the shown
        // order was sent.
        assertEquals(server.store.find("roomPics", "RoomPicID", shown.get(0).getRoomPicID()).getString("PicUrl"), pics.getString(0));

        UploadRoomPhotoActivity again = photos(104);
        List<PicUrlBean> listed = ((ItemDragAdapter) ((RecyclerView) again.findViewById(R.id.rv_upload_photo)).getAdapter()).getData();
        Ui.waitFor("the photos listed", () -> listed.size() == 2);
        // Reopening the screen lists the photos in the order saved on the room.
        assertEquals(pics.getString(0), listed.get(0).getPicUrl());
        assertEquals(pics.getString(1), listed.get(1).getPicUrl());
        assertEquals("发布房源", hubTitle(104));
    }

    // ---- helpers ----

    @After
    public void tearDown() {
        // Destroying the kept controllers after each test stops earlier MainActivity instances
        // from reacting during later tests.
        for (ActivityController<MainActivity> c : mains) c.destroy();
    }

    private MainActivity hostListings() throws Exception {
        // Built with the click_origin extra set to "4"; the wait below relies on that extra to
        // show the listings tab with its add button.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("click_origin", "4"));
        mains.add(c);
        MainActivity main = c.setup().get();
        Ui.waitFor("the listings tab", () -> main.findViewById(R.id.tv_add_house) != null);
        return main;
    }

    private OperateRoomResourceActivity hub(int roomId) throws Exception {
        // Each call builds a new hub for the room, with step "0" and room status 0.
        Intent intent = new Intent(app, OperateRoomResourceActivity.class).putExtra("roomId", roomId).putExtra("step", "0").putExtra("roomStatus", 0);
        OperateRoomResourceActivity hub = Robolectric.buildActivity(OperateRoomResourceActivity.class, intent).setup().get();
        TextView title = hub.findViewById(R.id.ctv_title_bar);
        TextView code = hub.findViewById(R.id.tv_id);
        // The hub is usable only once both the step title and the room code are filled from the
        // reply.
        Ui.waitFor("the steps", () -> title.getText().length() > 0 && code.getText().toString().contains("R0"));
        return hub;
    }

    private String hubTitle(int roomId) throws Exception {
        // Builds a new hub on every call, so each check reads the step count from the server's
        // current data.
        return ((TextView) hub(roomId).findViewById(R.id.ctv_title_bar)).getText().toString();
    }

    private UploadRoomPhotoActivity photos(int roomId) throws Exception {
        Intent intent = new Intent(app, UploadRoomPhotoActivity.class).putExtra("RoomID", roomId);
        UploadRoomPhotoActivity upload = Robolectric.buildActivity(UploadRoomPhotoActivity.class, intent).setup().get();
        TextView add = upload.findViewById(R.id.common_top_next);
        Ui.waitFor("the photos", () -> "添加".equals(add.getText().toString()));
        return upload;
    }

    /** Opens the location screen of room 104 with the extras that the listing type screen gives it. */
    private HousingLoactionActivity location() {
        // The extras are both "2", and the screen is always opened for room 104.
        Intent intent = new Intent(app, HousingLoactionActivity.class).putExtra("theCzName", "2").putExtra("TypeName", "2").putExtra("RoomID", 104);
        return Robolectric.buildActivity(HousingLoactionActivity.class, intent).setup().get();
    }

    /** The point the location screen got from the geocoder (the map itself draws nothing here). */
    private static Object pointOf(HousingLoactionActivity where) throws Exception {
        // The field is private and is read by reflection; it stays null until the geocoder's
        // answer is stored.
        java.lang.reflect.Field f = HousingLoactionActivity.class.getDeclaredField("lngX");
        f.setAccessible(true);
        return f.get(where);
    }

    /** Opens a region wheel and confirms its first entry. */
    private void pick(Activity activity, int label) throws Exception {
        // The previous popup is recorded so the wait below only accepts a newly shown wheel, not
        // the one from an earlier pick.
        PopupWindow before = shadowOf(app).getLatestPopupWindow();
        Ui.guardedClick(activity.findViewById(label));
        Ui.waitFor("the wheel", () -> {
            // Each poll lets the main looper run 100 ms of posted work, so the delayed showing of
            // the popup can happen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            PopupWindow p = shadowOf(app).getLatestPopupWindow();
            return p != null && p != before && p.isShowing();
        });
        // The confirm button is tapped without turning the wheel, so the first entry is chosen.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ensure).performClick();
    }

    private static void confirm(String button) throws Exception {
        // Waits until the latest dialog exists and is showing before searching its window for the
        // button.
        Ui.waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Find.find(root, button).performClick();
    }

    private static RecyclerView visibleList(Activity activity) {
        // The body holds a list per tab, and only the one inside visible parents is returned.
        return (RecyclerView) Find.visible(activity.findViewById(R.id.rb_house_body), R.id.rv_order);
    }

    private static void photo(File file, long modified) throws Exception {
        // Uses desktop Java imaging to write a real 40 by 30 RGB JPEG, so the app can decode the
        // file.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file);
        // The modification time in milliseconds is the only thing telling the two photos apart
        // when they are ordered.
        file.setLastModified(modified);
    }

    /** Finds views in a tree: a text view with the text, or the shown view with the id. */
    private static final class Find {
        static View find(View v, String text) {
            // A TextView matches only if it is shown, so hidden copies of the same text in the
            // tree are skipped.
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    // Depth-first: the first match in child order is returned, and null means no
                    // shown TextView had the text.
                    View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                    if (f != null) return f;
                }
            }
            return null;
        }

        static View visible(View v, int id) {
            // An invisible or gone view hides its whole subtree, so searching stops there.
            if (v.getVisibility() != View.VISIBLE) return null;
            if (v.getId() == id) return v;
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    View f = visible(((android.view.ViewGroup) v).getChildAt(i), id);
                    if (f != null) return f;
                }
            }
            return null;
        }
    }
}
