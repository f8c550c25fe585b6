package ph.com.welmenix.lift.activities;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;

import ph.com.welmenix.lift.AppTestBase;
import ph.com.welmenix.lift.R;

import static org.robolectric.Shadows.shadowOf;

/** What the log-in and sign-up tests do on the pager screen that both activities share. */
abstract class SignupPagerTest extends AppTestBase {

    static final String ANA = "ana.reyes@acme.example";

    /** The pager activity under test. */
    protected abstract Activity screen();

    /** Forgets the Google or Facebook account a test signed in with. */
    @After
    public void clearAccount() {
        System.clearProperty("lift.signin.account");
    }

    /** Records on the server that the user agreed to the company terms (no terms dialog then). */
    static void agreeToTerms(String userId) {
        JsonObject user = new JsonObject();
        user.addProperty("_id", userId);
        JsonObject body = new JsonObject();
        body.add("payload", user);
        post("userdetails/agreeInTermsAndConditions", body);
    }

    void type(int id, String text) {
        ((EditText) screen().findViewById(id)).setText(text);
    }

    /** Taps Next once the last tap has been handled (ButterKnife ignores a tap within the same frame). */
    void next() {
        shadowOf(Looper.getMainLooper()).idle();
        screen().findViewById(R.id.btn_next).performClick();
    }

    int page() {
        return ((ViewPager) screen().findViewById(R.id.vp_signup_fragments)).getCurrentItem();
    }

    String text(int id) {
        return ((TextView) screen().findViewById(id)).getText().toString();
    }

    /** The text of a message view, or "" while it is hidden. */
    String shown(int id) {
        TextView view = screen().findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }
}
