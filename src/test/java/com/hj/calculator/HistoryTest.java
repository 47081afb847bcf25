/*
 * Checks the history screen, Main6Activity: the order of its list, its answers array matched row
 * by row, reopening a row in the calculator, clearing, and back. Rows come from real "=" presses
 * or straight from HistoryHandler.addRow.
 */
package com.hj.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class HistoryTest extends AppCase {
    @Test
    public void listsCalculationsNewestFirstAndReopensOne() throws Exception {
        calculator();
        type("1+2=");
        device.screen.findViewById(R.id.b13).performLongClick();
        type("3*4=");
        menu(R.id.fab, "History");
        next(Main6Activity.class);
        assertEquals(2, items(R.id.lv));
        // Newest first: the later "3*4" sits at position 0.
        assertEquals("3*4", item(R.id.lv, 0));
        assertEquals("1+2", item(R.id.lv, 1));
        // answers is indexed like the list, so position 1 holds the result of "1+2".
        assertEquals("3.0", ((Main6Activity) device.screen).answers[1]);

        tapItem(R.id.lv, 1);
        next(MainActivity.class);
        assertEquals("1+2", shown(R.id.textarea));
        assertEquals("3.0", shown(R.id.textarea2));
        // The reopened expression stays editable: "1+2" with "0" appended is "1+20", giving 21.0.
        type("0=");
        assertEquals("21.0", shown(R.id.textarea2));
    }

    @Test
    public void aStoredRowWithAnEmptyResultKeepsEachRowsAnswer() throws Exception {
        calculator();
        type("1+2=");
        // This row has an empty result; the answers must still line up, with "" at 0 and "3.0" at
        // 1.
        new HistoryHandler(app).addRow("7", "");
        menu(R.id.fab, "History");
        next(Main6Activity.class);
        assertEquals("7", item(R.id.lv, 0));
        assertEquals("", ((Main6Activity) device.screen).answers[0]);
        assertEquals("3.0", ((Main6Activity) device.screen).answers[1]);
    }

    @Test
    public void clearingEmptiesTheListAndThePlaceholderDoesNothing() throws Exception {
        calculator();
        type("1+2=");
        menu(R.id.fab, "History");
        next(Main6Activity.class);
        menu(R.id.fab, "Clear history");
        assertEquals(0, new HistoryHandler(app).getrow().getCount());
        // An empty history shows one placeholder row that is not a real entry, so tapping it must
        // neither finish the screen nor open another.
        assertEquals("No data to display", item(R.id.lv, 0));
        tapItem(R.id.lv, 0);
        assertFalse(device.screen.isFinishing());
        nothingOpens();

        menu(R.id.fab, "Clear history");
        assertEquals("You have no record to delete !!!", dialogMessage());
        tap("Ok");
        next(MainActivity.class);
    }

    @Test
    public void backReturnsToTheCalculator() throws Exception {
        calculator();
        menu(R.id.fab, "History");
        next(Main6Activity.class);
        assertEquals("No data to display", item(R.id.lv, 0));
        device.screen.onBackPressed();
        next(MainActivity.class);
    }
}
