/*
 * Shows stored calculator history, statement and result pairs from HistoryHandler in reverse of
 * cursor order, and sends a tapped pair back to MainActivity as the "equation" and "ans" extras.
 * rawTitles doubles as the sign of real data: when it is empty the list holds one placeholder row
 * and taps are ignored. A popup menu item clears the table through clearHistory, which swaps in
 * the placeholder without leaving the screen.
 */
package com.hj.calculator;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class Main6Activity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener{

    HistoryHandler historyHandler;
    ImageButton menuButton;
    Button clearButton;

    ListView listView;

    Cursor cursor;
    /**
     * The raw arrays hold rows in cursor order; titles and answers hold the reversed copy that the
     * adapter shows and that clicks index.
     */
    String[] rawAnswers, rawTitles, titles, answers;

    TextView headerText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main6);

        listView = (ListView)findViewById(R.id.lv);
        historyHandler = new HistoryHandler(Main6Activity.this);

        cursor = historyHandler.getrow();

        headerText = (TextView)findViewById(R.id.textView7);
        Typeface tf = Typeface.createFromAsset(getAssets(), "FredokaOne-Regular.ttf");
        headerText.setTypeface(tf);

        if(cursor.getCount() == 0){
            rawTitles = new String[]{};
            rawAnswers = new String[]{};
            // Placeholder row for an empty table; the raw arrays stay empty so the click guard
            // below ignores it.
            titles = new String[]{"No data to display"};
            answers = new String[]{""};
        }else {
            rawTitles = new String[cursor.getCount()];
            rawAnswers = new String[cursor.getCount()];

            while (cursor.moveToNext()) {
                // Each row fills the same index in both arrays, so a statement keeps its result.
                rawTitles[cursor.getPosition()] = cursor.getString(1);
                rawAnswers[cursor.getPosition()] = cursor.getString(2);
            }
        }
        cursor.close();

        // Reversal: with 3 rows, titles[0] is rawTitles[2] and titles[2] is rawTitles[0], and
        // answers follow the same mapping.
        int count = rawTitles.length;
        if (count > 0) {
            titles = new String[count];
            answers = new String[count];
            for (int i = 0; i < count; i++) {
                 titles[i] = rawTitles[count - i - 1] ;
                 answers[i] = rawAnswers[count - i - 1];
            }
        }

        ListAdapter customadapter = new custom2(Main6Activity.this, titles, answers);

        listView.setAdapter(customadapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position indexes the reversed arrays, which match the adapter rows one to one;
                // the guard keeps the placeholder from being sent as an equation.
                if(rawTitles.length>0) {
                    finish();
                    Intent i = new Intent(Main6Activity.this, MainActivity.class);
                    i.putExtra("equation", titles[position]);
                    i.putExtra("ans", answers[position]);
                    startActivity(i);
                }
            }
        });

        ImageButton fab = (ImageButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PopupMenu popup = new PopupMenu(Main6Activity.this, view);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.second_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(Main6Activity.this);
                popup.show();
            }
        });
    }

    public void clearHistory(){

        // Counts rows again instead of using the loaded arrays, so the check reflects the table at
        // this moment.
        cursor = historyHandler.getrow();
        int rows = cursor.getCount();
        cursor.close();

        if(rows == 0){
            AlertDialog.Builder ab = new AlertDialog.Builder(Main6Activity.this);
            ab.setMessage("You have no record to delete !!!").setCancelable(false);
            ab.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    // With nothing to delete, OK leaves for MainActivity.
                    finish();
                    Intent i = new Intent(Main6Activity.this, MainActivity.class);
                    startActivity(i);
                }
            });

            AlertDialog a = ab.create();
            a.show();
        }else {
            historyHandler.deleteAll();
            // Emptying rawTitles turns off item clicks, since titles and answers still hold the
            // deleted rows.
            rawTitles = new String[]{};
            ListAdapter customadapter = new custom2(Main6Activity.this, new String[]{"No data to display"}, new String[]{""});
            listView.setAdapter(customadapter);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Any item in the menu clears the history.
        clearHistory();
        return true;
    }

    @Override
    public void onBackPressed()
    {
        finish();
        Intent i = new Intent(Main6Activity.this, MainActivity.class);
        startActivity(i);
    }

}
