package com.brirevik;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirevik.auth.SessionParam;
import com.brirevik.stubserver.Data;
import com.brirevik.stubserver.GameServer;
import com.brirevik.stubserver.State;
import com.brirevik.utility.server.ApiBuilderSingleton;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: a fresh game server stand-in on a free loopback port for each test,
 * the app pointed at it, and helpers that run the main looper while the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected GameServer mServer;
    protected State mState;

    @Before
    public void startServer() throws Exception {
        // ButterKnife's click debouncing is one static flag, set again by a post to the main
        // looper; a test that ended before that post ran would leave the next test's bound
        // clicks ignored.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        mServer = new GameServer();
        mServer.start();
        mState = mServer.getState();
        System.setProperty(ApiBuilderSingleton.SERVICE_URL_PROPERTY, mServer.getBaseUrl());
    }

    @After
    public void stopServer() {
        mServer.stop();
        System.clearProperty(ApiBuilderSingleton.SERVICE_URL_PROPERTY);
    }

    /** Runs the main looper until the condition holds (server replies arrive on other threads). */
    protected void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(15);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Runs the main looper until no request is on its way (OkHttp names a thread after the URL
     * it is calling), the server has answered every request and no new one has come for a few
     * rounds, so the callbacks of the replies have run.
     */
    protected void settle() throws Exception {
        int quiet = 0;
        int last = -1;
        long end = System.currentTimeMillis() + 15000;
        while (quiet < 4) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            int calls = mServer.calls().size();
            quiet = mServer.isIdle() && !callsOnTheirWay() && calls == last ? quiet + 1 : 0;
            last = calls;
            if (System.currentTimeMillis() > end) {
                fail("the server did not settle");
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean callsOnTheirWay() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }

    /** Moves the clock on, running what falls due (animations, delayed posts). */
    protected void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Stores a session for a seed user the way a sign-in does (with the balance and rating the
     * profile brings), without the sign-in screens.
     */
    protected SessionParam signIn(String userId) {
        Data.User user = mState.users.get(userId);
        SessionParam session = new SessionParam(RuntimeEnvironment.getApplication());
        session.session_key = mState.newSession(user);
        session.user_id = user.user_id;
        session.first_name = user.first_name;
        session.last_name = user.last_name;
        session.email = user.email;
        session.userCurrentBalance = (int) user.balance;
        session.rating = user.rating;
        session.persist(RuntimeEnvironment.getApplication());
        return session;
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller.get();
    }

    protected <T extends Activity> T launch(Class<T> type) throws Exception {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Opens the screen that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen was started from " + from.getClass().getSimpleName(), next != null);
        assertTrue("expected " + expected.getSimpleName() + " but got " + next.getComponent(),
                next.getComponent().getClassName().equals(expected.getName()));
        return launch(expected, next);
    }

    /** How many times the app has asked for the path. */
    protected int calls(String path) {
        return Collections.frequency(mServer.calls(), path);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString().trim();
    }

    /** The first shown or hidden view under root that shows exactly this text, or null. */
    protected static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the type under root, or null. */
    protected static <V extends View> V findView(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = findView(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of every shown TextView (buttons included) under the view. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
