/*
 * Robolectric tests that drive a guest's order screens, favourites list and keys list against a
 * StandInServer, then check both the views and the records left in the server's store. setUp signs
 * a user in and prepares orders 5102 and 5103. Each test opens a screen, finds rows by their title
 * text, taps through them, and follows each started intent into the next activity with next. Tests
 * edit store records directly: before a screen loads, to shape what it lists, or after, to change
 * how the server answers the next request.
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
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.activity.MyKeysActivity;
import com.nordenix.yikuhouse.activity.MyLikeActivity;
import com.nordenix.yikuhouse.activity.order.ApplyDrawbackActivity;
import com.nordenix.yikuhouse.activity.order.DrawBackSuccessActivity;
import com.nordenix.yikuhouse.activity.order.GuestOrderDetailActivity;
import com.nordenix.yikuhouse.improve.comment.GuestGoCommentActivity;
import com.nordenix.yikuhouse.improve.common.notice.NoticeManager;
import com.nordenix.yikuhouse.improve.main.MainActivity;
import com.nordenix.yikuhouse.improve.main.tabs.guestorder.GuestOrderFinishFragment;
import com.nordenix.yikuhouse.improve.main.tabs.guestorder.GuestOrderGoingFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import yiku.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Assigned in setUp before every test; the tests read and edit its store directly.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        Ui.signIn(server, "13800000001");
        Ui.paid(server, "5102", 3).put("LockPaw", "852963"); // to check in, with its door-lock password
        Ui.paid(server, "5103", 6); // stayed, to comment
        // Listeners are kept by flag in a static map; drop the ones earlier tests' screens left.
        for (String flag : new String[]{"guest_order", "guest_order_going_fragment", "guest_order_finish_fragment"}) {
            NoticeManager.removeNoticeNotifyListener(flag);
        }
    }

    /**
     * Returns the store's record whose OrderID is id. Tests put fields into the returned object
     * and read them back, and the cancel test relies on such an edit changing the server's next
     * answer.
     */
    private JSONObject order(String id) {
        return server.store.find("orders", "OrderID", id);
    }

    /**
     * Opens MainActivity and taps the nav bar's child at index 1 to show the orders tab. It
     * returns only once both tab titles carry a count in brackets, such as 进行中(2). Store edits
     * that the lists must reflect have to be made before calling it.
     */
    private static MainActivity ordersTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_nav_bar)).getChildAt(1).performClick();
        // Each list, once loaded, puts its count on its tab.
        Ui.waitFor("both lists", () -> ((TextView) main.findViewById(R.id.tv_going)).getText().toString().contains("(")
                && ((TextView) main.findViewById(R.id.tv_finished)).getText().toString().contains("("));
        return main;
    }

    /**
     * Returns the first fragment of the given class that the support fragment manager holds, or
     * null when the tab has not created one.
     */
    private static Fragment page(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        return null;
    }

    /** The list row showing the title, laid out as on a phone; null when none. */
    private static View row(MainActivity main, Class<? extends Fragment> type, String title) {
        Fragment f = page(main, type);
        if (f == null || f.getView() == null) return null;
        RecyclerView rv = (RecyclerView) f.getView().findViewById(R.id.rv_order);
        // Without a measure and layout pass the RecyclerView may hold no child views to search.
        // The 5000 px height lets rows further down the list be laid out in the same pass.
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            // Matches any text in the row's view tree, so a title alone is enough; the first match
            // in child order wins.
            if (Ui.texts(v).contains(title)) return v;
        }
        return null;
    }

    private static void layout(View v) {
        // EXACTLY specs ignore the view's own layout params, so the size does not depend on a
        // parent.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 5000);
    }

    /** The list's own adapter, without the header and footer rows the pull-to-refresh list adds. */
    private static ListAdapter rooms(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so a second call sees the
     * one after it. The intent must target the given class, and that activity is then built
     * through setup with the same intent and its extras.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void goingTabListsTheUsersOrders() throws Exception {
        MainActivity main = ordersTab();
        List<String> a = Ui.texts(row(main, GuestOrderGoingFragment.class, "福田地铁口单间"));
        assertTrue(a.toString(), a.contains("待确认") && a.contains("2027-03-10到2027-03-12") && a.contains("300"));
        List<String> b = Ui.texts(row(main, GuestOrderGoingFragment.class, "南山海景两居"));
        assertTrue(b.toString(), b.contains("待入住") && b.contains("申请退款"));
        // The counts are read from the tab titles that ordersTab already waited on.
        assertEquals("进行中(2)", ((TextView) main.findViewById(R.id.tv_going)).getText().toString());
        assertEquals("已完成(2)", ((TextView) main.findViewById(R.id.tv_finished)).getText().toString());

        // The key icon of the 5102 row opens a dialog showing the LockPaw 852963 that setUp put on
        // that order.
        row(main, GuestOrderGoingFragment.class, "南山海景两居").findViewById(R.id.host_order_going_iv_key).performClick();
        List<String> key = Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(key.toString(), key.contains("852963") && key.contains("未生效") && key.contains("2027-03-20 14:00 至"));

        row(main, GuestOrderGoingFragment.class, "南山海景两居").performClick();
        GuestOrderDetailActivity detail = next(main, GuestOrderDetailActivity.class);
        // The detail loads its data asynchronously, so its order number is awaited before the
        // other texts are read.
        Ui.waitFor("the detail", () -> Ui.texts(detail.getWindow().getDecorView()).contains("订单号:YK20270320102"));
        List<String> shown = Ui.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("待入住") && shown.contains("李四") && shown.contains("张三、"));
    }

    @Test
    public void tappingTheRoomBeforeTheDetailLoadsOpensNothing() throws Exception {
        MainActivity main = ordersTab();
        synchronized (server.store) { // the detail waits until the taps are done
            row(main, GuestOrderGoingFragment.class, "南山海景两居").performClick();
            GuestOrderDetailActivity detail = next(main, GuestOrderDetailActivity.class);
            detail.findViewById(R.id.rl_title).performClick();
            detail.findViewById(R.id.rl_house_info).performClick();
            // next already took the detail's own intent, so null here means neither the title tap
            // nor the house-info tap started anything.
            assertNull(shadowOf(detail).getNextStartedActivity());
        }
    }

    /** Cancels the going row of 福田地铁口单间 with the reason in the given row of the reason list. */
    private static void cancel(MainActivity main, int reason) {
        row(main, GuestOrderGoingFragment.class, "福田地铁口单间").findViewById(R.id.host_order_going_tv_left).performClick();
        // The reason list is the ListView in the latest dialog; performItemClick passes the index
        // as both position and id.
        ListView reasons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        reasons.performItemClick(null, reason, reason);
        // Confirms in whichever dialog is on top by tapping its 取消订单 text.
        Ui.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消订单");
    }

    @Test
    public void cancellingAnOrderMovesItToTheFinishedTab() throws Exception {
        // Coupon 1 is set to status 3 and tied to order 5101, so the cancel can be checked to
        // return it to status 0.
        JSONObject coupon = server.store.find("coupons", "userCouponId", 1).put("status", 3);
        order("5101").put("couponIds", new JSONArray().put(1));
        MainActivity main = ordersTab();
        order("5101").put("OrderStatus", 3); // meanwhile accepted and paid: no longer to be cancelled
        // This first attempt meets status 3 and must be refused with a toast. Setting status 1
        // lets the second attempt go through. Reason index 2 is the one later stored as 房东没房.
        cancel(main, 2);
        Ui.waitFor("the refusal", () -> "该订单不能取消".equals(ShadowToast.getTextOfLatestToast()));
        order("5101").put("OrderStatus", 1);
        cancel(main, 2);
        // The lists reload once the server has answered.
        Ui.waitFor("the finished tab", () -> row(main, GuestOrderFinishFragment.class, "福田地铁口单间") != null
                && Ui.texts(row(main, GuestOrderFinishFragment.class, "福田地铁口单间")).contains("已取消")
                && "进行中(1)".equals(((TextView) main.findViewById(R.id.tv_going)).getText().toString()));
        // The row has left the going tab, and the store holds status 8 together with the chosen
        // reason.
        assertEquals(null, row(main, GuestOrderGoingFragment.class, "福田地铁口单间"));
        assertEquals(8, order("5101").getInt("OrderStatus"));
        assertEquals("房东没房", order("5101").getString("CancelReason"));
        assertEquals(0, coupon.getInt("status")); // unused again, as the wallet counts it
    }

    @Test
    public void refundRequestStoresItsReasonAndShowsTheSuccessScreen() throws Exception {
        MainActivity main = ordersTab();
        // On this going order the left button opens the refund form, whose amount of 900 comes
        // from the server.
        row(main, GuestOrderGoingFragment.class, "南山海景两居").findViewById(R.id.host_order_going_tv_left).performClick();
        ApplyDrawbackActivity apply = next(main, ApplyDrawbackActivity.class);
        Ui.waitFor("the refund amount", () -> "￥900".equals(((TextView) apply.findViewById(R.id.tv_money)).getText().toString()));
        apply.findViewById(R.id.container_reason).performClick();
        // The reason picker is a popup wheel; item 2 is the reason later shown and stored as 房东没房.
        View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((kankan.wheel.widget.WheelView) wheel.findViewById(R.id.id_reason)).setCurrentItem(2);
        wheel.findViewById(R.id.tv_ensure).performClick();
        ((EditText) apply.findViewById(R.id.et_explain)).setText("房东说房子漏水");
        apply.findViewById(R.id.submit_drawback).performClick();

        // peek leaves the intent queued, so next can still take it and open the success screen.
        Ui.waitFor("the success screen", () -> shadowOf(apply).peekNextStartedActivity() != null);
        DrawBackSuccessActivity done = next(apply, DrawBackSuccessActivity.class);
        List<String> shown = Ui.texts(done.getWindow().getDecorView());
        // The success screen shows the reason, 900元, and the order number prefixed with TK.
        assertTrue(shown.toString(), shown.contains("房东没房") && shown.contains("900元") && shown.contains("TKYK20270320102"));
        JSONObject refund = order("5102").getJSONObject("refund");
        // The submit moves 5102 to status 5 and stores a refund record with the reason, the
        // explanation and the price.
        assertEquals(5, order("5102").getInt("OrderStatus"));
        assertEquals("房东没房", refund.getString("Wherefore"));
        assertEquals("房东说房子漏水", refund.getString("Explanation"));
        assertEquals("900", refund.getString("Price"));
    }

    @Test
    public void shortCommentIsRefusedAndAValidOneIsStoredWithItsPhoto() throws Exception {
        // A 40 by 30 JPEG is written to the public Pictures directory, and read-storage and camera
        // permissions are granted, so the photo step has an image and no permission prompt.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, "stay.jpg"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = ordersTab();
        row(main, GuestOrderFinishFragment.class, "福田地铁口单间").findViewById(R.id.guest_order_finish_tv_right).performClick();
        GuestGoCommentActivity comment = next(main, GuestGoCommentActivity.class);
        // The comment count is taken first so the refusal can be shown to add no record.
        int comments = server.store.list("comments").length();

        ((EditText) comment.findViewById(R.id.et_content)).setText("还不错");
        // 还不错 is three characters, fewer than the ten the refusal toast asks for.
        comment.findViewById(R.id.submit).performClick();
        Ui.waitFor("a toast", () -> true);
        assertEquals("评价内容少于10个字", ShadowToast.getTextOfLatestToast());
        assertEquals(comments, server.store.list("comments").length());

        RecyclerView pics = (RecyclerView) comment.findViewById(R.id.comment_add_photo);
        layout(pics);
        // Tapping the first cell of the photo grid starts adding a photo; the wait expects exactly
        // one uploaded record.
        pics.getChildAt(0).performClick();
        Ui.waitFor("the photo uploaded", () -> server.store.list("comment_pics").length() == 1);
        ((RatingBar) comment.findViewById(R.id.health_ratingbar)).setRating(4);
        comment.findViewById(R.id.tv_tag_2).performClick();
        comment.findViewById(R.id.tv_tag_8).performClick();
        ((EditText) comment.findViewById(R.id.et_content)).setText("地铁口出来就到，房间干净安静，下次还住");
        // Submit is retried while the toast still reports unfinished uploads. reset clears the
        // last toast so each check sees only this click, and a click that shows no toast also ends
        // the wait.
        Ui.waitFor("the upload seen", () -> {
            ShadowToast.reset();
            comment.findViewById(R.id.submit).performClick();
            return !"图片没有全部上传成功".equals(ShadowToast.getTextOfLatestToast());
        });
        // Order 5103 turning to status 7 and the screen finishing together mark the comment as
        // accepted.
        Ui.waitFor("the comment stored", () -> order("5103").getInt("OrderStatus") == 7);
        Ui.waitFor("the screen closed", comment::isFinishing);
        // The new comment sits at the old count's index because the store appends to the list.
        JSONObject c = server.store.list("comments").getJSONObject(comments);
        assertEquals("5103", c.getString("OrderID"));
        assertEquals("地铁口出来就到，房间干净安静，下次还住", c.getString("Content"));
        assertEquals(4.0, c.getDouble("Hygiene"), 0);
        // Tags 2 and 8 are stored as their numbers, each followed by a comma.
        assertEquals("2,8,", c.getString("Keys"));
        // Pics holds the PicUrl of the one uploaded photo.
        assertEquals(server.store.list("comment_pics").getJSONObject(0).getString("PicUrl"), c.getString("Pics"));

        Ui.waitFor("the finished tab", () -> Ui.texts(row(main, GuestOrderFinishFragment.class, "福田地铁口单间")).contains("已评价"));
    }

    @Test
    public void favouritesListTheLikedRoomsAndUnlikingRemovesOne() throws Exception {
        MyLikeActivity like = Robolectric.buildActivity(MyLikeActivity.class).setup().get();
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) like.findViewById(R.id.lv_like)).getRefreshableView();
        // The unwrapped adapter must hold exactly one liked room before any row is built.
        Ui.waitFor("the list", () -> rooms(list) != null && rooms(list).getCount() == 1);
        View item = rooms(list).getView(0, null, list);
        assertTrue(Ui.texts(item).contains("珠江新城江景房"));
        assertEquals("1个房源", ((TextView) like.findViewById(R.id.tv_num)).getText().toString());

        item.findViewById(R.id.iv_love).performClick();
        Ui.waitFor("the empty view", () -> like.findViewById(R.id.rl_no_resources).getVisibility() == View.VISIBLE);
        // Tapping the heart deletes user 1's favourite record, and the empty view replaces the
        // list.
        assertEquals(0, server.store.where("favorites", "UserID", "1").size());
    }

    @Test
    public void keysScreenShowsTheLockPassword() throws Exception {
        MyKeysActivity keys = Robolectric.buildActivity(MyKeysActivity.class).setup().get();
        ListView list = (ListView) keys.findViewById(R.id.lv_keys);
        // The list must settle at exactly one key, which belongs to 南山海景两居.
        Ui.waitFor("the keys", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View item = list.getAdapter().getView(0, null, list);
        assertTrue(Ui.texts(item).contains("南山海景两居"));
        item.findViewById(R.id.tv_password).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(Ui.texts(shown.getWindow().getDecorView()).contains("852963"));
    }

    @Test
    public void keysScreenShowsNoKeysWhenNoStayIsPaid() throws Exception {
        // Status 8, the value the cancel test expects after cancelling, leaves the keys screen
        // with no entry to list.
        order("5102").put("OrderStatus", 8);
        MyKeysActivity keys = Robolectric.buildActivity(MyKeysActivity.class).setup().get();
        Ui.waitFor("the no-key view", () -> keys.findViewById(R.id.rl_no_resources).getVisibility() == View.VISIBLE);
        assertFalse(keys.findViewById(R.id.lv_keys).getVisibility() == View.VISIBLE);
    }
}
