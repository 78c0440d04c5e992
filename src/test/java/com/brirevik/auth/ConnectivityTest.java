/*
 * Takes a screen offline and back by swapping the shadow ConnectivityManager's active network and
 * broadcasting CONNECTIVITY_ACTION, as the system does on a change. The network present before
 * each test is captured first and restored after it, whatever the outcome. The profile test checks
 * that coming back online yields a new activity instance that loads its data again.
 */
package com.brirevik.auth;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.brirevik.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With the network gone a screen shows its no-network layout; when it comes back the screen
 * runs again what it loads.
 */
public class ConnectivityTest extends AuthTestCase {

    private ConnectivityManager mConnectivity;
    /**
     * The active network Robolectric starts with; setNetwork(true) puts back this same object.
     */
    private NetworkInfo mOnline;

    @Before
    public void keepTheNetwork() {
        mConnectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        mOnline = mConnectivity.getActiveNetworkInfo();
    }

    @After
    public void restoreTheNetwork() {
        // Runs even when a test fails midway, so a test never ends with the network left null.
        shadowOf(mConnectivity).setActiveNetworkInfo(mOnline);
    }

    @Test
    public void profileShowsNoNetworkAndReloadsWhenItReturns() throws Exception {
        // A stored session is needed for the profile requests.
        signIn("1");
        ActivityController<MyProfileActivity> screen = Robolectric.buildActivity(MyProfileActivity.class,
                MyProfileActivity.getIntent(RuntimeEnvironment.getApplication(), null, "false")).setup();
        await("myprofile/my_profile", 0);
        // Counted after the first load so the reload can be checked as exactly one more.
        int loads = calls("auth/get_all_signup_data");

        setNetwork(false);
        MyProfileActivity offline = screen.get();
        assertEquals(offline.getString(R.string.no_network_avail), text(offline, R.id.error_tv));
        assertEquals(View.VISIBLE, offline.findViewById(R.id.error_tv).getVisibility());

        setNetwork(true);
        // A count above 1 means the second profile request, the one sent after reconnecting.
        await("myprofile/my_profile", 1);
        assertEquals(loads + 1, calls("auth/get_all_signup_data"));
        MyProfileActivity online = screen.get();
        // A different instance from the controller shows the activity was recreated.
        assertNotSame(offline, online);
        assertEquals("Sam", text(online, R.id.first_name_et));
        assertEquals(View.GONE, online.findViewById(R.id.error_tv).getVisibility());
    }

    @Test
    public void loginStartedOfflineIsBlockedUntilTheNetworkReturns() throws Exception {
        // Offline before setup, so the screen starts in its no-network state.
        setNetwork(false);
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity offline = screen.get();
        assertEquals(offline.getString(R.string.no_network_avail), text(offline, R.id.error_tv));
        assertFalse(offline.findViewById(R.id.facebook_rl).isEnabled());

        setNetwork(true);
        LoginActivity online = screen.get();
        assertEquals(View.GONE, online.findViewById(R.id.error_tv).getVisibility());
        assertTrue(online.findViewById(R.id.facebook_rl).isEnabled());
    }

    /** Drops or restores the active network and sends the system's CONNECTIVITY_ACTION. */
    private void setNetwork(boolean connected) {
        // A null active network is how the app reads "offline".
        shadowOf(mConnectivity).setActiveNetworkInfo(connected ? mOnline : null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the broadcast receivers before the asserts that follow.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
