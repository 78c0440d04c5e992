/*
 * Robolectric tests for two background services, run by hand. startedBy opens an entry screen and
 * finds the intent it started, and Robolectric.buildService replays that intent with explicit
 * startCommand calls. The badge test sets the stub server's invitations and results, then checks
 * the toolbar badge on screens already open and on screens opened later. The location tests push
 * GPS fixes through the shadow LocationManager, while the StateGeocoder shadow answers with the
 * state named in each fix. They then wait for the user's coordinates and state to reach the stub
 * server and GlobalUtil.State.
 */
package com.brirevik.services;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.brirevik.AppTestCase;
import com.brirevik.R;
import com.brirevik.auth.SplashActivity;
import com.brirevik.dashboard.FeedbackActivity;
import com.brirevik.dashboard.GameCenterActivity;
import com.brirevik.service.LocationService;
import com.brirevik.stubserver.Data;
import com.brirevik.utility.BadgeService;
import com.brirevik.utility.GlobalUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The badge count fetched by BadgeService and shown in the toolbars, and location fixes
 * geocoded to a state and posted by LocationService.
 */
public class BadgeAndLocationTest extends AppTestCase {

    /**
     * Set before each test and used for the started-service queue and the system services.
     */
    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
    }

    /** Opens an entry screen; the intent of the service it started of the given class. */
    private Intent startedBy(Class<? extends android.app.Activity> screen, Class<?> service) throws Exception {
        launch(screen);
        Intent started;
        // getNextStartedService removes each intent it returns, so intents for other services are
        // dropped on the way to the one wanted.
        while ((started = shadowOf(mApp).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(service.getName())) {
                return started;
            }
        }
        throw new AssertionError(service.getSimpleName() + " was not started");
    }

    private static TextView badge(android.app.Activity screen) {
        return (TextView) screen.findViewById(R.id.badge_count_tv);
    }

    @Test
    public void badgeCountIsFetchedBroadcastAndShown() throws Exception {
        signIn("1");
        Data.User sam = mState.users.get("1");
        // The badge should show pending invitations plus unseen results. The count must be above
        // zero so that a shown badge can be told apart from a hidden one.
        int count = mState.pendingInvitations(sam).size() + mState.unseenResults(sam).size();
        assertTrue(count > 0);
        Intent badgeService = startedBy(SplashActivity.class, BadgeService.class);

        GameCenterActivity home = launch(GameCenterActivity.class);
        // Before the service runs, the open screen has no count and hides its badge.
        assertEquals(View.GONE, badge(home).getVisibility());
        // Flags 0 and start id 1. The second run below uses start id 2.
        Robolectric.buildService(BadgeService.class, badgeService).create().startCommand(0, 1);
        settle();
        assertTrue(mServer.calls().contains("myprofile/badge_count"));
        assertEquals(View.VISIBLE, badge(home).getVisibility());
        assertEquals(String.valueOf(count), badge(home).getText().toString());

        // A screen opened later shows the stored count.
        FeedbackActivity next = launch(FeedbackActivity.class);
        assertEquals(View.VISIBLE, badge(next).getVisibility());
        assertEquals(String.valueOf(count), badge(next).getText().toString());

        // Nothing pending: zero hides the badge.
        for (Data.Invitation invitation : mState.pendingInvitations(sam)) {
            // Rejecting every pending invitation and marking the results seen brings the count to
            // zero.
            invitation.status = "rejected";
        }
        mState.markResultsSeen(sam);
        Robolectric.buildService(BadgeService.class, badgeService).create().startCommand(0, 2);
        settle();
        // Both screens, opened before the second run, hide the badge, so open screens react to the
        // new count.
        assertEquals(View.GONE, badge(home).getVisibility());
        assertEquals(View.GONE, badge(next).getVisibility());
    }

    /** Geocoder answers with the address set here (Robolectric's own keeps one per instance). */
    @Implements(Geocoder.class)
    public static class StateGeocoder {
        /**
         * Set by fix() before each fix. It is volatile so that whichever thread calls
         * getFromLocation sees the latest value.
         */
        static volatile String sState;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Gives one address at the queried point. A null sState leaves the admin area unset,
            // as in the stateless-fix test.
            Address address = new Address(Locale.US);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            address.setAdminArea(sState);
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = StateGeocoder.class)
    public void eachFixIsGeocodedAndPosted() throws Exception {
        // GlobalUtil.State is static, so it is cleared first; otherwise it could keep a value from
        // another test.
        GlobalUtil.State = "";
        signIn("1");
        final Data.User sam = mState.users.get("1");
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent locationService = startedBy(SplashActivity.class, LocationService.class);
        Robolectric.buildService(LocationService.class, locationService).create().startCommand(0, 1);
        // Runs pending tasks so the service's start-up work is done before fixes arrive.
        advance(0);

        LocationManager locationManager = (LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix(locationManager, 40.7128, -74.0060, "New York");
        // waitUntil polls, because the geocoding and the post complete some time after the fix.
        // The admin area is posted as given.
        waitUntil("the first fix posted", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "New York".equals(sam.state_abbr);
            }
        });
        assertEquals("40.7128", sam.latitude);
        // The longitude -74.0060 comes back as "-74.006", which is how Double.toString writes it.
        assertEquals("-74.006", sam.longitude);
        assertEquals("New York", GlobalUtil.State);

        // A fix sooner than the 3-minute interval is not taken.
        advance(60 * 1000);
        fix(locationManager, 39.9526, -75.1652, "Pennsylvania");
        advance(0);
        assertEquals(40.7128, LocationService.getCurrentLocation().getLatitude(), 0.0);

        // Another two minutes makes three since the first fix, so the New Jersey fix is taken.
        advance(2 * 60 * 1000);
        fix(locationManager, 40.7357, -74.1724, "New Jersey");
        waitUntil("the second fix posted", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "New Jersey".equals(sam.state_abbr);
            }
        });
        assertEquals("40.7357", sam.latitude);
        assertEquals("New Jersey", GlobalUtil.State);
    }

    @Test
    @Config(shadows = StateGeocoder.class)
    public void aServiceStartedAgainPostsEachFixOnceAndAStatelessFixAsNoState() throws Exception {
        signIn("1");
        final Data.User sam = mState.users.get("1");
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Every screen starts the service again.
        Intent locationService = startedBy(SplashActivity.class, LocationService.class);
        // Two start commands on the same service instance. The update_lat_long count below shows
        // the fix is still posted only once.
        Robolectric.buildService(LocationService.class, locationService).create()
                .startCommand(0, 1).startCommand(0, 2);
        advance(0);

        LocationManager locationManager = (LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix(locationManager, 51.5074, -0.1278, null);
        waitUntil("the fix posted", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "51.5074".equals(sam.latitude);
            }
        });
        // Runs any remaining tasks, so a duplicate post would already be counted.
        settle();
        assertEquals(1, calls("auth/update_lat_long"));
        assertEquals("", sam.state_abbr);
        assertEquals("", GlobalUtil.State);
    }

    private static void fix(LocationManager locationManager, double latitude, double longitude, String state) {
        // The state is set before the fix is simulated, so the geocoder answers with this fix's
        // state.
        StateGeocoder.sState = state;
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The fix is stamped with both the wall-clock time and the elapsed-realtime clock.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(location);
    }
}
