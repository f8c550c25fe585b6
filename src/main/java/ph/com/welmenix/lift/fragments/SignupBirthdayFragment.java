/*
 * Collects the birthday for the last step of a sign-up or login flow run by the provider activity.
 * A TextWatcher keeps the input shaped as MM-DD-YYYY and warns about a bad month, day or year as
 * digits arrive. validateFields turns the digits into YYYY-MM-DD, stores them as the request's
 * password, and then starts either a verify-then-signup chain (host is SignupActivity) or one
 * loginWithoutSignup call. Each callback returns early if the fragment is detached, sets the error
 * label through showOrHideErrorMessage, and reports the outcome with validationDone. isSignup is
 * only set in onViewCreated.
 */
package ph.com.welmenix.lift.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.util.Calendar;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.SignupActivity;
import ph.com.welmenix.lift.constants.ACCESS_TYPE;
import ph.com.welmenix.lift.model.ResponseHolder;
import ph.com.welmenix.lift.model.ResponseHolderData;
import ph.com.welmenix.lift.model.request.LoginReq;
import ph.com.welmenix.lift.model.request.SignupReq;
import ph.com.welmenix.lift.model.request.SimplePayload;
import ph.com.welmenix.lift.model.request.VerifyReq;
import ph.com.welmenix.lift.model.response.DataWithError;
import ph.com.welmenix.lift.model.response.DataWithSession;
import ph.com.welmenix.lift.model.response.LoginRes;
import ph.com.welmenix.lift.model.response.RetrieveRes;
import ph.com.welmenix.lift.model.response.SignupRes;
import ph.com.welmenix.lift.model.response.SignupResAndDoc;
import ph.com.welmenix.lift.network.WellnessCallback;
import ph.com.welmenix.lift.network.WellnessClient;
import ph.com.welmenix.lift.utils.DeviceUtil;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupBirthdayFragment extends SignupStepFragment {

    /**
     * Holds the masked date text; its digits feed the password, the verify request and the watcher
     * below.
     */
    @BindView(R.id.et_birthday)
    EditText etBirthday;

    @BindView(R.id.tv_error_bday)
    TextView tvErrorBday;

    @BindString(R.string.screen_birthdate)
    String screenName;

    @BindString(R.string.value_category_birthdate)
    String categoryBirthdate;

    @BindString(R.string.error_invalid_bday_required)
    String errorBday;

    @BindString(R.string.error_invalid_user_credentials)
    String errorCredentials;

    @BindString(R.string.error_already_taken)
    String errorTaken;

    @BindString(R.string.label_message_welcome)
    String defaultWelcomeMessage;

    @BindString(R.string.label_wrong_month)
    String warningMonth;

    @BindString(R.string.label_wrong_day)
    String warningDay;

    @BindString(R.string.label_wrong_year)
    String warningYear;

    @BindString(R.string.label_error_login_failed)
    String errorLoginFailed;

    /**
     * Log tag used only by the loginWithoutSignup failure path.
     */
    private final String TAG = "SIGNUP_BIRTHDAY_FRAG";

    /**
     * Chooses the sign-up chain over the login call in validateFields and picks the button label;
     * it stays false until onViewCreated runs.
     */
    private boolean isSignup;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The watcher is attached once per view creation, so every edit, including setText calls
        // made by this class, passes through it.
        etBirthday.addTextChangedListener(dateParser);

        isSignup = getProviderActivity() instanceof SignupActivity;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        if (menuVisible) {
            // The label is changed only when the page becomes visible; hiding leaves the button
            // text as it was.
            getProviderActivity().changeButtonString(isSignup ? "Sign up" : "Login");
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_birthdate;
    }

    @Override
    public boolean validateFields() {

        // Everything except digits and dots is stripped, so the mask letters vanish: "03-15-1990"
        // gives "03151990", which is reordered below into "1990-03-15". A partial "03-1D-YYYY"
        // leaves "031", too short, and shows errorBday.
        String birthdateFromEditText = etBirthday.getText().toString().replaceAll("[^\\d.]", "");
        StringBuilder birthdate = new StringBuilder();
        if (birthdateFromEditText.length() >= 8) { // full date entered
            birthdate.append(birthdateFromEditText.substring(4, 8)).append("-").append(birthdateFromEditText.substring(0, 2))
                        .append("-").append(birthdateFromEditText.substring(2, 4));
            // The password is set before the check below, so it is already overwritten even when
            // this method then returns false.
            getProviderActivity().getSignupReq().setPassword(birthdate.toString());

            // Each hyphen-separated part must be an integer; a part holding anything else, such as
            // a dot, shows errorBday and stops before any request.
            String[] array = etBirthday.getText().toString().split("-");
            for (String s : array) {
                if (!s.matches("^-?\\d+$")) {
                    showOrHideErrorMessage(true, errorBday);
                    return false;
                }
            }

            // In the sign-up branch the dialog opens before the call. In the login branch the call
            // is enqueued first, but its callback runs later, so the dialog still appears before
            // any result.
            if (isSignup) {
                getProviderActivity().createLoadingDialog("Verifying", "Checking if birthday matches with email..");
                validateEmailAndBirthDay();
            } else {
                loginWithoutSignup();
                getProviderActivity().createLoadingDialog("Logging in", "Logging you in..");
            }

            // True only means a request was started; the real outcome reaches the activity through
            // validationDone.
            return true;
        } else {
            showOrHideErrorMessage(true, errorBday);
            return false;
        }
    }

    /**
     * Hides the keyboard, then asks the server whether the email and birthday match. Success moves
     * straight on to signup(); failure shows errorCredentials when the message holds "Invalid user
     * credentials", or the default text, and reports FAILED.
     */
    private void validateEmailAndBirthDay() {
        DeviceUtil.hideKeyboardFrom(getActivity());
        WellnessClient.getInstance().getWelmenixMDService().verifyEmailBday(getSimplePayLoad(getEmailReq())).enqueue(new WellnessCallback<SimplePayload<RetrieveRes>>() {
            @Override
            public void onFailure(Call<ResponseHolder<SimplePayload<RetrieveRes>>> call, Throwable t) {
                // Callbacks can arrive after the fragment is detached; touching the views or the
                // provider activity then is skipped.
                if (getActivity() == null) return;

                if (t.getMessage() != null) {
                    if (t.getMessage().contains("Invalid user credentials")) {
                        showOrHideErrorMessage(true, errorCredentials);
                    } else {
                        showOrHideErrorMessage(true, null);
                    }
                } else {
                    showOrHideErrorMessage(true, null);
                }

                getProviderActivity().validationDone(false, ACCESS_TYPE.FAILED);
            }

            @Override
            public void onSuccess(SimplePayload<RetrieveRes> payload) {
                if (getActivity() == null) return;

                signup();
                // signup() has only enqueued its request, so swapping the verify dialog for the
                // sign-up dialog here happens before that request's callback runs.
                getProviderActivity().dismissDialog();
                getProviderActivity().createLoadingDialog("Sign up", "Signing you up..");
            }
        });
    }

    /**
     * Rebuilds the same YYYY-MM-DD string as validateFields and depends on at least eight digits,
     * which validateFields has checked before this runs; with fewer, substring would throw.
     */
    private VerifyReq getEmailReq() {
        VerifyReq verifyReq = new VerifyReq();
        verifyReq.setEmail(getProviderActivity().getSignupReq().getEmail());
        String birthdateFromEditText = etBirthday.getText().toString().replaceAll("[^\\d.]", "");
        verifyReq.setBirthDate(birthdateFromEditText.substring(4, 8) + "-" + birthdateFromEditText.substring(0, 2)
                + "-" + birthdateFromEditText.substring(2, 4));
        return verifyReq;
    }

    private SimplePayload<VerifyReq> getSimplePayLoad(VerifyReq verifyReq) {
        SimplePayload<VerifyReq> verifyReqSimplePayload = new SimplePayload<>();
        verifyReqSimplePayload.setPayload(verifyReq);
        return verifyReqSimplePayload;
    }

    /**
     * Sends the shared SignupReq, with the FCM token added only when it is non-empty, and decides
     * the outcome by reading the raw JSON body itself instead of a typed response.
     */
    private void signup() {
        final SignupReq signupReq = getProviderActivity().getSignupReq();

        String fcmToken = FirebaseInstanceId.getInstance().getToken();
        if (fcmToken != null && !fcmToken.isEmpty()) {
            signupReq.setFcmToken(fcmToken);
        }

        WellnessClient.getInstance().getWelmenixMDService().singup(signupReq).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getActivity() == null) return;

                if (response.isSuccessful()) {
                    try {
                        // The body can be read only once, so the text is kept in raw and parsed
                        // twice: as a JSONObject to test the shape, then with Gson into the
                        // matching model.
                        String raw = response.body().string();

                        Log.d("paham", "onResponse " + raw);

                        JSONObject jsonObject = new JSONObject(raw);
                        // The shape of "data" decides the outcome: an array holds error codes, an
                        // object holds the new user, and anything else falls back to "message". A
                        // body without "data" shows the generic failure text.
                        if (jsonObject.has("data")) {
                            Object obj = jsonObject.get("data");

                            if (obj instanceof JSONArray) {
                                // Each error code becomes a line such as "EMAIL_ALREADY_TAKEN"
                                // giving "Email already taken\n". An empty code makes substring
                                // throw, which lands in the catch below.
                                DataWithError data = new Gson().fromJson(raw, DataWithError.class);
                                StringBuilder errors = new StringBuilder();
                                for (String s : data.getData()) {
                                    String errorLower = s.replaceAll("_", " ").toLowerCase();
                                    errors.append(errorLower.substring(0, 1).toUpperCase() + errorLower.substring(1));
                                    errors.append("\n");
                                }
                                String errorMessage = errors.toString();
                                // If any line mentions "already taken", the whole list is replaced
                                // by the single errorTaken text.
                                if (errorMessage.contains("already taken")) {
                                    errorMessage = errorTaken;
                                }
                                showOrHideErrorMessage(true, errorMessage);
                                getProviderActivity().validationDone(false, ACCESS_TYPE.FAILED);
                            } else if (obj instanceof JSONObject) {
                                // Success needs a status containing "success" in any case plus
                                // non-null data; the welcome text is the doc template body, or
                                // defaultWelcomeMessage when no template comes back.
                                SignupRes data = new Gson().fromJson(raw, SignupRes.class);
                                if (data.getStatus() != null && data.getStatus().toLowerCase().contains("success") && data.getData() != null) {
                                    if (data.getData().getDocTemplate() != null) {
                                        getProviderActivity().setMessage(data.getData().getDocTemplate().getBody());
                                    } else {
                                        getProviderActivity().setMessage(defaultWelcomeMessage);
                                    }
                                    getProviderActivity().setUser(data.getData().getUserDetails());
                                    showOrHideErrorMessage(false, null);

                                    // A channel other than email skips the email check step. An
                                    // empty channel keeps it, and a null channel throws and ends
                                    // in the catch below.
                                    if (!signupReq.getChannel().equalsIgnoreCase("email") && !signupReq.getChannel().isEmpty()) {
                                        getProviderActivity().skipEmailValidation();
                                    }
                                    getProviderActivity().validationDone(true, ACCESS_TYPE.SIGNUP);
                                } else {
                                    getProviderActivity().validationDone(false, ACCESS_TYPE.FAILED);
                                    showOrHideErrorMessage(true, null);
                                }
                            } else {

                                // A string message is shown with underscores turned into spaces
                                // and only its first letter capitalised, so "INVALID_EMAIL" shows
                                // "Invalid email". A non-string message shows the default text.
                                if (jsonObject.has("message")) {
                                    Object msg = jsonObject.get("message");

                                    if (msg instanceof  String) {
                                        String message = msg.toString().replaceAll("_", " ").toLowerCase();

                                        showOrHideErrorMessage(true, message.substring(0, 1).toUpperCase() + message.substring(1));
                                    } else {
                                        showOrHideErrorMessage(true, null);
                                    }
                                } else {
                                    showOrHideErrorMessage(true, null);
                                }

                                getProviderActivity().validationDone(false, ACCESS_TYPE.FAILED);
                            }
                        } else {
                            showOrHideErrorMessage(true, null);
                            getProviderActivity().validationDone(false, ACCESS_TYPE.FAILED);
                        }
                    } catch (Exception e) {
                        // A parse or mapping error shows the generic failure text and reports FAILED,
                        // which also closes the loading dialog.
                        e.printStackTrace();
                        showOrHideErrorMessage(true, null);
                        getProviderActivity().validationDone(false, ACCESS_TYPE.FAILED);
                    }
                } else {
                    showOrHideErrorMessage(true, null);
                    getProviderActivity().validationDone(false, ACCESS_TYPE.FAILED);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getActivity() == null) return;

                // Network failures get no specific text; showOrHideErrorMessage falls back to
                // "Failed to sign up" or "Failed to log in".
                showOrHideErrorMessage(true, null);
                getProviderActivity().validationDone(false, ACCESS_TYPE.FAILED);
            }
        });
    }

    private void login () {
        final SignupReq signupReq = getProviderActivity().getSignupReq();
        LoginReq loginReq = new LoginReq().setLogInReq(signupReq);

        String fcmToken = FirebaseInstanceId.getInstance().getToken();
        if (fcmToken != null && !fcmToken.isEmpty()) {
            loginReq.setFcmToken(fcmToken);
        }

        WellnessClient.getInstance().getWelmenixMDService().login(loginReq).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getActivity() == null) return;

                if (response.isSuccessful()) {
                    try {
                        String raw = response.body().string();

                        Log.d("paham", "onResponse " + raw);

                        JSONObject jsonObject = new JSONObject(raw);
                        if (jsonObject.has("data")) {

                            Object obj = jsonObject.get("data");

                            if (obj instanceof JSONArray) {
                                DataWithError data = new Gson().fromJson(raw, DataWithError.class);
                                StringBuilder errors = new StringBuilder();
                                for (String s : data.getData()) {
                                    String errorLower = s.replaceAll("_", " ").toLowerCase();
                                    errors.append(errorLower.substring(0, 1).toUpperCase() + errorLower.substring(1));
                                    errors.append("\n");
                                }
                                showOrHideErrorMessage(true, errors.toString());
                                getProviderActivity().validationDone(false, ACCESS_TYPE.FAILED);
                            } else if (obj instanceof JSONObject){
                                RetrieveRes user = new Gson().fromJson(obj.toString(), RetrieveRes.class);
                                LoginRes data = new Gson().fromJson(raw, LoginRes.class);
                                if (data.getStatus() != null && data.getStatus().toLowerCase().contains("success") && data.getData() != null) {
                                    ProfileSessionHelper.getInstance().updateUser(user);
                                    getProviderActivity().setUserID(data.getData().get_id());
                                    showOrHideErrorMessage(false, null);
                                    getProviderActivity().validationDone(true, ACCESS_TYPE.LOGIN);
                                } else {
                                    getProviderActivity().validationDone(false, ACCESS_TYPE.FAILED);
                                    showOrHideErrorMessage(true, null);
                                }
                            } else if (obj instanceof String) {
                                String message = obj.toString().replaceAll("_", " ").toLowerCase();
                                showOrHideErrorMessage(true, message.substring(0, 1).toUpperCase() + message.substring(1));
                                getProviderActivity().validationDone(false, ACCESS_TYPE.FAILED);
                            } else if (obj == null) {
                                showOrHideErrorMessage(true, null);
                                getProviderActivity().validationDone(false, ACCESS_TYPE.FAILED);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showOrHideErrorMessage(true, null);
                    getProviderActivity().validationDone(false, ACCESS_TYPE.FAILED);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("devtag", t.getMessage() + " - " + t.getClass());
            }
        });
    }

    /**
     * One endpoint either logs in an existing user or signs up a new one; the status and the
     * wording of the message pick which of the three handlers runs.
     */
    private void loginWithoutSignup () {
        final SignupReq signupReq = getProviderActivity().getSignupReq();
        LoginReq loginReq = new LoginReq().setLogInReq(signupReq);

        String fcmToken = FirebaseInstanceId.getInstance().getToken();
        if (fcmToken != null && !fcmToken.isEmpty()) {
            loginReq.setFcmToken(fcmToken);
        }

        WellnessClient.getInstance().getWelmenixMDService().loginWithoutSignup(loginReq).enqueue(new Callback<ResponseHolderData<Object>>() {
            @Override
            public void onResponse(Call<ResponseHolderData<Object>> call, Response<ResponseHolderData<Object>> response) {
                if (getActivity() == null) return;

                // A body missing its status or data counts as a failure and shows
                // errorLoginFailed.
                if (response.isSuccessful() && response.body().getStatus() != null && response.body().getData() != null) {
                    String responseMessage = response.body().getMessage();

                    // Status "success" or "200" in any case counts as success, but only with a
                    // message, since the message decides the branch.
                    if ((response.body().getStatus().equalsIgnoreCase("success") || response.body().getStatus().equalsIgnoreCase("200")) && responseMessage != null) {
                        // The data arrives as an untyped Object, so Gson turns it back into JSON
                        // and then reads it as the class the message calls for.
                        String data = new Gson().toJson(response.body().getData());

                        responseMessage = responseMessage.toLowerCase();
                        // Matching is by substring on the lowercased message, tested in this
                        // order; any other wording is treated as an error and its text is shown.
                        if (responseMessage.contains("login successful")) {
                            onLoginSuccess(new Gson().fromJson(data, DataWithSession.class));
                        } else if (responseMessage.contains("signup successful")) {
                            onSignupSuccess(new Gson().fromJson(data, SignupResAndDoc.class));
                        } else if (responseMessage.contains("logged in other device")) {
                            onLoggedInOtherDevice(new Gson().fromJson(data, RetrieveRes.class));
                        } else { // all error messages
                            onFailure(call, new Throwable(responseMessage));
                        }
                    } else { // failed
                        // A failed status shows the server's message if present, else
                        // errorLoginFailed.
                        onFailure(call, new Throwable(responseMessage == null ? errorLoginFailed : responseMessage));
                    }
                } else {
                    onFailure(call, new Throwable(errorLoginFailed));
                }
            }

            // Stores the user and the session's authorization in the shared profile session before
            // reporting LOGIN, so the activity can read them when it moves on.
            private void onLoginSuccess (DataWithSession payload) { // existing user
                ProfileSessionHelper.getInstance().updateUser(payload.getUserDetails());
                ProfileSessionHelper.getInstance().setSession(payload.getSession().getAuthorization());
                getProviderActivity().setUserID(payload.getUserDetails().get_id());
                showOrHideErrorMessage(false, null);
                getProviderActivity().validationDone(true, ACCESS_TYPE.LOGIN);
            }

            // Follows the same success steps as signup(), using the signupReq captured by the
            // outer method to test the channel.
            private void onSignupSuccess (SignupResAndDoc payload) { // new user
                getProviderActivity().setMessage(payload.getDocTemplate() != null ?
                        payload.getDocTemplate().getBody() : defaultWelcomeMessage);
                getProviderActivity().setUser(payload.getUserDetails());
                showOrHideErrorMessage(false, null);

                if (!signupReq.getChannel().equalsIgnoreCase("email") && !signupReq.getChannel().isEmpty()) {
                    getProviderActivity().skipEmailValidation();
                }
                getProviderActivity().validationDone(true, ACCESS_TYPE.SIGNUP);
            }

            // Passes the returned user to the activity and reports success with ALREADY_LOGGED_IN,
            // not FAILED.
            private void onLoggedInOtherDevice(RetrieveRes payload) {
                getProviderActivity().setUser(payload);
                showOrHideErrorMessage(false, null);
                getProviderActivity().validationDone(true, ACCESS_TYPE.ALREADY_LOGGED_IN);
            }

            // Reached from Retrofit and from onResponse for error messages alike; it reports
            // FAILED first, then shows the text.
            @Override
            public void onFailure(Call<ResponseHolderData<Object>> call, Throwable t) {
                if (getActivity() == null) return;

                getProviderActivity().validationDone(false, ACCESS_TYPE.FAILED);
                String message = t.getMessage() != null ? t.getMessage() : errorLoginFailed;
                showOrHideErrorMessage(true, message);
                Log.d(TAG, message);
            }
        });
    }

    /**
     * The text is set even when hiding, so the label keeps its last value while gone; a null
     * message becomes the default text chosen from the host activity's type.
     */
    private void showOrHideErrorMessage(boolean isError, String data) {
        String defaultMessage = (getProviderActivity() instanceof SignupActivity ? "Failed to sign up" : "Failed to log in");
        tvErrorBday.setText(data != null ? data : defaultMessage);
        tvErrorBday.setVisibility(isError ? View.VISIBLE : View.GONE);
    }

    // Formats the typed digits as MM-DD-YYYY and warns about an invalid month, day or year
    private TextWatcher dateParser = new TextWatcher() {
        // Last text this watcher wrote; a change equal to it is ignored, which stops the setText
        // below from re-formatting again and again.
        private String current = "";
        // Mask letters that fill the digits not yet typed: three digits "031" become "031DYYYY",
        // shown as "03-1D-YYYY".
        private String mmddyyyy = "MMDDYYYY";
        private Calendar cal = Calendar.getInstance();
        // Years are accepted from 120 years before the current year up to the current year; mon,
        // day and year hold the last parsed parts.
        int currentYear = cal.get(Calendar.YEAR), yearStartLimit = currentYear - 120, mon, day, year;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(!s.toString().equals(current)){
                String clean = s.toString().replaceAll("[^\\d.]", "");
                String cleanC = current.replaceAll("[^\\d.]", "");
                int cl = clean.length();
                int sel = cl;
                // The cursor goes after the last digit plus one for each separator it passed:
                // three digits give 4, after the "1" in "03-1"; five digits give 7, after the "1"
                // in "03-15-1".
                for (int i = 2; i <= cl && i < 7; i += 2) {
                    sel++;
                }
                //Fix for pressing delete next to a separator
                if (clean.equals(cleanC)) sel--;

                // Under two digits the label is hidden. From two digits on the month is checked,
                // so "13" shows warningMonth while "12" hides the label.
                if (clean.length() < 8){
                    if ( clean.length() < 2 ) {
                        showOrHideErrorMessage(false, "");
                    } else {
                        mon = Integer.parseInt(clean.substring(0, 2));
                        showOrHideErrorMessage(mon > 12, warningMonth);
                    }
                    clean = clean + mmddyyyy.substring(clean.length());
                } else { //All digits entered: check that the date is valid
                    // With eight or more digits only the first eight are read. For "02301990",
                    // February of that year has 28 days, so day 30 shows warningDay.
                    mon = Integer.parseInt(clean.substring(0,2));
                    day = Integer.parseInt(clean.substring(2,4));
                    year = Integer.parseInt(clean.substring(4,8));

                    // The month is set before the year so getActualMaximum sees both. A year out
                    // of range shows warningYear and skips the day check.
                    cal.set(Calendar.MONTH, mon-1);
                    if (year<=currentYear && year>=yearStartLimit) {
                        cal.set(Calendar.YEAR, year);
                        showOrHideErrorMessage(day > cal.getActualMaximum(Calendar.DAY_OF_MONTH), warningDay);
                    } else {
                        showOrHideErrorMessage(true, warningYear);
                    }
                    // Rebuilding with zero padding from the parsed numbers drops any digits past
                    // the eighth.
                    clean = String.format("%02d%02d%04d",mon, day, year);
                }

                clean = String.format("%s-%s-%s", clean.substring(0, 2),
                        clean.substring(2, 4),
                        clean.substring(4, 8));

                // Deleting by a separator can push sel below zero; it is clamped here, and to the
                // text length on the setSelection line.
                sel = sel < 0 ? 0 : sel;
                current = clean;
                // current is updated first, so the onTextChanged call this setText causes is
                // skipped by the equality check.
                etBirthday.setText(current);
                etBirthday.setSelection(sel < current.length() ? sel : current.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private long getMillisEquivalent () {
        String[] array = etBirthday.getText().toString().split("-");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Integer.parseInt(array[0]));
        calendar.set(Calendar.MONTH, Integer.parseInt(array[1]) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(array[2]));
        calendar.set(Calendar.HOUR, -4);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mTracker comes from the parent class; each resume sends one screen view named by
        // screenName.
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onBackPressed() {
        // Back logs the same analytics event as the toolbar home button below.
        generateGoogleEvent(categoryBirthdate, 2);

        if (etBirthday != null) {
            // Clearing runs the watcher, which turns the empty text into the mask "MM-DD-YYYY" and
            // hides the label.
            etBirthday.setText("");
        }

        // Hides any error left from this visit; the label text falls back to the default while it
        // stays hidden.
        showOrHideErrorMessage(false, null);
        return super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only the toolbar home item logs the event; every item is still passed on to the
            // parent.
            case android.R.id.home:
                generateGoogleEvent(categoryBirthdate, 2);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
