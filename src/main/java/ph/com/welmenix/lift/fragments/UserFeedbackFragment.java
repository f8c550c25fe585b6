/*
 * Shows a feedback form prefilled from the user held by ProfileSessionHelper and hands a valid
 * submission to MainActivity.sendFeedback. initViews builds fullName and fills the name, company
 * and email fields once the view exists. sendButtonClicked later reuses that fullName but reads
 * email and message from the fields at send time, so the user's edits to them are what gets sent.
 */
package ph.com.welmenix.lift.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.model.response.RetrieveRes;
import ph.com.welmenix.lift.utils.DeviceUtil;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;

public class UserFeedbackFragment extends BaseFragment {

    private String fullName;
    @BindView(R.id.tv_full_name) TextView tvFullName;
    @BindView(R.id.tv_company) TextView tvCompany;
    @BindView(R.id.et_email_address) EditText etEmailAddress;
    @BindView(R.id.et_message) EditText etMessage;
    @BindString(R.string.label_send_feedback) String titleFeedback;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        RetrieveRes user = ProfileSessionHelper.getInstance().getRetrieveRes();
        // A usable middle name is wrapped in spaces and anything else becomes one space: first
        // "First", middle "M", last "Last" gives "First M Last", while a middle name of "" or " "
        // gives "First Last".
        String name = !user.getMiddleName().isEmpty() && !user.getMiddleName().equals(" ") ? " " + user.getMiddleName() + " " : " ";
        fullName = user.getFirstName() + name + user.getLastName();

        tvFullName.setText(fullName);
        tvCompany.setText(user.getCompany());
        etEmailAddress.setText(user.getEmail());
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_feedback;
    }

    @Override
    protected String getToolbarTitle() {
        return titleFeedback;
    }

    @OnClick(R.id.btn_send)
    public void sendButtonClicked() {
        String message = "Sending feedback...";
        // Checks run in order and stop at the first failure, so with no connection an empty email
        // is not reported.
        if (!DeviceUtil.isConnected(getContext())) {
            message = "No internet connection";
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        } else if (etEmailAddress.getText().toString().isEmpty()) {
            message = "Email Address is required";
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            etEmailAddress.requestFocus();
        } else if (etMessage.getText().toString().isEmpty()) {
            message = "Feedback message is required";
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            etMessage.requestFocus();
        } else {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            ((MainActivity) getActivity()).sendFeedback(fullName, etEmailAddress.getText().toString(), etMessage.getText().toString());
            // Only the message is cleared; the email stays filled for the next submission.
            etMessage.setText("");
        }
    }

    @Override
    public boolean onBackPressed() {
        DeviceUtil.hideKeyboardFrom(getActivity());
        return super.onBackPressed();
    }
}
