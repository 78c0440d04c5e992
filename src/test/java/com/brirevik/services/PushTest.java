/*
 * Delivers RemoteMessages built here straight to FirebaseMessagService, then reads two things
 * through Robolectric shadows: the notification it posted and the intent that notification's
 * content PendingIntent wraps. The same data is also put as extras on a SplashActivity launch, and
 * the first started activity that has a component shows where the splash routes. TYPES drives both
 * checks for each notification_type, and every type uses the payload from invitation. setUp must
 * have stored the application and its NotificationManager first, and the routing tests sign in
 * before pushing.
 */
package com.brirevik.services;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.brirevik.AppTestCase;
import com.brirevik.R;
import com.brirevik.auth.LoginActivity;
import com.brirevik.auth.SplashActivity;
import com.brirevik.dashboard.GameCenterActivity;
import com.brirevik.dashboard.LiveGameActivity;
import com.brirevik.dashboard.MenuActivity;
import com.brirevik.dashboard.TeamSelectionActivity;
import com.brirevik.utility.Config;
import com.brirevik.utility.GlobalUtil;
import com.brirevik.utility.fcm.FirebaseMessagService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A data message becomes a notification whose tap opens the screen of its type; a tray tap
 * that launches the app is routed by SplashActivity; the push token is registered.
 */
public class PushTest extends AppTestCase {

    /** Each type with the screen a notification tap opens and the screen SplashActivity routes to. */
    private static final Object[][] TYPES = {
            {"match_kickoff_1h", TeamSelectionActivity.class, TeamSelectionActivity.class},
            {"match_kickoff_5m", GameCenterActivity.class, LiveGameActivity.class},
            {"15_min_lineup_not", GameCenterActivity.class, TeamSelectionActivity.class},
            {"manager_invited", MenuActivity.class, MenuActivity.class},
            {"game_completion", GameCenterActivity.class, GameCenterActivity.class},
            {"player_subbed", LiveGameActivity.class, LiveGameActivity.class},
            {"other", GameCenterActivity.class, GameCenterActivity.class},
    };

    private Application mApp;
    private NotificationManager mNotifications;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        mNotifications = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Every type shares this payload and only notification_type changes, so each test can expect
     * the same body, contest id c8 and names whatever the type.
     */
    private RemoteMessage invitation(String type) {
        return new RemoteMessage.Builder("to").addData("notification_type", type)
                .addData("body", "Casey Quinn invited you to a private game.")
                .addData("contest_unique_id", "c8").addData("contest_name", "Private Game (1 vs 1)")
                .addData("first_name", "Casey").addData("last_name", "Quinn").build();
    }

    /** Hands the message to the app's messaging service; the notification it posted, or null. */
    private Notification push(RemoteMessage message) {
        // Clears earlier notifications, so the list below holds only what this message posted, and
        // an empty list means it posted none.
        mNotifications.cancelAll();
        // setupService creates the service and runs its onCreate, and the message is then handed
        // to it directly, with no Firebase connection.
        Robolectric.setupService(FirebaseMessagService.class).onMessageReceived(message);
        List<Notification> posted = shadowOf(mNotifications).getAllNotifications();
        return posted.isEmpty() ? null : posted.get(posted.size() - 1);
    }

