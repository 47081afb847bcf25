/*
 * Second intro screen: sets the custom font on its heading and moves to first3 when the next
 * button is tapped. It finishes itself before starting first3, so it is not left underneath, and
 * back is ignored.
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

public class first2 extends AppCompatActivity {
    Button nextButton;
    Button button2;
    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first2);

        titleView=(TextView)findViewById(R.id.tvf);
        // The font file is loaded from the app's assets each time the screen is created.
        Typeface tf = Typeface.createFromAsset(getAssets(), "FredokaOne-Regular.ttf");
        titleView.setTypeface(tf);

        nextButton=(Button)findViewById(R.id.next);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

                Intent i=new Intent(first2.this,first3.class);
                startActivity(i);
            }
        });
    }
    /**
     * Left empty, so back does nothing and only the next button leaves this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
