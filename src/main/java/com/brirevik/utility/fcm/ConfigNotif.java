package com.brirevik.utility.fcm;

/**
 * Names and the id shared by the push-notification code.
 */
public class ConfigNotif {
    // push notification flag
    public static final String PUSH_NOTIFICATION = "pushNotification";

    //registration complete
    public static  final String REGISTRATION_COMPLETE = "registrationComplete";

    // notification identifier
    public static final int NOTIFICATION_ID = 100;


}
