/*
 * Follows a fresh install from the launcher. The launched activity finishes at once after storing
 * the passcode "12345" and clearing "flag"; first, first2 and first3 then run before the
 * calculator, and a second launch goes straight to the calculator with the passcode kept.
 */
package com.hj.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;

import java.time.Duration;

import host.Device;

public class IntroTest extends AppCase {
    @Test
    public void freshInstallRunsTheIntroOnceThenTheCalculator() throws Exception {
        assertTrue(device.launch().isFinishing());
        assertEquals("12345", pref().getString("p_w", null));
        assertFalse(pref().getBoolean("flag", true));

        next(first.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        // first does not move on within 1.9 s; next then runs the clock until it does.
        assertNull(shadowOf(app).getNextStartedActivity());
        next(first2.class).onBackPressed();
        // Back on the intro screens is ignored.
        assertFalse(device.screen.isFinishing());
        tap("Next");
        next(first3.class).onBackPressed();
        assertFalse(device.screen.isFinishing());
        tap("Finish");
        next(MainActivity.class);
        assertTrue(visible(R.id.b12));

        MainActivity again = (MainActivity) new Device().launch();
        assertFalse(again.isFinishing());
        assertEquals("12345", pref().getString("p_w", null));
    }
}
