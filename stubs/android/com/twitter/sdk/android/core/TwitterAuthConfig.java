// Stand-in for Twitter Kit's TwitterAuthConfig: the app's consumer key and secret.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    /** The request code of the authorize screen, as the real kit uses. */
    public static final int DEFAULT_AUTH_REQUEST_CODE = 140;

    private final String mConsumerKey;
    private final String mConsumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        mConsumerKey = consumerKey;
        mConsumerSecret = consumerSecret;
    }
}
