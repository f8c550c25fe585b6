package ph.com.welmenix.lift;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import ph.com.welmenix.lift.activities.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from SplashActivity under Robolectric and prints what each screen shows (README).
 * -Dsteps="type:et_email_address=ana.reyes@acme.example,tap:Next" types into the field whose id
 * name or hint matches and taps the view showing the given text, in the screen or an open dialog;
 * after each step the app gets two seconds to answer, and a started activity becomes the screen.
 */
public class RunApp extends AppTestBase {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(activity);
        String steps = System.getProperty("steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
            String[] parts = step.split(":", 2);
            boolean typing = parts[0].equals("type");
            String[] field = parts[1].split("=", 2);
            View view = null;
            for (View root : screen(activity)) {
                view = view != null ? view : find(root, field[0], typing);
            }
            if (view == null) {
                throw new AssertionError("nothing on screen matches " + step);
            }
            if (typing) {
                ((EditText) view).setText(field[1]);
            } else {
                view.performClick();
            }
            letAppAnswer();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = Robolectric.buildActivity(shadowOf(next).getIntentClass().asSubclass(Activity.class), next).setup().get();
                letAppAnswer();
            }
            System.out.println("---- after " + step);
            print(activity);
        }
    }

    /** Lets replies arrive and delayed work run for two seconds. */
    private static void letAppAnswer() {
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The activity's window and the dialogs showing over it. */
    private static List<View> screen(Activity activity) {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        return roots;
    }

    private static View find(View view, String label, boolean field) {
        if (view.isShown() && view instanceof TextView) {
            TextView text = (TextView) view;
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            boolean editable = view instanceof EditText;
            if (editable == field && (label.equals(id) || label.equals(String.valueOf(field ? text.getHint() : text.getText())))) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label, field);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void print(Activity activity) {
        System.out.println("==== " + activity.getClass().getSimpleName());
        for (View root : screen(activity)) {
            print(root, "");
        }
    }

    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof EditText) {
            System.out.println(indent + "[field " + ((EditText) view).getHint() + "] " + ((EditText) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "[" + (view.isClickable() ? "button" : "text") + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
