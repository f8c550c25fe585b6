/*
 * Hosts the app's five tab fragments and connects to a step-count provider, S Health or Google
 * Fit, as chosen by StepDataHolderSingleton. While it connects, a sliding status bar is shown.
 * onCreate builds the pager and tabs, requests runtime permissions and starts the chosen provider.
 * It then checks today's health-record schedule, subscribes to the client's messaging topic and
 * loads feature flags from the server. Once the provider is ready, startRetrievingGoals sets
 * isConnectedToProvider and the reporter runs. Step changes reach update through the observed
 * singleton, which forwards them to the fragment on screen.
 */
package ph.com.welmenix.lift.activities;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.FitnessStatusCodes;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;
import com.samsung.android.sdk.healthdata.HealthDataService;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthPermissionManager;
import com.samsung.android.sdk.healthdata.HealthResultHolder;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.adapters.MainFragmentsPagerAdapter;
import ph.com.welmenix.lift.constants.Key;
import ph.com.welmenix.lift.constants.SHEALTH_EVENTS;
import ph.com.welmenix.lift.fragments.AchievementFragment;
import ph.com.welmenix.lift.fragments.BaseFragment;
import ph.com.welmenix.lift.fragments.ClassroomFragment;
import ph.com.welmenix.lift.fragments.EventsFragment;
import ph.com.welmenix.lift.fragments.GoalsFragment;
import ph.com.welmenix.lift.fragments.HabitFragment;
import ph.com.welmenix.lift.fragments.HealthRecordDialogFragment;
import ph.com.welmenix.lift.fragments.LogoutDialogFragment;
import ph.com.welmenix.lift.fragments.MoreFragment;
import ph.com.welmenix.lift.model.FeatureStatus;
import ph.com.welmenix.lift.model.ResponseHolder;
import ph.com.welmenix.lift.model.flags.Sched;
import ph.com.welmenix.lift.model.request.FeedbackPayload;
import ph.com.welmenix.lift.model.request.PayloadUserDetailsId;
import ph.com.welmenix.lift.model.request.RetrievePayload;
import ph.com.welmenix.lift.model.request.SchedTemplateReq;
import ph.com.welmenix.lift.model.request.SimplePayload;
import ph.com.welmenix.lift.model.response.ResponseListHolder;
import ph.com.welmenix.lift.model.response.RetrieveRes;
import ph.com.welmenix.lift.model.response.ScheduleTemplate;
import ph.com.welmenix.lift.network.WellnessCallbackSession;
import ph.com.welmenix.lift.network.WellnessClient;
import ph.com.welmenix.lift.network.WellnessListCallback;
import ph.com.welmenix.lift.network.WellnessListCallbackSession;
import ph.com.welmenix.lift.singletons.StepDataHolderSingleton;
import ph.com.welmenix.lift.utils.AnimUtils;
import ph.com.welmenix.lift.utils.ApplicationSessionHelper;
import ph.com.welmenix.lift.utils.DeviceUtil;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;
import ph.com.welmenix.lift.utils.RealmController;
import ph.com.welmenix.lift.utils.StepCounterReporter;
import ph.com.welmenix.lift.utils.Utils;
import ph.com.welmenix.lift.widgets.CustomViewPager;

import retrofit2.Call;

public class MainActivity extends BaseActivity implements Observer, GoogleApiClient.ConnectionCallbacks, StepCounterReporter.OnDataRetrieve {

    private final String TAG = "MAIN_ACTIVITY";
    /**
     * Request code matched in onRequestPermissionsResult. Results under any other code go straight
     * to the base class.
     */
    private final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Delays in milliseconds. DELAY_SHORT is used after S Health failures and before the reporter
     * starts, and DELAY_LONG after a failed Google Fit subscription.
     */
    private final int DELAY_SHORT = 1000;
    private final int DELAY_LONG = 3000;
    /**
     * Length in milliseconds of the status bar's slide up in showView and slide down in hideView.
     */
    private final long ANIM_DURATION = 300;

    /**
     * These fields are filled by MainActivity$$ViewBinder from the ids below. The five views are
     * set back to null on unbind.
     */
    @BindView(R.id.vp_main)
    CustomViewPager vpMain;
    @BindView(R.id.tab_main)
    TabLayout tabMain;
    @BindView(R.id.ll_loader_holder)
    LinearLayout llLoaderHolder;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    /**
     * colorSuccess is the status bar's background while loading or on success, and colorError is
     * its background on failure.
     */
    @BindColor(R.color.colorPrimary)
    int colorSuccess;
    @BindColor(R.color.bg_error)
    int colorError;
    @BindString(R.string.label_goals)
    String labelGoals;
    @BindString(R.string.label_connecting_google_fit)
    String labelConnectingGoogleFit;
    @BindString(R.string.label_connecting_s_health)
    String labelConnectingSHealth;
    @BindString(R.string.label_profile)
    String labelProfile;
    @BindString(R.string.label_leaderboard)
    String labelLeaderboard;
    @BindString(R.string.label_stats)
    String labelStats;
    @BindString(R.string.label_habit)
    String labelHabit;
    @BindString(R.string.label_more)
    String labelMore;
    @BindString(R.string.label_events_tab)
    String labelEvents;
    @BindString(R.string.label_classroom_tab)
    String labelClassroom;

