/*
 * Drives SignupActivity's pager through the SignupPagerTest helpers, which reach the screen
 * through screen() and so act on whichever activity the test built last. The tests cover the
 * e-mail, birthdate and e-mailed-code path to the welcome screen, a Facebook sign-up that skips
 * the code, refused birthdates and taken accounts, and late server replies after the activity is
 * destroyed. Each test agrees to the company terms first, so no terms dialog stands between the
 * e-mail page and the birthdate page.
 */
package ph.com.welmenix.lift.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.facebook.internal.CallbackManagerImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import ph.com.welmenix.lift.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Sign up: SignupActivity's pager, then the welcome screen. */
public class SignupActivityTest extends SignupPagerTest {

    /**
     * Must be set before any helper call, since every helper looks views up on it through
     * screen().
     */
    private SignupActivity signup;

    @Override
    protected Activity screen() {
        return signup;
    }

    /** E-mail, birthdate, the e-mailed code (a bad one refused), then "Welcome, Ana!". */
    @Test
    public void signsUpAndWelcomesByFirstName() {
        // Terms agreed in advance: without this the e-mail step would stop at the terms dialog
        // instead of reaching page 1.
        agreeToTerms("emp-ana");
        signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        type(R.id.et_email_address, ANA);
        next();
        waitFor(() -> page() == 1);
        type(R.id.et_birthday, "04121990");
        next();
        waitFor(() -> page() == 2);

        // "abc" is not the mailed code, so an error is shown and the pager stays on the code page.
        type(R.id.et_code, "abc");
        next();
        waitFor(() -> shown(R.id.tv_error_cod).equals(signup.getString(R.string.error_invalid_code)));
        type(R.id.et_code, server.lastCode(ANA));
        next();

        waitFor(() -> shadowOf(signup).peekNextStartedActivity() != null);
        SignupSuccessActivity welcome = Robolectric.buildActivity(SignupSuccessActivity.class,
                shadowOf(signup).getNextStartedActivity()).setup().get();
        assertEquals("Welcome, Ana!", ((TextView) welcome.findViewById(R.id.tv_welcome_name)).getText().toString());
        assertEquals("Welcome to the Acme Wellness Programme! Walk, learn and build healthy habits to earn points.",
                ((TextView) welcome.findViewById(R.id.tv_welcome_message)).getText().toString());
    }

    /** A Facebook account signs up as its e-mail, without an e-mailed code. */
    @Test
    public void signsUpWithFacebookAccount() {
        agreeToTerms("emp-dino");
        // The account the Facebook result stands for; cleared again by the @After method in
        // SignupPagerTest.
        System.setProperty("lift.signin.account", "dino.tan@acme.example|Dino Tan");
        signup = Robolectric.buildActivity(SignupActivity.class).setup().get();

        // A result with Facebook's login request code takes the place of the e-mail page and moves
        // the pager straight to the birthdate page.
        signup.onActivityResult(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), Activity.RESULT_OK, new Intent());
        waitFor(() -> page() == 1);
        type(R.id.et_birthday, "07191988");
        next();

        waitFor(() -> shadowOf(signup).peekNextStartedActivity() != null);
        Intent welcome = shadowOf(signup).getNextStartedActivity();
        assertEquals(SignupSuccessActivity.class.getName(), welcome.getComponent().getClassName());
        assertEquals("Dino", welcome.getStringExtra("userName"));
        // A null last code means the server never e-mailed Dino a code.
        assertNull(server.lastCode("dino.tan@acme.example"));
    }

    /** A wrong birthdate, then an e-mail whose account is already active, are refused. */
    @Test
    public void refusesWrongBirthdateAndTakenEmail() {
        // Signing in first makes Ben's account active, so the correct birthdate is later refused
        // as taken rather than accepted.
        signIn("ben.cruz@acme.example", "1985-11-03");
        agreeToTerms("emp-ben");
        signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        type(R.id.et_email_address, "ben.cruz@acme.example");
        next();
        waitFor(() -> page() == 1);

        // 01-01-1985 instead of Ben's 11-03-1985, so the server refuses the credentials.
        type(R.id.et_birthday, "01011985");
        next();
        waitFor(() -> shown(R.id.tv_error_bday).equals(signup.getString(R.string.error_invalid_user_credentials)));

        type(R.id.et_birthday, "11031985");
        next();
        waitFor(() -> shown(R.id.tv_error_bday).equals(signup.getString(R.string.error_already_taken)));
        assertEquals(1, page());
    }

    /**
     * Leaving the screen while the e-mail, the birthdate or the e-mailed code is checked: each late
     * reply finds no screen and is dropped.
     */
    @Test
    public void dropsRepliesAfterLeaving() {
        agreeToTerms("emp-ana");
        // Pass 0 leaves after the e-mail, pass 1 after the birthdate, pass 2 after the code, each
        // on a newly built activity.
        for (int step = 0; step < 3; step++) {
            ActivityController<SignupActivity> controller = Robolectric.buildActivity(SignupActivity.class).setup();
            signup = controller.get();
            type(R.id.et_email_address, ANA);
            next();
            if (step > 0) {
                waitFor(() -> page() == 1);
                type(R.id.et_birthday, "04121990");
                next();
            }
            if (step > 1) {
                waitFor(() -> page() == 2);
                type(R.id.et_code, server.lastCode(ANA));
                next();
            }
            // The activity is destroyed while the request is still open; waitForReplies then lets
            // the reply arrive, and the test only requires that handling it throws nothing.
            controller.pause().stop().destroy();
            waitForReplies();
        }
    }
}
