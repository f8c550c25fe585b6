/*
 * Base for signup steps: each supplies a layout and validateFields, and getProviderActivity casts
 * the host activity to LoginSignupProvider, giving null when detached.
 */
package ph.com.welmenix.lift.fragments;

import ph.com.welmenix.lift.interfaces.LoginSignupProvider;

public abstract class SignupStepFragment extends BaseFragment {

    @Override
    protected abstract int getLayout();

    public LoginSignupProvider getProviderActivity() {
        return (LoginSignupProvider) getActivity();
    }


    public abstract boolean validateFields();
}
