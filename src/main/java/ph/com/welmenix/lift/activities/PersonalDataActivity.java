/*
 * Runs a health-profile step screen: a view pager of weight and height pages with a next button, a
 * skip/finish toolbar action and a back arrow, all of which move currentStep and send analytics
 * events. onCreate hides the back arrow, action and next button, then goes straight to
 * showWelcome, which opens SignupSuccessActivity with the session user's first name and finishes
 * this activity. nextStep needs personalStepAdapter, which only setupAndGetSignupFragments sets,
 * through initViewPager. On the last step, nextStep builds a save request from the values map plus
 * the session profile, posts it, and shows the welcome screen whether the call succeeds or fails.
 */
package ph.com.welmenix.lift.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.adapters.PersonalDataFragmentPagerAdapter;
import ph.com.welmenix.lift.fragments.HeightDataFragment;
import ph.com.welmenix.lift.fragments.WeightDataFragment;
import ph.com.welmenix.lift.model.ResponseHolder;
import ph.com.welmenix.lift.model.request.RetrievePayload;
import ph.com.welmenix.lift.model.request.SaveStatAndProfileReq;
import ph.com.welmenix.lift.model.request.SimpleUserDetailsReq;
import ph.com.welmenix.lift.model.request.Stat;
import ph.com.welmenix.lift.model.response.RetrieveHealthProfilePayload;
import ph.com.welmenix.lift.model.response.RetrieveRes;
import ph.com.welmenix.lift.network.WellnessCallback;
import ph.com.welmenix.lift.network.WellnessClient;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;
import ph.com.welmenix.lift.widgets.CustomViewPager;

import retrofit2.Call;

public class PersonalDataActivity extends BaseActivity {

