// Stand-in for Google Play services' GoogleApiClient: connects locally, no network.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * connect() completes on the main thread and then calls onConnected on every ConnectionCallbacks.
 * A client built with enableAutoManage connects when its activity starts and disconnects when it
 * stops, as the real one does.
 */
public class GoogleApiClient {
    private final Context mContext;
    private final Map<Api<?>, Api.ApiOptions> mApis;
    private final List<ConnectionCallbacks> mConnectionCallbacks;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mConnected;
    private boolean mConnecting;

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private GoogleApiClient(Context context, Map<Api<?>, Api.ApiOptions> apis, List<ConnectionCallbacks> callbacks) {
        mContext = context;
        mApis = apis;
        mConnectionCallbacks = callbacks;
    }

    public Context getContext() {
        return mContext;
    }

    /** The options the client was built with for this API, or null. */
    @SuppressWarnings("unchecked")
    public <O extends Api.ApiOptions> O getApiOptions(Api<O> api) {
        return (O) mApis.get(api);
    }

    public synchronized boolean isConnected() {
        return mConnected;
    }

    /**
     * Always succeeds on a later main-thread message, with no Play services check, whereas the
     * real client may instead report a ConnectionResult to its failure listeners.
     */
    public synchronized void connect() {
        if (mConnected || mConnecting) {
            return;
        }
        mConnecting = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (GoogleApiClient.this) {
                    if (!mConnecting) {
                        return;
                    }
                    mConnecting = false;
                    mConnected = true;
                }
                for (ConnectionCallbacks callbacks : new ArrayList<>(mConnectionCallbacks)) {
                    callbacks.onConnected(null);
                }
            }
        });
    }

    public synchronized void disconnect() {
        mConnecting = false;
        mConnected = false;
    }

    public static final class Builder {
        private final Context mContext;
        private final Map<Api<?>, Api.ApiOptions> mApis = new HashMap<>();
        private final List<ConnectionCallbacks> mConnectionCallbacks = new ArrayList<>();
        private FragmentActivity mAutoManageActivity;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * The listener is dropped here, whereas the real client reports unresolved connection
         * failures to it.
         */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            mAutoManageActivity = activity;
            return this;
        }

        public Builder addApi(Api<? extends Api.ApiOptions.NoOptions> api) {
            mApis.put(api, null);
            return this;
        }

        public <O extends Api.ApiOptions> Builder addApi(Api<O> api, O options) {
            mApis.put(api, options);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mConnectionCallbacks.add(callbacks);
            return this;
        }

        /**
         * Does nothing in this stub, unlike the real builder, which registers the listener for
         * connection failures.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            GoogleApiClient client = new GoogleApiClient(mContext, mApis, mConnectionCallbacks);
            if (mAutoManageActivity != null) {
                autoManage(mAutoManageActivity, client);
            }
            return client;
        }

        private static void autoManage(final Activity managed, final GoogleApiClient client) {
            final Application application = managed.getApplication();
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    if (activity == managed) {
                        client.connect();
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    if (activity == managed) {
                        client.disconnect();
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (activity == managed) {
                        application.unregisterActivityLifecycleCallbacks(this);
                    }
                }
            });
        }
    }
}
