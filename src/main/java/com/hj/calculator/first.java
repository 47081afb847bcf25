/*
 * Splash screen that shows its layout, then after 2000 milliseconds finishes and starts first2.
 * The launch is posted through a Handler so onDestroy can cancel it, and back is ignored.
 */
package com.hj.calculator;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.Button;

public class first extends AppCompatActivity {
    Button button1,button2;
    Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first1);


        handler = new Handler();
        // Finishing before starting first2 keeps the splash off the back stack.
        handler.postDelayed(new Runnable() {

            public void run() {

                finish();

                Intent i=new Intent(first.this,first2.class);
                startActivity(i);

            }

        }, 2000L);


    }
    /**
     * A recreated splash posts its own delay, so this one's pending launch is dropped.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Left empty, so back does nothing and the pending launch still runs.
     */
    @Override
    public void onBackPressed() {

}
}
