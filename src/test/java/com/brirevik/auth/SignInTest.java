/*
 * Drives sign-in through the provider buttons on the login and create-account screens, with each
 * provider's account set as a system property before the screen is used. Each flow is then checked
 * against the server state in mState: the session, the stored profile, the push token and the next
 * screen. signInWith clicks a button, answers the started-for-result request with RESULT_OK, and
 * then either waits for a named server path or just settles. A known user ends at
 * GameCenterActivity or a saved games list, an unknown account goes to MyProfileActivity as a new
 * user, and a cancelled or failed sign-in leaves the screen where it was.
 */
package com.brirevik.auth;

import android.app.Activity;
import android.content.Intent;

import com.brirevik.R;
import com.brirevik.dashboard.GameCenterActivity;
import com.brirevik.dashboard.GamesListActivity;
import com.brirevik.models.UserInfoModel;
import com.brirevik.stubserver.Data;
import com.brirevik.utility.GlobalUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in and create account, through the sign-in stand-ins (stub.*.account), from the
 * splash screen's choices; and the push token going out as device_id.
 */
public class SignInTest extends AuthTestCase {

    /**
     * System property keys read by the sign-in flow, one per provider; their values are set per
     * test.
     */
    private static final String FACEBOOK = "stub.facebook.account";
    private static final String GOOGLE = "stub.google.account";
    private static final String TWITTER = "stub.twitter.account";
    /**
     * LOGIN is the path awaited when the flow ends at the login reply, as for an account the
     * server does not know. PROFILE is awaited when a known user's profile is fetched after login.
     */
    private static final String LOGIN = "auth/login";
    private static final String PROFILE = "myprofile/my_profile";

    /**
     * Runs after every test, so an account set by one test cannot answer a sign-in in the next.
     */
    @After
    public void clearAccounts() {
        System.clearProperty(FACEBOOK);
        System.clearProperty(GOOGLE);
        System.clearProperty(TWITTER);
    }

    @Test
    public void logInWithEachProviderStoresTheProfileAndOpensGameCenter() throws Exception {
        // Each value holds an id, a name and an email separated by bars. The create-account test
        // shows the name split into first and last name and the id kept as given.
        System.setProperty(FACEBOOK, "fb-1001|Sam Carter|sam.carter@example.com");
        System.setProperty(GOOGLE, "g-2002|Jamie Brooks|jamie.brooks@example.com");
        System.setProperty(TWITTER, "3003|Robin Hale|robin.hale@example.com");
        // users[i] is the server user id expected for the button buttons[i], so both arrays must
        // keep the same length and order.
        String[] users = {"1", "2", "3"};
        int[] buttons = {R.id.facebook_rl, R.id.gmail_tv, R.id.twitter_rl};
        for (int i = 0; i < users.length; i++) {
            // Clears the stored session on each pass; a stored session would send the splash
            // straight to GameCenter instead of showing its choices.
            new SessionParam(RuntimeEnvironment.getApplication()).clearSession();
            LoginActivity login = follow(splashChoice(R.id.login_tv), LoginActivity.class);
            // A known user's flow ends with the profile fetch, so PROFILE is the path to wait for.
            signInWith(login, buttons[i], PROFILE);

            Data.User user = mState.users.get(users[i]);
            SessionParam session = new SessionParam(RuntimeEnvironment.getApplication());
            // The stored session key must map to this user in the server's session table.
            assertEquals(users[i], mState.sessions.get(session.session_key));
            // the profile (my_profile) is stored, not only the login reply
            assertEquals(user.first_name, session.first_name);
            assertEquals(user.city, session.city);
            // The balance is cast to int because the session keeps the current balance as an int.
            assertEquals((int) user.balance, session.userCurrentBalance);
            // The push token FCMBaseActivity registered goes out as device_id
            assertEquals(GlobalUtil.getDeviceGCMId(login), user.device_id);
            assertNextScreen(login, GameCenterActivity.class);
        }
    }

    @Test
    public void knownUserWithASavedGameGoesBackToItsGamesList() throws Exception {
        System.setProperty(FACEBOOK, "fb-1004|Casey Quinn|casey.quinn@example.com");
        // Saves a pending game before login. After sign-in the login screen should return to that
        // game's list, with its name and contest type id passed as extras.
        GlobalUtil.setPreGameID(RuntimeEnvironment.getApplication(), "2", "Winner Take All",
                "screen_game_list_type", true, "1", null);
        LoginActivity login = launch(LoginActivity.class);
        signInWith(login, R.id.facebook_rl, PROFILE);

        Intent next = assertNextScreen(login, GamesListActivity.class);
        assertEquals("Winner Take All", next.getStringExtra("GameName"));
        assertEquals("2", next.getStringExtra("leagueContestTypeID"));
    }