    /**
     * Intent extra keys read in onCreate and checkSchedule. DATA_SCHED carries one
     * ScheduleTemplate as JSON, which is parsed with Gson.
     */
    public static final String USER_ID = "user_id";
    public static final String FROM_NOTIF = "from_notif";
    public static final String DATA_SCHED = "data_sched";

    /**
     * Set from the FROM_NOTIF extra, and false when the extra is absent.
     */
    public boolean fromNotif = false;
    /**
     * Turns true in startRetrievingGoals, once S Health permissions are granted or the Google Fit
     * subscription succeeds. Nothing in this class sets it back to false.
     */
    public boolean isConnectedToProvider = false;

    private StepCounterReporter mReporter;
    private MainFragmentsPagerAdapter mainFragmentsPagerAdapter;
    /**
     * Read once in onCreate, and then selects between the S Health and Google Fit branches
     * throughout the class.
     */
    private boolean isUsingSHealth;
    private boolean isSyncedFirstTime;
    private StepDataHolderSingleton stepDataHolderSingleton;
    private String userID;
    private String clientID;
    /**
     * Stops forceLogout from stacking logout dialogs. Nothing in this class resets it.
     */
    private boolean isDialogShowing;

    // S Health Variables
    private HealthConnectionErrorResult mConnError;
    /**
     * The S Health permissions to request. The set is created in initPermissions, which must run
     * before initHealthService connects, because onConnected reads it.
     */
    private Set<HealthPermissionManager.PermissionKey> mKeySet;
    /**
     * Static, so it is shared by every instance of this activity and outlives any one of them.
     * onDestroy disconnects it only on the S Health branch.
     */
    public static HealthDataStore mStore;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opens the Realm controller for this activity. onDestroy closes it after super.onDestroy.
        RealmController.with(this);
        userID = getIntent().getStringExtra(USER_ID);

        // Mint receives the user id only when the extra is present and not empty.
        if (userID != null && !userID.isEmpty())
            Mint.setUserIdentifier(userID);

        // clientID is the key for the schedule and feature requests and for the messaging topic,
        // so it must be read before those calls at the end of onCreate.
        clientID = ProfileSessionHelper.getInstance().getRetrieveRes().getClientId();
        fromNotif = getIntent().getBooleanExtra(FROM_NOTIF, false);

        stepDataHolderSingleton = StepDataHolderSingleton.getInstance();
        // Registers this activity for step-count changes, which are delivered to update. onDestroy
        // removes the observer.
        stepDataHolderSingleton.addObserver(this);
        isUsingSHealth = StepDataHolderSingleton.getInstance().isUsingSHealth();

        // The fragments and the pager adapter must exist before setupTab builds tab views from the
        // adapter, and before any step update or goal retrieval reads them.
        setupMainFragments();
        setupTab();

        // initPermissions creates mKeySet and may show the connecting bar. initHealthService then
        // starts the provider, whose callbacks rely on both.
        initPermissions();
        initHealthService();

