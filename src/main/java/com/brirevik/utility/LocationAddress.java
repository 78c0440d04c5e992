/*
 * Looks up the administrative area of the first geocoder match for a latitude/longitude on a
 * background thread and posts the result to the caller's Handler. The caller passes coordinates, a
 * Context for the Geocoder and the Handler. The reply always carries what = 1 and a Bundle string
 * under "address", which is empty when nothing was resolved.
 */
package com.brirevik.utility;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationAddress {

    private static final String TAG = "LocationAddress";

    /**
     * Returns at once. The lookup runs on a new thread because Geocoder.getFromLocation can block
     * on network I/O, and the reply is handled on the thread that owns the handler's Looper.
     */
    public static void getAddressFromLocation(final double latitude,
                                              final double longitude, final Context context, final Handler handler) {


        Thread thread = new Thread() {
            @Override
            public void run() {


                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                String result = null;
                try {
                    // Asks for at most one match, so list.get(0) below is the only candidate once
                    // the size check passes.
                    List list = geocoder.getFromLocation(latitude,
                            longitude, 1);
                    if (list != null && list.size() > 0) {
                        Address address = (Address) list.get(0);
                        // sending back the admin area of the first address

                        result = address.getAdminArea();

                    }
                } catch (IOException e) {
                    // On an I/O failure result stays null, so the finally block still sends a
                    // reply with an empty address.
                    Log.e(TAG, "Unable connect to Geocoder", e);
                } finally {
                    // the handler always gets a reply, empty when no address was found
                    Message message = Message.obtain();
                    message.setTarget(handler);
                    // Both branches set what = 1, so a receiver cannot tell success from failure
                    // by what and must check whether the "address" string is empty.
                    if (result != null) {
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("address", result);
                        message.setData(bundle);
                    } else {
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        result = "";
                        bundle.putString("address", result);
                        message.setData(bundle);
                    }
                    message.sendToTarget();
                }
            }
        };
        thread.start();
    }


}
