/*
 * Runs the online notes against a local FirebaseServer. Before each test one is started and the
 * app is pointed at it through the "firebase_url" preference, and after each test it is stopped.
 * Reads answer on another thread, so the tests wait with await until the list is filled; listed
 * tells an unloaded list, -1, from an empty one, 0.
 */
package com.hj.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.FirebaseServer;

public class OnlineNotesTest extends AppCase {
    FirebaseServer server;

    @Before
    public void serve() throws Exception {
        server = new FirebaseServer(0).begin();
        // This must be stored before the list activity loads, since load reads it each time it
        // builds its reference.
        pref().edit().putString("firebase_url", "http://localhost:" + server.getPort() + "/").commit();
    }

    @After
    public void stop() throws Exception {
        server.stop(1000);
    }

    onlinelist online() throws Exception {
        vault();
        tap("Online notes");
        return next(onlinelist.class);
    }

    void add(String title, String body) throws Exception {
        tap("+");
        next(addonlinenote.class);
        enter(R.id.editText_a5, title);
        enter(R.id.editText3_a5, body);
        tap("Save");
    }

    int listed() {
        ListView list = (ListView) device.screen.findViewById(R.id.mylist);
        return list.getAdapter() == null ? -1 : list.getCount();
    }

    @Test
    public void asksOnceForAUserNameAndRefusesAnEmptyOne() throws Exception {
        online();
        // OK with an empty name keeps the dialog up and stores nothing.
        tap("OK");
        assertTrue(dialogShowing());
        assertNull(pref().getString("user", null));
        // The refused field asked for focus, so the dialog's focused view is the name field.
        EditText name = (EditText) ShadowDialog.getLatestDialog().getCurrentFocus();
        assertEquals("Enter user name", name.getError());
        name.setText("ann");
        tap("OK");
        assertFalse(dialogShowing());
        assertEquals("ann", pref().getString("user", null));
        await(() -> listed() == 0);
        assertTrue(visible(R.id.tv));

        device.screen.onBackPressed();
        next(Main2Activity.class);
        tap("Online notes");
        next(onlinelist.class);
        // The name is kept, so a second visit opens without the dialog.
        assertFalse(dialogShowing());
    }

    @Test
    public void addedNotesAreListedAndStoredOnTheServer() throws Exception {
        pref().edit().putString("user", "ann").commit();
        online();
        await(() -> listed() == 0);
        add("Shop list", "milk");
        assertEquals("Note Saved", ShadowToast.getTextOfLatestToast());
        // Saving leaves the editor and reopens the list, which rereads the titles from the server.
        next(onlinelist.class);
        await(() -> listed() == 1);
        add("Work", "");
        next(onlinelist.class);
        await(() -> listed() == 2);
        assertEquals("Shop list", item(R.id.mylist, 0));
        assertEquals("Work", item(R.id.mylist, 1));

        add("Work", "again");
        // A title already in the list is refused with a toast, and the editor stays open.
        assertEquals("Please change title, note with this title name already exists", ShadowToast.getTextOfLatestToast());
        enter(R.id.editText_a5, "Shop_list");
        tap("Save");
        assertFalse(device.screen.isFinishing());
        // The list node keeps just the two titles, in the order they were added.
        await(() -> "Shop list_acb@#@xzy_Work".equals(server.get("User_data_new/ann/list/list")));
        // The note "Shop list" is stored under the key "Shop_list", its value being the title and
        // body joined by a different separator.
        assertEquals("Shop list_acb@xzy_milk", server.get("User_data_new/ann/notes/Shop_list"));
        assertEquals("Work_acb@xzy_74156622842555441", server.get("User_data_new/ann/notes/Work"));
    }

    @Test
    public void withoutANetworkAddingLeavesForTheVault() throws Exception {
        pref().edit().putString("user", "ann").commit();
        online();
        // With the active network cleared, netcheck reports none, so the editor shows its dialog
        // and Ok returns to the vault home.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap("+");
        next(addonlinenote.class);
        assertEquals("Check your network connection", dialogMessage());
        tap("Ok");
        next(Main2Activity.class);
    }
}
