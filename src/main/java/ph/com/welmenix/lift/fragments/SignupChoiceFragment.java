/*
 * Runs the email step of both the login and signup flows: it shows an email field and a terms note
 * with two tappable links, and keeps the host's signup request email in sync as the user types. On
 * validateFields it checks the email format, then asks the server whether the email belongs to a
 * company. The reply picks the outcome: an unknown user fails, a user who has agreed to the
 * company terms logs in, and one who has not is shown the company's terms dialog first. Social
 * sign-in results from LoginAuthHelper feed the same server check, and outcomes reach the host
 * through validationDone.
 */
package ph.com.welmenix.lift.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.LoginActivity;
import ph.com.welmenix.lift.activities.SignupActivity;
import ph.com.welmenix.lift.activities.TermsActivity;
import ph.com.welmenix.lift.constants.ACCESS_TYPE;
import ph.com.welmenix.lift.constants.TERMS;
import ph.com.welmenix.lift.model.ResponseHolder;
import ph.com.welmenix.lift.model.request.DocTemplateReq;
import ph.com.welmenix.lift.model.request.RetrievePayload;
import ph.com.welmenix.lift.model.request.SimplePayload;
import ph.com.welmenix.lift.model.request.VerifyReq;
import ph.com.welmenix.lift.model.response.DocTemplate;
import ph.com.welmenix.lift.model.response.RetrieveRes;
import ph.com.welmenix.lift.network.WellnessCallback;
import ph.com.welmenix.lift.network.WellnessClient;
import ph.com.welmenix.lift.utils.DeviceUtil;
import ph.com.welmenix.lift.utils.LoginAuthHelper;
import ph.com.welmenix.lift.utils.StringUtils;

import retrofit2.Call;

/**
 * Implements LoginAuthHelper.Callback so social sign-in results arrive in onLoginSuccess and
 * onLoginFailed.
 */
public class SignupChoiceFragment extends SignupStepFragment implements LoginAuthHelper.Callback {

    private final String TAG = "SIGNUPCHOICEFRAGMENT";
    @BindView(R.id.et_email_address)
    EditText etEmail;
    @BindView(R.id.tv_error_email)
    TextView tvErrorEmail;
    @BindView(R.id.tv_header)
    TextView tvHeader;
    @BindView(R.id.tv_signup_subheader)
    TextView signupHeader;
    @BindView(R.id.tv_signup_terms)
    TextView tvTerms;
    private LoginAuthHelper mLoginAuthHelper;
    private boolean isSignup;
    @BindColor(R.color.colorPrimary)
    int colorPrimary;
    @BindString(R.string.label_login_fb)
    String labelLoginFB;
    @BindString(R.string.label_login_google)
    String labelLoginGoogle;
    @BindString(R.string.label_choose_login_method)
    String labelChooseLoginMethod;
    @BindString(R.string.label_choose_signup_method)
    String labelChooseSignupMethod;
    @BindString(R.string.label_note_terms_login)
    String labelTermsLogin;
    @BindString(R.string.label_note_terms_signup)
    String labelTermsSignup;
    @BindString(R.string.label_note_login_email)
    String labelHeaderEmail;
    @BindString(R.string.error_invalid_email)
    String errorInvalidEmail;
    @BindString(R.string.error_invalid_email_empty)
    String errorInvalidEmailEmpty;

    /**
     * Typed text equal to this value neither marks the step changed nor hides the error.
     */
    private String lastEmailSubmitted = "";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helper is built here, once the view exists; onStart relies on it being non-null,
        // which holds because Fragment lifecycle runs onViewCreated before onStart.
        mLoginAuthHelper = new LoginAuthHelper(getActivity(), this);
        isSignup = getProviderActivity() instanceof SignupActivity;

