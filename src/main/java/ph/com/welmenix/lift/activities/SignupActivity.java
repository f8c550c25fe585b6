/*
 * Runs the multi-step signup flow: a view pager holds the step fragments, the next button asks the
 * current step to validate, and the steps report back through the LoginSignupProvider callbacks to
 * advance, go back or finish. All steps share one SignupReq, reached through getSignupReq, and the
 * step index currentStep, which is kept equal to the pager position. When opened with
 * FOR_VALIDATION, only the email verification step is shown, with the email taken from the stored
 * profile. Completing the last step updates the stored profile, opens SignupSuccessActivity,
 * triggers a server notification and finishes; analytics events are sent along the way.
 */
package ph.com.welmenix.lift.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.adapters.SignupFragmentPagerAdapter;
import ph.com.welmenix.lift.constants.ACCESS_TYPE;
import ph.com.welmenix.lift.constants.ERROR_TYPE;
import ph.com.welmenix.lift.fragments.SignupBirthdayFragment;
import ph.com.welmenix.lift.fragments.SignupChoiceFragment;
import ph.com.welmenix.lift.fragments.SignupVerifyEmailFragment;
import ph.com.welmenix.lift.interfaces.LoginSignupProvider;
import ph.com.welmenix.lift.model.ResponseHolder;
import ph.com.welmenix.lift.model.request.RetrievePayload;
import ph.com.welmenix.lift.model.request.RetrieveReq;
import ph.com.welmenix.lift.model.request.SignupReq;
import ph.com.welmenix.lift.model.response.RetrieveHealthProfilePayload;
import ph.com.welmenix.lift.model.response.RetrieveRes;
import ph.com.welmenix.lift.network.WellnessCallback;
import ph.com.welmenix.lift.network.WellnessClient;
import ph.com.welmenix.lift.utils.DeviceUtil;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;
import ph.com.welmenix.lift.widgets.CustomViewPager;

import retrofit2.Call;
import retrofit2.Response;

public class SignupActivity extends BaseActivity implements LoginSignupProvider {

