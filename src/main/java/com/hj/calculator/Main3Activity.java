/*
 * Lets the user set a new passcode by typing it twice; when both fields are filled and equal, the
 * value is written to shared preferences and a dialog leads back to Main2Activity. Empty fields
 * get an inline error, and a mismatch offers a retry that clears both fields or a cancel that
 * leaves without saving. Every exit path, Back included, finishes this screen before starting
 * Main2Activity, so it does not stay on the back stack.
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
import android.widget.TextView;

public class Main3Activity extends AppCompatActivity {

    EditText newPasscodeField, confirmPasscodeField;
    Button changeButton;
    TextView titleText;

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);

        newPasscodeField = (EditText) findViewById(R.id.editText2_3);
        confirmPasscodeField = (EditText) findViewById(R.id.editText3_3);
        changeButton = (Button) findViewById(R.id.button4_3);
        titleText = (TextView) findViewById(R.id.editText4);

        Typeface tf = Typeface.createFromAsset(getAssets(), "FredokaOne-Regular.ttf");
        titleText.setTypeface(tf);

        // The passcode lives in the private "MyPref" file under the key "p_w"; any code that
        // checks the passcode has to read that same file and key.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();

        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order, so only the first empty field gets the error and the
                // focus, and the match test is reached only when both fields hold text.
                if(newPasscodeField.getText().toString().equals("")){
                    newPasscodeField.setError("Enter value");
                    newPasscodeField.requestFocus();
                }
                else if(confirmPasscodeField.getText().toString().equals("")){
                    confirmPasscodeField.setError("Enter value");
                    confirmPasscodeField.requestFocus();
                }
                else if (newPasscodeField.getText().toString().equals(confirmPasscodeField.getText().toString())){

                    editor.putString("p_w", newPasscodeField.getText().toString());
                    // commit writes the value synchronously, so it is stored before the success
                    // dialog appears.
                    editor.commit();

                    AlertDialog.Builder ab = new AlertDialog.Builder(Main3Activity.this);
                    // The dialog is not cancelable, so OK is the only way out and the return to
                    // Main2Activity always runs.
                    ab.setMessage("Passcode changed successfully").setCancelable(false);
                    ab.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            Intent in = new Intent(Main3Activity.this, Main2Activity.class);
                            startActivity(in);
                        }
                    });

                    ab.setTitle("Bingo!!!");
                    AlertDialog a = ab.create();
                    a.show();
                }
                else{
                    AlertDialog.Builder ab = new AlertDialog.Builder(Main3Activity.this);
                    ab.setMessage("Values entered in fields do not match \nPlease try again").setCancelable(false);
                    ab.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry path: the dialog closes and both fields are emptied so the
                            // passcode is typed twice again; nothing has been saved.
                            dialog.cancel();
                            newPasscodeField.setText("");
                            confirmPasscodeField.setText("");
                        }
                    });
                    ab.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel gives up without saving and goes back.
                            finish();
                            Intent in = new Intent(Main3Activity.this, Main2Activity.class);
                            startActivity(in);
                        }
                    });
                    AlertDialog a = ab.create();
                    a.setTitle("ERROR !!!");
                    a.show();
                }
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // Back skips the form entirely and returns without saving.
        finish();
        Intent i = new Intent(Main3Activity.this, Main2Activity.class);
        startActivity(i);
    }
}
