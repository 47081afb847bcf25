/*
 * Last intro screen: applies the custom font to its heading and, when the finish button is tapped,
 * finishes itself and opens MainActivity. Back does nothing here, so that button is the only way
 * forward.
 */
package com.hj.calculator;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class first3 extends AppCompatActivity {
    Button finishButton;
    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first3);

        titleView=(TextView)findViewById(R.id.tvf2);
        Typeface tf = Typeface.createFromAsset(getAssets(), "FredokaOne-Regular.ttf");
        titleView.setTypeface(tf);

        finishButton=(Button)findViewById(R.id.finish);

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing first keeps this screen from staying underneath MainActivity.
                finish();

                Intent i=new Intent(first3.this,MainActivity.class);
                startActivity(i);
            }
        });
    }
    /**
     * Empty, so back is swallowed and only the finish button leaves this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
