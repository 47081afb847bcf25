/*
 * Lists saved note titles in a grid, in reverse of the order the handler's cursor returns them,
 * and opens ShowSavedNotes for a tapped title. Titles are read once in onCreate into the titles
 * array, which the click handler indexes again, so the grid contents and that array must stay in
 * step. One button goes to Main5Activity to write a note, and a popup menu leads to Main7Activity
 * only when rows exist.
 */
package com.hj.calculator;

import android.app.ProgressDialog;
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
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

public class Main4Activity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener{

    TextView headerText;

    MyDBHandler dbHandler;
    String[] titles;
    /**
     * Length of titles; used to map grid positions back into that array.
     */
    int noteCount;
    String noteTitle;
    /**
     * All titles joined with the separator; passed whole to ShowSavedNotes along with the tapped
     * title.
     */
    String content = "";
    int imgs[] = {R.drawable.food};

    Cursor cursor;

    /**
     * Row count taken once in onCreate; the menu handler relies on it, so it does not reflect rows
     * changed after this screen opened.
     */
    int rowCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main4);

        headerText = (TextView)findViewById(R.id.textView7);
        Typeface tf = Typeface.createFromAsset(getAssets(), "FredokaOne-Regular.ttf");
        headerText.setTypeface(tf);

        Button fab = (Button)findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Intent in = new Intent(Main4Activity.this, Main5Activity.class);
                startActivity(in);
            }
        });

        dbHandler = new MyDBHandler(this);
        cursor = dbHandler.getrow();
        rowCount = cursor.getCount();
        // With no rows the placeholder text is shown, the grid is hidden and titles is set empty,
        // so the code below builds an empty adapter.
        if(cursor.getCount() == 0){
            TextView tv = (TextView)findViewById(R.id.tv);
            tv.setVisibility(View.VISIBLE);
            GridView listView = (GridView)findViewById(R.id.mylist);
            listView.setVisibility(View.GONE);
            titles = new String[]{};
        }else {
            StringBuffer sb = new StringBuffer();

            while (cursor.moveToNext()) {
                // Column 1 of each row is joined with a separator and split back into an array:
                // titles "A" and "B" give "A abc_xyzB abc_xyz", which splits to ["A", "B"] because
                // split drops the trailing empty piece.
                sb.append(cursor.getString(1) + " abc_xyz");
            }
            content = sb.toString();

            titles = sb.toString().split(" abc_xyz");
        }
        cursor.close();

        final ProgressDialog pd = ProgressDialog.show(this, "", "Loading...Please wait...", true);
        String[] shownTitles = {};
        noteCount = titles.length;
        if (noteCount > 0) {
            shownTitles = new String[noteCount];
            for (int i = 0; i < noteCount; i++) {
                // Reverses and shortens for display: with 3 titles, slot 0 gets titles[2]; a
                // 30-character title keeps its first 25 characters plus "...", 28 characters in
                // all.
                if(titles[noteCount-i-1].length()>25) {
                    shownTitles[i] = titles[noteCount-i-1].substring(0, 25);
                    shownTitles[i] = shownTitles[i] + "...";
                }else{
                    shownTitles[i] = titles[noteCount-i-1];
                }
            }
        }

        GridAdapter customadapter = new GridAdapter(this, imgs, shownTitles);
        GridView buckysListView = (GridView)findViewById(R.id.mylist);
        buckysListView.setAdapter(customadapter);

        pd.dismiss();


        buckysListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Undoes the display reversal: position 0 maps to titles[noteCount-1], the full
                // title rather than the shortened one shown in the grid.
                noteTitle = titles[noteCount-position-1];
                finish();
                Intent i = new Intent(Main4Activity.this, ShowSavedNotes.class);
                i.putExtra("name", noteTitle);
                i.putExtra("content", content);
                startActivity(i);
            }
        });

        ImageButton fab3 = (ImageButton) findViewById(R.id.fab3);
        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PopupMenu popup = new PopupMenu(Main4Activity.this, view);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.third_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(Main4Activity.this);
                popup.show();
            }
        });
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // With no notes the menu only shows a dialog; otherwise any picked item leaves for
        // Main7Activity.
        if(rowCount == 0){

            AlertDialog.Builder ab = new AlertDialog.Builder(Main4Activity.this);
            ab.setMessage("You have nothing to delete !!!").setCancelable(false);
            ab.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            AlertDialog a = ab.create();
            a.show();
        }else {
            finish();
            Intent in = new Intent(Main4Activity.this, Main7Activity.class);
            startActivity(in);
        }
        return true;
    }

    @Override
    public void onBackPressed()
    {
        finish();
        // Back returns to Main2Activity and finishes this screen.
        Intent i = new Intent(Main4Activity.this, Main2Activity.class);
        startActivity(i);
    }

}
