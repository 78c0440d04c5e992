// Stand-in for Twitter Kit's Twitter kit (started through Fabric.with).
package com.twitter.sdk.android;

import android.content.Context;

import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.Collection;
import java.util.Collections;

import io.fabric.sdk.android.Kit;
import io.fabric.sdk.android.KitGroup;

public class Twitter extends Kit implements KitGroup {
    private final TwitterCore mCore;

    public Twitter(TwitterAuthConfig authConfig) {
        mCore = new TwitterCore(authConfig);
    }

    @Override
    public Collection<? extends Kit> getKits() {
        // Only TwitterCore here; the real kit group also holds the tweet UI and composer kits.
        return Collections.singletonList(mCore);
    }

    @Override
    protected void onInitialize(Context context) {
    }

    public static TwitterApiClient getApiClient(TwitterSession session) {
        return TwitterCore.getInstance().getApiClient(session);
    }

    public static SessionManager<TwitterSession> getSessionManager() {
        return TwitterCore.getInstance().getSessionManager();
    }
}
