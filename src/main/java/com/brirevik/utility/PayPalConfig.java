/*
 * Holds the PayPal client ID and client secret as public static constants.
 */
package com.brirevik.utility;

public class PayPalConfig {

    public static final String PAYPAL_CLIENT_ID = "YOUR_PAYPAL_CLIENT_ID";
    public static final String PAYPAL_CLIENT_SECRET = "YOUR_PAYPAL_CLIENT_SECRET";
}
