/*
 * Starts the test server, builds StartActivity, records the first activity it starts and builds
 * that one from the recorded intent; show lays each screen out at a fixed size, draws it to a PNG
 * named after its class and prints its texts.
 */
package yiku;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.nordenix.yikuhouse.improve.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import yiku.server.StandInServer;

/**
 * The start (README): runs the app in Robolectric against the stand-in server, from StartActivity to the first
 * screen it leads to, saving a screenshot of each screen under target/screens/ and printing the texts shown.
 * Run it with -Dtest=StartApp; the test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        show(screen);
        Intent next = waitForNext(screen);
        // The next class is loaded by the name in the recorded intent and built with that intent,
        // so it receives the intent's extras.
        Activity first = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        show(first);
    }

    private static Intent waitForNext(Activity screen) throws Exception {
        final Intent[] next = new Intent[1];
        // A one-element array lets the lambda store the intent it takes, since captured locals
        // must be effectively final.
        Ui.waitFor("the next screen", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void show(Activity screen) throws Exception {
        Ui.waitFor("layout", () -> true);
        View decor = screen.getWindow().getDecorView();
        int w = 1080, h = 1920;
        // Both sides are EXACTLY, so the decor fills 1080 by 1920 whatever its layout asks; native
        // graphics mode makes the draw produce real pixels.
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Named by the simple class name, so a rerun overwrites the last screenshot of the same
        // screen.
        File file = new File(dir, screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + screen.getClass().getName() + " (" + file + ")");
        for (String text : Ui.texts(decor)) System.out.println("   " + text);
    }
}
