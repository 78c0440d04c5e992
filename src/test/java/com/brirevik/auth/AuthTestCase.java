package com.brirevik.auth;

import android.app.Activity;
import android.content.Intent;

import com.brirevik.AppTestCase;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The helpers the sign-in and profile tests share. */
public abstract class AuthTestCase extends AppTestCase {

    /**
     * Waits until the path has been asked for more than before times, then settles: the end of a
     * chain of requests, which settle alone may leave behind on a slow machine.
     */
    protected void await(final String path, final int before) throws Exception {
        waitUntil(path, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return calls(path) > before;
            }
        });
        settle();
    }

    protected static Intent assertNextScreen(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

}
