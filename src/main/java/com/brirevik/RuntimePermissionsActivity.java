package com.brirevik;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseIntArray;
import android.widget.EditText;
import android.widget.Toast;

import com.brirevik.auth.SplashActivity;
import com.brirevik.dashboard.GameCenterActivity;
import com.brirevik.utility.ConnectivityReceiver;
import com.brirevik.utility.GlobalUtil;

import java.util.ArrayList;

/**
 * Base of every screen. It asks for runtime permissions and reports a grant through
 * onPermissionsGranted, keeps a registry of the live screens (added in onCreate, dropped in
 * onDestroy) for finishAllActivities and finishMenuActivities, and is the ConnectivityReceiver's
 * listener while the screen is in front: a screen that saw the connection drop and come back
 * reloads itself when it calls refreshOnConnected.
 */
public abstract class RuntimePermissionsActivity extends AppCompatActivity implements
        ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * The live screens, oldest first.
     */
    private static final ArrayList<Activity> sActivities = new ArrayList<Activity>();

    /**
     * Rationale string per request code, shown when that request is refused.
     */
    private SparseIntArray mErrorString;

    /**
     * Runtime registration: newer Android does not deliver CONNECTIVITY_CHANGE to the manifest's
     * receiver.
     */
    private ConnectivityReceiver mConnectivityReceiver;
    private boolean mIsConnected = true;
    private boolean mRefreshDue = false;

    /**
     * Called when every permission of a requestAppPermissions call is granted, at once if they
     * already were.
     */
    public abstract void onPermissionsGranted(int requestCode);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mErrorString = new SparseIntArray();
        mIsConnected = checkConnection();
        sActivities.add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Functions.getInstance().setConnectivityListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mConnectivityReceiver = new ConnectivityReceiver();
            registerReceiver(mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Functions.getInstance().setConnectivityListener(null);
        if (mConnectivityReceiver != null) {
            unregisterReceiver(mConnectivityReceiver);
            mConnectivityReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sActivities.remove(this);
    }

    /**
     * Asks for the permissions not yet granted. When all are granted already, onPermissionsGranted
     * runs at once; otherwise the answer comes in onRequestPermissionsResult. A refusal shows the
     * string stringId.
     */
    public void requestAppPermissions(final String[] requestedPermissions, final int stringId,
                                      final int requestCode) {
        mErrorString.put(requestCode, stringId);
        boolean allGranted = true;
        for (String permission : requestedPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            onPermissionsGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, requestedPermissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            onPermissionsGranted(requestCode);
        } else if (mErrorString.get(requestCode, 0) != 0) {
            Toast.makeText(this, getString(mErrorString.get(requestCode)), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Finishes every live screen, the caller included. A screen started just before this call is
     * not created yet, so it stays.
     */
    public static void finishAllActivities() {
        ArrayList<Activity> activities = new ArrayList<Activity>(sActivities);
        sActivities.clear();
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    /**
     * Finishes the screens reached through the menu and the home screens' flows, keeping the two
     * home screens: SplashActivity (a guest's start) and GameCenterActivity (a signed-in user's
     * start), so going back from the newly started screen lands on home.
     */
    public static void finishMenuActivities() {
        ArrayList<Activity> activities = new ArrayList<Activity>(sActivities);
        for (Activity activity : activities) {
            if (!(activity instanceof SplashActivity) && !(activity instanceof GameCenterActivity)) {
                sActivities.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * True when the active network is connected.
     */
    public boolean checkConnection() {
        return ConnectivityReceiver.isConnected(this);
    }

    /**
     * Subclasses show or hide their no-network banner and, on a connection, call
     * refreshOnConnected; this records whether the connection came back after a loss.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        mRefreshDue = isConnected && !mIsConnected;
        mIsConnected = isConnected;
    }

    /**
     * Reloads the screen (it is recreated, so its requests run again) when the connection came
     * back after a loss; a repeated "connected" report does nothing.
     */
    protected void refreshOnConnected() {
        if (mRefreshDue) {
            mRefreshDue = false;
            recreate();
        }
    }

    public String getAppString(int stringId) {
        return getString(stringId);
    }

    public String[] getAppStringArray(int arrayId) {
        return getResources().getStringArray(arrayId);
    }

    public int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    /**
     * The field's text, trimmed.
     */
    public String getEtString(EditText editText) {
        return GlobalUtil.getEditText(editText);
    }

    /**
     * Colours the status bar from a colour resource; before Lollipop the bar keeps its colour.
     */
    public void setStatusBarColor(int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorId));
        }
    }
}
