/*
 * Entry screen that shows the build version and a login button, and opens the step-provider
 * chooser at once when the stored profile has a non-empty id, finishing itself when an item is
 * picked. It also carries S Health and Google Fit plumbing: initHealthService creates a
 * HealthDataStore whose listener checks step permissions, requests them through
 * mPermissionListener if any is missing, and otherwise starts a StepCounterReporter. When the
 * Google API client connects, onConnected subscribes with mResultSubscriptionStatus, success leads
 * to readData, and onRetrieve stores today's count in StepDataHolderSingleton. The inherited
 * closingForIntent flag decides whether onDestroy reports an open-app event.
 */
package ph.com.welmenix.lift.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.FitnessStatusCodes;
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;
import com.samsung.android.sdk.healthdata.HealthDataService;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthPermissionManager;
import com.samsung.android.sdk.healthdata.HealthResultHolder;

import java.util.Map;
import java.util.Set;

import ph.com.welmenix.lift.BuildConfig;
import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.adapters.BaseRecyclerViewAdapter;
import ph.com.welmenix.lift.model.response.RetrieveRes;
import ph.com.welmenix.lift.singletons.StepDataHolderSingleton;
import ph.com.welmenix.lift.utils.ApplicationSessionHelper;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;
import ph.com.welmenix.lift.utils.StepCounterReporter;
import ph.com.welmenix.lift.utils.Utils;

public class SplashActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, StepCounterReporter.OnDataRetrieve {

    private final String TAG = "taylor";

    @BindView(R.id.tv_build_version)
    TextView tv_buildVersion;

    /**
     * Kept so the dialog's OK handler can call resolve() on the same error the dialog described.
     */
    private HealthConnectionErrorResult mConnError;
    /**
     * Created only when the profile uses S Health; the connection listener and the permission
     * manager both work on it.
     */
    public HealthDataStore mStore;
    /**
     * The same key set is passed to isPermissionAcquired and to requestPermissions.
     */
    private Set<HealthPermissionManager.PermissionKey> mKeySet;
    /**
     * Built on each S Health connection; the Google Fit callbacks below call it and assume it has
     * been created.
     */
    private StepCounterReporter mReporter;

    private final HealthDataStore.ConnectionListener mConnectionListener = new HealthDataStore.ConnectionListener() {
        @Override
        public void onConnected() {
            HealthPermissionManager pmsManager = new HealthPermissionManager(mStore);
            // Created before the permission check so that both branches, and the later permission
            // result, can use it.
            mReporter = new StepCounterReporter(mStore, SplashActivity.this, SplashActivity.this, SplashActivity.this);
            try {
                // Check whether the permissions that this application needs are acquired
                Map<HealthPermissionManager.PermissionKey, Boolean> resultMap = pmsManager.isPermissionAcquired(mKeySet);

                // If any one key maps to FALSE, the whole key set is requested again, not only the
                // missing keys.
                if (resultMap.containsValue(Boolean.FALSE)) {
                    // Request the permission for reading step counts if it is not acquired
                    pmsManager.requestPermissions(mKeySet, SplashActivity.this)
                            .setResultListener(mPermissionListener);
                } else {
                    // Get the current step count and display it
                    mReporter.start();
                    // Only this branch builds the Google Fit client; when permission arrives later
                    // through mPermissionListener, only start() runs.
                    mReporter.buildFitnessClient(SplashActivity.this);
                }
            } catch (Exception e) {
                // Any exception from the check or the request is printed, and nothing else is done
                // for this connection.
                e.printStackTrace();
            }
        }
        @Override
        public void onDisconnected() {
        }

        @Override
        public void onConnectionFailed(HealthConnectionErrorResult error) {
            showConnectionFailureDialog(error);

        }
    };

