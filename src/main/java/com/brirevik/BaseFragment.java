package com.brirevik;

import android.support.v4.app.Fragment;

import com.brirevik.utility.ConnectivityReceiver;

/**
 * Base of the app's fragments: string lookup and the connection check, as on
 * RuntimePermissionsActivity. Both need the fragment to be attached.
 */
public class BaseFragment extends Fragment {

    public String getAppString(int stringId) {
        return getString(stringId);
    }

    /**
     * True when the active network is connected.
     */
    public boolean checkConnection() {
        return ConnectivityReceiver.isConnected(getActivity());
    }
}
