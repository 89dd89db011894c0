/*
 * Checks where SplashActivity sends the user as the stored state grows. Each startLeadsTo call
 * builds a new splash screen and waits for the activity it starts.
 */
package com.velvorix;

import android.content.Intent;

import com.velvorix.activities.LoginActivity;
import com.velvorix.activities.MainActivity;
import com.velvorix.activities.MapsActivity;
import com.velvorix.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the start routes by session and saved location once the logo's animation ends. */
public class StartTest extends AppTestBase {

    private String startLeadsTo() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand back the intent it finds, and waitFor keeps
        // polling until the splash has started something.
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertTrue(splash.isFinishing());
        System.out.println("The start led to " + next[0].getComponent().getShortClassName());
        return next[0].getComponent().getClassName();
    }

    @Test
    public void routesNewUserHomeUserAndUserWithoutLocation() throws Exception {
        assertEquals(LoginActivity.class.getName(), startLeadsTo());

        // Order matters because the state is never cleared between calls: a signed-in user with no
        // saved location goes to MapsActivity, and once a location is saved, to MainActivity.
        signIn("ayesha@example.com", "secret123");
        assertEquals(MapsActivity.class.getName(), startLeadsTo());

        saveLocation("Karachi", 24.8607, 67.0011);
        assertEquals(MainActivity.class.getName(), startLeadsTo());
    }
}
