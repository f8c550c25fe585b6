package ph.com.welmenix.lift;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ph.com.welmenix.lift.activities.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from SplashActivity under Robolectric and prints what each screen shows (README).
 * -Dsteps="type:et_email_address=ana.reyes@acme.example,tap:Next" types into the field whose id
 * name or hint matches and taps the view showing the given text, or the clickable view holding it,
 * in an open dialog or else the screen; "code:et_code=ana.reyes@acme.example" types the code the
 * server last sent to that e-mail; "scroll:wv_terms" scrolls the view of that id to its end. Only
 * what is on screen and enabled is used. After each step the app gets two seconds to answer, and a
 * started activity becomes the screen (an intent naming no activity, such as a permission request,
 * is not one).
 */
public class RunApp extends AppTestBase {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(activity);
        String steps = System.getProperty("steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
            String[] parts = step.split(":", 2);
            String[] field = parts[1].split("=", 2);
            boolean typing = parts[0].equals("type") || parts[0].equals("code");
            List<View> roots = screen(activity);
            View top = roots.get(roots.size() - 1);  // an open dialog takes every touch
            View view = parts[0].equals("scroll")
                    ? top.findViewById(activity.getResources().getIdentifier(field[0], "id", activity.getPackageName()))
                    : find(top, field[0], typing);
            if (view == null || !onScreen(view) || !view.isEnabled()) {
                throw new AssertionError((view == null ? "nothing on screen matches " : "not on screen or not enabled: ") + step);
            }
            if (typing) {
                ((EditText) view).setText(parts[0].equals("code") ? server.lastCode(field[1]) : field[1]);
            } else if (parts[0].equals("scroll")) {
                view.scrollTo(view.getScrollX(), Integer.MAX_VALUE);  // scrolling views stop at their end
            } else {
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();  // a touch on a label reaches what holds it
                }
                view.performClick();
            }
            letAppAnswer(activity);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = Robolectric.buildActivity(shadowOf(next).getIntentClass().asSubclass(Activity.class), next).setup().get();
                letAppAnswer(activity);
            }
            System.out.println("---- after " + step);
            print(activity);
        }
    }

    /** Lets replies arrive, the clock run and frames be drawn (a pager slides to its page) for two seconds. */
    private static void letAppAnswer(Activity activity) {
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (View root : screen(activity)) {
                root.draw(new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888)));
            }
            return System.currentTimeMillis() > end;
        });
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

    /**
     * Shown and at least partly within the window, not kept off screen (as a pager's next page is).
     * A view that Robolectric leaves unmeasured (a WebView) counts where its parent is.
     */
    private static boolean onScreen(View view) {
        return view.isShown() && (view.getGlobalVisibleRect(new Rect())
                || view.getWidth() == 0 && view.getParent() instanceof View && onScreen((View) view.getParent()));
    }

    private static View find(View view, String label, boolean field) {
        if (onScreen(view) && view instanceof TextView) {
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
        if (!onScreen(view)) {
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
