package ph.com.welmenix.lift.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.internal.CallbackManagerImpl;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.utils.LoginAuthHelper;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;
import ph.com.welmenix.lift.widgets.CustomWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in: the pager of LoginActivity, opened from the splash, against the stand-in server. */
public class LoginActivityTest extends SignupPagerTest {

    private LoginActivity login;

    @Override
    protected Activity screen() {
        return login;
    }

    /** A returning employee logs in with e-mail and birthdate and goes on to the step-counter chooser. */
    @Test
    public void logsInWithEmailAndBirthdate() {
        signIn(ANA, "1990-04-12");
        agreeToTerms("emp-ana");
        ProfileSessionHelper.getInstance().removeUser();
        toBirthdatePage();
        type(R.id.et_birthday, "04121990");
        assertEquals("04-12-1990", text(R.id.et_birthday));
        next();

        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null && server.lastPush(ANA) != null);
        Intent chooser = shadowOf(login).getNextStartedActivity();
        assertEquals(StepCounterChooserActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals("emp-ana", chooser.getStringExtra("user_id"));
        assertEquals("emp-ana", ProfileSessionHelper.getInstance().getRetrieveRes().get_id());
        assertEquals(server.sessionToken(ANA), ProfileSessionHelper.getInstance().getSession());
    }

    /** The company terms come up on the first login; Cancel stays, Agree (after reading to the end) goes on. */
    @Test
    public void acceptsCompanyTermsOnFirstLogin() {
        openLogin();
        type(R.id.et_email_address, ANA);
        next();
        waitFor(() -> termsDialog() != null);
        View dialog = termsDialog().getView();
        WebView terms = dialog.findViewById(R.id.wv_terms);
        assertTrue(shadowOf(terms).getLastLoadDataWithBaseURL().data.contains("Acme Wellness Programme"));
        assertFalse(dialog.findViewById(R.id.btn_agree).isEnabled());

        dialog.findViewById(R.id.btn_cancel).performClick();
        waitFor(() -> termsDialog() == null);
        assertEquals(0, page());

        next();
        waitFor(() -> termsDialog() != null);
        dialog = termsDialog().getView();
        // Another web view with a callback of its own leaves the dialog's callback to the dialog.
        new CustomWebView(login).setOnScrollHitBottom(() -> { });
        dialog.findViewById(R.id.wv_terms).scrollTo(0, 100);
        assertTrue(dialog.findViewById(R.id.btn_agree).isEnabled());
        dialog.findViewById(R.id.btn_agree).performClick();

        waitFor(() -> page() == 1 && server.termsAgreedDate(ANA) > 0);
    }

    /** A first login is confirmed with the e-mailed code (a wrong one is refused) and ends on the welcome screen. */
    @Test
    public void verifiesEmailWithTheCode() {
        toCodePage();
        assertEquals(login.getString(R.string.label_verify_email), text(R.id.tv_title_verify));

        type(R.id.et_code, "abc");
        next();
        waitFor(() -> shown(R.id.tv_error_cod).equals(login.getString(R.string.error_invalid_code)));

        type(R.id.et_code, server.lastCode(ANA));
        next();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent welcome = shadowOf(login).getNextStartedActivity();
        assertEquals(SignupSuccessActivity.class.getName(), welcome.getComponent().getClassName());
        assertEquals("Ana", welcome.getStringExtra("userName"));
        assertEquals(server.sessionToken(ANA), ProfileSessionHelper.getInstance().getSession());
    }

