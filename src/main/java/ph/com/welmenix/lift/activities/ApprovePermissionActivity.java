package ph.com.welmenix.lift.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;
import com.samsung.android.sdk.healthdata.HealthDataService;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthPermissionManager;
import com.samsung.android.sdk.healthdata.HealthResultHolder;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ph.com.welmenix.lift.R;

/**
 * Asks for read access to step counts and then moves on to PersonalDataActivity.
 */
public class ApprovePermissionActivity extends BaseActivity {
    /**
     * Static and replaced on every initHealthService call, which disconnects the one before; the
     * connection listener reads whichever store was set last. Disconnected and cleared in onDestroy.
     */
    public static HealthDataStore mStore;
    private HealthConnectionErrorResult mConnError;
    private boolean isFirstTime = true;
    private Set<HealthPermissionManager.PermissionKey> mKeySet;
    @BindView(R.id.sv_scroll)
    ScrollView svScroll;

    @Override
    protected int getLayout() {
        return R.layout.activity_approval;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPermissions();
        initHealthService();
        // Delayed so the scroll happens after layout has given the view its full height.
        this.svScroll.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Scroll to the bottom
                ApprovePermissionActivity.this.svScroll.fullScroll(View.FOCUS_DOWN);
            }
        }, 1000L);
    }

    @OnClick({R.id.btn_allow_shealth})
    public final void showAllow() {
        initPermissions();
        initHealthService();
    }

    /**
     * Rebuilt on every call; the only key is read access to step counts.
     */
    private void initPermissions() {
        this.mKeySet = new HashSet<>();
        this.mKeySet.add(new HealthPermissionManager.PermissionKey("com.samsung.health.step_count", HealthPermissionManager.PermissionType.READ));
    }

    private void initHealthService() {
        HealthDataService healthDataService = new HealthDataService();
        try {
            // A failed initialize is logged and no store is connected; the user can retry with
            // the allow button.
            healthDataService.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (mStore != null) {
            mStore.disconnectService();
        }
        mStore = new HealthDataStore(this, this.mConnectionListener);
        mStore.connectService();
    }

    /**
     * On the first connection a missing permission is not requested: the user stays here until
     * the allow button asks for it. With the permission already granted the user goes straight on
     * to PersonalDataActivity.
     */
    private final HealthDataStore.ConnectionListener mConnectionListener = new HealthDataStore.ConnectionListener() {
        @Override
        public void onConnected() {
            HealthPermissionManager pmsManager = new HealthPermissionManager(ApprovePermissionActivity.mStore);
            try {
                Map<HealthPermissionManager.PermissionKey, Boolean> resultMap = pmsManager.isPermissionAcquired(ApprovePermissionActivity.this.mKeySet);
                // Permissions are only requested on a connection after the first one
                if (resultMap.containsValue(false)) {
                    if (!ApprovePermissionActivity.this.isFirstTime) {
                        pmsManager.requestPermissions(ApprovePermissionActivity.this.mKeySet, ApprovePermissionActivity.this).setResultListener(ApprovePermissionActivity.this.mPermissionListener);
                    }
                } else {
                    ApprovePermissionActivity.this.startActivity(new Intent(ApprovePermissionActivity.this, PersonalDataActivity.class));
                    ApprovePermissionActivity.this.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared after every connection, even when the permission check throws.
            ApprovePermissionActivity.this.isFirstTime = false;
        }

        // Failure and disconnect do nothing, so the user stays here and can retry with the allow
        // button.
        @Override
        public void onConnectionFailed(HealthConnectionErrorResult error) {
        }

        @Override
        public void onDisconnected() {
        }
    };
    /**
     * Moves on to PersonalDataActivity whatever the grant result is.
     */
    private final HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult> mPermissionListener = new HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult>() {
        @Override
        public void onResult(HealthPermissionManager.PermissionResult result) {
            ApprovePermissionActivity.this.startActivity(new Intent(ApprovePermissionActivity.this, PersonalDataActivity.class));
            ApprovePermissionActivity.this.finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mStore != null) {
            mStore.disconnectService();
            mStore = null;
        }
    }
}
