package ph.com.welmenix.lift;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import ph.com.welmenix.lift.activities.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from SplashActivity under Robolectric and prints what each screen shows (README).
 * -Dsteps="type:Email=ana@acme.example,tap:Next" enters text into the field whose hint or id name
 * matches and taps the view showing the given text; a started activity becomes the next screen.
 */
public class RunApp extends AppTestBase {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(activity);
        String steps = System.getProperty("steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
            String[] parts = step.split(":", 2);
            View root = activity.getWindow().getDecorView();
            if (parts[0].equals("type")) {
                String[] field = parts[1].split("=", 2);
                ((EditText) find(root, field[0], true)).setText(field[1]);
            } else {
                find(root, parts[1], false).performClick();
            }
            waitFor(() -> true);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = Robolectric.buildActivity(shadowOf(next).getIntentClass().asSubclass(Activity.class), next).setup().get();
            }
            waitFor(() -> true);
            System.out.println("---- after " + step);
            print(activity);
        }
    }

    private static View find(View view, String label, boolean field) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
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
        print(activity.getWindow().getDecorView(), "");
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
