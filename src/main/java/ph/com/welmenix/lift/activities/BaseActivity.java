package ph.com.welmenix.lift.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.application.LiftApplication;
import ph.com.welmenix.lift.fragments.BaseFragment;
import ph.com.welmenix.lift.utils.AnalyticsUtil;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;
import ph.com.welmenix.lift.utils.Utils;

/**
 * Base for every screen, the activity twin of BaseFragment. It sets getLayout() as content, binds
 * views, hands Back to the attached fragments first, and builds analytics events whose label
 * spans from the screen's creation to the event.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Fragments that get the first say on Back, in the order they were added.
     */
    protected List<BaseFragment> attachedFragments = new ArrayList<>();

    /**
     * Set when the screen closes because it started another one; subclasses then skip the
     * open-app event in onDestroy.
     */
    protected boolean closingForIntent;

    @BindString(R.string.value_category_open_app)
    protected String categoryOpenApp;
    @BindString(R.string.value_category_foreground)
    protected String categoryForeground;

    protected Tracker mTracker;
    protected ProfileSessionHelper profileSessionHelper;

    private String timeIn;
    private String timeOut;

    protected String customMessage;
    protected String additionalInfo;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Lets Calligraphy apply the default font to every inflated text view.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Subclasses use their bound views right after super.onCreate.
        ButterKnife.bind(this);

        timeIn = Utils.getCurrentDateTimeUTC();
        mTracker = ((LiftApplication) getApplication()).getDefaultTracker();
        profileSessionHelper = ProfileSessionHelper.getInstance();
    }

    protected abstract int getLayout();

    /**
     * Offers Back to the attached fragment on screen (in a pager, the current page). If none
     * handles it, overridableOnBackPressed runs.
     */
    @Override
    public void onBackPressed() {
        for (BaseFragment fragment : attachedFragments) {
            if (fragment.isAdded() && fragment.getUserVisibleHint() && fragment.onBackPressed()) {
                return;
            }
        }
        overridableOnBackPressed();
    }

    /**
     * Back when no fragment handled it; by default the usual close.
     */
    public void overridableOnBackPressed() {
        super.onBackPressed();
    }

    /*
        Google Analytics
     */
    protected void generateGoogleEvent(String category, int action) {
        // Maps the category and action number to a string resource. 0 means no mapping, and
        // nothing is tracked.
        int actionRef = AnalyticsUtil.ANALYTICS_OPTIONS.getAction(category, action);

        if (actionRef != 0) {
            LiftApplication.getInstance().trackEvent(category, getString(actionRef), generateLabel());
        }
    }

    private String generateLabel() {
        timeOut = Utils.getCurrentDateTimeUTC();
        return AnalyticsUtil.generateLabel(getAppendedMessage(), this, timeIn, timeOut);
    }

    private String getAppendedMessage() {
        // Same form as BaseFragment: "<message> : <info>" only when a custom message is set.
        return !TextUtils.isEmpty(customMessage) ? customMessage + " : " + additionalInfo : "";
    }

    protected void setCustomMessage(String customMessage) {
        this.customMessage = customMessage;
    }

    protected void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }
}
