/*
 * Runs a calculator screen that builds an expression string from button presses and evaluates it
 * with exp4j when "=" is pressed. Every edit goes through the string s1, which is mirrored in the
 * top display t1, while t2 shows the result; the field i counts "=" presses since the last edit so
 * that only the first evaluation is written to the history. On the first launch it stores a
 * password and a first-run flag in shared preferences and hands off to another screen. After that,
 * typing the stored password and pressing "=" opens a separate screen. A popup menu either steps
 * through four colour themes via change(), which persists the choice, or opens the history screen.
 */
package com.hj.calculator;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.math.BigDecimal;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * Implements the popup menu listener itself so the fab's popup can pass this activity as its item
 * click handler.
 */
public class MainActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener{

    /**
     * Key mapping from the handlers below: bu1=7, bu2=4, bu3=1, bu4=".", bu5=8, bu6=5, bu7=2,
     * bu8=0, bu9=9, bu10=6, bu11=3, bu12="=", bu13=delete, bu14="/", bu15="*", bu16="-", bu17="+".
     */
    public Button bu1,bu2,bu3,bu4,bu5,bu6,bu7,bu8,bu9,bu10,bu11,bu12,bu13, bu14, bu15, bu16, bu17, bu18;
    public TextView t1, t2;
    /**
     * The expression being typed; every handler rewrites t1 from it after changing it, so the two
     * stay equal.
     */
    public String s1="";
    /**
     * i counts "=" presses since the last edit: each edit sets it to 0 and bu12 increments it, so
     * i == 1 marks the first evaluation of a given expression.
     */
    int i, final_counter=0;
    HorizontalScrollView s;
    ImageButton ib;
    RelativeLayout r;
    TableRow tar;
    TableLayout Ta;
    /**
     * Holds the theme that the next change() call will apply, not the one currently shown;
     * onCreate reloads it from preferences, so its static lifetime only matters within one
     * process.
     */
    static int counter = 0;
    /**
     * Filled from the launching intent's extras and null when the activity was started without
     * them.
     */
    String equation="";
    String answer ="";
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Sequence id handed to the showcase library so it can remember that this tutorial was already
     * shown.
     */
    private static final String SHOWCASE_ID = "1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is attached, so this precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The same file holds the first-run flag, the p_w value and the saved theme number.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // No stored flag means the app has never run, so the default of true selects the first-run
        // branch.
        boolean isFirst=pref.getBoolean("flag",true);
        editor=pref.edit();
        // First run: write the default password, clear the flag, then leave for the first screen.
        // Views and listeners are never bound in this branch, so change() and the handlers below
        // do not run.
        if(isFirst){
            editor.putString("p_w","12345");
            editor.commit();
            editor.putBoolean("flag",false);
            editor.commit();
            // finish() only schedules this activity's end, so the startActivity call that follows
            // still launches the next screen.
            finish();
            startActivity(new Intent(MainActivity.this, first.class));
        }
        else {
            r = (RelativeLayout) findViewById(R.id.relative_main);
            ib = (ImageButton) findViewById(R.id.fab);
            bu1 = (Button) findViewById(R.id.b1);
            bu2 = (Button) findViewById(R.id.b2);
            bu3 = (Button) findViewById(R.id.b3);
            bu4 = (Button) findViewById(R.id.b4);
            bu5 = (Button) findViewById(R.id.b5);
            bu6 = (Button) findViewById(R.id.b6);
            bu7 = (Button) findViewById(R.id.b7);
            bu8 = (Button) findViewById(R.id.b8);
            bu9 = (Button) findViewById(R.id.b9);
            bu10 = (Button) findViewById(R.id.b10);
            bu11 = (Button) findViewById(R.id.b11);
            bu12 = (Button) findViewById(R.id.b12);
            bu13 = (Button) findViewById(R.id.b13);
            bu14 = (Button) findViewById(R.id.b14);
            bu15 = (Button) findViewById(R.id.b15);
            bu16 = (Button) findViewById(R.id.b16);
            bu17 = (Button) findViewById(R.id.b17);
            t1 = (TextView) findViewById(R.id.textarea);
            t2 = (TextView) findViewById(R.id.textarea2);
            s = (HorizontalScrollView) findViewById(R.id.hs);

            // Shared settings for every step of the tutorial sequence.
            final ShowcaseConfig config = new ShowcaseConfig();
            config.setDelay(500); // half second between each showcase view

            MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, SHOWCASE_ID);

