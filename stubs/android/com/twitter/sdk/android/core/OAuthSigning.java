// Stand-in for Twitter Kit's OAuthSigning: pairs the app's config with a user's token.
package com.twitter.sdk.android.core;

public class OAuthSigning {
    private final TwitterAuthConfig mAuthConfig;
    private final TwitterAuthToken mAuthToken;

    public OAuthSigning(TwitterAuthConfig authConfig, TwitterAuthToken authToken) {
        mAuthConfig = authConfig;
        mAuthToken = authToken;
    }
}