    private static Intent tap(Notification notification) {
        // Reads the wrapped intent without sending it, so its target screen and extras can be
        // checked without starting an activity.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** Launches the app from the tray with the message's data as the launcher intent's extras. */
    private SplashActivity fromTray(String type) {
        Intent intent = new Intent(mApp, SplashActivity.class);
        // Copies each data pair into an extra of the same key, the way the launcher intent carries
        // a tray notification's data when it starts the app.
        for (java.util.Map.Entry<String, String> entry : invitation(type).getData().entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        // setup takes the activity through create, start and resume, so whatever SplashActivity
        // starts on launch is already queued on its shadow.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        return controller.get();
    }

    /** The screen of the app the activity started, or null (the location permission request is no screen). */
    private static Intent startedScreen(SplashActivity splash) {
        Intent started;
        // getNextStartedActivity removes each intent it returns, so this loop consumes the queue:
        // intents without a component are skipped, and a later call sees only later starts.
        while ((started = shadowOf(splash).getNextStartedActivity()) != null) {
            if (started.getComponent() != null) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void tokenIsRegisteredAndAnInvitationPushOpensTheInvitation() throws Exception {
        final List<String> tokens = new ArrayList<String>();
        // Registered before the launch because the token is broadcast during it, and a receiver
        // registered afterwards would not get that broadcast.
        LocalBroadcastManager.getInstance(mApp).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                tokens.add(intent.getStringExtra("token"));
            }
        }, new IntentFilter("registrationComplete"));
        launch(SplashActivity.class);
        // One launch gives exactly one broadcast, and its non-empty token must equal both the
        // value GlobalUtil stores and Config.DEVICETOKEN_GCMID.
        assertEquals(1, tokens.size());
        assertFalse(tokens.get(0).isEmpty());
        assertEquals(tokens.get(0), GlobalUtil.getDeviceGCMId(mApp));
        assertEquals(tokens.get(0), Config.DEVICETOKEN_GCMID);

        signIn("1");
        Notification notification = push(invitation("manager_invited"));
        assertEquals("Brirevik", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Casey Quinn invited you to a private game.",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The tapped intent must open MenuActivity with a dialog naming the contest and the sender
        // (first_name and last_name joined by a space), and contest_unique_id must arrive as
        // ContestUID.
        MenuActivity menu = launch(MenuActivity.class, tap(notification));
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = visibleTexts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Private Game (1 vs 1)"));
        assertTrue(texts.toString(), texts.contains("Casey Quinn"));
        assertEquals("c8", menu.getIntent().getStringExtra("ContestUID"));
    }

    @Test
    public void eachTypeOpensItsScreenFromTheNotificationAndFromTheTray() throws Exception {
        signIn("1");
        // type[0] is pushed, type[1] is the expected notification target and type[2] the expected
        // tray route; for example, match_kickoff_5m opens GameCenterActivity from the notification
        // but LiveGameActivity from the tray.
        for (Object[] type : TYPES) {
            Intent opened = tap(push(invitation((String) type[0])));
            assertEquals(type[0] + " notification", ((Class<?>) type[1]).getName(), opened.getComponent().getClassName());
            // For every type, body arrives as the message extra.
            assertEquals("Casey Quinn invited you to a private game.", opened.getStringExtra("message"));

            SplashActivity splash = fromTray((String) type[0]);
            Intent routed = startedScreen(splash);
            assertEquals(type[0] + " tray", ((Class<?>) type[2]).getName(), routed.getComponent().getClassName());
            assertTrue(splash.isFinishing());
        }
        Intent kickoff = tap(push(invitation("match_kickoff_1h")));
        // The expected contest_name is cut before its parenthesis, with the trailing space kept:
        // "Private Game (1 vs 1)" gives "Private Game ".
        assertEquals("Private Game ", kickoff.getStringExtra("GameName"));
        assertEquals("c8", kickoff.getStringExtra("ContestUniqueID"));
    }

    @Test
    public void withoutASessionNothingIsRoutedAndTheTrayLaunchOffersTheStart() throws Exception {
        // This test has no signIn, so the push must post nothing and push returns null.
        assertNull(push(invitation("manager_invited")));
        SplashActivity splash = fromTray("manager_invited");
        // Without a session the tray extras route nowhere: no screen starts and the splash is not
        // finishing.
        assertNull(startedScreen(splash));
        assertFalse(splash.isFinishing());

        // The intro plays and its choices work, as on a plain launch.
        advance(6000);
        assertTrue(visibleTexts(splash.getWindow().getDecorView()).contains("Log in"));
        splash.findViewById(R.id.login_tv).performClick();
        follow(splash, LoginActivity.class);
    }
}
