/*
 * Shows one event goal, read from Realm by the "GOAL_ID" argument, and lets the user record
 * attendance by scanning a QR code and answer a Google form linked to the event. onViewCreated
 * loads the goal, then fills in the header, the scan button and the event details. The scan button
 * goes through a camera permission check to a child ScannerFragment, and the scan result arrives
 * in onActivityResult. When online, the code is posted by attendEvent and validateQRCode, which
 * update progress in Realm and the loading messages on MainActivity. When offline, the code is
 * stored on the Realm goal with the scan day and is sent on the next scan-button press.
 * onBackPressed uses the shared storedQRCode, isScannerVisible and goalHasChange to close the
 * scanner and report a changed goal.
 */
package ph.com.welmenix.lift.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.adapters.BaseRecyclerViewAdapter;
import ph.com.welmenix.lift.model.Goal;
import ph.com.welmenix.lift.model.ResponseHolder;
import ph.com.welmenix.lift.model.request.Payload;
import ph.com.welmenix.lift.model.request.RetrievePayload;
import ph.com.welmenix.lift.model.response.AttendGoal;
import ph.com.welmenix.lift.model.response.PointsRes;
import ph.com.welmenix.lift.model.response.RetrieveRes;
import ph.com.welmenix.lift.model.response.ScanResponse;
import ph.com.welmenix.lift.network.WellnessCallbackSession;
import ph.com.welmenix.lift.network.WellnessClient;
import ph.com.welmenix.lift.utils.CustomViewsUtils;
import ph.com.welmenix.lift.utils.DeviceUtil;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;
import ph.com.welmenix.lift.utils.RealmController;
import ph.com.welmenix.lift.utils.StringUtils;
import ph.com.welmenix.lift.widgets.ScannerButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Events/Activities Goal screen where it contains details of specific activities the user can go
 * in order to achieve this goal
 */

public class EventGoalDetailFragment extends BaseFragment implements Observer, BaseRecyclerViewAdapter.OnSpecificItemClicked {

    @Override
    public void update(Observable observable, Object o) {

    }

    @Override
    public void onClick(int position, Object object) {

    }

    private final String TAG = "EVENT_DETAIL_FRAGMENT";
    private final int FRAGMENT_CODE = Activity.RESULT_OK;
    public static final String GOAL_EXTRA = "event";
    private final String EVENT_TAG = "EVENT_TAG";
    /**
     * Milliseconds. Used both as a Handler delay and as the delay handed to hideLoadingHolder.
     */
    private static final int HIDE_DELAY_LONG = 3000;

    /**
     * Set by initGoal before any view code reads it. When it comes from Realm it is a managed
     * object, so its setters must run inside a Realm transaction, as answerForm does.
     */
    private Goal goal;
    /**
     * The child ScannerFragment added by openScanner and removed again in onBackPressed.
     */
    private BaseFragment scannerFragment;

    /**
     * Copy of the goal's stored code, refreshed by checkButtonState. When it is non-empty, an
     * offline scan is waiting to be sent: openScanner then submits it instead of opening the
     * scanner, and getPayload adds no date suffix.
     */
    private String storedQRCode = "";
    /**
     * isScannerVisible is true while the ScannerFragment is shown, and onBackPressed uses it to
     * route back presses to the scanner.
     */
    private boolean isScannerVisible = false, isFormVisible = false;
    /**
     * Set by any scan, submission or successful attendance. onBackPressed then passes the goal id
     * to the parent.
     */
    private boolean goalHasChange;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;