    private final HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult> mPermissionListener =
            new HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult>() {

                @Override
                public void onResult(HealthPermissionManager.PermissionResult result) {
                    Map<HealthPermissionManager.PermissionKey, Boolean> resultMap = result.getResultMap();

                    // Show a permission alarm if permissions are not acquired
                    if (resultMap.containsValue(Boolean.FALSE)) {
                        // If any key is denied, a notice is shown and the reporter is not started.
                        showPermissionAlarmDialog();
                    } else {
                        mReporter.start();
                    }
                }

            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras() is null when the launching intent carried no extras, so this check comes
        // before reading from_notif.
        if (getIntent().getExtras() != null) {
            boolean isFromNotif = getIntent().getExtras().getBoolean("from_notif", false);
            if (isFromNotif) {
                // Arrival from a notification is reported under categoryForeground with action 3.
                generateGoogleEvent(categoryForeground, 3);
            }
        }

        // Zero means no installation time is stored yet, so the first launch records the current
        // time and later launches keep it.
        if (ApplicationSessionHelper.getInstance().getDateOfInstallation() == 0) {
            ApplicationSessionHelper.getInstance().setDateOfInstallation(System.currentTimeMillis());
        }

        // The label is built from BuildConfig, not from the package info. With version name 1.18
        // and version code 59 it reads "Version 1.18.59".
        int versionCode = BuildConfig.VERSION_CODE;
        String versionName = BuildConfig.VERSION_NAME;
        tv_buildVersion.setText("Version " + versionName + "." + versionCode);

        RetrieveRes retrieveRes = profileSessionHelper.getRetrieveRes();
        // A null or empty id leaves the splash showing with only the login button;
        // closingForIntent stays false, so onDestroy later reports the open-app event.
        if (retrieveRes.get_id() == null || retrieveRes.get_id().length() == 0) {
            return;
        }

        // Set before the chooser opens, so finishing from a chooser click does not count as an
        // app-open close in onDestroy.
        closingForIntent = true;
        // A data_sched extra wins over from_notif, which wins over the plain call; an intent with
        // both goes to the first branch. Each click listener only finishes this activity.
        if (getIntent().getStringExtra("data_sched") != null) {
            Utils.showStepProviderChooser(this, retrieveRes.get_id(), getIntent().getStringExtra("data_sched"), new BaseRecyclerViewAdapter.OnSpecificItemClicked() {
                @Override
                public void onClick(int position, Object object) {
                    finish();
                }
            });
        } else if (getIntent().getBooleanExtra("from_notif", false)) {
            Utils.showStepProviderChooser(this, retrieveRes.get_id(), true, new BaseRecyclerViewAdapter.OnSpecificItemClicked() {
                @Override
                public void onClick(int position, Object object) {
                    finish();
                }
            });
        } else {
            Utils.showStepProviderChooser(this, retrieveRes.get_id(), new BaseRecyclerViewAdapter.OnSpecificItemClicked() {
                @Override
                public void onClick(int position, Object object) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @OnClick(R.id.btn_login)
    public void login() {
        // Marks this close as navigation, so onDestroy skips the open-app event.
        closingForIntent = true;
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void initHealthService() {
        // Nothing is set up unless the profile prefers S Health, and mStore then stays null.
        boolean isUsingSH = ProfileSessionHelper.getInstance().isUsingSHealth();
        if (isUsingSH) {
            HealthDataService healthDataService = new HealthDataService();
            try {
                // A failed initialize is only printed; the store is still created afterwards.
                healthDataService.initialize(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Create a HealthDataStore instance and set its listener
            mStore = new HealthDataStore(this, mConnectionListener);
        }

    }

    private void showPermissionAlarmDialog() {
        // Once the activity is finishing, the notice is skipped.
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Notice");
        alert.setMessage("All permissions should be acquired");
        alert.setPositiveButton("OK", null);
        alert.show();
    }

    private void showConnectionFailureDialog(HealthConnectionErrorResult error) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        mConnError = error;
        String message = "Connection with S Health is not available";

        // Without a resolution the generic "not available" text stays. With one, the error code
        // picks the text; for example, OLD_VERSION_PLATFORM gives "Please upgrade S Health".
        if (mConnError.hasResolution()) {
            switch(error.getErrorCode()) {
                case HealthConnectionErrorResult.PLATFORM_NOT_INSTALLED:
                    message = "This app requires S Health to be able to implement some features. Please download S Health then try again";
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
        // Not cancelable, so the user must press OK, which calls resolve() when the error offers a
        // resolution.
        alert.setCancelable(false);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (mConnError.hasResolution()) {
                    mConnError.resolve(SplashActivity.this);
                }
            }
        });
        alert.show();
    }

    @Override
    protected void onDestroy() {
        // Only a close that did not navigate elsewhere reports categoryOpenApp with action 1.
        if (!closingForIntent) {
            generateGoogleEvent(categoryOpenApp, 1);
        }
        super.onDestroy();
    }

    ResultCallback<Status> mResultSubscriptionStatus = new ResultCallback<Status>() {
        @Override
        public void onResult(@NonNull Status status) {
            // SUCCESS_ALREADY_SUBSCRIBED is still a success status, so both outcomes log and go on
            // to readData; only a failed status skips the read.
            if (status.isSuccess()) {
                if (status.getStatusCode()
                        == FitnessStatusCodes.SUCCESS_ALREADY_SUBSCRIBED) {
                    Log.e(TAG, "Existing subscription for activity detected.");
                } else {
                    Log.e(TAG, "Successfully subscribed!");
                }
                mReporter.readData();
            } else {
                Log.e(TAG, "There was a problem subscribing.");
            }
        }
    };

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.e(TAG, "Connected!!!");
        mReporter.subscribe(mResultSubscriptionStatus);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Causes other than these two are not logged.
        if (cause == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST) {
            Log.e(TAG, "Connection lost.  Cause: Network Lost.");
        } else if (cause == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED) {
            Log.e(TAG, "Connection lost.  Reason: Service Disconnected");
        }
    }

    @Override
    public void onRetrieve(boolean isSuccessful, int totalCount) {
        // totalCount is stored as today's Google Fit steps whatever isSuccessful says.
        StepDataHolderSingleton.getInstance().setGoogleFitStepsToday(totalCount);
    }
}