    @Test
    public void unknownAccountGoesToTheSignUpFormWithWhatTheProviderGave() throws Exception {
        System.setProperty(GOOGLE, "g-7777|Alex Moss|alex.moss@example.com");
        LoginActivity login = launch(LoginActivity.class);
        // An unknown account has no profile to fetch, so the flow ends at the login reply.
        signInWith(login, R.id.gmail_tv, LOGIN);

        Intent next = assertNextScreen(login, MyProfileActivity.class);
        assertEquals("new_user", next.getStringExtra("new_user"));
        UserInfoModel info = (UserInfoModel) next.getSerializableExtra("user_info_model");
        assertEquals("g-7777", info.GoogleIDStr);
        // The user count is unchanged, so a login by an unknown account does not create a user.
        assertEquals(5, mState.users.size());
        // No session key is stored; the new user is not signed in until the form is done.
        assertTrue(new SessionParam(login).session_key.isEmpty());

        // Opens the form with the intent it was given, to check that it fills in the provider's
        // name and email.
        MyProfileActivity form = launch(MyProfileActivity.class, next);
        assertEquals("Alex Moss", text(form, R.id.first_name_et));
        assertEquals("alex.moss@example.com", text(form, R.id.email_et));
    }

    @Test
    public void cancelledOrFailedSignInStaysOnTheScreen() throws Exception {
        // Facebook answers as a cancelled sign-in and Twitter as a failed one. Google has no
        // account set in this test.
        System.setProperty(FACEBOOK, "cancel");
        System.setProperty(TWITTER, "fail");
        LoginActivity login = launch(LoginActivity.class);
        // A null path waits on no server call and only settles the pending work.
        signInWith(login, R.id.facebook_rl, null);
        signInWith(login, R.id.gmail_tv, null);
        signInWith(login, R.id.twitter_rl, null);

        // The call log is used as the failure message, so a stray login shows what was called.
        assertTrue(mServer.calls().toString(), !mServer.calls().contains("auth/login"));
        Intent started;
        // Drains every started intent. The sign-in screens start without a component, so any
        // intent with a component means the flow moved on to an app screen.
        while ((started = shadowOf(login).getNextStartedActivity()) != null) {
            assertNull("only the sign-in screens start", started.getComponent());
        }
        assertFalse(login.isFinishing());
        // the buttons are usable again
        assertTrue(login.findViewById(R.id.facebook_rl).isEnabled());
        assertTrue(login.findViewById(R.id.gmail_tv).isEnabled());
    }

    @Test
    public void createAccountSignsInAKnownUserAndSendsANewOneToTheForm() throws Exception {
        System.setProperty(TWITTER, "3003|Robin Hale|robin.hale@example.com");
        System.setProperty(FACEBOOK, "fb-8888|Pat Lane|pat.lane@example.com");
        // Reaches create-account through the splash's own choice, so the splash's token receiver
        // is active.
        CreateAccountActivity create = follow(splashChoice(R.id.create_account_tv), CreateAccountActivity.class);
        // This Facebook account is unknown, so the flow ends at the login reply and goes to the
        // form.
        signInWith(create, R.id.facebook_rl, LOGIN);
        Intent next = assertNextScreen(create, MyProfileActivity.class);
        UserInfoModel info = (UserInfoModel) next.getSerializableExtra("user_info_model");
        assertEquals("fb-8888", info.FBIDStr);
        assertEquals("Pat", info.FirstName);
        assertEquals("Lane", info.LastName);
        assertEquals("pat.lane@example.com", info.EmailId);

        // a tap beside the buttons leaves them usable
        create = launch(CreateAccountActivity.class);
        create.findViewById(R.id.top_container_rl).performClick();
        assertTrue(create.findViewById(R.id.twitter_rl).isEnabled());
        // The Twitter id maps to server user "3", a known user, so the flow ends with the profile
        // fetch.
        signInWith(create, R.id.twitter_rl, PROFILE);
        Data.User robin = mState.users.get("3");
        assertEquals("3", mState.sessions.get(new SessionParam(create).session_key));
        assertEquals(robin.zip_code, new SessionParam(create).zip_code);
        // the token reached CreateAccount through the splash's registrationComplete receiver
        assertEquals(GlobalUtil.getDeviceGCMId(create), robin.device_id);
        assertNextScreen(create, GameCenterActivity.class);
    }

    /** The splash after its intro, with one of the guest choices clicked. */
    private SplashActivity splashChoice(int id) throws Exception {
        // Advances 6000 ms so the intro finishes and the guest choices can be clicked.
        SplashActivity splash = launch(SplashActivity.class);
        advance(6000);
        splash.findViewById(id).performClick();
        return splash;
    }

    /**
     * Clicks a provider button and answers the sign-in screen it starts, as its SDK does; waits
     * for the server path that ends the flow (null: none is expected).
     */
    private void signInWith(Activity screen, int buttonId, String lastPath) throws Exception {
        // Counts earlier calls to lastPath, so that await waits for a new call and not one left by
        // an earlier sign-in in the same test.
        int before = lastPath == null ? 0 : calls(lastPath);
        screen.findViewById(buttonId).performClick();
        ShadowActivity sa = shadowOf(screen);
        // The button must have started a screen for result. It is answered with RESULT_OK and no
        // data intent.
        Intent req = sa.getNextStartedActivityForResult().intent;
        sa.receiveResult(req, Activity.RESULT_OK, null);
        if (lastPath == null) {
            settle();
        } else {
            await(lastPath, before);
        }
    }
}