            sequence.setConfig(config);

            // Each step highlights one view with an empty title and the given text; the steps play
            // in the order they are added.
            sequence.addSequenceItem(bu13,
                    "", "Long press this button to erase the whole expression \n\nTap \"here\" to continue");


            sequence.addSequenceItem(ib,
                    "", "From here you can change the theme of the calculator and also you can check your previous calculations\n\nTap \"here\" to continue");

            sequence.start();

            // Starts the "=" counter fresh for whatever expression the intent restores.
            i = 0;
            Intent intent = getIntent();
            // These extras let another screen reopen the calculator showing an earlier expression
            // and result.
            equation = intent.getStringExtra("equation");
            answer = intent.getStringExtra("ans");
            t1.setText(equation);
            t2.setText(answer);

            // getStringExtra returns null when the extra is missing, and every handler calls
            // s1.equals, so s1 must never be null.
            if (equation != null) {
                s1 = equation;
            } else
                s1 = "";
            // Theme 2 is the default when none has been saved yet.
            counter = pref.getInt("theme", 2);
            // Applies the saved theme; as a side effect it moves counter to the theme that comes
            // next.
            change();

            // Every digit, point and operator handler follows this pattern: append the character
            // to s1, redraw t1, clear the old result in t2, and scroll the display to its end.
            bu1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Setting s1 directly gives the same text as appending to "". The difference
                    // is that this branch neither resets i nor scrolls.
                    if (s1.equals("")) {
                        s1 = "7";
                        t1.setText(s1);
                        t2.setText("");
                    } else {
                        i = 0;
                        s1 = s1 + "7";
                        t1.setText(s1);
                        t2.setText("");
                        // Posting the scroll defers it until after the new text has been laid out,
                        // so fullScroll sees the widened content and keeps the last typed
                        // character visible.
                        s.post(new Runnable() {
                            public void run() {
                                s.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                            }
                        });
                    }
                }
            });

            bu2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (s1.equals("")) {
                        s1 = "4";
                        t2.setText("");
                        t1.setText(s1);
                    } else {
                        i = 0;
                        s1 = s1 + "4";
                        t1.setText(s1);
                        t2.setText("");
                        s.post(new Runnable() {
                            public void run() {
                                s.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                            }
                        });
                    }
                }
            });

            bu3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (s1.equals("")) {
                        s1 = "1";
                        t2.setText("");
                        t1.setText(s1);
                    } else {
                        i = 0;
                        s1 = s1 + "1";
                        t2.setText("");
                        t1.setText(s1);
                        s.post(new Runnable() {
                            public void run() {
                                s.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                            }
                        });
                    }
                }
            });
            bu5.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (s1.equals("")) {
                        s1 = "8";
                        t2.setText("");
                        t1.setText(s1);
                    } else {
                        i = 0;
                        s1 = s1 + "8";
                        t1.setText(s1);
                        t2.setText("");
                        s.post(new Runnable() {
                            public void run() {
                                s.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                            }
                        });
                    }
                }
            });

            bu6.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (s1.equals("")) {
                        s1 = "5";
                        t2.setText("");
                        t1.setText(s1);
                    } else {
                        i = 0;
                        s1 = s1 + "5";
                        t1.setText(s1);
                        t2.setText("");
                        s.post(new Runnable() {
                            public void run() {
                                s.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                            }
                        });
                    }
                }
            });

            bu7.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (s1.equals("")) {
                        s1 = "2";
                        t2.setText("");
                        t1.setText(s1);
                    } else {
                        i = 0;
                        s1 = s1 + "2";
                        t1.setText(s1);
                        t2.setText("");
                        s.post(new Runnable() {
                            public void run() {
                                s.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                            }
                        });
                    }
                }
            });

            bu9.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (s1.equals("")) {
                        s1 = "9";
                        t2.setText("");
                        t1.setText(s1);
                    } else {
                        i = 0;
                        s1 = s1 + "9";
                        t1.setText(s1);
                        t2.setText("");
                        s.post(new Runnable() {
                            public void run() {
                                s.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                            }
                        });
                    }
                }
            });

            bu10.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (s1.equals("")) {
                        s1 = "6";
                        t2.setText("");
                        t1.setText(s1);
                    } else {
                        i = 0;
                        s1 = s1 + "6";
                        t1.setText(s1);
                        t2.setText("");
                        s.post(new Runnable() {
                            public void run() {
                                s.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                            }
                        });
                    }
                }
            });

            bu11.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (s1.equals("")) {
                        s1 = "3";
                        t2.setText("");
                        t1.setText(s1);
                    } else {
                        i = 0;
                        s1 = s1 + "3";
                        t1.setText(s1);
                        t2.setText("");
                        s.post(new Runnable() {
                            public void run() {
                                s.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                            }
                        });
                    }
                }
            });

            bu8.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (s1.equals("")) {
                        s1 = "0";
                        t2.setText("");
                        t1.setText(s1);
                    } else {
                        i = 0;
                        s1 = s1 + "0";
                        t1.setText(s1);
                        t2.setText("");
                        s.post(new Runnable() {
                            public void run() {
                                s.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                            }
                        });
                    }
                }
            });

            // The point is appended like a digit, with no check on where it lands; malformed
            // numbers are only rejected when "=" evaluates them.
            bu4.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (s1.equals("")) {
                        s1 = ".";
                        t2.setText("");
                        t1.setText(s1);
                    } else {
                        i = 0;
                        s1 = s1 + ".";
                        t1.setText(s1);
                        t2.setText("");
                        s.post(new Runnable() {
                            public void run() {
                                s.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                            }
                        });
                    }
                }
            });

            // Operators are also appended without checking what came before, so input such as
            // "5+*" can be typed. The "=" handler reports it as a syntax error.
            bu14.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (s1.equals("")) {
                        s1 = "/";
                        t2.setText("");
                        t1.setText(s1);
                    } else {
                        i = 0;
                        s1 = s1 + "/";
                        t1.setText(s1);
                        t2.setText("");
                        s.post(new Runnable() {
                            public void run() {
                                s.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                            }
                        });
                    }
                }
            });

            bu15.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (s1.equals("")) {
                        s1 = "*";
                        t2.setText("");
                        t1.setText(s1);
                    } else {
                        i = 0;
                        s1 = s1 + "*";
                        t1.setText(s1);
                        t2.setText("");
                        s.post(new Runnable() {
                            public void run() {
                                s.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                            }
                        });
                    }
                }
            });

            bu16.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (s1.equals("")) {
                        s1 = "-";
                        t2.setText("");
                        t1.setText(s1);
                    } else {
                        i = 0;
                        s1 = s1 + "-";
                        t1.setText(s1);
                        t2.setText("");
                        s.post(new Runnable() {
                            public void run() {
                                s.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                            }
                        });
                    }
                }
            });

            bu17.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (s1.equals("")) {
                        s1 = "+";
                        t2.setText("");
                        t1.setText(s1);
                    } else {
                        i = 0;
                        s1 = s1 + "+";
                        t1.setText(s1);
                        t2.setText("");
                        s.post(new Runnable() {
                            public void run() {
                                s.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                            }
                        });
                    }
                }
            });

            // On an empty expression there is nothing to remove, so only the result line is
            // cleared.
            bu13.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (s1.equals("")) {
                        i = 0;
                        t2.setText("");
                    } else {
                        i = 0;
                        // Drops exactly one character, for example "12+" becomes "12". Because s1
                        // is non-empty here, the substring bounds are always valid.
                        s1 = s1.substring(0, s1.length() - 1);
                        t1.setText(s1);
                        t2.setText("");
                        s.post(new Runnable() {
                            public void run() {
                                s.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                            }
                        });
                    }
                }
            });

            // Returning true consumes the long press, so the short-click delete above does not
            // also fire when the finger lifts.
            bu13.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    i = 0;
                    s1 = "";
                    t1.setText("");
                    t2.setText("");
                    return true;
                }
            });

            // "=" handler. The checks run in a fixed order: password, empty input, no digits, no
            // operator, then full evaluation.
            bu12.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Incremented before any check, so every press counts, including presses on an
                    // empty or invalid expression.
                    i++;
                    // typing the stored password and pressing "=" opens the hidden screen
                    if (s1.equals(pref.getString("p_w", null))) {
                        // The display and s1 are cleared before leaving, so the password is not
                        // shown if this screen is opened again.
                        t1.setText("");
                        t2.setText("");
                        s1 = "";
                        MainActivity.this.finish();
                        // This local Intent named i hides the counter field only inside this
                        // branch.
                        Intent i = new Intent(MainActivity.this, Main2Activity.class);
                        startActivity(i);
                    } else if (s1.equals(""))
                        t2.setText("0");
                    else {
                        // Input with no digit at all, such as "+-", gives a blank result instead
                        // of being evaluated.
                        if (!s1.contains("1") && !s1.contains("2") && !s1.contains("3")
                                && !s1.contains("4") && !s1.contains("5") && !s1.contains("6")
                                && !s1.contains("7") && !s1.contains("8") && !s1.contains("9") && !s1.contains("0"))
                            t2.setText("");
                        else {
                            // A number with no operator, such as "42" or "7.", is echoed as its
                            // own result without calling exp4j.
                            if (!s1.contains("+") && !s1.contains("-") && !s1.contains("*") && !s1.contains("/"))
                                t2.setText(s1);
                            else {
                                try {
                                    // exp4j parses and checks the expression here. Input such as
                                    // "2*" throws at build time and lands in the catch below.
                                    Expression expression = new ExpressionBuilder(s1).build();
                                    double result = expression.evaluate();
                                    // BigDecimal.valueOf goes through Double.toString, and
                                    // toPlainString removes exponent notation. For example,
                                    // 10000000000*10000000000 evaluates to 1.0E20 and is shown as
                                    // "100000000000000000000". An Infinity or NaN result makes
                                    // valueOf throw NumberFormatException, which is caught below.
                                    t2.setText(BigDecimal.valueOf(result).toPlainString());

                                    // only the first evaluation after an edit is stored in the history
                                    if (i == 1) {
                                        // Trace: type "7+2" and press "=", so i becomes 1 and the
                                        // row ("7+2", "9") is saved. A second "=" makes i 2 and
                                        // saves nothing. Any edit resets i, so the next "=" saves
                                        // again.
                                        HistoryHandler m = new HistoryHandler(MainActivity.this);
                                        m.addRow(s1, t2.getText().toString());
                                    }
                                } catch (Exception e) {
                                    // Any parse, evaluation or formatting failure ends up here and
                                    // replaces the result with this message.
                                    t2.setText("Syntax Error");
                                }
                            }
                        }
                    }
                }


            });


            // R.id.fab is the same view already held in ib, so the theme colours applied to ib
            // also show on this button.
            final ImageButton fab = (ImageButton) findViewById(R.id.fab);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupMenu popup = new PopupMenu(MainActivity.this, view);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.main_menu, popup.getMenu());
                    // Routes menu selections to onMenuItemClick in this activity.
                    popup.setOnMenuItemClickListener(MainActivity.this);
                    popup.show();
                }
            });

        }
    }

    // Applies the theme selected by counter, saves it and moves counter on to the next theme
    public void change() {
        // Each branch paints the display area and the keys, saves the number of the theme it
        // applied, then sets counter to the next theme. Starting from the default 2, repeated
        // calls apply 2, 0, 1, 3, and then 2 again. Because the saved number is the applied theme
        // and not counter, a restart shows the same theme as before.
        if (counter == 0) {

            t1.setBackgroundColor(Color.parseColor("#DfDfDf"));
            t2.setBackgroundColor(Color.parseColor("#DfDfDf"));
            s.setBackgroundColor(Color.parseColor("#DfDfDf"));
            r.setBackgroundColor(Color.parseColor("#DfDfDf"));
            ib.setBackgroundColor(Color.parseColor("#DfDfDf"));
            // The digit keys and "=" share one colour; delete and the four operators share a
            // second colour, set below.
            bu1.setBackgroundColor(Color.parseColor("#aaaaaa"));
            bu2.setBackgroundColor(Color.parseColor("#aaaaaa"));
            bu3.setBackgroundColor(Color.parseColor("#aaaaaa"));
            bu4.setBackgroundColor(Color.parseColor("#aaaaaa"));
            bu5.setBackgroundColor(Color.parseColor("#aaaaaa"));
            bu6.setBackgroundColor(Color.parseColor("#aaaaaa"));
            bu7.setBackgroundColor(Color.parseColor("#aaaaaa"));
            bu8.setBackgroundColor(Color.parseColor("#aaaaaa"));
            bu9.setBackgroundColor(Color.parseColor("#aaaaaa"));
            bu10.setBackgroundColor(Color.parseColor("#aaaaaa"));
            bu11.setBackgroundColor(Color.parseColor("#aaaaaa"));

            bu12.setBackgroundColor(Color.parseColor("#aaaaaa"));
            bu13.setBackgroundColor(Color.parseColor("#696969"));
            bu14.setBackgroundColor(Color.parseColor("#696969"));
            bu15.setBackgroundColor(Color.parseColor("#696969"));
            bu16.setBackgroundColor(Color.parseColor("#696969"));
            bu17.setBackgroundColor(Color.parseColor("#696969"));


            // Only t2's text colour changes between themes, and it follows the digit key colour in
            // every theme except this one.
            t2.setTextColor(Color.parseColor("#000000"));
            // commit() writes synchronously, so the choice is on disk before the next call or a
            // process kill.
            editor.putInt("theme",0);
            editor.commit();
            counter = 1;
        }
        else if (counter == 1) {
            t1.setBackgroundColor(Color.parseColor("#ffffff"));
            t2.setBackgroundColor(Color.parseColor("#ffffff"));
            s.setBackgroundColor(Color.parseColor("#ffffff"));
            r.setBackgroundColor(Color.parseColor("#ffffff"));
            ib.setBackgroundColor(Color.parseColor("#ffffff"));
            bu1.setBackgroundColor(Color.parseColor("#FFBC00"));
            bu2.setBackgroundColor(Color.parseColor("#FFBC00"));
            bu3.setBackgroundColor(Color.parseColor("#FFBC00"));
            bu4.setBackgroundColor(Color.parseColor("#FFBC00"));
            bu5.setBackgroundColor(Color.parseColor("#FFBC00"));
            bu6.setBackgroundColor(Color.parseColor("#FFBC00"));
            bu7.setBackgroundColor(Color.parseColor("#FFBC00"));
            bu8.setBackgroundColor(Color.parseColor("#FFBC00"));
            bu9.setBackgroundColor(Color.parseColor("#FFBC00"));
            bu10.setBackgroundColor(Color.parseColor("#FFBC00"));
            bu11.setBackgroundColor(Color.parseColor("#FFBC00"));
            bu12.setBackgroundColor(Color.parseColor("#FFBC00"));
            bu13.setBackgroundColor(Color.parseColor("#708090"));
            bu14.setBackgroundColor(Color.parseColor("#708090"));
            bu15.setBackgroundColor(Color.parseColor("#708090"));
            bu16.setBackgroundColor(Color.parseColor("#708090"));
            bu17.setBackgroundColor(Color.parseColor("#708090"));
            t2.setTextColor(Color.parseColor("#FFBC00"));
            editor.putInt("theme",1);
            editor.commit();
            // Jumps to 3 rather than 2, which is why the themes are visited out of numeric order.
            counter = 3;
        }
        else if (counter == 2) {
            t1.setBackgroundColor(Color.parseColor("#ffffff"));
            t2.setBackgroundColor(Color.parseColor("#ffffff"));
            s.setBackgroundColor(Color.parseColor("#ffffff"));
            r.setBackgroundColor(Color.parseColor("#ffffff"));
            ib.setBackgroundColor(Color.parseColor("#ffffff"));
            bu1.setBackgroundColor(Color.parseColor("#00ddff"));
            bu2.setBackgroundColor(Color.parseColor("#00ddff"));
            bu3.setBackgroundColor(Color.parseColor("#00ddff"));
            bu4.setBackgroundColor(Color.parseColor("#00ddff"));
            bu5.setBackgroundColor(Color.parseColor("#00ddff"));
            bu6.setBackgroundColor(Color.parseColor("#00ddff"));
            bu7.setBackgroundColor(Color.parseColor("#00ddff"));
            bu8.setBackgroundColor(Color.parseColor("#00ddff"));
            bu9.setBackgroundColor(Color.parseColor("#00ddff"));
            bu10.setBackgroundColor(Color.parseColor("#00ddff"));
            bu11.setBackgroundColor(Color.parseColor("#00ddff"));
            bu12.setBackgroundColor(Color.parseColor("#00ddff"));
            bu13.setBackgroundColor(Color.parseColor("#aaaaaa"));
            bu14.setBackgroundColor(Color.parseColor("#aaaaaa"));
            bu15.setBackgroundColor(Color.parseColor("#aaaaaa"));
            bu16.setBackgroundColor(Color.parseColor("#aaaaaa"));
            bu17.setBackgroundColor(Color.parseColor("#aaaaaa"));
            t2.setTextColor(Color.parseColor("#00ddff"));
            // Setting counter before saving makes no difference, because the saved value is the
            // literal 2, not counter.
            counter = 0;
            editor.putInt("theme",2);
            editor.commit();
        }
        else if (counter == 3) {
            t1.setBackgroundColor(Color.parseColor("#ffffff"));
            t2.setBackgroundColor(Color.parseColor("#ffffff"));
            s.setBackgroundColor(Color.parseColor("#ffffff"));
            r.setBackgroundColor(Color.parseColor("#ffffff"));
            ib.setBackgroundColor(Color.parseColor("#ffffff"));
            bu1.setBackgroundColor(Color.parseColor("#00E676"));
            bu2.setBackgroundColor(Color.parseColor("#00E676"));
            bu3.setBackgroundColor(Color.parseColor("#00E676"));
            bu4.setBackgroundColor(Color.parseColor("#00E676"));
            bu5.setBackgroundColor(Color.parseColor("#00E676"));
            bu6.setBackgroundColor(Color.parseColor("#00E676"));
            bu7.setBackgroundColor(Color.parseColor("#00E676"));
            bu8.setBackgroundColor(Color.parseColor("#00E676"));
            bu9.setBackgroundColor(Color.parseColor("#00E676"));
            bu10.setBackgroundColor(Color.parseColor("#00E676"));
            bu11.setBackgroundColor(Color.parseColor("#00E676"));
            bu12.setBackgroundColor(Color.parseColor("#00E676"));
            bu13.setBackgroundColor(Color.parseColor("#708090"));
            bu14.setBackgroundColor(Color.parseColor("#708090"));
            bu15.setBackgroundColor(Color.parseColor("#708090"));
            bu16.setBackgroundColor(Color.parseColor("#708090"));
            bu17.setBackgroundColor(Color.parseColor("#708090"));
            t2.setTextColor(Color.parseColor("#00E676"));
            counter = 2;
            editor.putInt("theme",3);
            editor.commit();
        }
    }



    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.theme:
                change();
                return true;
            case R.id.history:
                // This activity is finished before the history screen starts, so it is recreated
                // through onCreate when the user comes back.
                finish();
                Intent intent = new Intent(this, Main6Activity.class);
                startActivity(intent);
                return true;
            default:
                // Unknown items are passed to the options-menu handler, which reports them as not
                // handled.
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onBackPressed() {

        // Ends the whole process rather than just this activity, so Back exits the app from this
        // screen. In-memory state is lost, but the theme survives because it is saved in
        // preferences.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);

    }

}
