/*
 * A started service that tracks the device's location and reports it to the server. Each start
 * command rebuilds a Google Play services client and connects it, and onConnected then asks the
 * fused provider for high-accuracy updates. When an update arrives while a network is available,
 * it is stored in the static mLocation and reverse-geocoded. GeocoderHandler receives the result
 * and calls updateLocationRequest, which caches the coordinates in GlobalUtil and posts them to
 * "auth/update_lat_long". Other code reads the stored fix through the static getters, and
 * onDestroy removes the updates.
 */
package com.brirevik.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.JsonObject;
import com.brirevik.auth.SessionParam;
import com.brirevik.utility.GlobalUtil;
import com.brirevik.utility.LocationAddress;
import com.brirevik.utility.server.ApiBuilderSingleton;
import com.brirevik.utility.server.ApiInterface;
import com.brirevik.utility.server.BaseModel;
import com.brirevik.utility.server.BaseRequest;
import com.brirevik.utility.server.CallBackResponse;

public class LocationService extends Service implements
        LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "LocationService";
    /**
     * Static, so the last fix can be read through the static getters without a reference to the
     * service. It stays null until onConnected or onLocationChanged assigns it.
     */
    static Location mLocation;
    private FusedLocationProviderApi fusedLocationProviderApi;
    private GoogleApiClient googleApiClient;
    LocationRequest locationRequest;
    // The minimum time between updates in milliseconds
    public int MIN_TIME_BW_UPDATES = 3 * 60 * 1000; // 3 minute
    /**
     * Set in onStartCommand. onLocationChanged passes it to getConnectivityStatus, which treats
     * null as not connected.
     */
    private Context mContext;
    /**
     * Passed as the last argument of setBaseRequest. Nothing in this class changes it.
     */
    private boolean isBackground = true;
    private BaseRequest mbaseReq;
    private ApiInterface mApiInterface;
    private BaseModel mBaseModel;
    SessionParam mSessionParam;
    /**
     * getConnectivityStatus returns one of these three values. Callers here only compare the
     * result against TYPE_NOT_CONNECTED.
     */
    public final int TYPE_NOT_CONNECTED = 0;
    public final int TYPE_WIFI = 1;
    public final int TYPE_MOBILE = 2;

    public LocationService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand");
        super.onStartCommand(intent, flags, startId);
        mContext = this;
        // Every start command tears down the previous client and builds a new one. START_STICKY
        // asks the system to recreate the service after it is killed, which runs this method
        // again.
        getLocation();
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        Log.e(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        // Stops the fused provider calling this listener once the service is gone.
        stopLocationUpdates();
        super.onDestroy();
    }

    /**
     * Updates are only removed from a connected client, but the client is disconnected in either
     * case. When no client has been built yet, the call does nothing.
     */
    private void stopLocationUpdates() {
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                fusedLocationProviderApi.removeLocationUpdates(googleApiClient, this);
            }
            googleApiClient.disconnect();
        }
    }

    private void getLocation() {

        // Clears any client left from an earlier start, so repeated starts do not leave two
        // clients delivering updates.
        stopLocationUpdates();
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(MIN_TIME_BW_UPDATES);
        locationRequest.setFastestInterval(MIN_TIME_BW_UPDATES);
        fusedLocationProviderApi = LocationServices.FusedLocationApi;
        // Create an instance of GoogleAPIClient.
        googleApiClient = new GoogleApiClient.Builder(LocationService.this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(LocationService.this)
                .addOnConnectionFailedListener(LocationService.this)
                .build();

        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

        // Either fine or coarse permission is enough. With neither granted, no updates are
        // requested and mLocation keeps its earlier value.
        if (ActivityCompat.checkSelfPermission(LocationService.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(LocationService.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            if (googleApiClient != null) {
                if (googleApiClient.isConnected()) {
                    // Seeds mLocation with the last known fix, which may be null, so the getters
                    // can return a value before the first update arrives.
                    mLocation = fusedLocationProviderApi.getLastLocation(googleApiClient);
                    fusedLocationProviderApi.requestLocationUpdates(googleApiClient, locationRequest, this);
                }
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {

        // Updates that arrive offline are dropped entirely: mLocation is only assigned inside the
        // connectivity check.
        if (location != null) {

            if (getConnectivityStatus(mContext) != TYPE_NOT_CONNECTED) {

                mLocation = location;
                new LocationAddress();
                // The address comes back later as a Message on GeocoderHandler, so the server sync
                // happens after geocoding finishes, not here.
                LocationAddress.getAddressFromLocation(mLocation.getLatitude(), mLocation.getLongitude(),
                        getApplicationContext(), new GeocoderHandler());
            }
        }
    }

    /**
     * Returns the stored fix, or null if none exists yet, whatever the state of the providers.
     */
    public static Location getCurrentLocation() {
        return mLocation;
    }

    public static Location getCurrentLocationIfOn(Context ctx) {
        LocationManager locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);

        // getting GPS status
        boolean statusOfGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Returns null whenever the GPS provider is off, even if a fix is stored.
        return statusOfGPS ? mLocation : null;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Helper method for Server updateLocationRequest
     */
    private void updateLocationRequest(String state) {

        // Sends the coordinates as strings together with the geocoded text as "state_abbr". Any
        // exception while building or sending the request is printed and swallowed, so the service
        // keeps running.
        try {
            mSessionParam = new SessionParam(LocationService.this);
            mbaseReq = new BaseRequest(LocationService.this);
            mApiInterface = ApiBuilderSingleton.getInstance(LocationService.this);
            mBaseModel = new BaseModel(LocationService.this);
            JsonObject inputs = new JsonObject();
            // Concatenating with "" turns the double into its decimal text, for example 59.91
            // becomes "59.91".
            inputs.addProperty("latitude", mLocation.getLatitude() + "");
            inputs.addProperty("longitude", mLocation.getLongitude() + "");
            inputs.addProperty("state_abbr", state);

            // GlobalUtil is updated before the request is sent, so it holds the latest fix
            // whatever the server answers.
            GlobalUtil.Latitude = mLocation.getLatitude();
            GlobalUtil.Longitude = mLocation.getLongitude();
            GlobalUtil.State = state;

            // Both callbacks only log. A failed sync is not retried, and the next location update
            // sends fresh values.
            mbaseReq.setBaseRequest(inputs, "auth/update_lat_long", mSessionParam.session_key, new CallBackResponse() {
                @Override
                public void getResponse(Object obj) {
                    Log.i("Location Updated", "Location Sync to server success");
                }

                @Override
                public void getError(Object obj, String errorMessage) {
                    Log.i("Location Updated", "Location Sync to server failed");
                    Log.i("Location Updated", "error: " + errorMessage);
                }
            }, isBackground);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Check Network Connectivity Status
     */
    public int getConnectivityStatus(Context context) {

        // Reports only Wi-Fi and mobile networks. A connected network of any other type falls
        // through to TYPE_NOT_CONNECTED, so onLocationChanged ignores updates while on it.
        if (context == null) return TYPE_NOT_CONNECTED;

        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        Log.d(TAG, "getConnectivityStatus=> statu="
                + (networkInfo == null ? "Unknown or not connected" : networkInfo.getState()));

        if (null != networkInfo && networkInfo.isConnected()) {
            Log.d(TAG, "getConnectivityStatus=> type=" + networkInfo.getType());
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                return TYPE_WIFI;

            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                return TYPE_MOBILE;
        }
        return TYPE_NOT_CONNECTED;
    }

    private class GeocoderHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            String locationAddress;
            // what == 1 carries the address in the "address" extra. Any other code yields "", so
            // the server still receives the coordinates, with an empty state_abbr.
            switch (message.what) {
                case 1:
                    Bundle bundle = message.getData();
                    locationAddress = bundle.getString("address");
                    break;
                default:
                    locationAddress = "";
            }
            updateLocationRequest(locationAddress);
        }
    }
}
