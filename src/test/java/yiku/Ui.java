package yiku;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.bean.UserInfo;
import com.nordenix.yikuhouse.http.parser.ParserLoginManager;

import org.json.JSONObject;

import java.time.Duration;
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

    /** Taps a view as a finger does (touch down, then up), for views that act on touches rather than clicks. */
    public static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, 1, 1, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Clicks a control the app guards against quick repeats (AvoidMultiClickUtil: 800 ms of wall-clock time since any guarded click). */
    public static void guardedClick(View view) throws InterruptedException {
        Thread.sleep(850);
        view.performClick();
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
