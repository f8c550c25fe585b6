/*
 * Shows the welcome screen after signup: the success icon pops in with an overshoot animation, the
 * name and message passed as intent extras fill the text views, and the session is marked as a
 * fresh signup. Tapping the button opens a step provider chooser, and choosing any item closes
 * this screen.
 */
package ph.com.welmenix.lift.activities;

import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.adapters.BaseRecyclerViewAdapter;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;
import ph.com.welmenix.lift.utils.Utils;

public class SignupSuccessActivity extends BaseActivity {

    @BindView(R.id.iv_success)
    ImageView ivSuccess;
    @BindView(R.id.tv_welcome_name)
    TextView userName;
    @BindView(R.id.tv_welcome_message)
    TextView tvWelcomeMessage;
    @BindView(R.id.ll_holder_success)
    LinearLayout llHolderSuccessView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        animateSuccess();
        initViews();
        ProfileSessionHelper.getInstance().setFreshSignupFlag(true);
    }

    private void animateSuccess() {
        // A pre-draw listener starts the animation once the icon is laid out and about to be drawn
        // for the first time.
        ivSuccess.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        Animation popUp = AnimationUtils.loadAnimation(SignupSuccessActivity.this, R.anim.popup);
                        popUp.setInterpolator(new OvershootInterpolator());
                        ivSuccess.setAnimation(popUp);
                        popUp.start();
                        // Removed on its first call so the animation starts only once; returning
                        // false cancels that one draw pass.
                        ivSuccess.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });

    }

    private void initViews() {
        // A missing "userName" extra gives null, which StringBuilder appends as the text "null".
        userName.setText(new StringBuilder().append("Welcome, ").append(getIntent().getStringExtra("userName")).append("!"));
        tvWelcomeMessage.setText(getIntent().getStringExtra("message"));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_signup_success;
    }

    @OnClick(R.id.btn_lets_go)
    public final void startMainActivity() {
        // The chooser's item callback only finishes this screen, whichever position is chosen.
        Utils.showStepProviderChooser(this, "", new BaseRecyclerViewAdapter.OnSpecificItemClicked() {
            @Override
            public void onClick(int position, Object object) {
                finish();
            }
        });
    }
}
