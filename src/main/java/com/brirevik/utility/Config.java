/*
 * Holds app-wide constants. A static block, run when Config is first loaded, uses the fixed
 * ENVIRONMENT name to fill in the API base URL and the service key and environment fields. The
 * remaining fields are fixed device-type, position and captain codes.
 */
package com.brirevik.utility;

public class Config {
    /**
     * Matched case-insensitively against "development", "testing" and "production"; any other
     * value leaves the URL and key fields null.
     */
    public static final String ENVIRONMENT = "production";
    public static final String DEVICE_TYPE = "1";
    /**
     * These are set only by the static block below, so they hold values once Config is loaded. In
     * each branch SERVICE_URL is APIURL plus a trailing slash.
     */
    public static String APIURL,SERVICE_URL,MINT_API_KEY,MINT_ENVIRONMENT,ADJUST_APP_TOKEN,ADJUST_ENVIRONMENT;
    public static final boolean DEBUG = true;
    public static String  POSITION_GK = "GK";
    public static String  POSITION_DF = "DF";
    /**
     * POSITION_MF holds "MD", so comparisons against it must use that value.
     */
    public static String  POSITION_MF = "MD";
    public static String  POSITION_FW = "FW";
    public static String  TRIPLE_CAPTAIN = "TRIPLE_CAPTAIN";

     /**
      * Public and not final, so other code can replace it at runtime.
      */
     public static String DEVICETOKEN_GCMID = "123";
    static {
        if (ENVIRONMENT.equalsIgnoreCase("development")) {
            APIURL = "http://dev.api.example";
            SERVICE_URL = APIURL + "/";
            MINT_API_KEY = "YOUR_MINT_API_KEY_DEV";
            MINT_ENVIRONMENT = "Development";
            ADJUST_APP_TOKEN="YOUR_ADJUST_APP_TOKEN";
            ADJUST_ENVIRONMENT="sandbox";
        } else if (ENVIRONMENT.equalsIgnoreCase("testing")) {
            APIURL = "http://test.api.example";
            SERVICE_URL = APIURL + "/";
            MINT_API_KEY = "YOUR_MINT_API_KEY_DEV";
            MINT_ENVIRONMENT = "Testing";
            ADJUST_APP_TOKEN="YOUR_ADJUST_APP_TOKEN";
            ADJUST_ENVIRONMENT="sandbox";
        } else if (ENVIRONMENT.equalsIgnoreCase("production")) {
            APIURL="https://api.example";
            SERVICE_URL = APIURL +"/";
            MINT_API_KEY ="YOUR_MINT_API_KEY";
            MINT_ENVIRONMENT = "Release";
            ADJUST_APP_TOKEN="YOUR_ADJUST_APP_TOKEN";
            ADJUST_ENVIRONMENT="production";
        }
    }

}