        checkSchedule();
        subscribeToATopic();
        checkFeatureStatus();
    }

    private void checkFeatureStatus() {
        // Failures are only logged. On success the list is stored in ProfileSessionHelper, and a
        // null list leaves the stored value unchanged.
        WellnessClient.getInstance().getWelmenixMDService().getFeatureStatus(getFeaturePayload()).enqueue(new WellnessListCallback<FeatureStatus>() {
            @Override
            public void onFailure(Call<ResponseListHolder<FeatureStatus>> call, Throwable t) {
                Log.e(TAG, "FAILED IN GETTING FEATURES STATUS: " + t.getMessage());
            }

            @Override
            public void onSuccess(List<FeatureStatus> payload) {
                if (payload != null) {
                    ProfileSessionHelper.getInstance().setFeatureStatus(payload);
                }
            }
        });
    }

    /**
     * Builds the request envelope with entity "feature" and process "retrieveFeatures", carrying
     * only the client id.
     */
    private RetrievePayload<PayloadUserDetailsId> getFeaturePayload() {
        PayloadUserDetailsId payloadUserDetailsId = new PayloadUserDetailsId();
        payloadUserDetailsId.setClientId(clientID);

        RetrievePayload<PayloadUserDetailsId> retrievePayload = new RetrievePayload<>();
        retrievePayload.setPayload(payloadUserDetailsId);
        retrievePayload.setEntity("feature");
        retrievePayload.setProcess("retrieveFeatures");
        return retrievePayload;
    }

    private void subscribeToATopic() {
        // The client id is used as the topic name, so every user of the same client gets that
        // topic's messages.
        FirebaseMessaging.getInstance().subscribeToTopic(clientID);
    }

    /**
     * Reopens the S Health permission screen, with the result going to mPermissionListener as on
     * first connection. It does nothing on the Google Fit branch, and errors are only logged.
     */
    public void requestPermissionIfNeeded() {
        if (isUsingSHealth) {
            HealthPermissionManager pmsManager = new HealthPermissionManager(mStore);
            try {
                // Show user permission UI for allowing user to change options
                pmsManager.requestPermissions(mKeySet, this)
                    .setResultListener(mPermissionListener);

            } catch (Exception e) {
                Log.e(TAG, "Permission setting fails.");
                Log.e(TAG, e.getClass().getName() + " - " + e.getMessage());
            }
        }
    }

    /**
     * Builds one runtime permission request. Body sensors and fine location are added only on the
     * Google Fit branch with API 21 or higher, and camera is always added. So Google Fit on API
     * 21+ asks for three permissions, while S Health asks for camera only.
     */
    private void initPermissions() {
        List<String> permissions = new ArrayList<>();

        if (!isUsingSHealth) {
            // added for android version 5.x
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                permissions.add(Manifest.permission.BODY_SENSORS);
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }

        permissions.add(Manifest.permission.CAMERA);

        // The outcome arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), PERMISSION_REQUEST_CODE);

        // The key set is created on both branches, but it only gets the step-count read key on S
        // Health.
        mKeySet = new HashSet<>();

        if (isUsingSHealth) {
            showLoadingHolder(labelConnectingSHealth);
            mKeySet.add(new HealthPermissionManager.PermissionKey("com.samsung.health.step_count", HealthPermissionManager.PermissionType.READ));
        }
    }

    /**
     * On S Health, this initializes the SDK and then connects the store, after which
     * mConnectionListener takes over. On Google Fit, it shows the connecting bar and builds the
     * fitness client, whose connection reaches onConnected(Bundle).
     */
    public void initHealthService() {
        if (isUsingSHealth) {
            HealthDataService healthDataService = new HealthDataService();
            try {
                healthDataService.initialize(this);

            } catch (Exception e) {
                // An initialization failure is only printed, and the store connection is still
                // attempted.
                e.printStackTrace();
            }

            mStore = new HealthDataStore(this, mConnectionListener);
            mStore.connectService();
        }

        // The reporter is created on both branches with the current mStore. It must exist before
        // the provider callbacks call start, subscribe or readData on it.
        mReporter = new StepCounterReporter(mStore, this, this, this);

        if (!isUsingSHealth) {
            showLoadingHolder(labelConnectingGoogleFit);
            mReporter.buildFitnessClient(this);
        }
    }

    /**
     * On connection, checks whether the step-count permission is held. If any key is missing, the
     * permission screen opens. Otherwise delayedReport loads goals and starts the reporter.
     */
    private final HealthDataStore.ConnectionListener mConnectionListener = new HealthDataStore.ConnectionListener() {

        @Override
        public void onConnected() {
            HealthPermissionManager pmsManager = new HealthPermissionManager(mStore);
            try {
                // Check whether the permissions that this application needs are acquired
                Map<HealthPermissionManager.PermissionKey, Boolean> resultMap = pmsManager.isPermissionAcquired(mKeySet);

                // containsValue(FALSE) is true as soon as even one requested key is not granted.
                if (resultMap.containsValue(Boolean.FALSE)) {
                    // Request the permission for reading step counts if it is not acquired
                    pmsManager.requestPermissions(mKeySet, MainActivity.this)
                        .setResultListener(mPermissionListener);

                } else {
                    delayedReport();
                }

            } catch (Exception e) {
                // Any exception from the permission check turns the bar red with "Failed" and
                // slides it away DELAY_SHORT later.
                showLoadingMessage("Failed", false);
                hideLoadingHolder(DELAY_SHORT);
                Log.e(TAG, e.getClass().getName() + " - " + e.getMessage());
            }
        }

        @Override
        public void onConnectionFailed(HealthConnectionErrorResult error) {
            // Shows the failure in the bar, explains it in a dialog and slides the bar away after
            // DELAY_SHORT.
            showLoadingMessage("Failed", false);
            showConnectionFailureDialog(error);
            hideLoadingHolder(DELAY_SHORT);
        }

        @Override
        public void onDisconnected() {

        }
    };

    /**
     * Receives the S Health permission screen's result, whether it was opened from onConnected or
     * from requestPermissionIfNeeded. If all keys are granted it proceeds to delayedReport; any
     * denial shows "Failed" and hides the bar.
     */
    private final HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult> mPermissionListener = new HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult>() {

        @Override
        public void onResult(HealthPermissionManager.PermissionResult result) {
            Map<HealthPermissionManager.PermissionKey, Boolean> resultMap = result.getResultMap();

            // Show a failure message if permissions are not acquired
            if (resultMap.containsValue(Boolean.FALSE)) {
                showLoadingMessage("Failed", false);
                hideLoadingHolder(DELAY_SHORT);

            } else {
                Log.d(TAG, "reporter has started");
                delayedReport();
            }
        }
    };

    /**
     * Returns early when the activity is finishing, so the dialog is not attached to a closing
     * activity.
     */
    private void showPermissionAlarmDialog() {
        if (isFinishing())
            return;

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Warning");
        alert.setMessage("Lift works best when you grant it permissions to certain required functions. Your usage and experience might be affected. You can still grant permissions in Settings.");
        alert.setPositiveButton("OK", null);
        alert.show();
    }

    /**
     * Picks a message from the error code only when the error has a resolution. For example,
     * PLATFORM_NOT_INSTALLED gives "Please install S Health". An error without a resolution keeps
     * the generic text and gets no Cancel button.
     */
    private void showConnectionFailureDialog(HealthConnectionErrorResult error) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // Kept in a field so the OK listener can act on the same error after the dialog closes.
        mConnError = error;

        String message = "Connection with S Health is not available";

        if (mConnError.hasResolution()) {
            switch(error.getErrorCode()) {
            case HealthConnectionErrorResult.PLATFORM_NOT_INSTALLED:
                message = "Please install S Health";
                break;
            case HealthConnectionErrorResult.OLD_VERSION_PLATFORM:
                message = "Please upgrade S Health";
                break;
            case HealthConnectionErrorResult.PLATFORM_DISABLED:
                message = "Please enable S Health";
                break;
            case HealthConnectionErrorResult.USER_AGREEMENT_NEEDED:
                message = "Please agree with S Health policy";
                break;
            default:
                message = "Please make S Health available";
                break;
            }
        }

        alert.setMessage(message);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                if(mConnError.hasResolution()) {
                    // OK passes the error to resolve only when it has a resolution. Otherwise OK
                    // just closes the dialog.
                    mConnError.resolve(MainActivity.this);
                }
            }
        });

        if(error.hasResolution()) {
            alert.setNegativeButton("Cancel", null);
        }

        alert.show();
    }

    /**
     * Each fragment goes both into attachedFragments and into the adapter, with a tab label and
     * icon. The adapter order fixes tab positions 0 to 4, and position 0 must stay GoalsFragment
     * because startRetrievingGoals casts item 0.
     */
    private void setupMainFragments() {
        mainFragmentsPagerAdapter = new MainFragmentsPagerAdapter(this, getSupportFragmentManager());

        GoalsFragment goalsFragment = new GoalsFragment();
        attachedFragments.add(goalsFragment);

        EventsFragment eventsFragment = new EventsFragment();
        attachedFragments.add(eventsFragment);

        ClassroomFragment classroomFragment = new ClassroomFragment();
        attachedFragments.add(classroomFragment);

        HabitFragment habitFragment = new HabitFragment();
        attachedFragments.add(habitFragment);

        MoreFragment moreFragment = new MoreFragment();
        attachedFragments.add(moreFragment);

        mainFragmentsPagerAdapter.addFragment(goalsFragment, labelGoals, R.drawable.ic_goal_icon);
        mainFragmentsPagerAdapter.addFragment(eventsFragment, labelEvents, R.drawable.ic_events_icon);
        mainFragmentsPagerAdapter.addFragment(classroomFragment, labelClassroom, R.drawable.ic_classroom_icon);
        mainFragmentsPagerAdapter.addFragment(habitFragment, labelHabit, R.drawable.ic_habit_icon);
        mainFragmentsPagerAdapter.addFragment(moreFragment, labelMore, R.drawable.ic_more_icon);

        vpMain.setAnimate(false);
        vpMain.setAdapter(mainFragmentsPagerAdapter);
    }

    private void setupTab() {
        // setupWithViewPager creates one tab per adapter page, so the loop can replace each tab's
        // view with the adapter's custom view at the same index.
        tabMain.setupWithViewPager(vpMain);
        for (int i = 0; i < tabMain.getTabCount(); i++) {
            TabLayout.Tab tab = tabMain.getTabAt(i);
            tab.setCustomView(mainFragmentsPagerAdapter.getCustomView(i));
        }

        // setScrollPosition moves only the tab indicator, here to index 1, without changing the
        // pager's page.
        tabMain.setScrollPosition(1, 0f, true);

        tabMain.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Hides the soft keyboard on every tab switch so it does not stay open over the
                // new page.
                DeviceUtil.hideKeyboardFrom(MainActivity.this);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.d(TAG, tab.getPosition() + "");
            }
        });

        vpMain.setCurrentItem(0);
    }

    /**
     * Lets a fragment created elsewhere join attachedFragments alongside the five tab fragments.
     */
    public void addAttachedFragment(BaseFragment fragment) {
        attachedFragments.add(fragment);
    }

    /**
     * Gets called every time the stepCount value changes
     */
    @Override
    public void update(Observable observable, Object data) {
        // data must be an Integer step count, since it is unboxed by the cast. Only the fragment
        // on the current page receives it, through the Google Fit or the S Health handler
        // depending on isUsingSHealth.
        if (!isSyncedFirstTime) {
            isSyncedFirstTime = true;
        }

        if (!isUsingSHealth)
            mainFragmentsPagerAdapter.getMainFragment(vpMain.getCurrentItem()).handleGoogleFitUpdate((int)data);
        else
            mainFragmentsPagerAdapter.getMainFragment(vpMain.getCurrentItem()).handleSHealthUpdate(SHEALTH_EVENTS.STEP, (int)data);
    }

    /**
     * Cross-fades the status text in three steps: a 150 ms fade out, a text swap when the fade out
     * ends, then a 150 ms fade in. This way the new text never appears mid-fade.
     */
    public void setLoadingHolderText(final String status) {
        pbLoading.setVisibility(View.VISIBLE);

        Animator fadeOut = AnimUtils.getFadeOutAnim(tvStatus, 150);
        Animator fadeIn = AnimUtils.getFadeInAnim(tvStatus, 150);

        fadeOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tvStatus.setText(status);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(fadeOut, fadeIn);
        animatorSet.start();
    }

    /**
     * Makes the bar invisible rather than gone so it is still laid out, then slides it up once the
     * layout pass has given it a size. showView reads getTop and getHeight, which are 0 before
     * layout. The listener removes itself so the slide runs once per call.
     */
    public void showLoadingHolder(String status) {
        pbLoading.setVisibility(View.VISIBLE);
        setLoadingHolderText(status);

        llLoaderHolder.setBackgroundColor(colorSuccess);

        llLoaderHolder.setVisibility(View.INVISIBLE);
        llLoaderHolder.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showView(llLoaderHolder);
                llLoaderHolder.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Changes the text and color of a bar that is already showing and hides the spinner. It does
     * not slide the bar in.
     */
    public void showLoadingMessage(String message, boolean success) {
        setLoadingHolderText(message);
        llLoaderHolder.setBackgroundColor(success ? colorSuccess : colorError);
        pbLoading.setVisibility(View.GONE);
    }

    /**
     * Like showLoadingHolder, but it ends with the given color and the spinner hidden. The color
     * and spinner change at once, while the slide-in waits for layout.
     */
    public void showMessage(final String message, final boolean success) {
        pbLoading.setVisibility(View.VISIBLE);
        setLoadingHolderText(message);

        llLoaderHolder.setVisibility(View.INVISIBLE);
        llLoaderHolder.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showView(llLoaderHolder);
                llLoaderHolder.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        llLoaderHolder.setBackgroundColor(success ? colorSuccess : colorError);
        pbLoading.setVisibility(View.GONE);
    }

    /**
     * Animates Y from one height below the view's top back to its top over 300 ms. For example,
     * top 1000 and height 48 animate Y from 1048 to 1000.
     */
    public void showView(View view) {
        ObjectAnimator moveUp = ObjectAnimator.ofFloat(view, "Y",
            view.getTop() + view.getHeight(),
            view.getTop());

        moveUp.setDuration(ANIM_DURATION);
        moveUp.start();

        view.setVisibility(View.VISIBLE);
    }

    /**
     * Slides the view down by its own height, then makes it invisible and resets Y to its top so
     * the next showView starts from the right place.
     */
    public void hideView(final View view) {
        final float originalY = view.getTop();

        ObjectAnimator moveDown = ObjectAnimator.ofFloat(view, "Y",
                originalY,
                view.getTop() + view.getHeight());

        moveDown.setDuration(ANIM_DURATION);
        moveDown.start();

        moveDown.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
                view.setY(originalY);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Posts the hide on a Handler for this thread's looper. Callers pass DELAY_SHORT or DELAY_LONG
     * so the final message can be read before the bar leaves.
     */
    public void hideLoadingHolder(int timeDelay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideView(llLoaderHolder);
            }
        }, timeDelay);
    }

    public void hideLoadingHolder() {
        hideView(llLoaderHolder);
    }

    /**
     * Goal retrieval starts at once, while the "Success" message and the reporter's start wait
     * DELAY_SHORT, which is one second.
     */
    public void delayedReport() {
        startRetrievingGoals();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showLoadingMessage("Success", true);
                mReporter.start();
            }
        }, DELAY_SHORT);
    }

    /**
     * Builds the dialog fragment on every call but shows it only on the first. Later calls are
     * ignored while isDialogShowing is true.
     */
    public void forceLogout(String message) {
        DialogFragment logoutFragment = LogoutDialogFragment.getInstance(message);
        if (!isDialogShowing) {
            isDialogShowing = true;
            logoutFragment.setCancelable(false);
            logoutFragment.show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Goals load only when the Goals fragment already has its view. The connection flag is set
     * either way.
     */
    private void startRetrievingGoals() {
        if (mainFragmentsPagerAdapter != null && mainFragmentsPagerAdapter.getItem(0) != null) {
            GoalsFragment goalsFragment = (GoalsFragment) mainFragmentsPagerAdapter.getItem(0);

            if (goalsFragment.getView() != null)
                goalsFragment.retrieveGoals();
        }

        isConnectedToProvider = true;
    }

    public String getUserID() {
        return userID;
    }

    public void showAchievementDialog(String title, int image, String message, String colorHex, String points,
                                      final AchievementFragment.OnDialogCloseButtonListener listener) {

        FragmentManager fm = getSupportFragmentManager();
        Bundle args = new Bundle();
        args.putString(Key.TITLE, title);
        args.putInt("image", image);
        args.putString(Key.MESSAGE, message);
        // An empty colorHex falls back to "#" followed by colorPrimary's ARGB value in hex. For
        // example, 0xFF2196F3 becomes "#ff2196f3".
        args.putString("colorHex", colorHex.isEmpty() ? "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.colorPrimary)) : colorHex);
        args.putString("points", points);

        AchievementFragment achievementFragment = AchievementFragment.newInstance(args);
        achievementFragment.onDialogCloseButtonClicked(listener);
        FragmentTransaction ft = fm.beginTransaction();
        // commitAllowingStateLoss lets the dialog be added even after the activity state is saved,
        // though such a dialog may be lost on restore.
        ft.add(achievementFragment, "fragment_edit_name");
        ft.commitAllowingStateLoss();
    }

    public void showEditHealthRecord(List<String> type) {
        FragmentManager fm = getSupportFragmentManager();
        // Opens the health-record dialog for the given record types, committed the same way as the
        // achievement dialog.
        HealthRecordDialogFragment mFragment = HealthRecordDialogFragment.newInstance(type);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(mFragment, "fragment_edit_health_record");
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        generateGoogleEvent(categoryForeground, 2);
    }

    @Override
    protected void onDestroy() {
        generateGoogleEvent(categoryOpenApp, 1);
        // Stops step updates to this instance before teardown. The S Health store is disconnected
        // only on that branch and only if it exists.
        stepDataHolderSingleton.deleteObserver(this);
        if (isUsingSHealth && mStore != null) {
            mStore.disconnectService();
        }
        super.onDestroy();
        // Realm is closed after super.onDestroy, so anything torn down during super can still use
        // it.
        RealmController.with(this).close();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.e(TAG, "Connected!!!");
        // On the Google Fit branch, subscribes to step recording once the API client connects. The
        // outcome goes to mResultSubcriptionStatus.
        if (!isUsingSHealth)
            mReporter.subscribe(mResultSubcriptionStatus);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        if (cause == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST) {
            Log.e(TAG, "Connection lost.  Cause: Network Lost.");

        } else if (cause == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED) {
            Log.e(TAG, "Connection lost.  Reason: Service Disconnected");
        }
    }

    /**
     * A new subscription and an existing one both count as success: goals load, the bar shows
     * "Success" and readData fetches today's count. On failure the bar turns red and hides after
     * DELAY_LONG.
     */
    ResultCallback<Status> mResultSubcriptionStatus = new ResultCallback<Status>() {
        @Override
        public void onResult(Status status) {
            if (status.isSuccess()) {
                if (status.getStatusCode()
                        == FitnessStatusCodes.SUCCESS_ALREADY_SUBSCRIBED) {
                    Log.e(TAG, "Existing subscription for activity detected.");

                } else {
                    Log.d(TAG, "Successfully subscribed!");
                }

                startRetrievingGoals();
                showLoadingMessage("Success", true);
                mReporter.readData();
            } else {
                Log.e(TAG, "There was a problem subscribing.");
                showLoadingMessage("Failed", false);
                hideLoadingHolder(DELAY_LONG);
            }
        }
    };

    @Override
    public void onRetrieve(boolean isSuccessful, int totalCount) {
        // Passes the total to the singleton whether or not isSuccessful is true.
        StepDataHolderSingleton.getInstance().setGoogleFitStepsToday(totalCount);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // A single denied permission shows the warning dialog and returns before super is called.
        // An empty result array goes straight to super.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                     showPermissionAlarmDialog();
                     return;
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Sends feedback in the background and reports the result by Toast. A session failure forces a
     * logout unless getBaseContext is null.
     */
    public void sendFeedback(String fullName, String email, String message) {
        WellnessClient.getInstance().getWelmenixMDService().sendFeedback(getFeedbackRequest(fullName, email, message))
            .enqueue(new WellnessCallbackSession<Object>() {
                @Override
                public void onFailure(Call<ResponseHolder<Object>> call, Throwable t) {
                    Toast.makeText(MainActivity.this, "Feedback sending failed", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Object payload) {
                    Toast.makeText(MainActivity.this, "Feedback sent", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSessionFailure(String message) {
                    if (getBaseContext() == null)
                        return;

                    forceLogout(message);
                }
            });
    }

    public RetrievePayload<FeedbackPayload> getFeedbackRequest(String fullName, String email, String message) {
        RetrievePayload<FeedbackPayload> retrievePayload = new RetrievePayload<>();
        retrievePayload.setProcess("send");
        retrievePayload.setEntity("feedback");
        retrievePayload.setPayload(getFeedbackPayload(fullName, email, message));
        return retrievePayload;
    }

    /**
     * Fills the sender data from the stored profile. A null client master id is sent as an empty
     * string, and the subject is always "Feedback".
     */
    public FeedbackPayload getFeedbackPayload(String fullName, String email, String message) {
        FeedbackPayload payload = new FeedbackPayload();

        RetrieveRes user = ProfileSessionHelper.getInstance().getRetrieveRes();
        String clientMasterId = user.getClientMasterId();

        if (clientMasterId == null) {
            clientMasterId = "";
        }

        payload.setClientMasterId(clientMasterId);
        payload.setUserDetailsId(user.get_id());
        payload.setClientId(user.getClientId());
        payload.setSenderName(fullName);
        payload.setSenderEmail(email);
        payload.setSubject("Feedback");
        payload.setMessage(message);

        return payload;
    }

    public void checkSchedule() {
        // Requests templates at most once per collected date. A new date clears the stored records
        // and requests templates, and only a successful response saves today's date, so after a
        // failure the next launch asks again. On the same day, a DATA_SCHED extra is shown
        // instead.
        if (!ApplicationSessionHelper.getInstance().equalToLastCollectedDate()) {
            ApplicationSessionHelper.getInstance().clearAllRecords();

            WellnessClient.getInstance().getWelmenixMDService().retrieveScheduleTemplate(getPayload()).enqueue(new WellnessListCallbackSession<ScheduleTemplate>() {
                @Override
                public void onFailure(Call<ResponseListHolder<ScheduleTemplate>> call, Throwable t) {
                    Log.e(TAG, "FAILED IN GETTING SCHED: " + t.getMessage());
                }

                @Override
                public void onSuccess(List<ScheduleTemplate> payload) {
                    showDialogForRecord(payload);
                    ApplicationSessionHelper.getInstance().setCollectDateToday();
                }

                @Override
                public void onSessionFailure(String message) {
                    if (getBaseContext() == null)
                        return;

                    forceLogout(message);
                }
            });
        }
        // If the schedule for today has been retrieved already, check if there
        // is data for the dialog
        else if (getIntent().getStringExtra(DATA_SCHED) != null) {
            ScheduleTemplate schedule = new Gson().fromJson(getIntent().getStringExtra(DATA_SCHED), ScheduleTemplate.class);
            showDialogForRecord(schedule);
        }
    }

    /**
     * Wraps one template in a list so both callers share the list handler.
     */
    private void showDialogForRecord(ScheduleTemplate schedule) {
        List<ScheduleTemplate> tempList = new ArrayList<>();
        tempList.add(schedule);
        showDialogForRecord(tempList);
    }
    /**
     * Show a dialog for collecting the user's data
     * @param payload A list of ScheduleTemplate
     */
    private void showDialogForRecord(List<ScheduleTemplate> payload) {
        // Collects the record types due now, with no duplicates. Each type added is marked done
        // for today before the dialog opens, so a later call on the same day does not ask for it
        // again.
        List<String> healthTypes = new ArrayList<>();

        for (ScheduleTemplate sched : payload) {
            // If new signup, add to list of types and skip to the next schedule
            if (sched.getFrequency().equals("signup")) {
                if (ProfileSessionHelper.getInstance().getFreshSignupFlag() && !ApplicationSessionHelper.getInstance().recordIsDoneForToday(sched.getType())
                        && !healthTypes.contains(sched.getType())) {

                    healthTypes.add(sched.getType());

                    // Records for signup must not be collected twice
                    ApplicationSessionHelper.getInstance().doneRecordForToday(sched.getType(), true);
                }
                // continue also skips the stored count and the expiration update for signup
                // templates.
                continue;
            }

            // One stored Sched per frequency and type counts how many of the template's listed
            // days are still left before expiry resets it.
            Sched storedSched = RealmController.with(this).getSched(sched.getFrequency(), sched.getType());

            // No stored sched yet, store it and add sched data for record if it is a scheduled day
            if (storedSched == null) {
                // Realm writes, including createObject, must run inside the begin/commit pair.
                RealmController.with(this).getRealm().beginTransaction();
                Sched newSched = RealmController.with(this).getRealm().createObject(Sched.class);
                newSched.setFrequency(sched.getFrequency());
                newSched.setType(sched.getType());
                newSched.setCount(sched.getDay().size());

                // The count starts at the number of listed days and drops by one for each listed
                // day matching today. For example, a two-day template with one day matching today
                // stores a count of 1 and asks for the record.
                if (newSched.getCount() > 0)
                    for (String day : sched.getDay()) {
                    if (Utils.dayToday().equals(day.toLowerCase())) {
                        if (!ApplicationSessionHelper.getInstance().recordIsDoneForToday(sched.getType()) && !healthTypes.contains(sched.getType())) {
                            healthTypes.add(sched.getType());

                            // Records must not be collected twice
                            ApplicationSessionHelper.getInstance().doneRecordForToday(sched.getType(), true);
                        }

                        newSched.setCount(newSched.getCount() - 1);
                    }
                }
                RealmController.with(this).getRealm().commitTransaction();
            }
            else {
                // Schedule expired, reset sched count in storage
                if (schedIsExpired(storedSched.getFrequency())) {
                    // On expiry the count resets to the template's day count before today's match
                    // is checked.
                    RealmController.with(this).getRealm().beginTransaction();
                    storedSched.setCount(sched.getDay().size());
                    RealmController.with(this).getRealm().commitTransaction();
                }

                // Nothing is asked once the count reaches zero, until expiry resets it.
                if (storedSched.getCount() > 0)
                    for (String day : sched.getDay()) {
                        if (Utils.dayToday().equals(day.toLowerCase())) {

                            if (!ApplicationSessionHelper.getInstance().recordIsDoneForToday(sched.getType()) && !healthTypes.contains(sched.getType())) {
                                healthTypes.add(sched.getType());

                                // Records must not be collected twice
                                ApplicationSessionHelper.getInstance().doneRecordForToday(sched.getType(), true);
                            }

                            RealmController.with(this).getRealm().beginTransaction();
                            storedSched.setCount(storedSched.getCount() - 1);
                            RealmController.with(this).getRealm().commitTransaction();
                        }
                    }
            }

            // Update the expiration date for this frequency
            ApplicationSessionHelper.getInstance().setSchedExpirationDate(sched.getFrequency());
        }

        // One dialog covers all due types, and no dialog is shown when none are due.
        if (!healthTypes.isEmpty())
            showEditHealthRecord(healthTypes);

        // Cleared after every pass, so signup templates are asked for at most once.
        ProfileSessionHelper.getInstance().setFreshSignupFlag(false);
    }

    /**
     * Schedule request carrying only the client id.
     */
    private SimplePayload<SchedTemplateReq> getPayload() {
        SimplePayload<SchedTemplateReq> simplePayload = new SimplePayload<>();
        SchedTemplateReq schedTemplateReq = new SchedTemplateReq();
        schedTemplateReq.setClientId(clientID);
        simplePayload.setPayload(schedTemplateReq);
        return simplePayload;
    }

    private boolean schedIsExpired(String frequency) {
        long dateToday = Calendar.getInstance().getTimeInMillis();
        // Expired when the stored expiration time for this frequency is earlier than the current
        // epoch milliseconds. For example, an expiry set in the past resets the count on the next
        // pass.
        return ApplicationSessionHelper.getInstance().getSchedExpirationDate(frequency) < dateToday;
    }
}
