/*
 * Opens one saved note for editing, chosen by the title passed as the "name" extra, and lets the
 * user save or delete it. onCreate reads every row, finds the row whose TITLE matches, and fills
 * the title and body fields, turning the stored empty-body marker back into an empty string.
 * Saving checks the new title against the titles in the "content" extra, then deletes the rows
 * under the original title and inserts a new row, so an edit is stored as a delete plus an insert.
 * Delete removes the rows under the original title, and each finished path, like back, leaves for
 * Main4Activity.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class ShowSavedNotes extends AppCompatActivity {
    /**
     * originalTitle and body keep the values loaded in onCreate, and onBackPressed compares the
     * fields against them to detect edits.
     */
    String noteName,body,content,originalTitle,newBody;
    EditText titleEdit,bodyEdit;
    Button saveButton ;
    Button del;
    MyDBHandler dbHandler  ;
    String[] savedItems;
    int counter;
    /**
     * Titles from the "content" extra split on " abc_xyz", used only for the clash check when
     * saving.
     */
    String[] existingTitles;
    String newTitle;
    /**
     * Set to 1 when the entered title matches another note; reset to 0 on every save click.
     */
    int titleClash =0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        counter=0;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main5);
        del=(Button)findViewById(R.id.del);
        del.setVisibility(View.VISIBLE);
        dbHandler = new MyDBHandler(this);

        Intent in=getIntent();
        noteName=in.getStringExtra("name");
        content=in.getStringExtra("content");
        // An empty content gives a one-element array holding "", which can't match because an
        // empty title is refused before the check.
        existingTitles=content.split(" abc_xyz");




        // These stay empty when no row has the requested title, so the fields start blank.
        originalTitle="";
        body="";
        Cursor cursor=dbHandler.getrow();
        StringBuffer sb = new StringBuffer();
        while (cursor.moveToNext()) {
            // Each row adds its title and its body, each followed by "abc_xyz", so after splitting
            // titles sit at even indexes and their bodies at the next odd ones; rows (a, x) and
            // (b, y) give {"a","x","b","y"}.
            sb.append(cursor.getString(1) + "abc_xyz" + cursor.getString(2) + "abc_xyz");
        }
        cursor.close();

        // alternating title, body
        savedItems=sb.toString().split("abc_xyz");

        // Steps by two over title positions and doesn't stop on a match, so when several rows
        // share the title the last one's body is kept.
        for(int f=0;f<savedItems.length;f+=2){
            if(savedItems[f].equals(noteName)){
                originalTitle=savedItems[f];

                body=savedItems[f+1];

                // stored marker for an empty body
                if(body.equals("74156622842555441"))
                    body="";
            }
        }

        titleEdit=(EditText)findViewById(R.id.editText_a5);
        Typeface tf = Typeface.createFromAsset(getAssets(), "FredokaOne-Regular.ttf");
        titleEdit.setTypeface(tf);
        bodyEdit=(EditText)findViewById(R.id.editText3_a5);
        saveButton=(Button)findViewById(R.id.button6);

        titleEdit.setText(originalTitle);
        bodyEdit.setText(body);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleClash=0;
                    // Both parts of the condition need an empty title, so a save is refused
                    // exactly when the title is empty, while an empty body is allowed.
                    if (titleEdit.getText().toString().equals("") || (!bodyEdit.getText().toString().equals("") && titleEdit.getText().toString().equals(""))) {
                        titleEdit.setError("Enter title");
                        titleEdit.requestFocus();

                    }
                    else {
                        newTitle = titleEdit.getText().toString();
                        newBody = bodyEdit.getText().toString();

                        // A match counts as a clash only if it differs from this note's own name,
                        // so keeping the current title is allowed.
                        for (int i = 0; i < existingTitles.length; i++) {

                            if (newTitle.equals(existingTitles[i])) {
                                if (newTitle.equals(noteName));
                                else {
                                    titleClash = 1;
                                    titleEdit.requestFocus();
                                    Toast.makeText(ShowSavedNotes.this, "Please change title, note with this title name already exists", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            }

                        }

                        if (titleClash == 0) {
                            // The old rows go before the insert, so the note moves to the new
                            // title; with an unchanged title it is still re-inserted as a new row.
                            dbHandler.deleteNote(originalTitle);
                            if (newBody.equals("")) {
                                // An empty body is stored as the marker that onCreate turns back
                                // into an empty string.
                                newBody = "74156622842555441";
                            }

                            boolean saved = dbHandler.addRow(newTitle, newBody);

                            // Leaves only when the insert succeeded; otherwise the screen stays
                            // open.
                            if (saved) {
                                Toast t = Toast.makeText(ShowSavedNotes.this, "Saved", Toast.LENGTH_SHORT);
                                t.show();
                                finish();
                                Intent in = new Intent(ShowSavedNotes.this, Main4Activity.class);
                                startActivity(in);
                            }
                        }
                    }
            }
        });

        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder ab = new AlertDialog.Builder(ShowSavedNotes.this);
                ab.setMessage("Are you sure you want to delete this note").setCancelable(
                        false);
                ab.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Deletes by the title loaded in onCreate, not by what is now in
                                // the title field.
                                dbHandler.deleteNote(originalTitle);
                                finish();
                                Intent in = new Intent(ShowSavedNotes.this, Main4Activity.class);
                                startActivity(in);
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
        // Leaves without asking only when both fields still equal what was loaded; any edit brings
        // up the confirmation.
        if(originalTitle.equals(titleEdit.getText().toString()) && body.equals(bodyEdit.getText().toString())){
            finish();
            Intent in = new Intent(this, Main4Activity.class);
            startActivity(in);
        }
        else {
            AlertDialog.Builder ab = new AlertDialog.Builder(this);
            ab.setMessage("Are you sure you want to exit without saving your note ???").setCancelable(
                    false);
            ab.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                            Intent in = new Intent(ShowSavedNotes.this, Main4Activity.class);
                            startActivity(in);
                        }
                    });
            ab.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog a = ab.create();
            a.setTitle("ERROR !!!");
            a.show();
        }
    }

}
