/*
 * Holds the selection in step_provider and isUsingSHealth; setProvider updates both on every
 * button press and done() reads them. setProvider marks the tapped button pressed and the other
 * unpressed, so the last tap wins. done() does nothing beyond a toast until a provider has been
 * chosen.
 */
package ph.com.welmenix.lift.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.singletons.StepDataHolderSingleton;
import ph.com.welmenix.lift.utils.ApplicationSessionHelper;

/**
 * Lets the user pick S Health or Google Fit. done() persists the choice and opens MainActivity,
 * passing on the extras this screen was opened with ("data_sched", "from_notif") and "user_id",
 * even if it is null.
 */
public class StepCounterChooserActivity extends BaseActivity {

    /**
     * Stays null until a button is tapped; done() treats null as no choice made.
     */
    private String step_provider;
    private String userID;
    private boolean isUsingSHealth = false;

    @BindView(R.id.btn_shealth)
    Button btnSHealth;

    @BindView(R.id.btn_gfit)
    Button btnGFit;

    @BindString(R.string.value_category_chooser)
    String categoryName;

    @BindString(R.string.label_chooser_toast)
    String toastMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userID = getIntent().getStringExtra("user_id");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_step_counter_chooser;
    }


    @OnClick({R.id.btn_shealth, R.id.btn_gfit})
    public void setProvider(View view) {
        view.setBackgroundResource(R.drawable.button_white_pressed);

        // An id other than these two only changes the tapped view's background.
        switch (view.getId()) {
            case R.id.btn_shealth:
                step_provider = "S_HEALTH";
                isUsingSHealth = true;
                btnGFit.setBackgroundResource(R.drawable.button_white_unpressed);
                break;
            case R.id.btn_gfit:
                step_provider = "GOOGLE_FIT";
                isUsingSHealth = false;
                btnSHealth.setBackgroundResource(R.drawable.button_white_unpressed);

                break;
        }
    }

    @OnClick(R.id.btn_done)
    public final void done() {
        // Without a choice, a long toast is shown and nothing is saved or opened.
        if (step_provider == null) {
            Toast.makeText(getApplicationContext(), toastMessage, Toast.LENGTH_LONG).show();
            return;
        }

        ApplicationSessionHelper.getInstance().setStepCounter(step_provider);
        StepDataHolderSingleton.getInstance().setUsingSHealth(isUsingSHealth);
        // S Health is reported as action 1 and Google Fit as action 2 under categoryName.
        int action = 1;
        if (!isUsingSHealth)
            action = 2;
        generateGoogleEvent(categoryName, action);

        Intent mainIntent = new Intent(this, MainActivity.class);
        // All extras of the opening intent are copied first, so the putExtra below overwrites any
        // user_id already among them.
        mainIntent.putExtras(getIntent());
        mainIntent.putExtra("user_id", userID);
        startActivity(mainIntent);
        finish();
    }
}