    /** A login while the session lives on another phone is confirmed with a code, then goes on to the chooser. */
    @Test
    public void confirmsLoginHeldOnAnotherDevice() {
        signIn(ANA, "1990-04-12");
        agreeToTerms("emp-ana");
        ProfileSessionHelper.getInstance().removeUser();
        JsonObject otherPhone = new JsonObject();
        otherPhone.addProperty("email", ANA);
        otherPhone.addProperty("password", "1990-04-12");
        otherPhone.addProperty("fcmToken", "other-phone");
        post("credentialstore/loginWithoutSignup", otherPhone);
        otherPhone.addProperty("confirmationCode", server.lastCode(ANA));
        post("credentialstore/confirm", otherPhone);

        toBirthdatePage();
        type(R.id.et_birthday, "04121990");
        next();
        waitFor(() -> page() == 2);
        assertEquals(login.getString(R.string.label_verify_email_logged_in), text(R.id.tv_title_verify));

        type(R.id.et_code, server.lastCode(ANA));
        next();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(StepCounterChooserActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("emp-ana", ProfileSessionHelper.getInstance().getRetrieveRes().get_id());
        assertEquals(server.sessionToken(ANA), ProfileSessionHelper.getInstance().getSession());
    }

    /** "Resend the code" e-mails a new code, which then confirms the account. */
    @Test
    public void resendsTheCode() {
        toCodePage();
        TextView resend = login.findViewById(R.id.tv_resend_code);
        clickSpan(resend, 123);
        waitFor(() -> shown(R.id.tv_error_cod).equals(login.getString(R.string.label_success_sent_code)));

        type(R.id.et_code, server.lastCode(ANA));
        next();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(SignupSuccessActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** The two links under the e-mail open the Terms of Use and the Privacy Policy from the server. */
    @Test
    public void readsTermsAndPrivacyPolicy() {
        openLogin();
        TextView links = login.findViewById(R.id.tv_signup_terms);

        clickSpan(links, 28);
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("TERMS OF USE", ((TextView) terms.findViewById(R.id.tv_toolbar_title)).getText().toString());
        WebView body = terms.findViewById(R.id.wv_terms);
        // The page is given as it is, not as a data URL in which '#' or '%' would cut or change it.
        waitFor(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<h3>Terms of Use</h3>"));

        clickSpan(links, 55);
        TermsActivity privacy = Robolectric.buildActivity(TermsActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        WebView privacyBody = privacy.findViewById(R.id.wv_terms);
        waitFor(() -> shadowOf(privacyBody).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(privacyBody).getLastLoadDataWithBaseURL().data.contains("<h3>Privacy Policy</h3>"));
    }

    /**
     * A Facebook sign-in without an account fails; a Google sign-in reaches a helper built
     * without a callback without harm; a first Google sign-in of an employee skips the e-mailed code
     * and goes on through the welcome screen and the chooser to the goals.
     */
    @Test
    public void logsInWithGoogleAccount() {
        agreeToTerms("emp-carla");
        openLogin();
        login.onActivityResult(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), Activity.RESULT_OK, new Intent());
        assertEquals(login.getString(R.string.error_invalid_email), shown(R.id.tv_error_email));

        System.setProperty("lift.signin.account", "carla.lim@acme.example|Carla Lim");
        new LoginAuthHelper(login).handleSignInResult(LoginAuthHelper.REQUEST_GOOGLE_LOGIN, Activity.RESULT_OK, new Intent());
        Fragment choicePage = login.getSupportFragmentManager().getFragments().get(0);
        LoginAuthHelper helper = ReflectionHelpers.getField(choicePage, "mLoginAuthHelper");
        helper.doGoogleLogin();
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        login.onActivityResult(signIn.requestCode, Activity.RESULT_OK, signIn.intent);
        waitFor(() -> page() == 1);
        type(R.id.et_birthday, "02281993");
        next();

        waitFor(() -> shadowOf(login).peekNextStartedActivity() != signIn.intent);  // the last one started
        Activity welcome = Robolectric.buildActivity(SignupSuccessActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("Welcome, Carla!", ((TextView) welcome.findViewById(R.id.tv_welcome_name)).getText().toString());
        assertNull(server.lastCode("carla.lim@acme.example"));
        welcome.findViewById(R.id.btn_lets_go).performClick();
        Activity chooser = Robolectric.buildActivity(StepCounterChooserActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        chooser.findViewById(R.id.btn_shealth).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        chooser.findViewById(R.id.btn_done).performClick();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(chooser).getNextStartedActivity()).setup().get();
        RecyclerView goals = main.findViewById(R.id.rv_goals);
        runUntil(() -> goals.getAdapter() != null && goals.getAdapter().getItemCount() == 4);
        waitForReplies();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    /** The e-mail step: empty, malformed, unknown, and not in a company. */
    @Test
    public void refusesBadEmails() {
        openLogin();
        next();
        assertEquals(login.getString(R.string.error_invalid_email_empty), shown(R.id.tv_error_email));

        type(R.id.et_email_address, "ana.reyes@");
        next();
        assertEquals(login.getString(R.string.error_invalid_email), shown(R.id.tv_error_email));

        type(R.id.et_email_address, "nobody@acme.example");
        next();
        waitFor(() -> shown(R.id.tv_error_email).equals(login.getString(R.string.error_invalid_email)));

        type(R.id.et_email_address, "eva.diaz@mail.example");
        next();
        waitFor(() -> shown(R.id.tv_error_email).equals("User not registered in any company."));

        assertEquals(0, page());
    }

    /** The birthdate step: a wrong month warns, an incomplete date and a wrong birthdate are refused. */
    @Test
    public void refusesBadBirthdates() {
        agreeToTerms("emp-ana");
        toBirthdatePage();

        type(R.id.et_birthday, "13");
        assertEquals(login.getString(R.string.label_wrong_month), shown(R.id.tv_error_bday));
        type(R.id.et_birthday, "0412");
        next();
        assertEquals(login.getString(R.string.error_invalid_bday_required), shown(R.id.tv_error_bday));

        type(R.id.et_birthday, "01011990");
        next();
        waitFor(() -> shown(R.id.tv_error_bday).equals("Invalid user credentials"));
        assertEquals(1, page());
    }

    /** Opens LoginActivity as the splash's login button does. */
    private void openLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btn_login).performClick();
        login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Opens LoginActivity and gives Ana's e-mail (terms already agreed): the birthdate page. */
    private void toBirthdatePage() {
        openLogin();
        type(R.id.et_email_address, ANA);
        next();
        waitFor(() -> page() == 1);
    }

    /** A first login of Ana (terms already agreed) up to the code page. */
    private void toCodePage() {
        agreeToTerms("emp-ana");
        toBirthdatePage();
        type(R.id.et_birthday, "04121990");
        next();
        waitFor(() -> page() == 2);
    }

    private DialogFragment termsDialog() {
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("dialog");
        return dialog != null && dialog.getView() != null ? dialog : null;
    }

    /** Taps the link that starts at the given character, as LinkMovementMethod does. */
    private static void clickSpan(TextView view, int start) {
        Spanned text = (Spanned) view.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.getSpanStart(span) == start) {
                span.onClick(view);
                return;
            }
        }
        throw new AssertionError("no link at " + start);
    }
}
