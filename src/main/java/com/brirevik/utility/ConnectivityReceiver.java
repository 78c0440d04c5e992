package com.brirevik.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Receives the system's CONNECTIVITY_CHANGE broadcast (declared in the manifest, and registered at
 * runtime by RuntimePermissionsActivity while a screen is in front, since newer Android no longer
 * delivers it to manifest receivers) and tells the listener that Functions.setConnectivityListener
 * stored whether a network is now connected.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Set through Functions.setConnectivityListener; only the latest listener is told.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    public ConnectivityReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected(context));
        }
    }

    /**
     * True when the active network is connected (or connecting).
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
