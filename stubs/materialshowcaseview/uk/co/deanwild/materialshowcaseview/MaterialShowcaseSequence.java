package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MaterialShowcaseView library's MaterialShowcaseSequence, which no registry here
 * serves. After the configured delay it shows its items one after another, each as an overlay that
 * marks its target view and shows its text; a tap moves on to the next. How far a sequence got is
 * kept in the app's preferences under its id, so a finished sequence is not shown again.
 */
public class MaterialShowcaseSequence {
    static final String PREFS = "material_showcaseview_prefs";

    private final Activity activity;
    private final String id;
    private final SharedPreferences prefs;
    private final List<String[]> texts = new ArrayList<>();
    private final List<View> targets = new ArrayList<>();
    private ShowcaseConfig config = new ShowcaseConfig();

    public MaterialShowcaseSequence(Activity activity, String id) {
        this.activity = activity;
        this.id = id;
        prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(View target, String title, String content) {
        targets.add(target);
        texts.add(new String[]{title, content});
        return this;
    }

    public void start() {
        showLater();
    }

    private void showLater() {
        final int position = prefs.getInt(id, 0);
        if (position >= targets.size())
            return;
        activity.getWindow().getDecorView().postDelayed(new Runnable() {
            public void run() {
                if (!activity.isFinishing())
                    show(position);
            }
        }, config.getDelay());
    }

    private void show(final int position) {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        final FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.argb(200, 0, 0, 0));
        overlay.setClickable(true);

        View target = targets.get(position);
        int[] at = new int[2];
        target.getLocationInWindow(at);
        int[] origin = new int[2];
        content.getLocationInWindow(origin);
        int left = at[0] - origin[0], top = at[1] - origin[1];

        // A light box over the target marks it.
        View mark = new View(activity);
        mark.setBackgroundColor(Color.argb(90, 255, 255, 255));
        FrameLayout.LayoutParams markParams = new FrameLayout.LayoutParams(target.getWidth(), target.getHeight());
        markParams.leftMargin = left;
        markParams.topMargin = top;
        overlay.addView(mark, markParams);

        // The text goes below a target in the upper half of the screen, and above one in the lower.
        LinearLayout text = new LinearLayout(activity);
        text.setOrientation(LinearLayout.VERTICAL);
        text.setPadding(48, 48, 48, 48);
        for (String line : texts.get(position)) {
            if (line.isEmpty())
                continue;
            TextView view = new TextView(activity);
            view.setText(line);
            view.setTextColor(Color.WHITE);
            view.setTextSize(18);
            text.addView(view);
        }
        boolean upper = top + target.getHeight() / 2 < content.getHeight() / 2;
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                upper ? Gravity.TOP : Gravity.BOTTOM);
        if (upper)
            textParams.topMargin = top + target.getHeight();
        else
            textParams.bottomMargin = content.getHeight() - top;
        overlay.addView(text, textParams);

        overlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                content.removeView(overlay);
                prefs.edit().putInt(id, position + 1).apply();
                showLater();
            }
        });
        content.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
