/*
 * Creates a new note in a per-user Firebase tree. onCreate shows a dialog when netcheck reports no
 * connection, reads the user name from the "MyPref" preferences and the existing title list from
 * the "content" extra, and builds references under User_data_new/<user>. Saving checks the title
 * against existing ones by key, writes the note under its key, rewrites the title list with the
 * new title appended, and opens onlinelist. Back leaves at once only when both fields are empty,
 * and otherwise asks first.
 */
package com.hj.calculator;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.firebase.client.Firebase;

public class addonlinenote extends AppCompatActivity {
    static final String FIREBASE_URL = "https://YOUR_FIREBASE_DB.example/";
    String acc="",st="";
    EditText titleEdit,bodyEdit;
    Button saveButton ;
    String title,body;
    Firebase notesRef,listRef;
    SharedPreferences pref,sharedPrefs;
    String user,content,fg;
    /**
     * 1 when the content extra held at least one title; it selects how the list is written and
     * whether existingTitles may be read.
     */
    int hasExistingNotes=0;
    /**
     * Null unless hasExistingNotes is 1.
     */
    String[] existingTitles;

    int titleClash =0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main5);

        // The rest of onCreate still runs behind this dialog; OK finishes and opens Main2Activity.
        if (!netcheck.isInternetAvailable(this)) {

            AlertDialog.Builder ab = new AlertDialog.Builder(addonlinenote.this);
            ab.setMessage("Check your network connection").setCancelable(
                    false);
            ab.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            finish();
                            Intent in = new Intent(addonlinenote.this, Main2Activity.class);
                            startActivity(in);
                        }
                    });
            AlertDialog a = ab.create();
            a.setTitle("NO INTERNET CONNECTION  !!!");
            a.show();
        }

        titleEdit=(EditText)findViewById(R.id.editText_a5);
        Typeface tf = Typeface.createFromAsset(getAssets(), "FredokaOne-Regular.ttf");
        titleEdit.setTypeface(tf);
        bodyEdit=(EditText)findViewById(R.id.editText3_a5);
        saveButton=(Button)findViewById(R.id.button6);

        // The Android context is set here, before any Firebase reference is built below.
        Firebase.setAndroidContext(this);


        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        // Read once here; both Firebase paths below are built from this value.
        user = pref.getString("user", null);

        content=getIntent().getStringExtra("content");

        // "content" is the existing title list joined by "_acb@#@xzy_". An empty string means
        // there are no notes yet and existingTitles stays null, so later checks go through
        // hasExistingNotes.
        if(!(content.equals(""))){
            hasExistingNotes=1;
            existingTitles=content.split("_acb@#@xzy_");
        }

        // The database's address is the "firebase_url" setting, so that it can point elsewhere.
        String base = pref.getString("firebase_url", FIREBASE_URL);
        // Notes live under notes/<key>, and the title list is the single child list/list, as the
        // save handler writes them.
        notesRef= new Firebase(base + "User_data_new/" + user + "/notes/");
        listRef= new Firebase(base + "User_data_new/" + user + "/list");



        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reset on each click so a clash from an earlier attempt doesn't block this one.
                titleClash=0;

                if(titleEdit.getText().toString().equals("")){

                    titleEdit.setError("Enter title");
                titleEdit.requestFocus();

            }

            else{

                // The emptiness check above runs on the untrimmed text, while the stored title and
                // body are trimmed.
                title=titleEdit.getText().toString().trim();
                body=bodyEdit.getText().toString().trim();


                if(hasExistingNotes==1) {
                    for (int i = 0; i < existingTitles.length; i++) {

                        // Compares the keys of the trimmed titles, so " Shop " clashes with an
                        // existing "Shop", and "a b" with "a_b", whose note it would overwrite.
                        if (key(title).equals(key(existingTitles[i]))) {
                            titleClash = 1;
                            titleEdit.requestFocus();
                            Toast.makeText(addonlinenote.this, "Please change title, note with this title name already exists", Toast.LENGTH_SHORT).show();
                            break;
                        }

                    }
                }

                if(titleClash==0) {
                    // Example: "My.list #1" gives the key "My_list__1".
                    String noteKey = key(title);

                    // stored marker for an empty body
                    if(body.equals(""))
                        body="74156622842555441";


                    // setValue replaces whatever is at that key; the value joins title and body
                    // with "_acb@xzy_", a separator unlike the list's.
                    notesRef.child(noteKey).setValue(title + "_acb@xzy_" + body);

                    if(hasExistingNotes==0){
                        // First note: the list holds just the title.
                        listRef.child("list").setValue(title);
                    }
                    if(hasExistingNotes==1){
                        // The list is one string rewritten whole, with the raw title appended
                        // rather than its key; content "A_acb@#@xzy_B" and title "C" give
                        // "A_acb@#@xzy_B_acb@#@xzy_C".
                        listRef.child("list").setValue(content + "_acb@#@xzy_" + title);
                    }

                    Toast t = Toast.makeText(addonlinenote.this, "Note Saved", Toast.LENGTH_SHORT);
                    t.show();
                    finish();
                    // The screen leaves without waiting for either write to report completion.
                    Intent in = new Intent(addonlinenote.this, onlinelist.class);
                    startActivity(in);
                }
            }
            }
        });

    }

    // characters not allowed in Firebase keys
    static String key(String title) {
        // Each of . # $ [ ] / and space becomes an underscore, so "a b" and "a/b" both give "a_b".
        return title.replace('.','_').replace('#','_').replace('$','_').replace('[','_').replace(']','_').replace('/','_').replace(' ','_');
    }

    @Override
    public void onBackPressed() {
        // Back ends at onlinelist either way; only two empty fields skip the confirmation.
        if(titleEdit.getText().toString().equals("") && bodyEdit.getText().toString().equals(""))
        {
            finish();
            Intent in = new Intent(this, onlinelist.class);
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
                            Intent in = new Intent(addonlinenote.this, onlinelist.class);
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
