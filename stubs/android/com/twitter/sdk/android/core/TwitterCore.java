// Stand-in for Twitter Kit's TwitterCore: the auth config and the session manager.
package com.twitter.sdk.android.core;

import android.content.Context;

import io.fabric.sdk.android.Kit;

public class TwitterCore extends Kit {
    private static TwitterCore sInstance;

    private final TwitterAuthConfig mAuthConfig;
    private final SessionManager<TwitterSession> mSessionManager = new SessionManager<>();

    public TwitterCore(TwitterAuthConfig authConfig) {
        mAuthConfig = authConfig;
    }

    /** Throws until Fabric.with has started Twitter Kit, as the real one does. */
    public static synchronized TwitterCore getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Must start Twitter Kit with Fabric.with() first");
        }
        return sInstance;
    }

    @Override
    protected void onInitialize(Context context) {
        synchronized (TwitterCore.class) {
            sInstance = this;
        }
    }

    public TwitterAuthConfig getAuthConfig() {
        return mAuthConfig;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return mSessionManager;
    }

    public TwitterApiClient getApiClient(TwitterSession session) {
        return new TwitterApiClient(session);
    }
}