    @BindView(R.id.vp_signup_fragments)
    CustomViewPager viewPager;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_toolbar_action)
    TextView tvToolbarAction;
    @BindView(R.id.btn_next)
    Button btnNext;

    @BindString(R.string.label_skip) String labelSkip;
    @BindString(R.string.label_finish) String labelFinish;
    @BindString(R.string.label_next) String labelNext;
    @BindString(R.string.label_done) String labelDone;
    @BindString(R.string.value_category_health_profile) String categoryHealthProfile;
    @BindString(R.string.screen_enter_profile) String screenName;

    /**
     * Index of the page shown in the pager, 0 for weight and 1 for height; nextStep and the back
     * handler keep it matched to the pager.
     */
    private int currentStep = 0;

    /**
     * Maps a stat type to its value; each entry becomes one Stat in the save request.
     */
    private HashMap<String, String> values = new HashMap<>();

    private PersonalDataFragmentPagerAdapter personalStepAdapter;

    /**
     * Kept so the save callbacks can dismiss it; onCreate also dismisses any dialog already held.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        ivBack.setVisibility(View.GONE);
        tvToolbarAction.setVisibility(View.GONE);
        btnNext.setVisibility(View.GONE);
        if (dialog != null) {
            dialog.dismiss();
        }
        showWelcome();
    }

    private void initToolbar() {
        // currentStep is 0 when onCreate calls this, so the arrow starts hidden.
        ivBack.setVisibility(currentStep == 0 ? View.GONE : View.VISIBLE);
        tvToolbarAction.setText(labelSkip);
        // Skip behaves like the next button apart from logging its own event first, so skipping on
        // the last page also saves.
        tvToolbarAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateGoogleEvent(categoryHealthProfile, 1);
                nextStep();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateGoogleEvent(categoryHealthProfile, 3);
                overridableOnBackPressed();
            }
        });
    }

    private void initViewPager() {
        viewPager.setAdapter(setupAndGetSignupFragments());
    }

    /**
     * Creates a fresh adapter on each call and stores it in personalStepAdapter; pages go in order
     * weight then height, so getCount is 2.
     */
    private PersonalDataFragmentPagerAdapter setupAndGetSignupFragments()
    {
        personalStepAdapter = new PersonalDataFragmentPagerAdapter(getSupportFragmentManager());
        personalStepAdapter.addFragment(new WeightDataFragment());
        personalStepAdapter.addFragment(new HeightDataFragment());

        return personalStepAdapter;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_signup;
    }

    @OnClick(R.id.btn_next)
    public void nextStep() {
        // With two pages: at step 0 the else branch moves to step 1 and logs page 0, then the
        // check below switches both labels to finish. At step 1 this branch logs page 1 and saves
        // instead of moving.
        if (currentStep == personalStepAdapter.getCount() - 1) {
            personalStepAdapter.getItem(currentStep).setMenuVisibility(false);

            generateGoogleEventPerPage(currentStep);
            saveValuesToServer();
        } else {
            // Pre-increment hands the pager the new index; the event then reports the page just
            // left.
            viewPager.setCurrentItem(++currentStep, true);
            generateGoogleEventPerPage(currentStep - 1);
        }

        // Runs after either branch so the labels change as soon as the last page is reached.
        if (currentStep == personalStepAdapter.getCount() - 1) {
            btnNext.setText(labelFinish);
            tvToolbarAction.setText(labelFinish);
        }

        ivBack.setVisibility(currentStep == 0 ? View.GONE : View.VISIBLE);
    }

    private void generateGoogleEventPerPage(int currentStep) {
        String page = null,
                value = null;

        // Builds a whole save request only to read the current stats out of values.
        List<Stat> stats = getSaveReq()
                .getPayload()
                .getStats();

        // Indices above 3 leave page null; equalsIgnoreCase(null) is false, so no value is found
        // and the info begins with "null".
        switch(currentStep) {
            case 0:
                page = "weight";
                break;
            case 1:
                page = "height";
                break;
            case 2:
                page = "glucose";
                break;
            case 3:
                page = "bloodPressure";
                break;
        }

        // If several stats match, the last one in iteration order wins.
        for(Stat stat : stats) {
            if(stat.getType().equalsIgnoreCase(page)) {
                value = stat.getValue();
            }
        }

        setCustomMessage("Page");
        // For example, page "weight" with value "70" gives "weight, Value : 70"; with no stored
        // value it is just "weight".
        setAdditionalInfo(page + (value != null ? ", Value : " + value : ""));
        generateGoogleEvent(categoryHealthProfile, 2);
    }

    private void showWelcome() {
        // The session's RetrieveRes must already be loaded, since its first name is read here.
        startActivity(new Intent(this, SignupSuccessActivity.class)
                .putExtra("userName", ProfileSessionHelper.getInstance().getRetrieveRes().getFirstName()));
        finish();
    }

    @Override
    public void overridableOnBackPressed() {
        // Mirrors nextStep in reverse: step 1 returns to 0, hides the arrow and restores the next
        // and skip labels. From step 0 the user leaves for SplashActivity instead.
        if (currentStep > 0) {
            viewPager.setCurrentItem(--currentStep, true);
            ivBack.setVisibility(currentStep == 0 ? View.GONE : View.VISIBLE);
            btnNext.setText(labelNext);
            tvToolbarAction.setText(labelSkip);
        } else {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
    }

    public HashMap<String, String> getValues() {
        return values;
    }

    public void setValues(HashMap<String, String> values) {
        this.values = values;
    }

    private void saveValuesToServer() {
        // ProgressDialog.show already displays the dialog; the reference is kept so the callbacks
        // can dismiss it.
        dialog = ProgressDialog.show(this, "Saving..", "Saving Health Profile to Server...");
        dialog.show();
        WellnessClient.getInstance().getWelmenixMDService()
                .saveHealthProfile(getSaveReq())
                .enqueue(new WellnessCallback<RetrieveHealthProfilePayload>() {
                    // On failure the error is only logged; the save is not retried and the flow
                    // still goes on to the welcome screen.
                    @Override
                    public void onFailure(Call<ResponseHolder<RetrieveHealthProfilePayload>> call, Throwable t) {
                        Log.d("lem", "error "+t.getMessage());
                        dialog.dismiss();
                        showWelcome();
                    }

                    // On success the returned stats and badges are stored in the session before
                    // leaving.
                    @Override
                    public void onSuccess(RetrieveHealthProfilePayload payload) {
                        ProfileSessionHelper.getInstance().updateUserStatsAndBadges(payload);

                        dialog.dismiss();
                        showWelcome();
                    }
                });
    }

    /**
     * Builds a "save" request for the "healthprofile" entity: user details copied from the session
     * profile plus one Stat per values entry. The request is rebuilt on every call, so it always
     * reflects values at that moment.
     */
    private RetrievePayload<SaveStatAndProfileReq> getSaveReq() {
        RetrievePayload<SaveStatAndProfileReq> retrievePayload = new RetrievePayload<>();
        retrievePayload.setProcess("save");
        retrievePayload.setEntity("healthprofile");

        SaveStatAndProfileReq saveStatAndProfileReq = new SaveStatAndProfileReq();
        RetrieveRes retrieveRes = ProfileSessionHelper.getInstance().getRetrieveRes();

        SimpleUserDetailsReq simpleUserDetailsReq = new SimpleUserDetailsReq();
        simpleUserDetailsReq.set_id(retrieveRes.get_id());
        simpleUserDetailsReq.setBirthDate(retrieveRes.getBirthDate());
        simpleUserDetailsReq.setFirstName(retrieveRes.getFirstName());
        simpleUserDetailsReq.setLastName(retrieveRes.getLastName());
        simpleUserDetailsReq.setMiddleName(retrieveRes.getMiddleName());
        simpleUserDetailsReq.setGender(retrieveRes.getGender());
        simpleUserDetailsReq.setMobileNo(retrieveRes.getMobileNo());
        simpleUserDetailsReq.setPhoneNo(retrieveRes.getPhoneNo());

        saveStatAndProfileReq.setUserDetails(simpleUserDetailsReq);

        List<Stat> stats = new ArrayList<>();

        // HashMap iteration order is unspecified, so the order of stats in the request can vary;
        // an empty map yields an empty list.
        for(String key : values.keySet()) {
            Stat stat = createStat(key);
            stats.add(stat);
        }

        saveStatAndProfileReq.setStats(stats);

        retrievePayload.setPayload(saveStatAndProfileReq);

        return retrievePayload;
    }

    /**
     * A key mapped to null produces a stat with a null value.
     */
    private Stat createStat(String key) {
        Stat stat = new Stat();
        stat.setType(key);
        stat.setValue(values.get(key));

        return stat;
    }

    @Override
    public void onResume() {
        super.onResume();
        //tracker
        mTracker.setScreenName(screenName);
        // mTracker comes from the superclass; the screen name is set first so this view hit is
        // recorded under the profile screen.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onDestroy() {
        // closingForIntent and categoryOpenApp come from the superclass; the event is sent only
        // when that flag is false.
        if(!closingForIntent)
            generateGoogleEvent(categoryOpenApp, 1);

        super.onDestroy();
    }
}
