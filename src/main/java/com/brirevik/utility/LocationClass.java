package com.brirevik.utility;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.brirevik.service.LocationService;

/**
 * Starts service/LocationService once the location permission is held. start() asks for it when
 * missing; the screen's onRequestPermissionsResult for REQUEST_LOCATION then calls
 * onPermissionResult (FCMBaseActivity does so).
 */
public class LocationClass {

    public static final int REQUEST_LOCATION = 31;

    private static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private Activity mActivity;

    public LocationClass(Activity activity) {
        mActivity = activity;
    }

    /**
     * Starts the service when either location permission is held, otherwise asks for them.
     */
    public void start() {
        if (isPermitted(mActivity)) {
            startLocationService();
        } else {
            ActivityCompat.requestPermissions(mActivity, LOCATION_PERMISSIONS, REQUEST_LOCATION);
        }
    }

    /**
     * The answer to start()'s request: the service starts if either permission was granted.
     */
    public void onPermissionResult() {
        if (isPermitted(mActivity)) {
            startLocationService();
        }
    }

    private void startLocationService() {
        mActivity.startService(new Intent(mActivity, LocationService.class));
    }

    public static boolean isPermitted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
