/*
 * Drives the calculator by its keys and menu: evaluation, backspace and clear, what goes into the
 * history, the theme cycle stored in "theme", and the one-time tutorial. Each test starts from a
 * fresh install through calculator().
 */
package com.hj.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import org.junit.Test;

import java.time.Duration;

import host.Device;

public class CalculatorTest extends AppCase {
    @Test
    public void evaluatesWithPrecedence() throws Exception {
        calculator();
        type("7*8+2=");
        assertEquals("7*8+2", shown(R.id.textarea));
        // textarea keeps the expression and textarea2 the result, printed as a double, so 58 shows
        // as "58.0".
        assertEquals("58.0", shown(R.id.textarea2));
        // A long press on b13 clears the expression before the next one, as the backspace test
        // below also shows.
        device.screen.findViewById(R.id.b13).performLongClick();
        type("7/2=");
        assertEquals("3.5", shown(R.id.textarea2));
    }

    @Test
    public void equalsHandlesEmptyDigitlessPlainAndMalformedInput() throws Exception {
        calculator();
        type("=");
        assertEquals("0", shown(R.id.textarea2));
        // "+" alone has no digit and yields an empty result.
        type("+=");
        assertEquals("", shown(R.id.textarea2));
        // The backspace first removes the "+", leaving "12.", which has no operator and is shown
        // as typed.
        type("<12.=");
        assertEquals("12.", shown(R.id.textarea2));
        // Three backspaces empty "12.", so the expression is exactly "5++".
        type("<<<5++=");
        assertEquals("Syntax Error", shown(R.id.textarea2));
    }

    @Test
    public void backspaceRemovesOneCharacterAndLongPressClears() throws Exception {
        calculator();
        type("12+3<");
        assertEquals("12+", shown(R.id.textarea));
        device.screen.findViewById(R.id.b13).performLongClick();
        assertEquals("", shown(R.id.textarea));
        type("<");
        assertEquals("", shown(R.id.textarea));
    }

    @Test
    public void onlyTheFirstEqualsAfterAnEditIsRecorded() throws Exception {
        calculator();
        // The second "=" follows no edit, so only one row is added; typing "1" is an edit, so the
        // next "=" adds another.
        type("1+1==");
        assertEquals(1, new HistoryHandler(app).getrow().getCount());
        type("1=");
        assertEquals(2, new HistoryHandler(app).getrow().getCount());
    }

    @Test
    public void themeMenuCyclesAndTheChoiceSurvivesARelaunch() throws Exception {
        calculator();
        assertEquals(2, pref().getInt("theme", -1));
        // A first launch stores theme 2, and the menu then steps 0, 1, 3, 2 and back to 0, each
        // choice stored at once.
        int[] cycle = {0, 1, 3, 2, 0};
        for (int theme : cycle) {
            menu(R.id.fab, "Change theme");
            assertEquals(theme, pref().getInt("theme", -1));
        }
        Activity relaunched = new Device().launch();
        // A new Device relaunches the app, and b1's background matching theme 0 shows the stored
        // choice is applied.
        assertEquals(0xFFAAAAAA, ((ColorDrawable) relaunched.findViewById(R.id.b1).getBackground()).getColor());
    }

    @Test
    public void historyMenuOpensTheHistory() throws Exception {
        calculator();
        menu(R.id.fab, "History");
        next(Main6Activity.class);
    }

    @Test
    public void tutorialShowsItsStepsOnTheFirstOpenOnly() throws Exception {
        calculator();
        // The tutorial appears after a delay, so the clock runs a second before each step is
        // looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String first = "Long press this button to erase the whole expression \n\nTap \"here\" to continue";
        tap(first);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String second = "From here you can change the theme of the calculator and also you can check your previous calculations\n\nTap \"here\" to continue";
        tap(second);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the second step the tutorial is gone, and a relaunch given 5 s of clock shows none
        // of it.
        assertNull(find(device.screen.getWindow().getDecorView(), second));
        Activity relaunched = new Device().launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(find(relaunched.getWindow().getDecorView(), first));
    }
}
