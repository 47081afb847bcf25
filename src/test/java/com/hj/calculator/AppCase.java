/*
 * Base for the app's Robolectric tests: each test acts as a user through one Device, whose screen
 * field is the activity in front. The navigation helpers drive the app from a fresh launch. tap
 * and type find views by their shown text and click them, and next checks which activity the app
 * opened. Each tap idles the main looper so that the click's effects land before the next step;
 * await does the same in a loop for work that finishes on another thread.
 */
package com.hj.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import host.Device;

/** What the tests share: the device, and a user's taps and reads on its screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    final Device device = new Device();
    final Application app = RuntimeEnvironment.getApplication();

    SharedPreferences pref() {
        return app.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    /** A fresh install's first launch, through the intro, to the calculator. */
    MainActivity calculator() throws Exception {
        device.launch();
        // first moves on to first2 by itself after a delay, which next lets the clock run through.
        next(first.class);
        next(first2.class);
        tap("Next");
        next(first3.class);
        tap("Finish");
        return next(MainActivity.class);
    }

    /** The calculator, then the passcode and "=" into the vault. */
    Main2Activity vault() throws Exception {
        calculator();
        // The passcode that a first launch stores under "p_w"; followed by "=", it opens the
        // vault.
        type("12345=");
        return next(Main2Activity.class);
    }

    <T extends Activity> T next(Class<T> type) throws Exception {
        Activity screen = device.next();
        assertNotNull("no screen opened", screen);
        assertEquals(type, screen.getClass());
        return type.cast(screen);
    }

    void nothingOpens() throws Exception {
        // device.next runs up to 5 s of clock before giving null, so this also proves that no
        // timer opens a screen.
        assertEquals(null, device.next());
    }

    /** Taps the view that shows this text, in the dialog if one is showing, else on the screen. */
    void tap(String text) {
        tap(text, TextView.class);
    }

    void tap(String text, Class<? extends TextView> kind) {
        // If the dialog shows no such view, the screen is searched, so a tap can land on the
        // screen behind a showing dialog.
        View view = dialogShowing() ? find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text, kind) : null;
        if (view == null)
            view = find(device.screen.getWindow().getDecorView(), text, kind);
        assertNotNull("nothing shows " + text, view);
        // A touch on a view that takes no clicks goes to the first parent that does.
        while (!view.isClickable() && view.getParent() instanceof View)
            view = (View) view.getParent();
        // Fails when the climb reaches the root without a clickable view, since performClick then
        // runs no listener.
        assertTrue(view.performClick());
        // Runs whatever the click posted to the main thread before the test reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types on the calculator's keys; "<" is backspace. */
    void type(String keys) {
        for (char key : keys.toCharArray())
            tap(key == '<' ? "DEL" : String.valueOf(key), Button.class);
    }

    static View find(View view, String text) {
        return find(view, text, TextView.class);
    }

    static View find(View view, String text, Class<? extends TextView> kind) {
        // Hidden subtrees are skipped, so a label on a gone view cannot be tapped.
        if (view.getVisibility() != View.VISIBLE)
            return null;
        // The whole text must match exactly, so "Notes" does not match "Online notes".
        if (kind.isInstance(view) && text.equals(((TextView) view).getText().toString()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, kind);
                if (found != null)
                    return found;
            }
        return null;
    }

    String shown(int id) {
        return ((TextView) device.screen.findViewById(id)).getText().toString();
    }

    void enter(int id, String text) {
        ((EditText) device.screen.findViewById(id)).setText(text);
    }

    CharSequence error(int id) {
        return ((EditText) device.screen.findViewById(id)).getError();
    }

    /** Opens the screen's popup menu from the view with this id and picks the item with this title. */
    void menu(int id, String title) {
        device.screen.findViewById(id).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // The popup's list is either a child with the id android.R.id.list or the content view
        // itself, so both are tried.
        ListView items = (ListView) popup.getContentView().findViewById(android.R.id.list);
        if (items == null)
            items = (ListView) popup.getContentView();
        for (int i = 0; i < items.getCount(); i++)
            if (items.getAdapter().getItem(i).toString().equals(title)) {
                // The click passes null as the view, so only the position reaches the listener.
                items.performItemClick(null, i, i);
                return;
            }
        throw new AssertionError("no menu item " + title);
    }

    void tapItem(int listId, int position) {
        AdapterView<?> list = (AdapterView<?>) device.screen.findViewById(listId);
        list.performItemClick(null, position, position);
    }

    String item(int listId, int position) {
        // String.valueOf turns a null item into "null" rather than failing.
        return String.valueOf(((AdapterView<?>) device.screen.findViewById(listId)).getItemAtPosition(position));
    }

    int items(int listId) {
        return ((AdapterView<?>) device.screen.findViewById(listId)).getCount();
    }

    boolean dialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    String dialogMessage() {
        assertTrue("no dialog", dialogShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    boolean visible(int id) {
        return device.screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Runs the main thread until the condition holds, for work that comes from another thread. */
    void await(BooleanSupplier condition) throws InterruptedException {
        // Checks up to 200 times, 50 ms apart, so about 10 s of real time before failing.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
