/*
 * Creates a note from a title and a body and stores it through MyDBHandler after checking that no
 * stored row already has the same title. Stored titles are loaded fresh from the handler on each
 * save click, and a match blocks the insert with a dialog. A successful insert shows a toast and
 * returns to Main4Activity, while Back asks for confirmation whenever either field holds text.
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

public class Main5Activity extends AppCompatActivity {

    EditText titleField, bodyField;
    Button saveButton;

    String noteTitle,body;
    /**
     * Set to 1 when a save attempt starts and back to 0 on a title clash.
     */
    int saveState = 0;

    MyDBHandler dbHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main5);

        titleField = (EditText)findViewById(R.id.editText_a5);
        Typeface tf = Typeface.createFromAsset(getAssets(), "FredokaOne-Regular.ttf");
        titleField.setTypeface(tf);
        bodyField = (EditText)findViewById(R.id.editText3_a5);
        saveButton = (Button)findViewById(R.id.button6);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty title stops the save with an inline error; the body may be left empty.
                if(titleField.getText().toString().equals("")){
                    titleField.setError("Enter title");
                    titleField.requestFocus();
                } else if(bodyField.getText().toString().equals("") || !titleField.getText().toString().equals("")){
                    saveState = 1;

                    noteTitle = titleField.getText().toString();
                    body = bodyField.getText().toString();
                    // an empty body is stored as this marker value
                    if(body.equals(""))
                        body = "74156622842555441";

                    // A handler is built on each click, so the title check and the insert both see
                    // the table as it is now.
                    dbHandler  = new MyDBHandler(Main5Activity.this);

                    Cursor cursor;
                    int titleClash = 0;
                    cursor = dbHandler.getrow();
                    String[] existingTitles;
                    if(cursor.getCount() == 0){
                        existingTitles = new String[]{};
                    }else {
                        StringBuffer sb = new StringBuffer();

                        while (cursor.moveToNext()) {
                            // Titles from column 1 are joined with a separator and split back:
                            // rows "Shop" and "Work" give "Shopagc_xjzWorkagc_xjz", then ["Shop",
                            // "Work"], since split drops the trailing empty piece.
                            sb.append(cursor.getString(1) + "agc_xjz");
                        }
                        existingTitles = sb.toString().split("agc_xjz");
                    }
                    cursor.close();
                    // The comparison is exact and case-sensitive. Once any match sets titleClash to
                    // 1, no row is inserted on this click.
                    for(String existing: existingTitles){
                        if(existing.equals(noteTitle)){
                            titleClash = 1;
                            // Each matching row opens its own dialog, though the first match is
                            // already enough to block the insert.
                            AlertDialog.Builder ab = new AlertDialog.Builder(Main5Activity.this);
                            ab.setMessage("Note with same title already exists").setCancelable(false);
                            ab.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            AlertDialog a = ab.create();
                            a.setTitle("Change Title !!!");
                            a.show();
                            saveState = 0;
                        }
                    }
                    if(titleClash == 0) {
                        boolean saved = dbHandler.addRow(noteTitle, body);
                        // When addRow returns false, no message appears and the form stays open
                        // with its text.
                        if (saved) {
                            Toast t = Toast.makeText(Main5Activity.this, "Saved", Toast.LENGTH_SHORT);
                            t.show();

                            finish();
                            Intent in = new Intent(Main5Activity.this, Main4Activity.class);
                            startActivity(in);
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onBackPressed()
    {
        // Confirmation is asked when either field holds text; Back leaves at once only when both
        // are empty.
        if(!(titleField.getText().toString().equals("") && bodyField.getText().toString().equals(""))){
            AlertDialog.Builder ab = new AlertDialog.Builder(Main5Activity.this);
            ab.setMessage("Are you sure you want to exit without saving your note ???").setCancelable(false);
            ab.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Yes discards the unsaved text and returns to the note list.
                    finish();
                    Intent in = new Intent(Main5Activity.this, Main4Activity.class);
                    startActivity(in);
                }
            });
            ab.setNegativeButton("No", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            AlertDialog a = ab.create();
            a.setTitle("ERROR !!!");
            a.show();
        }else
        {
            finish();
            Intent in = new Intent(Main5Activity.this, Main4Activity.class);
            startActivity(in);
        }
    }
}
