/*
 * Covers the local notes in the vault: writing in Main5Activity, the list in Main4Activity,
 * editing in ShowSavedNotes, deleting in Main7Activity, and where back leads from each. Notes can
 * be seeded through MyDBHandler before the vault opens, so the list reads them on its first
 * showing.
 */
package com.hj.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NotesTest extends AppCase {
    Main4Activity notes(String... titles) throws Exception {
        // Rows are added in argument order and the list shows the last added first, so notes("A",
        // "B", "C") lists C, B, A.
        for (String title : titles)
            new MyDBHandler(app).addRow(title, "body of " + title);
        vault();
        tap("Notes");
        return next(Main4Activity.class);
    }

    @Test
    public void writesNotesAndListsThemNewestFirst() throws Exception {
        notes();
        // tv is the empty-list message, shown while no note exists.
        assertTrue(visible(R.id.tv));
        tap("+");
        next(Main5Activity.class);
        // Saving with no title sets an error on the title field and stays on the editor.
        tap("Save");
        assertEquals("Enter title", error(R.id.editText_a5));
        enter(R.id.editText_a5, "Shop");
        enter(R.id.editText3_a5, "milk");
        tap("Save");
        next(Main4Activity.class);
        tap("+");
        next(Main5Activity.class);
        // The body is left empty here, since only the title is required.
        enter(R.id.editText_a5, "Work");
        tap("Save");
        next(Main4Activity.class);
        assertFalse(visible(R.id.tv));
        assertEquals(2, items(R.id.mylist));
        assertEquals("Work", item(R.id.mylist, 0));
        assertEquals("Shop", item(R.id.mylist, 1));

        tap("+");
        next(Main5Activity.class);
        enter(R.id.editText_a5, "Shop");
        // A duplicate title is refused with a dialog, and the row count stays at 2.
        tap("Save");
        assertEquals("Note with same title already exists", dialogMessage());
        assertEquals(2, new MyDBHandler(app).getrow().getCount());
    }

    @Test
    public void editsRenamesAndDeletesANote() throws Exception {
        notes("Shop", "Work");
        tapItem(R.id.mylist, 1);
        next(ShowSavedNotes.class);
        assertEquals("Shop", shown(R.id.editText_a5));
        assertEquals("body of Shop", shown(R.id.editText3_a5));
        enter(R.id.editText_a5, "Work");
        // Renaming to another note's title is refused with a toast rather than a dialog.
        tap("Save");
        assertEquals("Please change title, note with this title name already exists", ShadowToast.getTextOfLatestToast());
        enter(R.id.editText_a5, "Shopping");
        tap("Save");
        next(Main4Activity.class);
        // The edited note moves to the top, listed as newest, and its body is unchanged by the
        // rename.
        assertEquals("Shopping", item(R.id.mylist, 0));
        assertEquals("Work", item(R.id.mylist, 1));

        tapItem(R.id.mylist, 0);
        next(ShowSavedNotes.class);
        assertEquals("body of Shop", shown(R.id.editText3_a5));
        tap("Delete");
        assertEquals("Are you sure you want to delete this note", dialogMessage());
        tap("Yes");
        next(Main4Activity.class);
        assertEquals(1, items(R.id.mylist));
        assertEquals("Work", item(R.id.mylist, 0));
    }

    @Test
    public void deletesOneNoteOrAllFromTheMenu() throws Exception {
        notes("A", "B", "C");
        menu(R.id.fab3, "Delete notes");
        next(Main7Activity.class);
        assertEquals("C", item(R.id.mylist, 0));
        tapItem(R.id.mylist, 1);
        // Position 1 of C, B, A is B.
        assertEquals("Are you sure you want to delete \"B\"", dialogMessage());
        tap("Yes");
        assertEquals("\"B\" deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(2, items(R.id.mylist));
        assertEquals("A", item(R.id.mylist, 1));

        // Delete all asks the same Yes question; afterwards the table is empty, this screen shows
        // its empty message, and the notes list opens next.
        tap("Delete all");
        tap("Yes");
        assertEquals(0, new MyDBHandler(app).getrow().getCount());
        assertTrue(visible(R.id.tv));
        next(Main4Activity.class);
        menu(R.id.fab3, "Delete notes");
        // With no notes, the menu shows a dialog instead of opening the delete screen.
        assertEquals("You have nothing to delete !!!", dialogMessage());
    }

    @Test
    public void backLandsOnTheNotesList() throws Exception {
        notes("A");
        menu(R.id.fab3, "Delete notes");
        next(Main7Activity.class).onBackPressed();
        next(Main4Activity.class);
        tapItem(R.id.mylist, 0);
        next(ShowSavedNotes.class).onBackPressed();
        next(Main4Activity.class);
        tap("+");
        next(Main5Activity.class);
        enter(R.id.editText3_a5, "draft");
        // Back with unsaved text asks before leaving; Yes returns to the list.
        device.screen.onBackPressed();
        assertEquals("Are you sure you want to exit without saving your note ???", dialogMessage());
        tap("Yes");
        // From the notes list, back leads to the vault home.
        next(Main4Activity.class).onBackPressed();
        next(Main2Activity.class);
    }
}