    /**
     * Intent extra key; when true, the flow shows only the email verification step.
     */
    public static final String FOR_VALIDATION = "for_validation";
    @BindString(R.string.value_category_birthdate)
    String categoryBirthdate;
    @BindString(R.string.value_category_sign_up)
    String categorySignUp;
    @BindColor(R.color.bg_error)
    int colorError;
    @BindColor(R.color.colorAccent)
    int colorItsFine;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.vp_signup_fragments)
    CustomViewPager viewPager;
    @BindView(R.id.rl_main_signup_holder)
    RelativeLayout rlMainSignupHolder;

    @BindString(R.string.label_dialog_title_signin)
    String DIALOG_TITLE_SIGNIN;
    @BindString(R.string.label_dialog_message_signin)
    String DIALOG_MESSAGE_SIGNIN;
    @BindString(R.string.error_no_connection)
    String ERROR_NO_CONNECTION;

    private SignupReq signupReq = new SignupReq();
    /**
     * Index of the visible step; it moves forward only in validationDone and back only in
     * overridableOnBackPressed, and each change is passed straight to the pager.
     */
    private int currentStep = 0;
    private SignupFragmentPagerAdapter signupFragmentPagerAdapter;
    private boolean skipToValidation;
    private ProgressDialog dialog;
    /**
     * Set through setUser; validationDone reads it on the last step, so setUser must be called
     * before that step completes.
     */
    private RetrieveRes userDetails;
    private String message;
    private boolean isUsingEmail;

    /**
     * Basic creation
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initToolbar must run before initViewPager because it sets skipToValidation, which
        // decides which step fragments are added.
        initToolbar();
        initViewPager();
    }

    /**
     * Init toolbar
     */
    private void initToolbar() {
        skipToValidation = getIntent().getBooleanExtra(FOR_VALIDATION, false);
        if (skipToValidation) {
            // With no earlier steps to fill it in, the email comes from the session profile and
            // the channel is fixed to email.
            signupReq.setEmail(ProfileSessionHelper.getInstance().getRetrieveRes().getEmail());
            signupReq.setChannel("email");
            // Hidden because the verification step is then the only step, so there is nothing to
            // go back to.
            ivBack.setVisibility(View.GONE);
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overridableOnBackPressed();
            }
        });
    }

    /**
     * Sets the signup steps adapter on the view pager
     */
    private void initViewPager() {
        viewPager.setAdapter(setupAndGetSignupFragments());
    }

    /**
     * Add the signup step fragments to the pager adapter
     */
    private SignupFragmentPagerAdapter setupAndGetSignupFragments() {
        signupFragmentPagerAdapter = new SignupFragmentPagerAdapter(getSupportFragmentManager());

        SignupChoiceFragment signupChoiceFragment = new SignupChoiceFragment();
        SignupBirthdayFragment signupBirthdayFragment = new SignupBirthdayFragment();
        SignupVerifyEmailFragment signupVerifyEmailFragment = new SignupVerifyEmailFragment();

        // Adding order is step order: choice at 0, birthday at 1, verification last; in
        // validation-only mode verification is the only page, at index 0.
        if (!skipToValidation) {
            signupFragmentPagerAdapter.addFragment(signupChoiceFragment);
            attachedFragments.add(signupChoiceFragment);

            signupFragmentPagerAdapter.addFragment(signupBirthdayFragment);
            attachedFragments.add(signupBirthdayFragment);
        }

        signupFragmentPagerAdapter.addFragment(signupVerifyEmailFragment);
        attachedFragments.add(signupVerifyEmailFragment);

        return signupFragmentPagerAdapter;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_signup;
    }

    @OnClick(R.id.btn_next)
    public void nextStep() {
        // Marks that the advance comes from the button, so the signup analytics event in
        // validationDone is labelled "Email"; validationDone resets the flag.
        isUsingEmail = true;

        if (DeviceUtil.isConnected(this)) {

            // The first step always records email as the channel before it validates.
            if (currentStep == 0) {
                signupReq.setChannel("email");
            }
            // The step's own validation result colours the background at once; moving to the next
            // page happens only in validationDone.
            boolean isValid = signupFragmentPagerAdapter.getSignupStepFrag(currentStep).validateFields();
            notifyChange(isValid);
        } else {
            // Offline, no validation runs: the background shows the error colour and a toast
            // explains why.
            notifyChange(false);
            Toast.makeText(this, ERROR_NO_CONNECTION, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void skipEmailValidation() {
        // Dropping the last (verification) page makes the previous step the final one; e.g. with 3
        // pages the count becomes 2, so currentStep 1 equals count-1 and the next valid
        // validationDone finishes signup.
        signupFragmentPagerAdapter.removeLastFragment();
        signupFragmentPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void validationDone(boolean isValid, ACCESS_TYPE accessType)  {
        validationDone(isValid, ERROR_TYPE.GENERIC, accessType);
    }

    @Override
    public void validationDone(boolean isValid, ERROR_TYPE error_type, ACCESS_TYPE accessType) {
        // The background colour and loading dialog are updated for every result, valid or not.
        notifyChange(isValid);
        dismissDialog();

        if (isValid) {
            // Last-step check; e.g. with 3 pages, a valid result at currentStep 2 completes signup
            // instead of advancing.
            if (currentStep == signupFragmentPagerAdapter.getCount() - 1) {

                generateAnalyticsEvent(categoryBirthdate, getSignupReq().getChannel());

                ProfileSessionHelper.getInstance().updateUser(userDetails);

                startActivity(new Intent(this, SignupSuccessActivity.class)
                        .putExtra("userName", userDetails.getFirstName())
                        .putExtra("message", message));
                // Tells onDestroy that this screen closed to open another one, so it skips the
                // open-app event.
                closingForIntent = true;
                // The notification is addressed by retrieveReq's id, which setUser or setUserID
                // must have set.
                sendFirebaseNotif();
                finish();

            } else {
                // Pre-increment keeps currentStep and the pager position equal.
                viewPager.setCurrentItem(++currentStep, true);

                // An empty channel is logged as a birthdate "Modified Date" event instead of a
                // signup event.
                if (getSignupReq().getChannel().isEmpty()) {
                    generateAnalyticsEvent(categoryBirthdate, "Modified Date");
                } else {
                    generateAnalyticsEvent(categorySignUp, isUsingEmail ? "Email" : getSignupReq().getChannel());
                }
            }
        }

        isUsingEmail = false;
    }

    private void sendFirebaseNotif(){
        WellnessClient.getInstance().getWelmenixMDService().triggerFirebaseNotif(getPayload()).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("FCM", "Notification to firebase sent");
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.d("FCM", "Notification to firebase failed: " +t.getMessage());
            }
        });
    }

    /**
     * Sends the user id with fixed process and entity names that select the server's notification
     * action.
     */
    private RetrievePayload<String> getPayload() {
        RetrievePayload<String> payload = new RetrievePayload<>();
        payload.setPayload(retrieveReq.getId());
        payload.setProcess("scheduletemplate");
        payload.setEntity("sendfirebasenotificationbyuserid");
        return payload;
    }
    /**
     * Maps the channel to an action number, checked in order: "GOOGLE" or "google" gives 1, "FB"
     * gives 2, "Modified" gives 1 with the category forced to birthdate and the extra info
     * cleared, anything else gives 3; e.g. "Email" gives 3.
     */
    private void generateAnalyticsEvent(String category, String signInChannel) {

        setAdditionalInfo("SplashPage");
        setCustomMessage("lastPageVisited");

        int actionNumber;
        if (signInChannel.contains("GOOGLE") || signInChannel.contains("google"))
            actionNumber = 1;
        else if (signInChannel.contains("FB"))
            actionNumber = 2;
        else if (signInChannel.contains("Modified")) {
            category = categoryBirthdate;
            setAdditionalInfo("");
            setCustomMessage("");
            actionNumber = 1;
        } else
            actionNumber = 3;
        generateGoogleEvent(category, actionNumber);
    }

    @Override
    public void createLoadingDialog(String title, String message) {
        // Kept in a field so dismissDialog can close it later.
        dialog = ProgressDialog.show(this, title, message, false);
        dialog.show();
    }

    @Override
    public void dismissDialog() {
        // The null check covers results that arrive before any loading dialog was created.
        if (dialog != null)
            dialog.dismiss();
    }

    private void retrieveUserDetails() {
        WellnessClient.getInstance().getWelmenixMDService().retrieveUserStats(getRetrievePayload()).enqueue(new WellnessCallback<RetrieveHealthProfilePayload>() {
            @Override
            public void onFailure(Call<ResponseHolder<RetrieveHealthProfilePayload>> call, Throwable t) {
                Log.d("lem", "it failed " + t.getMessage());
            }

            @Override
            public void onSuccess(RetrieveHealthProfilePayload payload) {
                ProfileSessionHelper.getInstance().updateUser(payload.getUserDetails());
                Log.d("lem", "payload " + new Gson().toJson(payload));
                dismissDialog();
                startActivity(new Intent(SignupActivity.this, SignupSuccessActivity.class)
                        .putExtra("userName", payload.getUserDetails().getFirstName()));
                finish();

            }
        });
    }

    private RetrievePayload<RetrieveReq> getRetrievePayload() {
        RetrievePayload<RetrieveReq> payload = new RetrievePayload<>();
        payload.setPayload(retrieveReq);
        return payload;
    }

    @Override
    public void setUserID(String userID) {
        retrieveReq.setId(userID);
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void setUser(RetrieveRes user) {
        userDetails = user;
        // Also copies the user's id into retrieveReq, so the post-signup notification targets this
        // user.
        retrieveReq.setId(userDetails.get_id());
    }

    @Override
    public ACCESS_TYPE getAccessType() {
        return null;
    }

    @Override
    public void overridableOnBackPressed() {
        // Goes back one page, or from the first page returns to SplashActivity and logs signup
        // action 4.
        if (currentStep > 0) {
            viewPager.setCurrentItem(--currentStep, true);
        } else {
            closingForIntent = true;
            startActivity(new Intent(this, SplashActivity.class));
            finish();
            generateGoogleEvent(categorySignUp, 4);
        }
        // Back navigation always resets the background to the normal colour.
        notifyChange(true);

    }

    @Override
    protected void onDestroy() {
        // The open-app event is sent only when the screen closes without having opened another
        // screen.
        if (!closingForIntent)
            generateGoogleEvent(categoryOpenApp, 1);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                generateGoogleEvent(categorySignUp, 4);
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String SCREEN_NAME = "SignUp_Page";
        mTracker.setScreenName(SCREEN_NAME);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to the fragment of the current step so that step can
        // handle them.
        Fragment fragment = signupFragmentPagerAdapter.getFragment(currentStep);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Changes the background color depending on whether the current step is valid
     */

    @Override
    public void notifyChange(boolean isValid) {
        rlMainSignupHolder.setBackgroundColor(isValid ? colorItsFine : colorError);
    }

    @Override
    public SignupReq getSignupReq() {
        return signupReq;
    }

    @Override
    public void changeButtonString(String btnText) {
        btnNext.setText(btnText);
    }

}
