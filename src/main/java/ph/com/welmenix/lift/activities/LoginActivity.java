/*
 * Runs a login/signup flow as a pager of step fragments: choice, birthday and email verification,
 * or only email verification when the `FOR_VALIDATION` extra is set. The Next button asks the
 * current step fragment to validate. Fragments then report back through the `LoginSignupProvider`
 * callbacks, which store user data, recolor the holder, dismiss the loading dialog, and either
 * advance a page or leave the screen according to `ACCESS_TYPE`. `currentStep` mirrors the pager
 * position and changes only together with `setCurrentItem`. `signupReq` and `retrieveReq` collect
 * data across steps, and Google Analytics events mark most transitions.
 */
package ph.com.welmenix.lift.activities;

import android.app.AlertDialog;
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
import ph.com.welmenix.lift.adapters.BaseRecyclerViewAdapter;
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
import ph.com.welmenix.lift.model.request.SimplePayload;
import ph.com.welmenix.lift.model.response.RetrieveRes;
import ph.com.welmenix.lift.network.WellnessCallback;
import ph.com.welmenix.lift.network.WellnessClient;
import ph.com.welmenix.lift.utils.DeviceUtil;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;
import ph.com.welmenix.lift.utils.Utils;
import ph.com.welmenix.lift.widgets.CustomViewPager;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements LoginSignupProvider {

    /**
     * Intent extra key; when true, the activity opens straight on the email-verification page.
     */
    public static final String FOR_VALIDATION = "for_validation";

    @BindView(R.id.vp_signup_fragments) CustomViewPager viewPager;
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.rl_main_signup_holder) RelativeLayout rlMainSignupHolder;
    @BindView(R.id.btn_next) Button btnNext;

    @BindString(R.string.value_category_log_in) String categoryLogIn;
    @BindString(R.string.value_category_sign_up) String categorySignUp;
    @BindString(R.string.value_category_birthdate) String categoryBirthdate;

    @BindString(R.string.action_via_google) String actionGoogle;
    @BindString(R.string.action_via_facebook) String actionFacebook;
    @BindString(R.string.action_via_email) String actionEmail;
    @BindString(R.string.action_back) String actionBack;
    @BindString(R.string.action_modified_date) String actionModifiedDate;

    @BindString(R.string.screen_login_page) String screenLogIn;

    @BindColor(R.color.colorAccent) int colorItsFine;
    @BindColor(R.color.bg_error) int colorError;

    private final String TAG = "LOGIN_ACTIVITY";

    private SignupReq signupReq = new SignupReq();
    private int currentColor = colorItsFine;
    private boolean skipToValidation;

    // Handling next button clicks inside Signup fragments
    private SignupFragmentPagerAdapter signupFragmentPagerAdapter;
    /**
     * Index of the page currently shown; every change goes through `setCurrentItem` so the two
     * stay equal.
     */
    private int currentStep = 0;
    /**
     * Compared in `validLogIn`: a successful login validation on this page ends the flow.
     */
    private int BIRTHDAY_STEP = 1;
    private int VERIFY_STEP = 2;

    private ProgressDialog dialog;
    private RetrieveRes userDetails;

    // Email or social
    private boolean isUsingEmail;
    /**
     * Email is the default channel; social channels are set by the fragments on the shared
     * `signupReq`.
     */
    private AlertDialog alertDialog;

    /**
     * Starts as `SIGNUP`, switches to `ALREADY_LOGGED_IN` once that case is validated, and
     * fragments read it through `getAccessType`.
     */
    private ACCESS_TYPE accessType = ACCESS_TYPE.SIGNUP;
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initToolbar();
        initViewPager();
    }

    private void initToolbar() {
        // `initToolbar` must run before `initViewPager`, because the pages that get built depend
        // on this flag.
        skipToValidation = getIntent().getBooleanExtra(FOR_VALIDATION, false);

        if(skipToValidation){
            // In validation-only mode the email comes from the profile already held in the
            // session.
            signupReq.setEmail(ProfileSessionHelper.getInstance().getRetrieveRes().getEmail());
            signupReq.setChannel("email");
            // Hidden because there is no earlier page to return to.
            ivBack.setVisibility(View.GONE);
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridableOnBackPressed();
            }
        });
    }

    private void initViewPager() {
        viewPager.setAdapter(setupAndGetSignupFragments());
    }

    /**
     * Normally three pages at indexes 0, 1 and 2; with `skipToValidation` only the verify page, at
     * index 0. Each page is also added to `attachedFragments`.
     */
    private SignupFragmentPagerAdapter setupAndGetSignupFragments() {
        signupFragmentPagerAdapter = new SignupFragmentPagerAdapter(getSupportFragmentManager());

        SignupChoiceFragment signupChoiceFragment = new SignupChoiceFragment();
        SignupBirthdayFragment signupBirthdayFragment = new SignupBirthdayFragment();
        SignupVerifyEmailFragment signupVerifyEmailFragment = new SignupVerifyEmailFragment();

        if (!skipToValidation){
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
        // Set before validation and cleared in `validationDone`, so analytics label a Next-driven
        // step as "Email".
        isUsingEmail = true;

        if(DeviceUtil.isConnected(this)){
            // Pressing Next on the first page means the email route was chosen.
            if(currentStep == 0)
                signupReq.setChannel("email");

            // The result here only recolors the holder; moving to the next page happens later,
            // through `validationDone`.
            boolean isValid = signupFragmentPagerAdapter.getSignupStepFrag(currentStep).validateFields();

            notifyChange(isValid);
        } else {
            notifyChange(false);
            // Offline, the holder shows the error color and no validation runs.
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void skipEmailValidation() {
        // Drops the last page, the verify page, so in `validSignUp` the birthday page becomes the
        // last one and completes signup.
        signupFragmentPagerAdapter.removeLastFragment();
        signupFragmentPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void validationDone(boolean isValid, ACCESS_TYPE accessType) {
        // Callers that give no error type are reported as `GENERIC`.
        validationDone(isValid, ERROR_TYPE.GENERIC, accessType);
    }

    @Override
    public void validationDone(boolean isValid, ERROR_TYPE error_type, ACCESS_TYPE accessType) {
        // The color is set and the dialog dismissed for both outcomes, so a failed validation also
        // shows the error color.
        notifyChange(isValid);
        dismissDialog();

        if(isValid){
            // `SIGNUP` and `ALREADY_LOGGED_IN` have their own handlers; every other access type is
            // treated as a login.
            switch (accessType){
                case SIGNUP:
                    validSignUp();
                    break;
                case ALREADY_LOGGED_IN:
                    validLoggedInWithOtherDevice();
                    break;
                default:
                    validLogIn();
            }
        }

        isUsingEmail = false;
    }

    private void validSignUp() {
        // The last page finishes signup. For example, with 3 pages, step 2 stores `userDetails`
        // from `setUser` in the session and opens the success screen with the saved message.
        if(currentStep == signupFragmentPagerAdapter.getCount() - 1) {
            generateAnalyticsEvent(categoryBirthdate, getSignupReq().getChannel());
            ProfileSessionHelper.getInstance().updateUser(userDetails);
            startActivity(new Intent(this, SignupSuccessActivity.class).putExtra("userName", userDetails.getFirstName()).putExtra("message", message));
            // Marks the exit as intended, so `onDestroy` skips the open-app event.
            closingForIntent = true;
            sendFirebaseNotif();
            finish();
        } else {
            // Pre-increment keeps `currentStep` equal to the page being shown.
            viewPager.setCurrentItem(++currentStep, true);

            // An empty channel is logged as "Modified Date", which `generateAnalyticsEvent` turns
            // into action 1 in the birthdate category.
            if(getSignupReq().getChannel().isEmpty())
                generateAnalyticsEvent(categoryBirthdate, "Modified Date");
            else
                generateAnalyticsEvent(categorySignUp, isUsingEmail ? "Email" : getSignupReq().getChannel());
        }
    }

    private void validLogIn() {
        if(currentStep == BIRTHDAY_STEP){
            generateAnalyticsEvent(categoryBirthdate, actionModifiedDate);
            startMainActity();
        } else {
            generateAnalyticsEvent(categoryLogIn, isUsingEmail ? "Email" : getSignupReq().getChannel());
            viewPager.setCurrentItem(++currentStep, true);
        }
    }

    private void validLoggedInWithOtherDevice() {
        // Remembered so later steps and fragments see this access type through `getAccessType`.
        accessType = ACCESS_TYPE.ALREADY_LOGGED_IN;

        if(currentStep == signupFragmentPagerAdapter.getCount() - 1) {
            generateAnalyticsEvent(categoryBirthdate, actionModifiedDate);
            ProfileSessionHelper.getInstance().updateUser(userDetails);
            startMainActity();
        } else {
            generateAnalyticsEvent(categoryLogIn, isUsingEmail ? "Email" : getSignupReq().getChannel());
            viewPager.setCurrentItem(++currentStep, true);
        }
    }

    private void generateAnalyticsEvent(String category, String signInChannel) {
        int actionNumber;

        // Channel to action: text containing "GOOGLE" gives 1, "FB" gives 2, and anything else
        // gives 3. For example, "Email" gives 3, while "Modified Date" gives 1 and also forces the
        // birthdate category. Matching is case-sensitive.
        if(signInChannel.contains("GOOGLE"))
            actionNumber = 1;
        else if(signInChannel.contains("FB"))
            actionNumber = 2;
        else {
            actionNumber = 3;
            if(signInChannel.contains("Modified")){
                actionNumber = 1;
                category = categoryBirthdate;
            }
        }

        generateGoogleEvent(category, actionNumber);
    }

    private void startMainActity() {
        sendFirebaseNotif();

        closingForIntent = true;
        // The activity finishes only when an item in the chooser is clicked, using the user id
        // stored by `setUserID` or `setUser`.
        Utils.showStepProviderChooser(this, retrieveReq.getId(), new BaseRecyclerViewAdapter.OnSpecificItemClicked() {
            @Override
            public void onClick(int position, Object object) {
                finish();
            }
        });
    }

    private void sendFirebaseNotif() {
        // Sent in the background with no retry; the outcome is only logged and does not affect
        // navigation.
        WellnessClient.getInstance().getWelmenixMDService().triggerFirebaseNotif(getPayload()).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful())
                    Log.d(TAG, "Notification to firebase sent");
                else
                    Log.d(TAG, "Notification to firebase failed");
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.d(TAG, "Notification to firebase failed: " + t.getMessage());
            }
        });
    }

    private RetrievePayload<String> getPayload() {
        RetrievePayload<String> retrievePayload = new RetrievePayload<>();
        // Carries the id held in `retrieveReq`, so `setUserID` or `setUser` must have been called
        // first.
        retrievePayload.setPayload(retrieveReq.getId());
        retrievePayload.setProcess("scheduletemplate");
        retrievePayload.setEntity("sendfirebasenotificationbyuserid");

        return retrievePayload;
    }

    private void retrieveUserDetails() {
        WellnessClient.getInstance().getWelmenixMDService().retrieveUserInfo(getRetrievePayload()).enqueue(new WellnessCallback<RetrieveRes>() {
            @Override
            public void onFailure(Call<ResponseHolder<RetrieveRes>> call, Throwable t) {
                Log.d("lem", "it failed " + t.getMessage());
            }

            @Override
            public void onSuccess(RetrieveRes payload) {
                ProfileSessionHelper.getInstance().updateUser(payload);
                Log.d("lem", "payload " + new Gson().toJson(payload));
            }
        });
    }

    private SimplePayload<RetrieveReq> getRetrievePayload() {
        SimplePayload<RetrieveReq> simplePayload = new SimplePayload<>();
        simplePayload.setPayload(retrieveReq);

        return simplePayload;
    }

    @Override
    public void createLoadingDialog(String title, String message) {
        // Replaces any earlier dialog reference, so `dismissDialog` closes only the newest dialog.
        dialog = ProgressDialog.show(this, title, message, false);
        dialog.show();
    }

    @Override
    public void dismissDialog() {
        // Guarded because `validationDone` calls this even when no dialog was created.
        if(dialog != null)
            dialog.dismiss();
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
    public void setUser(RetrieveRes retrieveRes) {
        userDetails = retrieveRes;
        // The server id is copied into `retrieveReq` for the notification and the provider
        // chooser.
        retrieveReq.setId(retrieveRes.get_id());
    }

    @Override
    public ACCESS_TYPE getAccessType() {
        return accessType;
    }

    @Override
    public void overridableOnBackPressed() {
        // Action 4 records a back press in the login category.
        generateGoogleEvent(categoryLogIn, 4);
        // Steps back one page; from the first page it leaves for the splash screen instead.
        if(currentStep > 0)
            viewPager.setCurrentItem(--currentStep, true);
        else {
            closingForIntent = true;
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }

        // Clears any error color left on the holder.
        notifyChange(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Only logs the home press; navigation is left to the base class.
                generateGoogleEvent(categoryLogIn, 4);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTracker.setScreenName(screenLogIn);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onDestroy() {
        // Logs an open-app event only when the activity is destroyed without one of the handled
        // exits.
        if(!closingForIntent)
            generateGoogleEvent(categoryOpenApp, 1);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result goes to the current page's fragment when data is present or the step is below
        // 3; `getFragment` may return null.
        if(data != null || currentStep < 3) {
            Fragment fragment = signupFragmentPagerAdapter.getFragment(currentStep);

            if (fragment != null)
                fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void notifyChange(boolean isValid) {
        // Accent color when valid, error color otherwise.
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
