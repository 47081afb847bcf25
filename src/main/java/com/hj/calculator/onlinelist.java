/*
 * Shows the note titles held in one online list and hands them on to the note editor. onCreate
 * wires the add button, then either asks for a user name or loads at once; askUser stores the name
 * before calling load, so load only runs with "user" set. load reads one value from Firebase
 * asynchronously, splits it into titles, fills the list, and keeps the joined text in content for
 * the add button to pass on. Until that read answers, content is still empty.
 */
package com.hj.calculator;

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
import android.widget.ListView;
import android.widget.TextView;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

/**
 * Lists the titles of the user's online notes, read from Firebase, and opens addonlinenote with
 * them. The user name is asked for once and kept in "MyPref" under "user"; it stands in for a
 * sign-in.
 */
public class onlinelist extends AppCompatActivity {
    TextView headerText, emptyText;
    ListView listView;
    Button addButton;
    SharedPreferences pref;
    Firebase mref;
    // The titles joined by "_acb@#@xzy_", as addonlinenote expects in its "content" extra.
    String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online);

        headerText = (TextView) findViewById(R.id.textView7);
        Typeface tf = Typeface.createFromAsset(getAssets(), "FredokaOne-Regular.ttf");
        headerText.setTypeface(tf);
        emptyText = (TextView) findViewById(R.id.tv);
        listView = (ListView) findViewById(R.id.mylist);
        addButton = (Button) findViewById(R.id.fab);

        // Firebase needs the Android context before load builds any reference.
        Firebase.setAndroidContext(this);
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent in = new Intent(onlinelist.this, addonlinenote.class);
                in.putExtra("content", content);
                startActivity(in);
            }
        });

        // A stored name skips the dialog, so the name is asked for only on the first visit.
        if (pref.getString("user", null) == null)
            askUser();
        else
            load();
    }

    private void askUser() {
        final EditText nameField = new EditText(this);
        nameField.setHint(R.string.user_name);
        final AlertDialog a = new AlertDialog.Builder(this)
                .setTitle("Who are you?")
                .setMessage("Enter the user name that your online notes are kept under")
                .setView(nameField)
                .setCancelable(false)
                .setPositiveButton("OK", null)
                .create();
        a.show();
        // Set after show, so that an empty name keeps the dialog open.
        a.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim makes a name of only spaces count as empty, so "  " is refused like "".
                String name = nameField.getText().toString().trim();
                if (name.equals("")) {
                    nameField.setError("Enter user name");
                    nameField.requestFocus();
                } else {
                    // commit writes synchronously, so the name is stored before load reads it
                    // back.
                    pref.edit().putString("user", name).commit();
                    a.dismiss();
                    load();
                }
            }
        });
    }

    private void load() {
        // A "firebase_url" preference overrides the default base. For example, base B and user
        // "ann" give B + "User_data_new/ann/list", and the read goes to its child "list", that is,
        // User_data_new/ann/list/list.
        String base = pref.getString("firebase_url", addonlinenote.FIREBASE_URL);
        mref = new Firebase(base + "User_data_new/" + pref.getString("user", null) + "/list");
        mref.child("list").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A missing node gives null and so an empty content; "A_acb@#@xzy_B" splits into
                // the titles A and B.
                content = snapshot.getValue() == null ? "" : snapshot.getValue().toString();
                // Empty is handled apart because splitting "" yields one empty title, not none.
                String[] titles = content.equals("") ? new String[]{} : content.split("_acb@#@xzy_");
                emptyText.setVisibility(titles.length == 0 ? View.VISIBLE : View.GONE);
                listView.setAdapter(new custom(onlinelist.this, titles));
            }

            @Override
            public void onCancelled(FirebaseError error) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        Intent i = new Intent(onlinelist.this, Main2Activity.class);
        startActivity(i);
    }
}
