package yiku;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.bean.UserInfo;
import com.nordenix.yikuhouse.http.parser.ParserLoginManager;
import com.nordenix.yikuhouse.improve.common.SingleOkHttpClient;
import com.nordenix.yikuhouse.view.calendar.DayPickerView;

import org.json.JSONObject;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What the tests and the start share: waiting for the network while the main looper runs, and reading a screen. */
public final class Ui {

    private Ui() {
    }

    /** Runs the main looper, its clock passing as the wall clock does (posted delays run), until the condition holds; fails after the time-out. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (Boolean.TRUE.equals(condition.call())) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the app's calls under way have been done for 200 ms, so that their answers reach this test's screens, not the next test's. */
    public static void settleCalls() throws Exception {
        okhttp3.Dispatcher calls = SingleOkHttpClient.getInstance().getOkHttpClient().dispatcher();
        long[] busy = {System.currentTimeMillis()};
        waitFor("the calls under way", () -> {
            if (calls.runningCallsCount() > 0) busy[0] = System.currentTimeMillis();
            return System.currentTimeMillis() - busy[0] > 200;
        });
    }

    /** Taps a view as a finger does (touch down, then up), for views that act on touches rather than clicks. */
    public static void tap(View view) {
        tap(view, 1, 1);
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Drags a finger up from the middle of a view, past the touch slop and on to the given distance, and lifts it. */
    public static void dragUp(View view, float distance) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y - 50, y - distance, y - distance};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t, actions[i], x, ys[i], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Taps a day of a calendar as a finger does: scrolls to its month's page and taps its cell there. */
    public static void tapDay(DayPickerView calendar, LocalDate day) throws Exception {
        LocalDate now = LocalDate.now();
        int position = (day.getYear() - now.getYear()) * 12 + day.getMonthValue() - now.getMonthValue();
        calendar.scrollToPosition(position);
        waitFor("the month page", () -> calendar.findViewHolderForAdapterPosition(position) != null);
        View month = calendar.findViewHolderForAdapterPosition(position).itemView;
        float density = month.getResources().getDisplayMetrics().density;
        int cell = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
        float x = month.getWidth() / 7f * (cell % 7 + 0.5f);
        float y = (int) (44 * density + 0.5f) + (int) (28 * density + 0.5f) + (int) (52 * density + 0.5f) * (cell / 7 + 0.5f);
        tap(month, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a control the app guards against quick repeats (AvoidMultiClickUtil: 800 ms of wall-clock time since any guarded click). */
    public static void guardedClick(View view) throws InterruptedException {
        Thread.sleep(850);
        view.performClick();
    }

    /** Clicks the touchable text view that shows the text under the root; fails when there is none. */
    public static void click(View root, String text) {
        for (View v : root.getTouchables()) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + texts(root));
    }

    /** Waits for the next activity the screen starts and checks that it is the given one; returns its intent. */
    public static Intent next(Activity from, Class<?> to) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(to.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(to.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Signs a seeded user in as a finished login leaves the app: the server knows the token, AppContext holds the user. */
    public static UserInfo signIn(yiku.server.StandInServer server, String phone) throws Exception {
        JSONObject user = server.store.find("users", "PhoneNo", phone);
        user.put("Token", "token-" + phone);
        String reply = new JSONObject().put("result", 0).put("error", "").put("userinfo", user).toString();
        UserInfo info = (UserInfo) new ParserLoginManager().getResult(reply);
        AppContext.setUserInfo(info);
        return info;
    }

    /** Puts into the store what only a payment (which the stand-in never passes) reaches: the order paid, at the status. */
    public static JSONObject paid(yiku.server.StandInServer server, String orderId, int status) throws Exception {
        return server.store.find("orders", "OrderID", orderId).put("OrderStatus", status).put("PayTime", yiku.server.Store.now());
    }

    /** Puts into the store the guest's comment 1 on room 101, which follows a paid stay: order 5001, paid and commented. */
    public static JSONObject commented(yiku.server.StandInServer server) throws Exception {
        paid(server, "5001", 7);
        JSONObject c = new JSONObject().put("CommentID", "1").put("RoomID", 101).put("OrderID", "5001").put("UserID", "1").put("UserName", "张三")
                .put("Content", "房间很干净，房东很热情。").put("Score", 5).put("AddTime", "2026-12-04").put("Reply", "");
        server.store.list("comments").put(c);
        return c;
    }

    /** The texts of the visible text views under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
