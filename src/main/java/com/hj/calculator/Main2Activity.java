package com.hj.calculator;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Home of the hidden vault, opened from the calculator by the passcode. It leads to the passcode
 * change (Main3Activity), the local notes (Main4Activity) and the online notes (onlinelist).
 */
public class Main2Activity extends AppCompatActivity {
    TextView titleText;
    Button passcodeButton, notesButton, onlineButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        titleText = (TextView) findViewById(R.id.textView7);
        Typeface tf = Typeface.createFromAsset(getAssets(), "FredokaOne-Regular.ttf");
        titleText.setTypeface(tf);

        passcodeButton = (Button) findViewById(R.id.passcode);
        notesButton = (Button) findViewById(R.id.notes);
        onlineButton = (Button) findViewById(R.id.online);
        open(passcodeButton, Main3Activity.class);
        open(notesButton, Main4Activity.class);
        open(onlineButton, onlinelist.class);
    }

    // Like every screen of the vault, this one finishes before the next opens.
    private void open(Button button, final Class<?> screen) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent in = new Intent(Main2Activity.this, screen);
                startActivity(in);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back leaves the vault for the calculator.
        finish();
        Intent i = new Intent(Main2Activity.this, MainActivity.class);
        startActivity(i);
    }
}
