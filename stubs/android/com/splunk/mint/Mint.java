// Stand-in for Splunk Mint (crash reports): records the environment and the session start, no network.
package com.splunk.mint;

import android.content.Context;

public final class Mint {
    private static String sEnvironment;
    private static String sApiKey;
    private static boolean sSessionStarted;

    private Mint() {
    }

    public static synchronized void setApplicationEnvironment(String environment) {
        sEnvironment = environment;
    }

    public static synchronized void initAndStartSession(Context context, String apiKey) {
        sApiKey = apiKey;
        sSessionStarted = true;
    }
}
