/*
 * Base for the app's screens. It inflates the subclass's layout, binds the optional toolbar views,
 * records an entry time and fetches the shared analytics tracker; then onViewCreated fills in the
 * toolbar from overridable hooks. Subclasses must supply getLayout and may override the title,
 * action text, action image, action handler, back-button visibility and onBackPressed. Analytics
 * events carry a label built from the entry time, a freshly taken exit time and an optional custom
 * message.
 */
package ph.com.welmenix.lift.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.Tracker;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.application.LiftApplication;
import ph.com.welmenix.lift.constants.SHEALTH_EVENTS;
import ph.com.welmenix.lift.utils.AnalyticsUtil;
import ph.com.welmenix.lift.utils.Utils;

public abstract class BaseFragment extends Fragment {

    protected View view;

    @Nullable
    @BindView(R.id.iv_back)
    ImageView ivToolbarBack;
    @Nullable
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @Nullable
    @BindView(R.id.tv_toolbar_action)
    TextView tvToolbarAction;
    @Nullable
    @BindView(R.id.iv_toolbar_action)
    ImageView ivToolbarAction;

    /**
     * timeIn is set when the view is created or when a subclass calls updateTimeIn; timeOut is
     * refreshed each time a label is built.
     */
    private String timeIn;
    private String timeOut;

    protected String customMessage;
    protected String additionalInfo;

    public Tracker mTracker;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getLayout(), container, false);
        tvToolbarAction = (TextView) view.findViewById(View.NO_ID);

        // Binding needs the inflated view, so it must come after inflate; toolbar fields are
        // nullable because not every layout has them.
        ButterKnife.bind(this, view);

        updateTimeIn();
        // initAnalytics uses getActivity() and casts its application to LiftApplication, so it
        // needs the fragment attached.
        initAnalytics();

        return view;
    }

    protected abstract int getLayout();

    protected void updateTimeIn() {
        timeIn = Utils.getCurrentDateTimeUTC();
    }

    private void updateTimeOut() {
        timeOut = Utils.getCurrentDateTimeUTC();
    }

    private void initAnalytics() {
        // Obtain the shared Tracker instance.
        LiftApplication application = (LiftApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar();
    }

    private void initToolbar() {
        // The title and both action views are set up only when the layout has a back-button view.
        if (ivToolbarBack != null) {
            ivToolbarBack.setVisibility(isBackBtnVisible() ? View.VISIBLE : View.GONE);
            ivToolbarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().onBackPressed();
                }
            });

            if (tvToolbarTitle != null)
                tvToolbarTitle.setText(getToolbarTitle());

            if (tvToolbarAction != null) {
                // A blank action text after trimming hides the action; the default "" does this,
                // and getActionButtonText must not return null.
                if (getActionButtonText().trim().equals(""))
                    tvToolbarAction.setVisibility(View.GONE);
                else {
                    tvToolbarAction.setText(getActionButtonText());
                    tvToolbarAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getActionButtonMethod();
                        }
                    });
                }
            }

            if (ivToolbarAction != null) {
                // A resource id of 0 means there is no image; the default returns 0, so the image
                // action stays hidden unless a subclass overrides it.
                if (getActionButtonImage() == 0)
                    ivToolbarAction.setVisibility(View.GONE);
                else {
                    ivToolbarAction.setImageDrawable(getContext().getResources().getDrawable(getActionButtonImage()));
                    ivToolbarAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getActionButtonMethod();
                        }
                    });
                }
            }
        }
    }

    /**
     * Does nothing by default; both the text action and the image action call it.
     */
    protected void getActionButtonMethod() {
        return;
    }

    protected boolean isBackBtnVisible() {
        return true;
    }

    protected String getToolbarTitle() {
        return "";
    }

    protected String getActionButtonText() {
        return "";
    }

    protected int getActionButtonImage() {
        return 0;
    }

    public void handleSHealthUpdate(SHEALTH_EVENTS event, int value) {
    }

    public void handleGoogleFitUpdate(int value) {

    }

    public boolean onBackPressed() {
        return false;
    }

    protected void addFragment(BaseFragment fragment, int containerViewId) {
        // Child transactions nest the fragment inside this fragment's own view, and commit
        // schedules the change rather than running it at once.
        getChildFragmentManager().beginTransaction().add(containerViewId, fragment).commit();
    }

    protected void replaceFragment(BaseFragment fragment, int containerViewId) {
        getChildFragmentManager().beginTransaction().replace(containerViewId, fragment).commit();
    }

    protected void removeFragment(BaseFragment fragment) {
        getChildFragmentManager().beginTransaction().remove(fragment).commit();
    }

    /*
        Google Analytics
     */
    protected void generateGoogleEvent(String category, String action) {
        LiftApplication.getInstance().trackEvent(category, action, generateLabel());
    }

    protected void generateGoogleEvent(String category, int action) {
        // A category and number resolve to a string resource id, where 0 means there is no mapping
        // and no event is sent. The badge screen passes 1 or 2.
        int actionRef = AnalyticsUtil.ANALYTICS_OPTIONS.getAction(category, action);

        if (actionRef != 0) {
            String actionString = getString(actionRef);
            LiftApplication.getInstance().trackEvent(category, actionString, generateLabel());
        }
    }

    private String generateLabel() {
        // The exit time is taken anew for every label, so events sent at different moments share
        // the entry time but differ in exit time.
        updateTimeOut();
        return AnalyticsUtil.generateLabel(getAppendedMessage(), getContext(), timeIn, timeOut);
    }

    private String getAppendedMessage() {
        // A custom message "Steps" with additional info "goal met" gives "Steps : goal met"; a
        // null or empty message gives "".
        return (getCustomMessage() != null && !TextUtils.isEmpty(getCustomMessage())) ? getCustomMessage() + " : " + getAdditionalInfo() : "";
    }

    protected String getCustomMessage() {
        return customMessage;
    }

    protected String getAdditionalInfo() {
        return additionalInfo;
    }

    protected void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    protected void setCustomMessage(String customMessage) {
        this.customMessage = customMessage;
    }

    protected String getAction(){
        return "";
    }

    protected boolean hasTimeField(){
        return false;
    }
}
