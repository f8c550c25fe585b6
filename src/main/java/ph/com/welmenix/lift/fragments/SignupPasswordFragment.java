/*
 * Shows the password layout as a signup step whose validateFields always returns true.
 */
package ph.com.welmenix.lift.fragments;

import ph.com.welmenix.lift.R;

public class SignupPasswordFragment extends SignupStepFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_password;
    }

    @Override
    public boolean validateFields() {
        return true;
    }
}
