/*
 * Checks the way into the vault and its home screen. The passcode followed by "=" opens
 * Main2Activity without a history row; each of its three buttons opens a screen whose back returns
 * home; and Main3Activity replaces the passcode only when both fields hold the same value.
 */
package com.hj.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class VaultTest extends AppCase {
    @Test
    public void passcodeAndEqualsOpenTheVaultWithoutAHistoryRow() throws Exception {
        vault();
        assertEquals(0, new HistoryHandler(app).getrow().getCount());
    }

    @Test
    public void vaultOpensItsThreePartsAndBackLeavesForTheCalculator() throws Exception {
        vault();
        tap("Change passcode");
        next(Main3Activity.class).onBackPressed();
        next(Main2Activity.class);
        tap("Notes");
        next(Main4Activity.class).onBackPressed();
        next(Main2Activity.class);
        tap("Online notes");
        next(onlinelist.class).onBackPressed();
        next(Main2Activity.class).onBackPressed();
        next(MainActivity.class);
    }

    @Test
    public void changingThePasscodeChecksBothFields() throws Exception {
        vault();
        tap("Change passcode");
        next(Main3Activity.class);
        tap("Change");
        // Each empty field gets its own error, the first field checked first.
        assertEquals("Enter value", error(R.id.editText2_3));
        enter(R.id.editText2_3, "999");
        tap("Change");
        assertEquals("Enter value", error(R.id.editText3_3));
        enter(R.id.editText3_3, "998");
        tap("Change");
        assertEquals("Values entered in fields do not match \nPlease try again", dialogMessage());
        tap("OK");
        // A mismatch clears the first field and keeps the old passcode.
        assertEquals("", shown(R.id.editText2_3));
        assertEquals("12345", pref().getString("p_w", null));

        enter(R.id.editText2_3, "999");
        enter(R.id.editText3_3, "999");
        tap("Change");
        assertEquals("999", pref().getString("p_w", null));
        assertEquals("Passcode changed successfully", dialogMessage());
        tap("OK");
        next(Main2Activity.class).onBackPressed();
        next(MainActivity.class);

        type("12345=");
        // Afterwards the old passcode is evaluated as a plain number and opens nothing, while the
        // new one opens the vault.
        assertEquals("12345", shown(R.id.textarea2));
        assertNull(device.next());
        device.screen.findViewById(R.id.b13).performLongClick();
        type("999=");
        next(Main2Activity.class);
    }
}
