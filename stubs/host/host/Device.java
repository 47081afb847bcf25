package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the device that the app runs on, under Robolectric. It starts the app from the
 * launcher intent in its manifest, delivers each activity that the app starts, lets the clock run
 * for a screen that waits on a timer, tears down finished screens, and prints what a screen shows.
 */
public class Device {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    public Activity screen;

    public Activity launch() throws ClassNotFoundException {
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Delivers the next activity that the app started, letting the clock run up to 5 s for one.
     * Null when the app started none and waits for input.
     */
    public Activity next() throws ClassNotFoundException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            looper.idleFor(Duration.ofSeconds(5));
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent == null ? null : open(intent);
    }

    private Activity open(Intent intent) throws ClassNotFoundException {
        for (Iterator<ActivityController<? extends Activity>> it = running.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> controller = it.next();
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
                it.remove();
            }
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        running.add(controller);
        screen = controller.get();
        return screen;
    }

    /** Prints the screen and the dialog over it, if any. */
    public void print() {
        System.out.println("== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finished at once)" : ""));
        if (screen.isFinishing())
            return;
        print(screen.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  -- dialog");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof EditText)
            System.out.println("  _" + ((EditText) view).getText() + "_ (" + ((EditText) view).getHint() + ")");
        else if (view instanceof Button)
            System.out.println("  [" + ((Button) view).getText() + "]");
        else if (view instanceof TextView && ((TextView) view).length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        else if (view instanceof ImageButton)
            System.out.println("  [" + view.getContentDescription() + "]");
        else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null)
            for (int i = 0; i < ((AdapterView<?>) view).getCount(); i++)
                System.out.println("  - " + ((AdapterView<?>) view).getItemAtPosition(i));
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
