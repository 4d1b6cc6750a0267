package cn.obvitia.qmsq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.obvitia.qmsq.backend.Backend;
import cn.obvitia.qmsq.http.Http;
import cn.obvitia.qmsq.ui.LoginActivity;
import cn.obvitia.qmsq.util.Preference;

import java.lang.reflect.Field;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app under Robolectric against the backend stand-in, started on a free loopback port
 * with qmsq.api pointed at it, and gives the tests a way to let requests and the looper settle.
 */
public abstract class AppTestBase {

    /**
     * Shared by all tests of a class: started once before them and stopped after them.
     */
    protected static Backend backend;

    protected MainActivity main;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the system choose a free port; base carries the chosen one.
        backend = Backend.start(0);
        // Set before any test builds a screen.
        System.setProperty("qmsq.api", backend.base);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("qmsq.api");
    }

    @Before
    public void freshState() throws Exception {
        // a request of the last test that never called back is not waited for in this one
        Field pending = Http.class.getDeclaredField("pending");
        pending.setAccessible(true);
        // Resets the private field by name, so pending() counts only this test's requests;
        // renaming the field breaks this at run time.
        pending.set(null, 0);
        // the last test's screens stay subscribed to the default bus: give this test a new one
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the field null, EventBus.getDefault() builds a new bus on its next call.
        bus.set(null, null);
    }

    /**
     * Lets the requests still on their way call back (at most 10 s), so none lands in the next test.
     */
    @After
    public void drain() throws InterruptedException {
        // At most 500 rounds of 20 ms, which is 10 s.
        for (int i = 0; i < 500 && Http.pending() > 0; i++) {
            Thread.sleep(20);
            // The sleep gives the network threads real time; idleFor moves the looper clock so
            // their callbacks and delayed posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * ButterKnife ignores clicks until a runnable it posted after the last click has run: run what
     * is queued, so no click of the next test is lost.
     */
    @After
    public void drainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until no request is in flight for a while (at most 30 s), then a little
     * longer for the images (Picasso batches its results on the looper clock).
     */
    protected static void settle() throws InterruptedException {
        // 30 s in nanoseconds.
        long end = System.nanoTime() + 30_000_000_000L;
        int quiet = 0;
        // Needs 10 quiet polls in a row, about 200 ms; a new request resets the count.
        while (quiet < 10 && System.nanoTime() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            quiet = Http.pending() == 0 ? quiet + 1 : 0;
        }
        // 40 × 25 ms of real time and 40 × 50 ms = 2 s of looper time.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Clicks the first view under the given one that shows exactly this text, or its nearest
     * clickable parent (a list row, a tile).
     */
    protected static boolean click(View view, String text) {
        // Depth-first, so the first match in child order wins. contentEquals compares the
        // characters only.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // When no ancestor is clickable, the topmost View gets the click.
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The texts of the views on screen under the given one, one a line.
     */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Skips views that are hidden or lie wholly outside the window.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Starts the launcher as a later run (gender 1 chosen) and lets the home tab load; returns
     * the screen.
     */
    protected View home() throws Exception {
        // A saved gender makes this a later run, so the gender dialog of a first start stays away.
        Preference.save(RuntimeEnvironment.getApplication(), "tag_gender", 1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main.getWindow().getDecorView();
    }

    /**
     * Starts the screen the given one started last, as Android would, after checking its class.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the intent itself, so its extras reach the new screen.
        T next = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return next;
    }

    /**
     * The first view under root showing exactly the text, shown or not, or null.
     */
    protected static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // The instanceof in the condition ends the loop at once for a view that is not a group.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Logs the phone in through LoginActivity with the code the stand-in sent.
     */
    protected static void login(String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        // The click handlers are called directly with no view; the code the backend sent is read
        // back before logging in.
        login.onCode(null);
        settle();
        ((EditText) login.findViewById(R.id.et_code)).setText(backend.lastCode(phone));
        login.onLogin(null);
        settle();
    }
}
