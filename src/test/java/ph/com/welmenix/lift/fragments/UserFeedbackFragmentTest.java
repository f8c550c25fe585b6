/*
 * Drives the feedback screen through a MainActivity built by Robolectric. openMain signs a user in
 * and builds the activity with that user's id, and openSetting selects the fifth tab and then taps
 * rows by their visible text, calling waitFor after each step. The tests then fill the fields,
 * press send and check the latest toast, the field contents and the messages that server recorded.
 */
package ph.com.welmenix.lift.fragments;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import ph.com.welmenix.lift.AppTestBase;
import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.model.response.RetrieveRes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Feedback from More, Health Profile, Send Feedback. */
public class UserFeedbackFragmentTest extends AppTestBase {

    /** The message goes to the server with the user's name and e-mail, and the field is cleared. */
    @Test
    public void sendsFeedback() {
        // The name and e-mail fields come filled from the signed-in user, and they are read before
        // any edit is made.
        MainActivity main = openSetting(openMain(), "Send Feedback");
        assertEquals("Ana Santos Reyes", ((TextView) main.findViewById(R.id.tv_full_name)).getText().toString());
        assertEquals("ana.reyes@acme.example", ((EditText) main.findViewById(R.id.et_email_address)).getText().toString());

        EditText message = main.findViewById(R.id.et_message);
        message.setText("Love the step goals");
        main.findViewById(R.id.btn_send).performClick();
        // The send completes asynchronously, so waiting for the success toast ensures the reply
        // has been handled before the server list and the cleared field are checked.
        waitFor(() -> "Feedback sent".equals(ShadowToast.getTextOfLatestToast()));
        // feedbackMessages holds only the message texts, so one send prints as a one-element list.
        assertEquals("[Love the step goals]", server.feedbackMessages().toString());
        assertEquals("", message.getText().toString());
    }

    /** An empty e-mail or message is refused on the screen; nothing is sent. */
    @Test
    public void emptyFeedbackIsRefused() {
        MainActivity main = openSetting(openMain(), "Send Feedback");
        EditText email = main.findViewById(R.id.et_email_address);
        // Clearing only the e-mail while a message is present makes the e-mail rule the only one
        // that can refuse this send.
        email.setText("");
        ((EditText) main.findViewById(R.id.et_message)).setText("Hello");
        main.findViewById(R.id.btn_send).performClick();
        // The toast is read right after the click with no wait, so the refusal happens on the
        // screen itself.
        assertEquals("Email Address is required", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);

        email.setText("ana.reyes@acme.example");
        ((EditText) main.findViewById(R.id.et_message)).setText("");
        main.findViewById(R.id.btn_send).performClick();
        assertEquals("Feedback message is required", ShadowToast.getTextOfLatestToast());
        // Neither refused send reached the server; either one would have left an entry here.
        assertTrue(server.feedbackMessages().isEmpty());
    }

    /** Signs Ana in and opens the main screen. */
    static MainActivity openMain() {
        RetrieveRes user = signIn("ana.reyes@acme.example", "1990-04-12");
        return Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.USER_ID, user.get_id())).setup().get();
    }

    /** Taps More, Health Profile and the given setting. */
    static MainActivity openSetting(MainActivity main, String setting) {
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(4).select();
        waitFor(() -> true);
        // Searching from the decor view lets a label anywhere in the window match, not only inside
        // the current fragment.
        tap(main.getWindow().getDecorView(), "Health Profile");
        waitFor(() -> true);
        tap(main.getWindow().getDecorView(), setting);
        waitFor(() -> true);
        return main;
    }

    /** Clicks the row that shows the text. */
    private static void tap(View root, String text) {
        // find returns null when no shown TextView carries the text, so a missing label throws
        // NullPointerException on the next line.
        View view = find(root, text);
        // A matching label is often a plain TextView inside a clickable row, so the loop climbs
        // parents until it reaches the first clickable view.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Depth-first and pre-order: a view is tested before its children, children are visited in
     * index order, and the first match wins.
     */
    private static View find(View view, String text) {
        // isShown needs the view and every ancestor to be visible, so hidden views that carry the
        // same text are skipped.
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached for a leaf that does not match, or for a group with no matching descendant.
        return null;
    }
}
