package com.brirevik.utility.fcm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import com.brirevik.RuntimePermissionsActivity;
import com.brirevik.utility.BadgeService;
import com.brirevik.utility.GlobalUtil;
import com.brirevik.utility.LocationClass;

import java.util.UUID;

/**
 * Base of the entry screens (SplashActivity, LoginActivity): push registration, the badge count
 * and the location service start here.
 *
 * There is no Firebase here, so the push token is what FirebaseInstanceId would hand out: an id
 * made once on this device (a random UUID kept in the "fcm_instance_id" preferences, so it is
 * stable across launches). onCreate stores it with GlobalUtil.setDeviceGCMId, as the token-refresh
 * service would; on the screen's first resume the "registrationComplete" local broadcast
 * (ConfigNotif.REGISTRATION_COMPLETE) goes out with the token in the "token" extra. It is sent from
 * onPostResume, so a receiver the screen registers in its onResume gets it.
 *
 * onCreate also starts BadgeService and, through LocationClass, LocationService (asking for the
 * location permission when it is not held).
 */
public abstract class FCMBaseActivity extends RuntimePermissionsActivity {

    private static final String INSTANCE_ID_PREF = "fcm_instance_id";
    private static final String INSTANCE_ID_KEY = "instance_id";

    private String mToken;
    private boolean mRegistrationSent = false;
    private LocationClass mLocationClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToken = getInstanceToken();
        GlobalUtil.setDeviceGCMId(this, mToken);

        startService(new Intent(this, BadgeService.class));

        mLocationClass = new LocationClass(this);
        if (savedInstanceState == null) {
            mLocationClass.start();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (!mRegistrationSent) {
            mRegistrationSent = true;
            Intent registrationComplete = new Intent(ConfigNotif.REGISTRATION_COMPLETE);
            registrationComplete.putExtra("token", mToken);
            LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == LocationClass.REQUEST_LOCATION) {
            mLocationClass.onPermissionResult();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The device's push token, made on first use and kept.
     */
    private String getInstanceToken() {
        SharedPreferences pref = getSharedPreferences(INSTANCE_ID_PREF, MODE_PRIVATE);
        String token = pref.getString(INSTANCE_ID_KEY, "");
        if (token.length() == 0) {
            token = UUID.randomUUID().toString();
            pref.edit().putString(INSTANCE_ID_KEY, token).commit();
        }
        return token;
    }
}