        initViews();
    }


    private void initViews() {
        // Signup wording is the default; only a LoginActivity host swaps the headers and the terms
        // text.
        String labelTerms = labelTermsSignup;
        if (getProviderActivity() instanceof LoginActivity) {
            signupHeader.setText(labelHeaderEmail);
            tvHeader.setText(labelChooseLoginMethod);
            labelTerms = labelTermsLogin;

        }

        SpannableString spannableString = new SpannableString(labelTerms);
        ClickableSpan csTermsOfService = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                showTerms(TERMS.TERMS_OF_USE);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link text without underline; its color comes from the separate
                // foreground spans below.
                ds.setUnderlineText(false);
            }
        };

        // Span offsets are fixed character positions, so both terms strings must keep their link
        // text at these same positions; an offset past the string's length makes setSpan throw.
        spannableString.setSpan(csTermsOfService, 28, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan csPrivacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                showTerms(TERMS.PRIVACY_POLICY);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(csPrivacyPolicy, 55, 69, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Colors both links with the primary color, which is what marks them as links since the
        // underline is turned off.
        ForegroundColorSpan fcs = new ForegroundColorSpan(colorPrimary);
        spannableString.setSpan(fcs, 28, 50, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        ForegroundColorSpan fcsPrivacy = new ForegroundColorSpan(colorPrimary);
        spannableString.setSpan(fcsPrivacy, 55, 69, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        tvTerms.setText(spannableString);
        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the text is
        // inert.
        tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
        // Sets the color drawn behind a link while it is pressed.
        tvTerms.setHighlightColor(Color.BLACK);

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input is ignored. Only a valid address is copied into the signup
                // request, so after a valid entry is edited into an invalid one, the request still
                // holds the earlier valid value.
                if (s.toString().trim().length() != 0) {
                    if (StringUtils.isValidEmail(etEmail.getText().toString())) {
                        getProviderActivity().getSignupReq().setEmail(s.toString());
                    }
                    if (!s.toString().equals(lastEmailSubmitted)) {
                        // Any edit that differs from lastEmailSubmitted tells the host the step
                        // changed and hides the error view, even when the new text is invalid.
                        getProviderActivity().notifyChange(true);
                        showOrHideErrorMessage(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Opens TermsActivity with the chosen TERMS value under the extra key terms; both links in the
     * terms note route here.
     */
    public void showTerms(TERMS terms) {
        Intent mIntent = new Intent(getContext(), TermsActivity.class);
        mIntent.putExtra("terms", terms);
        startActivity(mIntent);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_login;

    }

    @Override
    public boolean validateFields() {
        // Returns false without touching the views when the fragment is hidden or its views are
        // gone.
        boolean isValid = false;
        if (this.isVisible() && etEmail != null) {
            // The return value is only the format check; the server check started by validateEmail
            // reports its own result later through validationDone.
            isValid = StringUtils.isValidEmail(etEmail.getText().toString());

            // Empty input gets the dedicated empty message and any other invalid text gets the
            // general one; for valid input isError is false, so the error view is hidden.
            if (etEmail.getText().toString().isEmpty()) {
                showOrHideErrorMessage(!isValid, errorInvalidEmailEmpty);
            } else {
                showOrHideErrorMessage(!isValid, errorInvalidEmail);
            }
            if (isValid) {
                validateEmail();
            }
        }


        return isValid;

    }

    private void validateEmail() {
        // The keyboard is hidden and a loading dialog shown before the network call; the branches
        // that log in or open the terms dialog dismiss it.
        DeviceUtil.hideKeyboardFrom(getActivity());
        getProviderActivity().createLoadingDialog("Verifying", "Checking if email is valid..");
        // The email sent is the one stored in the signup request, not the field's current text;
        // onTextChanged or onLoginSuccess set it.
        WellnessClient.getInstance().getWelmenixMDService().verifyEmail(getSimplePayLoad(getEmailReq())).enqueue(new WellnessCallback<RetrieveRes>() {
            @Override
            public void onFailure(Call<ResponseHolder<RetrieveRes>> call, Throwable t) {
                // Callbacks can arrive after the fragment is detached; getActivity is null then
                // and the result is dropped.
                if (getActivity() == null) return;

                Log.d("DEVLOG", "***EMAIL VERIFICATION FAILED***");
                showOrHideErrorMessage(true, errorInvalidEmail);
                getProviderActivity().validationDone(false, ACCESS_TYPE.FAILED);
            }

            @Override
            public void onSuccess(final RetrieveRes payload) {
                if (getActivity() == null) return;

                // Only a null client id counts as not registered; below, a terms-agreed date of
                // exactly 0 is read as not yet agreed.
                if (payload.getClientId() != null) {
                    // User registered in a company but has not agreed in terms and condition yet
                    if (payload.getTermsAgreedDate() == 0L) {
                        getCompanyTermsAndConditions(payload);
                    } else {
                        // user already registered and agreed in terms and condition
                        getProviderActivity().dismissDialog();
                        getProviderActivity().validationDone(true, ACCESS_TYPE.LOGIN);
                    }
                } else {
                    // User not registered in any company
                    showOrHideErrorMessage(true, "User not registered in any company.");
                    getProviderActivity().validationDone(false, ACCESS_TYPE.FAILED);
                }
            }
        });
    }

    private VerifyReq getEmailReq() {
        VerifyReq verifyReq = new VerifyReq();
        verifyReq.setEmail(getProviderActivity().getSignupReq().getEmail());
        return verifyReq;
    }

    private SimplePayload<VerifyReq> getSimplePayLoad(VerifyReq verifyReq) {
        SimplePayload<VerifyReq> verifyReqSimplePayload = new SimplePayload<>();
        verifyReqSimplePayload.setPayload(verifyReq);
        return verifyReqSimplePayload;
    }

    private void getCompanyTermsAndConditions(final RetrieveRes payload) {
        // Fetches the company's terms document for the user's client id; the loading dialog from
        // validateEmail stays open until a callback dismisses it.
        WellnessClient.getInstance().getWelmenixMDService().retrieveDocTemplate(getTermsPayload(payload.getClientId())).enqueue(new WellnessCallback<DocTemplate>() {
            @Override
            public void onFailure(Call<ResponseHolder<DocTemplate>> call, Throwable t) {
                if (getActivity() == null) return;

                Log.e(TAG, "GET_COMPANY_TERMS_AND_CONDITIONS_FAILED");
                getProviderActivity().dismissDialog();
                // When the terms cannot be fetched, the user is still logged in without agreeing.
                getProviderActivity().validationDone(true, ACCESS_TYPE.LOGIN);
            }

            @Override
            public void onSuccess(DocTemplate docTemplate) {
                if (getActivity() == null) return;

                getProviderActivity().dismissDialog();
                // The verify response is passed on so agreeing can use the user's id.
                showTermsDialog(docTemplate.getBody(), payload);
            }
        });
    }

    private RetrievePayload<DocTemplateReq> getTermsPayload(String clientId) {
        RetrievePayload<DocTemplateReq> reqRetrievePayload = new RetrievePayload<>();
        // Asks the generic retrieve endpoint for the document template of type termsofuse
        // belonging to this client.
        reqRetrievePayload.setEntity("documenttemplate");
        reqRetrievePayload.setProcess("retrievebytype");
        DocTemplateReq docTemplateReq = new DocTemplateReq();
        docTemplateReq.setType("termsofuse");
        docTemplateReq.setClientId(clientId);
        reqRetrievePayload.setPayload(docTemplateReq);
        return reqRetrievePayload;
    }

    private void showTermsDialog(String body, final RetrieveRes payload) {
        final CompanyTermsDialogFragment companyTermsDialogFragment = CompanyTermsDialogFragment.getInstance(body);
        companyTermsDialogFragment.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agree request is fire-and-forget: login is reported right away without
                // waiting, and a failure is only logged.
                agreeInTermsAndConditions(payload);
                companyTermsDialogFragment.dismiss();
                getProviderActivity().validationDone(true, ACCESS_TYPE.LOGIN);
            }
        });

        // OnClickListener Negative Button
        companyTermsDialogFragment.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining only closes the dialog; validationDone is not called, so the host gets
                // no result for this attempt.
                companyTermsDialogFragment.dismiss();
            }
        });

        companyTermsDialogFragment.show(getActivity().getSupportFragmentManager(), "dialog");
    }

    private void agreeInTermsAndConditions(RetrieveRes user) {
        // Identifies the user by the _id from the verify response.
        WellnessClient.getInstance().getWelmenixMDService().agreeInTermsAndConditions(getAgreePayload(user.get_id())).enqueue(new WellnessCallback<RetrieveRes>() {
            @Override
            public void onFailure(Call<ResponseHolder<RetrieveRes>> call, Throwable t) {
                Log.e(TAG, "AGREE_IN_TERMS_AND_CONDITIONS_FAILED");
            }

            @Override
            public void onSuccess(RetrieveRes payload) {
                Log.e(TAG, "AGREE_IN_TERMS_AND_CONDITIONS_SUCCESS");
            }
        });
    }

    private RetrievePayload<DocTemplateReq> getAgreePayload(String id) {
        RetrievePayload<DocTemplateReq> reqRetrievePayload = new RetrievePayload<>();
        // Reuses DocTemplateReq as the payload, with only its _id set, for the userdetails entity.
        reqRetrievePayload.setEntity("userdetails");
        reqRetrievePayload.setProcess("agreeInTermsAndConditions");
        DocTemplateReq docTemplateReq = new DocTemplateReq();
        docTemplateReq.set_id(id);
        reqRetrievePayload.setPayload(docTemplateReq);
        return reqRetrievePayload;
    }

    /**
     * Toggles visibility only, leaving the current error text in place.
     */
    private void showOrHideErrorMessage(boolean isError) {
        tvErrorEmail.setVisibility(isError ? View.VISIBLE : View.GONE);
    }

    private void showOrHideErrorMessage(boolean isError, String data) {
        // A null message falls back to a generic failure text chosen by host type; the text is set
        // even when hiding, so it is ready the next time the view is shown.
        String defaultMessage = getProviderActivity() instanceof SignupActivity ? "Failed to sign up" : "Failed to log in";
        tvErrorEmail.setText(data != null ? data : defaultMessage);
        tvErrorEmail.setVisibility(isError ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result, with its request code, on to the sign-in helper.
        mLoginAuthHelper.handleSignInResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoginSuccess(String tokenId, String name, String email, String signInChannel) {
        Log.d("DEVLOG", "Success " + email);
        // Stores the social account's email, its token as the external id, and the channel in the
        // shared signup request, then runs the same server check as manual entry, which reads the
        // email back from that request.
        getProviderActivity().getSignupReq().setEmail(email);
        getProviderActivity().getSignupReq().setExternalId(tokenId);
        getProviderActivity().getSignupReq().setChannel(signInChannel);
        validateEmail();
    }

    @Override
    public void onLoginFailed() {
        Log.d("DEVLOG", "Login Failed");
        // A failed social sign-in shows the invalid-email message; no validationDone is sent.
        showOrHideErrorMessage(true, errorInvalidEmail);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The Google client may be absent, so it is connected only when the helper has one.
        if (mLoginAuthHelper.getGoogleClient() != null) {
            mLoginAuthHelper.getGoogleClient().connect();
        }
    }

    @Override
    public void onStop() {
        // Disconnects only a connected client, and does so before super.onStop.
        if (mLoginAuthHelper.getGoogleClient() != null && mLoginAuthHelper.getGoogleClient().isConnected()) {
            mLoginAuthHelper.getGoogleClient().disconnect();
        }
        super.onStop();
    }
}