    @BindView(R.id.backdrop)
    ImageView eventImage;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.ll_progress)
    LinearLayout llProgress;

    @BindView(R.id.tv_goal_description)
    TextView tvGoalDescription;

    @BindView(R.id.tv_current_progress)
    TextView tvCurrentProgress;

    @BindView(R.id.tv_req_progress)
    TextView tvReqProgress;

    @BindView(R.id.tv_upcoming_date)
    TextView tvUpcomingDate;

    @BindView(R.id.tv_where)
    TextView tvWhere;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.btn_scan_qr)
    ScannerButton btnScanQr;

    @BindView(R.id.tv_attendees)
    TextView tvAttendees;

    @BindView(R.id.tv_confirm_attendance)
    TextView tvConfirmAttendance;

    @BindView(R.id.tv_event_points)
    TextView tvEventPoints;

    @BindView(R.id.btn_rate)
    Button btnRate;

    @BindColor(R.color.gray)
    int grayColor;

    /**
     * Passed to generateGoogleEvent together with 1 when the scanner opens and 2 on a back press.
     */
    @BindString(R.string.value_category_events_detail)
    String categoryName;

    @BindString(R.string.label_scanned_qr_code)
    String labelQrCode;

    @BindString(R.string.label_loader_validating_qr)
    String lbValidatingQr;

    @BindString(R.string.label_loader_invalid_session)
    String lbInvalid;

    @BindString(R.string.label_loader_already_attended)
    String lbAttended;

    @BindString(R.string.label_loader_no_scheduled_session)
    String lbNoSched;

    @BindString(R.string.label_loader_success)
    String lbSuccess;

    @BindString(R.string.label_button_scan_online)
    String lbBtnScanOnline;

    @BindString(R.string.label_button_scan_offline)
    String lbBtnScanOffline;

    @BindString(R.string.label_button_scan_submit)
    String lbBtnScanSubmit;

    @BindString(R.string.label_confirm_attendance)
    String lbConfirmOnline;

    @BindString(R.string.label_confirm_offline)
    String lbConfirmOffline;

    @BindString(R.string.label_confirm_submit)
    String lbConfirmSubmit;

    @BindString(R.string.label_message_scanned_offline_1)
    String lbMessageScannedOff1;

    @BindString(R.string.label_message_scanned_offline_2)
    String lbMessageScannedOff2;

    @BindString(R.string.label_dialog_description)
    String dialogDesc;

    @BindString(R.string.label_dialog_description_form)
    String dialogDescForm;

    @BindString(R.string.label_dialog_camera_permission)
    String cameraPermissionRequired;

    @BindString(R.string.title_offline)
    String errorOffline;

    @BindString(R.string.label_dialog__congrats)
    String labelCongratulations;

    @Override
    protected int getLayout() {
        return R.layout.fragment_event_details;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initGoal must run first, because initViews and initEventDetails both read goal.
        initGoal();
        initViews();
        initEventDetails();

        super.onViewCreated(view, savedInstanceState);
    }

    private void initViews() {

        tvTitle.setText(goal.getTitle());
        tvGoalDescription.setText(goal.getGoalDescripption());
        // One attendee gives "1 person from your group…" and three give "3 people from your
        // group…". Any count of 1 or less uses "person".
        tvAttendees.setText(goal.getParam().getNumberOfAttendees() + (goal.getParam().getNumberOfAttendees() > 1? " people" : " person") +" from your group are interested in attending these sessions!");
        // Color.parseColor throws on a malformed hex string, so goal.getColorHex() must hold a
        // valid colour. initGoal ensures this for a goal with no Realm record.
        tvAttendees.setBackgroundColor(Color.parseColor(goal.getColorHex()));
        btnRate.setTextColor(Color.parseColor(goal.getColorHex()));

        CustomViewsUtils.changeButtonBgColor(getContext(), getResources(), R.drawable.button_rounded_rectangle_border, goal.getColorHex(), btnRate);

        showHideRateButton();
        checkButtonState();
        // This loads the splash image into eventImage, but initEventDetails later loads into the
        // same view. Glide replaces an earlier request on a view, so the later image is the one
        // shown.
        loadBackdrop();

    }

    /**
     * The rate button is shown only when the goal has a non-empty form link and the device is
     * online. It is re-evaluated on every checkButtonState and when rate is pressed offline, so it
     * hides after the connection drops.
     */
    private void showHideRateButton() {
        if (goal.getParam().getGoogleFormLink() == null || goal.getParam().getGoogleFormLink().isEmpty()) {
            btnRate.setVisibility(View.GONE);
        } else if (DeviceUtil.isConnected(getContext())) {
            btnRate.setVisibility(View.VISIBLE);
        } else {
            btnRate.setVisibility(View.GONE);
        }
    }

    private void checkButtonState() {

        // Read from Realm rather than from the goal field, so a code stored by the background
        // transaction in onActivityResult is picked up. A goal with no Realm record (the empty
        // Goal of initGoal) is read from the field.
        Goal event = RealmController.with(this).getGoal(goal.getId());
        if (event == null) event = goal;
        storedQRCode = event.getStoredCode();
        boolean enable = true, offline = false;
        String labelButton = lbBtnScanOnline, labelConfirm = lbConfirmOnline;

        // There are four outcomes. For an active goal below its target with a stored code, the
        // button shows the submit labels. With no stored code and no network, it shows the offline
        // labels and is flagged offline. Online with no stored code, it keeps the online labels. A
        // completed or inactive goal disables the button. For example, progress 2 of 3, active, no
        // stored code and no network gives the offline labels.
        if (event.getCurrentProg() < event.getReqProg() && event.isActive()) {
            if (!storedQRCode.isEmpty()) {
                labelButton = lbBtnScanSubmit;
                labelConfirm = lbConfirmSubmit;
            } else if (!DeviceUtil.isConnected(getContext())) {
                labelButton = lbBtnScanOffline;
                labelConfirm = lbConfirmOffline;
                offline = true;
            }
        } else {
            enable = false;
        }
        btnScanQr.setEnabled(enable);
        btnScanQr.setText(labelButton);
        btnScanQr.setOffline(offline);
        btnScanQr.setTextColor(CustomViewsUtils.getColorStateList(goal.getColorHex()));

        // The background is rebuilt on every state check from the goal colour, with #d3d3d3 among
        // the state colours.
        StateListDrawable drawableState = CustomViewsUtils.changeSateColorDrawable(getContext(), 0, R.drawable.button_rounded_rectangle, R.drawable.button_rounded_rectangle_disabled, R.drawable.button_rounded_rectangle_border, "", goal.getColorHex(), "#d3d3d3", goal.getColorHex());
        btnScanQr.setBackground(drawableState);
        //to pixels, for padding.
        int dpAsPixels = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        // A new background can replace the view's padding with the drawable's own, so the
        // horizontal margin is applied again after setBackground.
        btnScanQr.setPadding(dpAsPixels, 0, dpAsPixels, 0);
        btnScanQr.refreshDrawableState();
        tvConfirmAttendance.setText(labelConfirm);
        showHideRateButton();
    }

    /**
     * Initialization of views.
     * */
    private void initEventDetails() {
        // Draws the progress bar and fills the text fields from the goal. A required progress of 1
        // gets the " event" suffix, and any larger value gets " events".
        CustomViewsUtils.createEventProgress(goal.getCurrentProg(), goal.getReqProg(), goal.getColorHex(), llProgress, getContext());

        tvCurrentProgress.setText(StringUtils.digitizeWithComma(goal.getCurrentProg()) +" "+ goal.getDerivative());

        String maxProgress = StringUtils.digitizeWithComma(goal.getReqProg()) + (goal.getReqProg() > 1? " events": " event");

        tvReqProgress.setText(maxProgress);
        tvEventPoints.setText(StringUtils.digitizeWithComma(goal.getRewardPoints()));

        tvUpcomingDate.setText(goal.getParam().getUpcomingDate());
        tvWhere.setText(goal.getParam().getWhere());
        tvTime.setText(goal.getParam().getWhatTime());

        // The image parameter is a Base64 string that is decoded to bytes and loaded as a bitmap.
        // A null or empty string falls back to the splash image. White is shown while loading.
        if (goal.getParam().getImage() != null) {
            if (!goal.getParam().getImage().isEmpty()) {
                byte[] decodedString = Base64.decode(goal.getParam().getImage(), Base64.DEFAULT);
                Glide.with(getContext()).load(decodedString).asBitmap().placeholder(R.color.white).into(eventImage);
            } else {
                Glide.with(getContext()).load(R.drawable.splash_image).asBitmap().placeholder(R.color.white).into(eventImage);
            }
        } else {
            Glide.with(getContext()).load(R.drawable.splash_image).asBitmap().placeholder(R.color.white).into(eventImage);
        }
    }

    /**
     * Initialize goal object for this fragment.
     * */
    private void initGoal() {

        // A goal id with no Realm record leaves an empty Goal. The views are still filled from it
        // rather than failing.
        String goalId = getArguments().getString("GOAL_ID");
        goal = RealmController.with(this).getGoal(goalId);
        if(goal == null) {
            goal = new Goal();
            // The empty Goal has no colour, so it takes the blue used for a habit with no category.
            goal.setColorHex("#1a1aff");
        }
    }

    private void loadBackdrop() {
        Glide.with(this).load(R.drawable.splash_image).centerCrop().into(eventImage);
    }

    private int REQUEST_CAMERA = 1;
    /**
     * The fragment's own requestPermissions is used so that the answer is delivered to
     * onRequestPermissionsResult below with REQUEST_CAMERA.
     */
    private void checkPermission() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        } else {
            openScanner();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grantResults, as when the request is interrupted, does nothing. The user has to
        // press the scan button again.
        if(requestCode == REQUEST_CAMERA && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showPermissionAlarmDialog();
            } else {
                openScanner();
            }
        }
    }

    private void showPermissionAlarmDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setTitle(R.string.label_dialog_permission_warning);
        alert.setMessage(cameraPermissionRequired);
        alert.setPositiveButton(R.string.btn_ok, null);
        alert.show();
    }

    /***
     * Redirects user to {@link EventGoalDetailFragment#openScanner()}
     * for QRCode scanning if the user click the scan button or {@link EventGoalDetailFragment#showForm(String)}
     * if the user click the rate button.
     *
     * @param view
     */
    @OnClick({R.id.btn_scan_qr, R.id.btn_rate})
    public void scanQR(View view) {
        // Both bound buttons arrive here and are told apart by view id.
        switch (view.getId()) {
            case R.id.btn_scan_qr :
                checkPermission();
                break;
            case R.id.btn_rate :
                // Offline, the rate press hides the button and shows a toast instead of opening a
                // form that could not load.
                if (!DeviceUtil.isConnected(getContext())) {
                    showHideRateButton();
                    Toast.makeText(getContext(), errorOffline, Toast.LENGTH_SHORT).show();
                } else {
                    showForm(goal.getParam().getGoogleFormLink());
                }
                break;
        }
    }

    /**
     * Opens a dialog to show Google form
     * and sets on Cancel listener to know
     * when user closes this dialog and make a
     * request to answer this form.
     * */
    private void showForm(String url) {
        // answerForm runs when the dialog is cancelled by back or an outside touch, and also from
        // the Close button. Either way of closing the dialog sends the answer request.
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());

        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.cancel();
                answerForm();
            }
        });

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_google_form, null);

        EditText dummy = (EditText)dialogView.findViewById(R.id.et_dummy);
        dummy.requestFocus();
        dummy.setFocusable(true);

        final RelativeLayout rlProgress = (RelativeLayout) dialogView.findViewById(R.id.rl_progressbar);
        final WebView wv = (WebView) dialogView.findViewById(R.id.wv_form);
        wv.getSettings().setLoadsImagesAutomatically(true);
        wv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wv.getSettings().setJavaScriptEnabled(true);

        wv.loadUrl(url);

        // Every link is loaded inside the same WebView rather than handed to another app. The
        // progress overlay shows from the start to the finish of each page load.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                rlProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                rlProgress.setVisibility(View.GONE);
            }
        });

        alert.setView(dialogView);
        alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                answerForm();
            }
        });
        alert.show();
    }

    /**
     * Makes a request for saving the answered form
     * and shows the user the achievement points
     * earned for answering the form.
     */
    private void answerForm() {

        // On success, the earned points are shown, and the form link is then cleared on the goal
        // inside a transaction. The rate button hides, and the form is no longer offered after
        // scans. A session failure logs the user out with the server's message, and any other
        // failure is only logged.
        if (DeviceUtil.isConnected(getContext()) || !goal.getParam().getGoogleFormLink().isEmpty()) {
            WellnessClient.getInstance().getWelmenixMDService().answerForm(getFormRequest()).enqueue(new WellnessCallbackSession<PointsRes>() {

                @Override
                public void onFailure(Call<ResponseHolder<PointsRes>> call, Throwable t) {
                    Log.e(TAG, "EVENT_FORM_FAILED: " + t.getMessage());
                }

                @Override
                public void onSuccess(PointsRes payload) {
                    Log.e(TAG, "EVENT_FORM_SUCCESS");
                    if (getActivity() != null && payload != null) {
                        ((MainActivity) getActivity()).showAchievementDialog(labelCongratulations, R.drawable.ic_feedback, dialogDescForm, goal.getColorHex(), String.valueOf(payload.getPoints()), null);
                        RealmController.with(EventGoalDetailFragment.this).getRealm().beginTransaction();
                        goal.getParam().setGoogleFormLink(null);
                        RealmController.with(EventGoalDetailFragment.this).getRealm().commitTransaction();
                        showHideRateButton();
                    }
                }

                @Override
                public void onSessionFailure(String message) {
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).forceLogout(message);
                    }
                }
            });
        }
    }

    /**
     * Generates a request body for the request
     * of answered form
     *
     * @return
     * a normal payload that has an activity id, user details id and user's email
     * */
    private RetrievePayload<Payload> getFormRequest() {
        // The user id and email come from the session profile held by ProfileSessionHelper, so a
        // signed-in profile is needed. The goal id is sent as the activity id.
        RetrieveRes user = ProfileSessionHelper.getInstance().getRetrieveRes();
        RetrievePayload<Payload> simplePayload = new RetrievePayload<>();
        Payload payload = new Payload();

        payload.setActivityId(goal.getId());
        payload.setUserDetailsId(user.get_id());
        payload.setEmail(user.getEmail());

        simplePayload.setPayload(payload);
        simplePayload.setProcess("answerForm");
        simplePayload.setEntity("activity");

        return simplePayload;
    }

    /**
     * Process of opening the scanner
     * for the QR code scanning
     * */
    private void openScanner() {
        // With no stored code, ScannerFragment is added to main_content on the back stack.
        // Otherwise the stored code is submitted when online, or a toast is shown when offline,
        // and the scanner is not opened.
        generateGoogleEvent(categoryName, 1);
        if (storedQRCode.isEmpty()) {
            scannerFragment = new ScannerFragment();
            isScannerVisible = true;
            getChildFragmentManager().beginTransaction().add(R.id.main_content, scannerFragment, ScannerFragment.class.getName()).addToBackStack(null).commit();
        } else {
            if (DeviceUtil.isConnected(getContext())) {
                attendEvent(storedQRCode);
                goalHasChange = true;
            } else {
                Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Handles the scanned QR code: attends the event when online,
     * otherwise stores the code in Realm for a later submission.
     * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results whose request and result codes both equal Activity.RESULT_OK are handled. A
        // result without data sets additional info "0", and one with data sets "1".
        if (requestCode == Activity.RESULT_OK && resultCode == Activity.RESULT_OK) {
            if (data != null) {

                final String contents = data.getStringExtra("SCAN_RESULT");
                String format = data.getStringExtra("SCAN_RESULT_FORMAT");

                Log.d(TAG, format + ": " + contents);
                setCustomMessage(labelQrCode);
                setAdditionalInfo("1");
                isScannerVisible = false;

                if (DeviceUtil.isConnected(getContext())) {
                    attendEvent(contents);
                } else {

                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).showMessage(lbMessageScannedOff1, true);
                        // Offline feedback runs in sequence. The first message shows at once and
                        // the second after HIDE_DELAY_LONG (3000 ms). The holder is hidden another
                        // 3000 ms after that. The activity is kept, so this also runs once the
                        // screen is left.
                        final MainActivity activity = (MainActivity) getActivity();
                        new Handler().postDelayed(new Runnable() { @Override public void run() {
                            activity.showLoadingMessage(lbMessageScannedOff2, true);
                            activity.hideLoadingHolder(HIDE_DELAY_LONG);
                        }}, HIDE_DELAY_LONG);
                    }

                    // The stored code is the scanned contents followed by "-" and the scan day as
                    // yyyyMMdd. getPayload therefore sends a stored code unchanged and adds
                    // today's suffix only to a fresh scan.
                    final SimpleDateFormat dateOfScanned = new SimpleDateFormat("yyyyMMdd", Locale.US);
                    final Calendar calendar = Calendar.getInstance();
                    final String id = goal.getId() + ""; //formatted for realm query

                    // The transaction gets its own Realm instance, so the goal is looked up again
                    // by id rather than using the goal field. Both callbacks call
                    // checkButtonState, so the button shows the submit labels after a save and the
                    // current state after an error.
                    RealmController.with(this).setAndExecuteTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm bgRealm) {
                            Goal fetchedEvent = bgRealm.where(Goal.class).equalTo("id", id).findFirst();
                            if (fetchedEvent != null) {
                                fetchedEvent.setStoredCode(contents + "-" + dateOfScanned.format(calendar.getTime()));
                            }
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            checkButtonState();
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            checkButtonState();
                        }
                    });
                    goalHasChange = true;
                }
            } else {
                setCustomMessage(labelQrCode);
                setAdditionalInfo("0");
            }
        }
    }

    /**
     * Marks the event as achieved by setting the success icon
     * and moving it further down the sort order.
     *
     * @param ev
     */
    public void eventAchieved(Goal ev) {

        // Nothing happens when ev is null. The success icon and sort-index change are written in
        // one transaction.
        if (RealmController.with(this) == null || ev == null) {
            return;
        }

        RealmController.with(this).getRealm().beginTransaction();

        ev.setImage(R.drawable.success_goal_icon_green);
        List<Goal> currentGoals = RealmController.with(this).getGoals();
        if (currentGoals.size() > 0) {
            // Any existing goal moves the achieved one back by 100. For example, sort index 7
            // becomes 107.
            int lastSortIndex = ev.getSortIndex() + 100;
            ev.setSortIndex(lastSortIndex); //Reassign new sortIndex with an increment of 100
        }

        RealmController.with(this).getRealm().commitTransaction();
    }

    /**
     * This is where the event QR code is validated
     */
    private void attendEvent(final String contents) {

        new Handler().postDelayed(new Runnable(){ @Override public void run() {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).showLoadingHolder(lbValidatingQr);
                validateQRCode(contents);
            }
        }}, 1000);

    }

    private void validateQRCode(String contents) {

        // A status containing "mismatch" or "expired" logs the user out. A payload with a message
        // containing "success" records attendance. "already existing" shows the already-attended
        // message, and anything else shows the invalid message. The stored code is removed after
        // any response that has a status. An HTTP error, a null status or a network failure shows
        // the invalid message and keeps the stored code.
        WellnessClient.getInstance().getWelmenixMDService().attendGoal(getRequest(contents)).enqueue(new Callback<ResponseHolder<AttendGoal>>() {

            @Override
            public void onResponse(Call<ResponseHolder<AttendGoal>> call, Response<ResponseHolder<AttendGoal>> response) {

                if (response.isSuccessful()  && response.body().getStatus() != null) {
                    String status = response.body().getStatus().toLowerCase();

                    if (status.contains("mismatch") || status.contains("expired")) {
                        onSessionFailure(response.body().getMessage());
                    } else {
                        if (response.body().getPayload() != null && response.body().getMessage().toLowerCase().contains("success")) {
                            onSuccess(response.body().getPayload());

                        } else if (response.body().getMessage().toLowerCase().contains("already existing")) {
                            isAttendingDone(false, lbAttended);
                        } else {
                            isAttendingDone(false, lbInvalid);
                        }
                    }
                    removeStoredCode();
                } else {
                    isAttendingDone(false, lbInvalid);
                }

            }

            // A completed goal shows the achievement dialog with the goal's reward points, offers
            // the form when it closes while online, and is marked achieved. Otherwise the form is
            // offered at once. Progress is then set to the size of the attended list, or 0 when
            // that list is null or empty. For example, three attended entries give "3 " plus the
            // derivative and a redrawn bar.
            private void onSuccess(AttendGoal payload) {

                Goal theEvent = RealmController.with(EventGoalDetailFragment.this).getGoal(goal.getId());

                if (payload.getParam() != null && payload.getParam().isGoalCompleted()) {

                    Log.d(TAG, "GOAL COMPLETED: COMPLETED");
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).showAchievementDialog(goal.getTitle() + " completed!", goal.getOriginalImage(), dialogDesc, goal.getColorHex(), String.valueOf(goal.getRewardPoints()), new AchievementFragment.OnDialogCloseButtonListener() {
                            @Override
                            public void onDialogCloseButtonClicked() {
                                if (DeviceUtil.isConnected(getContext())) {
                                    if (goal.getParam().getGoogleFormLink() != null && !goal.getParam().getGoogleFormLink().isEmpty()) {
                                        showForm(goal.getParam().getGoogleFormLink());
                                    }
                                }
                            }
                        });
                    }
                    eventAchieved(theEvent);
                } else {
                    //Show Google form
                    if (DeviceUtil.isConnected(getContext())) {
                        if (goal.getParam().getGoogleFormLink() != null && !goal.getParam().getGoogleFormLink().isEmpty()) {
                            showForm(goal.getParam().getGoogleFormLink());
                        }
                    }
                }

                int numberOfEventAttended = 0;
                if (payload.getActivityMember().getAttended() != null && !payload.getActivityMember().getAttended().isEmpty()) {
                    numberOfEventAttended = payload.getActivityMember().getAttended().size();
                }

                RealmController.with(EventGoalDetailFragment.this).getRealm().beginTransaction();
                if (theEvent != null)
                    theEvent.setCurrentProg(numberOfEventAttended);
                RealmController.with(EventGoalDetailFragment.this).getRealm().commitTransaction();
                tvCurrentProgress.setText(numberOfEventAttended + " " + goal.getDerivative());
                CustomViewsUtils.createEventProgress(numberOfEventAttended, goal.getReqProg(), goal.getColorHex(), llProgress, getContext());
                isAttendingDone(true, lbSuccess);
                goalHasChange = true;
            }

            // Clearing the Realm code and re-running checkButtonState empties storedQRCode, so the
            // next scan-button press opens the scanner again.
            private void removeStoredCode() {
                Goal theEvent = RealmController.with(EventGoalDetailFragment.this).getGoal(goal.getId());
                RealmController.with(EventGoalDetailFragment.this).getRealm().beginTransaction();
                if (theEvent != null)
                    theEvent.setStoredCode("");
                RealmController.with(EventGoalDetailFragment.this).getRealm().commitTransaction();
                checkButtonState();
            }

            private void onSessionFailure(String message) {
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).forceLogout(message);
                }
            }

            @Override
            public void onFailure(Call<ResponseHolder<AttendGoal>> call, Throwable t) {
                Log.e(TAG, "EVENT_NOT_SUCCESS: " + t.getMessage());
                isAttendingDone(false, lbInvalid);
            }
        });
    }

    /**
     * Generates the request for {@link EventGoalDetailFragment#validateQRCode(String)}.
     *
     * @param contents which is the scanned QR code from {@link EventGoalDetailFragment#onActivityResult(int, int, Intent)}
     *                 and added to the request
     * @return a simple generics class wrapper with ScanResponse object as its payload in which
     * the object contains the user id and the event's QR code
     */
    private RetrievePayload<ScanResponse> getRequest(String contents) {
        // The server action is chosen by process "attend" on entity "activitymember". The payload
        // carries the member id and the dated code.
        RetrievePayload<ScanResponse> simplePayload = new RetrievePayload<>();
        simplePayload.setPayload(getPayload(contents));
        simplePayload.setProcess("attend");
        simplePayload.setEntity("activitymember");
        return simplePayload;
    }

    private ScanResponse getPayload(String contents) {
        ScanResponse scanResponse = new ScanResponse();
        scanResponse.setMemberId(ProfileSessionHelper.getInstance().getRetrieveRes().get_id());

        String additionalDate = "";
        // An empty storedQRCode means contents is a fresh scan, so today's yyyyMMdd suffix is
        // added. A stored code already carries its own scan day.
        if (storedQRCode.isEmpty()) {
            SimpleDateFormat dateOfScanned = new SimpleDateFormat("yyyyMMdd", Locale.US);
            Calendar calendar = Calendar.getInstance();
            additionalDate = "-" + dateOfScanned.format(calendar.getTime());
        }

        scanResponse.setActivityTemplateId(contents + additionalDate);
        return scanResponse;
    }

    /**
     * boolean variable is needed to indicate whether the event is successfully finished
     * in which it will display a message or a dialog depending on the boolean
     *
     * @param isFinishedSuccessful determines whether the event is successful or not.
     * @param message              is shown in the loading holder
     */
    public void isAttendingDone(final boolean isFinishedSuccessful, final String message) {

        // On failure while online, the form is still offered if the goal has a link. The message
        // appears after 1000 ms and is hidden HIDE_DELAY_LONG later, but only if the fragment is
        // still attached.
        if (!isFinishedSuccessful && DeviceUtil.isConnected(getContext())) {
            if (goal.getParam().getGoogleFormLink() != null && !goal.getParam().getGoogleFormLink().isEmpty()) {
                showForm(goal.getParam().getGoogleFormLink());
            }
        }

        new Handler().postDelayed(new Runnable() { @Override public void run() {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).showLoadingMessage(message, isFinishedSuccessful);
                ((MainActivity) getActivity()).hideLoadingHolder(HIDE_DELAY_LONG);
            }
        }}, 1000);

    }

    /**
     * Override to pass on result from this fragment to the parent fragment.
     *
     * @return boolean handled: whether or not the back button press is already handled.
     */
    @Override
    public boolean onBackPressed() {

        // The changed goal's id is reported to the parent with EVENT_CODE before the back press
        // itself is handled.
        if (isAdded() && isVisible()) {
            generateGoogleEvent(categoryName, 2);
            // goalHasChange is set by any scan or submission, and the goal id then goes to the
            // parent with request code EVENT_CODE. This runs on every back press while the
            // fragment is visible, including one that only closes the scanner.
            if (goalHasChange) {
                Intent intent = new Intent();
                intent.putExtra("id", goal.getId());
                getParentFragment().onActivityResult(GoalsFragment.EVENT_CODE, Activity.RESULT_OK, intent);
            }
        }

        boolean handled;
        // While the scanner is shown, the back press goes to it first. If the scanner does not
        // consume it, the scanner is removed and the button refreshed. This branch reports the
        // press as handled either way, and any other press goes to the base class.
        if (isScannerVisible) {
            if (scannerFragment != null) {
                if (!scannerFragment.onBackPressed()) {
                    isScannerVisible = false;
                    checkButtonState();
                    getChildFragmentManager().beginTransaction().remove(scannerFragment).commit();
                }
            }
            handled = true;
        } else {
            handled = super.onBackPressed();
        }
        return handled;
    }
}
