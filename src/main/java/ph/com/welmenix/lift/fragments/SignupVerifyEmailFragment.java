/*
 * Runs the signup step where the user enters the email confirmation code, sends it to the server
 * and can ask for a new code. The host activity from getProviderActivity drives the step.
 * setMenuVisibility sets the button text and the titles when the page shows, and validateFields
 * starts an asynchronous confirm call. Both network callbacks report back through notifyChange and
 * validationDone. Any edit to the code field resets that state, and a clickable span in the help
 * text starts resendCode. initView runs after super.onViewCreated and uses the bound views, so
 * they must be bound by then.
 */
package ph.com.welmenix.lift.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.constants.ACCESS_TYPE;
import ph.com.welmenix.lift.model.ResponseHolderData;
import ph.com.welmenix.lift.model.request.ConfirmCodeReq;
import ph.com.welmenix.lift.model.request.ResendCodeReq;
import ph.com.welmenix.lift.model.response.DataWithSession;
import ph.com.welmenix.lift.network.WellnessClient;
import ph.com.welmenix.lift.utils.DeviceUtil;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupVerifyEmailFragment extends SignupStepFragment {
    @BindView(R.id.et_code)
    EditText etCode;

    @BindView(R.id.tv_error_cod)
    TextView tvErrorCod;

    @BindView(R.id.tv_resend_code)
    TextView tvResendCode;

    @BindView(R.id.tv_title_verify)
    TextView tvTitleVerify;
    @BindView(R.id.tv_sub_title_verify)
    TextView tvSubTitleVerify;

    @BindColor(R.color.colorPrimary)
    int colorPrimary;
    @BindString(R.string.value_category_verify_email)
    String categoryVerifyEmail;
    @BindString(R.string.screen_verify_email)
    String screenName;
    @BindString(R.string.app_name)
    String appName;

    @BindString(R.string.error_invalid_code)
    String invalidCode;
    @BindString(R.string.label_success_sent_code)
    String newCodeSent;
    @BindString(R.string.error_failed_sending_code)
    String newConfirmCodeFailed;
    @BindString(R.string.label_help_get_code)
    String resendConfirmText;
    @BindString(R.string.label_verify_email)
    String titleVerify;
    @BindString(R.string.label_verify_email_logged_in)
    String titleVerifyLoggedIn;
    @BindString(R.string.label_sub_verify_email)
    String subTitleVerify;
    @BindString(R.string.label_sub_verify_email_logged)
    String subTitleVerifyLoggedIn;

    /**
     * Used only in the log line for a failed confirmation.
     */
    private final String TAG = "SIGNUP_VERIFY_FRAG";
    /**
     * beforeTextChanged fires on every edit, including deletions. Each keystroke therefore marks
     * validation failed, passes true to notifyChange and hides any error, so a result from an
     * earlier code never carries over to new input.
     */
    private TextWatcher etCodeTextListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            getProviderActivity().validationDone(false, ACCESS_TYPE.FAILED);
            getProviderActivity().notifyChange(true);
            showOrHideErrorMessage(false, invalidCode);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Adds the watcher and turns part of the help text into a link that calls resendCode.
     */
    private void initView() {
        etCode.addTextChangedListener(etCodeTextListener);

        SpannableString spannableString = new SpannableString(resendConfirmText);
        ClickableSpan csRetry = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                resendCode();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        // Characters 123 to 145 of resendConfirmText become clickable. setSpan throws
        // IndexOutOfBoundsException if the string is shorter than 145 characters.
        spannableString.setSpan(csRetry, 123, 145, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan fcs = new ForegroundColorSpan(colorPrimary);
        spannableString.setSpan(fcs, 123, 145, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        tvResendCode.setText(spannableString);
        // A ClickableSpan only gets taps when the TextView uses LinkMovementMethod. Without this
        // line the link does nothing.
        tvResendCode.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * With no connection only a toast shows, with no dialog and no request. Otherwise it opens a
     * loading dialog, logs analytics event 2 and sends the resend request in the background.
     */
    public void resendCode() {
        if (DeviceUtil.isConnected(getContext())) {
            getProviderActivity().createLoadingDialog("Sending new code","Sending new confirmation code..");
            generateGoogleEvent(categoryVerifyEmail,2);
            resendConfirmCode();
        } else {
            Toast.makeText(getContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Serves as the hook for this page becoming visible. Titles change only for ALREADY_LOGGED_IN
     * or SIGNUP, and any other access type keeps the current titles.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        if (visible) {
            getProviderActivity().changeButtonString("Done");
            if (getProviderActivity().getAccessType() == ACCESS_TYPE.ALREADY_LOGGED_IN){
                tvTitleVerify.setText(titleVerifyLoggedIn);
                tvSubTitleVerify.setText(subTitleVerifyLoggedIn);
            }else if(getProviderActivity().getAccessType() == ACCESS_TYPE.SIGNUP){
                tvTitleVerify.setText(titleVerify);
                tvSubTitleVerify.setText(subTitleVerify);
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_confirm_email;
    }

    /**
     * Returns true as soon as a non-empty code is sent, before the server answers. The real result
     * reaches the activity later through validationDone. A code made only of spaces counts as
     * non-empty. An empty field shows the error, passes false to notifyChange and returns false.
     */
    @Override
    public boolean validateFields() {
        boolean result = false;
        if (etCode.getText().toString().isEmpty()) {
            showOrHideErrorMessage(true, invalidCode);
            getProviderActivity().notifyChange(false);
        } else {
            getProviderActivity().createLoadingDialog("Verifying","Checking if correct confirmation code..");
            generateGoogleEvent(categoryVerifyEmail,1);
            validateCode();
            result=true;
        }
        return result;
    }

    private void validateCode() {
        // enqueue runs the request in the background and delivers onResponse or onFailure later,
        // often after the user has moved on.
        WellnessClient.getInstance().getWelmenixMDService().confirmCode(getConfirmCodeReq()).enqueue(new Callback<ResponseHolderData<Object>>() {
            @Override
            public void onResponse(Call<ResponseHolderData<Object>> call, Response<ResponseHolderData<Object>> response) {
                // If the fragment is no longer attached to an activity, the result is dropped
                // without touching the views.
                if (getActivity() == null) return;

                // Success needs HTTP 2xx, a status equal to "success" ignoring case, and non-null
                // data. Every other answer goes to onFailure with the invalid-code message, so
                // rejected codes and network errors share one error path.
                if (response.isSuccessful() && response.body().getStatus() != null &&
                        response.body().getStatus().equalsIgnoreCase("success") && response.body().getData() != null) {

                    // getData is typed as Object. It is turned back into JSON and parsed again so
                    // that it becomes a DataWithSession.
                    String data = new Gson().toJson(response.body().getData());
                    onSuccess(new Gson().fromJson(data, DataWithSession.class));

                } else {
                    onFailure(call, new Throwable(invalidCode));
                }
            }

            // Marks the profile as validated and stores the authorization from the returned
            // session. It then hides the error and reports success with the current access type.
            private void onSuccess(DataWithSession payload) {
                ProfileSessionHelper.getInstance().updateValidatedStatus(true);
                ProfileSessionHelper.getInstance().setSession(payload.getSession().getAuthorization());
                showOrHideErrorMessage(false, "");
                getProviderActivity().notifyChange(true);
                getProviderActivity().validationDone(true,getProviderActivity().getAccessType());
            }

            @Override
            public void onFailure(Call<ResponseHolderData<Object>> call, Throwable t) {
                Log.d(TAG, "CONFIRM_CODE_FAILED: " + t.getMessage());
                if (getActivity() == null) return;

                showOrHideErrorMessage(true, invalidCode);
                getProviderActivity().notifyChange(false);
                getProviderActivity().validationDone(false, ACCESS_TYPE.FAILED);
            }
        });
    }

    /**
     * Hiding still sets the text. Passing an empty string clears the old message.
     */
    private void showOrHideErrorMessage(boolean isError, String text) {
        tvErrorCod.setVisibility(isError ? View.VISIBLE : View.GONE);
        tvErrorCod.setText(text);
    }

    /**
     * The email comes from the activity's signup request and the code is taken exactly as typed.
     * The FCM token is set only when it is non-null and non-empty, and otherwise left unset on the
     * request.
     */
    private ConfirmCodeReq getConfirmCodeReq() {
        ConfirmCodeReq confirmCodeReq = new ConfirmCodeReq();
        confirmCodeReq.setEmail(getProviderActivity().getSignupReq().getEmail());
        confirmCodeReq.setConfirmationCode(etCode.getText().toString());
        String fcmToken = FirebaseInstanceId.getInstance().getToken();
        if (fcmToken != null && !fcmToken.isEmpty()) {
            confirmCodeReq.setFcmToken(fcmToken);

        }
        return confirmCodeReq;
    }

    /**
     * In every outcome the step is reported as not validated, so a newly sent code must still be
     * confirmed. The success message reuses the error TextView, shown as visible.
     */
    private void resendConfirmCode() {
        WellnessClient.getInstance().getWelmenixMDService().resendCode(getResendCodeReq()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getActivity() == null) return;

                getProviderActivity().validationDone(false, ACCESS_TYPE.FAILED);
                if (response.isSuccessful()) {
                    showOrHideErrorMessage(true, newCodeSent);
                    getProviderActivity().notifyChange(true);
                } else {
                    showOrHideErrorMessage(true, newConfirmCodeFailed);
                    getProviderActivity().notifyChange(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("alex", "resendCode : " + t.getMessage() + " - " + t.getClass() + " " + t.getLocalizedMessage());
                if (getActivity() == null) return;

                getProviderActivity().validationDone(false, ACCESS_TYPE.FAILED);
                getProviderActivity().notifyChange(false);
                showOrHideErrorMessage(true, newConfirmCodeFailed);
            }
        });
    }

    /**
     * Carries the signup email and the app name string from resources.
     */
    private ResendCodeReq getResendCodeReq() {
        ResendCodeReq resendCodeReq = new ResendCodeReq();
        resendCodeReq.setEmail(getProviderActivity().getSignupReq().getEmail());
        resendCodeReq.setApplication(appName);
        return resendCodeReq;
    }

    /**
     * Logs analytics event 3; the base class decides whether back is consumed.
     */
    @Override
    public boolean onBackPressed() {
        generateGoogleEvent(categoryVerifyEmail,3);
        return super.onBackPressed();
    }

    @Override
    protected boolean isBackBtnVisible() {
        return false;
    }

    /**
     * A screen-view hit with screenName is sent on every resume, not only on the first display.
     */
    @Override
    public void onResume() {
        super.onResume();
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
