package yiku;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.bean.UserInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What the tests and the start share: waiting for the network while the main looper runs, and reading a screen. */
public final class Ui {

    private Ui() {
    }

    /** Idles the main looper until the condition holds; fails after the time-out. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    /** Signs a seeded user in as a finished login leaves the app: the server knows the token, AppContext holds the user. */
    public static UserInfo signIn(yiku.server.StandInServer server, String phone) throws Exception {
        JSONObject user = server.store.find("users", "PhoneNo", phone);
        user.put("Token", "token-" + phone);
        UserInfo info = new UserInfo();
        info.setUserID(user.getString("UserID"));
        info.setPhoneNo(phone);
        info.setZhCode(user.getString("ZhCode"));
        info.setUserName(user.getString("UserName"));
        info.setToken(user.getString("Token"));
        info.setUserPass(user.getString("UserPass"));
        info.setGrade(user.optString("Grade"));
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
