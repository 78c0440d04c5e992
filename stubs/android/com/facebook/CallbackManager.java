// Stand-in for the Facebook SDK's CallbackManager.
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

/**
 * Hands the activity results of the SDK's screens to the callbacks registered for their request
 * codes. The activity must pass every onActivityResult on to it.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
