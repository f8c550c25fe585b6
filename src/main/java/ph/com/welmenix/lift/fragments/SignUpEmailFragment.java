package ph.com.welmenix.lift.fragments;

import ph.com.welmenix.lift.R;

/**
 * Requests the email of the user.
 */

public class SignUpEmailFragment extends SignupStepFragment {

    /**
     * Returns the xml layout of the fragment.
     *
     * @return the xml layout of the fragment.
     */
    @Override
    protected int getLayout() {
        // This step only supplies its layout, and all other behaviour comes from
        // SignupStepFragment.
        return R.layout.fragment_email;
    }

    /**
     * Validates the field/s in the fragment; this step always passes.
     *
     * @return {true} always.
     */
    @Override
    public boolean validateFields() {
        return true;
    }
}
