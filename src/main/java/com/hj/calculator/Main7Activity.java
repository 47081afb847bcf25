/*
 * Lists the titles of locally stored notes and lets the user delete one title or all of them.
 * onCreate reads every row through MyDBHandler.getrow, joins the TITLE column into one string with
 * the " abc_xyz" separator, splits it back into savedNotes, and shows a reversed copy through
 * custom. Tapping an item asks for confirmation, deletes by title, then rebuilds savedNotes and
 * the adapter the same way. The delete-all button asks, clears the table and leaves. When no rows
 * remain, the list and the delete-all button are hidden and the "tv" view is shown instead, and
 * back or any leaving path finishes and starts Main4Activity.
 */
package com.hj.calculator;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class Main7Activity extends AppCompatActivity {
    TextView titleView;
    /**
     * Titles in cursor order; rebuilt after each single deletion and emptied when no rows remain.
     */
    String[] savedNotes;
    /**
     * Title of the item last tapped, set in onItemClick and read again by its Yes handler and the
     * toast.
     */
    String noteTitle;
    /**
     * Reassigned by each handler to a fresh query and closed after use, so no cursor is carried
     * from one handler to another.
     */
    Cursor cursor;
    Button deleteAllButton;
    MyDBHandler dbHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main7);
        final ListView buckysListView= (ListView) findViewById(R.id.mylist);
        dbHandler = new MyDBHandler(this);
        cursor=dbHandler.getrow();
        titleView=(TextView)findViewById(R.id.textView7);
        Typeface tf = Typeface.createFromAsset(getAssets(), "FredokaOne-Regular.ttf");
        titleView.setTypeface(tf);
        deleteAllButton=(Button)findViewById(R.id.deleteall);
        // Empty table: no titles are kept, and the list and delete-all button give way to the "tv"
        // view.
        if (cursor.getCount() == 0) {
            savedNotes=new String[0];
            deleteAllButton.setVisibility(View.GONE);
            buckysListView.setVisibility(View.GONE);
            TextView t = (TextView) findViewById(R.id.tv);
            t.setVisibility(View.VISIBLE);
        }
        else {
            // Column 1 is TITLE, given the table order ID, TITLE, DATA. For rows titled "a" and
            // "b" the buffer holds "a abc_xyzb abc_xyz", and split drops the trailing empty piece
            // to yield {"a","b"}.
            StringBuffer sb = new StringBuffer();
            while (cursor.moveToNext()) {
                sb.append(cursor.getString(1) + " abc_xyz");
            }
            savedNotes=sb.toString().split(" abc_xyz");

        }
        // The cursor is only needed to fill savedNotes; each handler below runs its own query.
        cursor.close();
        deleteAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts rows again at click time, since single deletions may have changed the
                // table since onCreate.
                cursor=dbHandler.getrow();
                int rows=cursor.getCount();
                cursor.close();
                // With no rows only an OK dialog is shown, and OK leaves for Main4Activity without
                // touching the table.
                if(rows==0) {
                    AlertDialog.Builder ab = new AlertDialog.Builder(Main7Activity.this);
                    ab.setMessage("You have nothing to delete !!!").setCancelable(
                            false);
                    ab.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    finish();
                                    Intent i = new Intent(Main7Activity.this, Main4Activity.class);
                                    startActivity(i);
                                }
                            });
                    AlertDialog a = ab.create();
                    a.show();
                }
                else {
                    AlertDialog.Builder ab = new AlertDialog.Builder(Main7Activity.this);
                    ab.setMessage("Are you sure you want to delete all of your saved notes ???").setCancelable(
                            false);
                    ab.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Removes every row and leaves for Main4Activity, finishing
                                    // like every other path. The screen is also put into the same
                                    // empty state onCreate uses. The new ArrayAdapter wraps a
                                    // zero-length array.
                                    dbHandler.deleteAll();
                                    savedNotes=new String[0];
                                    finish();
                                    Intent i = new Intent(Main7Activity.this, Main4Activity.class);
                                    startActivity(i);
                                    buckysListView.setVisibility(View.GONE);
                                    TextView t = (TextView) findViewById(R.id.tv);
                                    t.setVisibility(View.VISIBLE);
                                    deleteAllButton.setVisibility(View.GONE);
                                    ListAdapter buckysAdapter = new ArrayAdapter<String>(Main7Activity.this, R.layout.listxolor, savedNotes);
                                    buckysListView.setAdapter(buckysAdapter);
                                }
                            });
                    // No only closes the dialog, leaving the table and the list unchanged.
                    ab.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog a = ab.create();
                    a.setTitle("Confirm");
                    a.show();
                }
            }
        });

        // newest notes first
        String[] shownTitles=new String[0];

        // For savedNotes {"a","b","c"}, shownTitles becomes {"c","b","a"}. With zero notes,
        // shownTitles stays an empty array.
        int count=savedNotes.length;
        if(count>0){
            shownTitles=new String[count];
            for(int i=0;i<count;i++){
                shownTitles[i]=savedNotes[count-i-1];
            }
        }

        // The adapter receives the reversed copy, so list positions follow shownTitles, not
        // savedNotes.
        ListAdapter customadapter = new custom(this, shownTitles);
        buckysListView.setAdapter(customadapter);
        buckysListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The item text is a title. deleteNote removes every row whose TITLE equals it.
                noteTitle=String.valueOf(parent.getItemAtPosition(position));
                AlertDialog.Builder ab = new AlertDialog.Builder(Main7Activity.this);
                ab.setMessage("Are you sure you want to delete \""+noteTitle+"\"").setCancelable(
                        false);
                ab.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Every row whose TITLE equals noteTitle is removed, so notes
                                // sharing a title go together.
                                dbHandler.deleteNote(noteTitle);
                                // Re-reads the table to rebuild savedNotes the same way onCreate
                                // does.
                                cursor=dbHandler.getrow();
                                // Emptied table: switches to the same empty state onCreate shows.
                                if(cursor.getCount()==0){
                                    savedNotes=new String[0];
                                    buckysListView.setVisibility(View.GONE);
                                    TextView t = (TextView) findViewById(R.id.tv);
                                    t.setVisibility(View.VISIBLE);
                                    deleteAllButton.setVisibility(View.GONE);
                                }
                                else{
                                    StringBuffer sb = new StringBuffer();
                                    while (cursor.moveToNext()) {
                                        sb.append(cursor.getString(1) + " abc_xyz");
                                    }
                                    savedNotes=sb.toString().split(" abc_xyz");
                                }
                                cursor.close();
                                // Same reversal as in onCreate, applied to the refreshed
                                // savedNotes.
                                String[] shownTitles=new String[0];
                                int count=savedNotes.length;
                                if(count>0){
                                    shownTitles=new String[count];
                                    for(int i=0;i<count;i++){
                                        shownTitles[i]=savedNotes[count-i-1];
                                    }
                                }
                                // A new adapter replaces the old one so the list shows the
                                // refreshed titles.
                                ListAdapter customadapter = new custom(Main7Activity.this, shownTitles);
                                buckysListView.setAdapter(customadapter);
                                Toast t = Toast.makeText(Main7Activity.this, "\"" + noteTitle + "\" deleted Successfully", Toast.LENGTH_LONG);
                                t.show();
                            }
                        });
                ab.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog a = ab.create();
                a.setTitle("Confirm");
                a.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
            // Back leaves for Main4Activity, finishing this screen first.
            finish();
            Intent i = new Intent(this, Main4Activity.class);
            startActivity(i);
    }
}
