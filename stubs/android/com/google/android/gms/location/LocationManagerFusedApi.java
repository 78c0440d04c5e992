// Stand-in for Google Play services' fused location provider: hands on to Android's LocationManager.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Fuses the GPS and network providers of the client's LocationManager: the last location is the
 * newer of their last known fixes, and updates from either provider go to the app's listener on
 * the calling thread's looper, no more often than the request's interval, until the app's listener
 * is removed. The caller holds the location permission.
 */
@SuppressLint("MissingPermission")
final class LocationManagerFusedApi implements FusedLocationProviderApi {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private final Map<LocationListener, List<android.location.LocationListener>> forwarders = new HashMap<>();

    @Override
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager locationManager = locationManager(client);
        Location last = null;
        for (String provider : PROVIDERS) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        return last;
    }

    @Override
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        LocationManager locationManager = locationManager(client);
        List<android.location.LocationListener> forwarding = forwarders.get(listener);
        if (forwarding == null) {
            forwarding = new ArrayList<>();
            forwarders.put(listener, forwarding);
        }
        for (String provider : PROVIDERS) {
            android.location.LocationListener forwarder = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            forwarding.add(forwarder);
            locationManager.requestLocationUpdates(provider, request.getInterval(), 0f, forwarder);
        }
    }

    @Override
    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        List<android.location.LocationListener> forwarding = forwarders.remove(listener);
        if (forwarding != null) {
            for (android.location.LocationListener forwarder : forwarding) {
                locationManager(client).removeUpdates(forwarder);
            }
        }
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
