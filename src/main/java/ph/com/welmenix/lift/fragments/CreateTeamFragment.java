/*
 * Screen for creating a team made of the logged-in user as leader plus up to two member emails and
 * a team name. A click hides all error labels, disables the button and, if the name is non-empty,
 * waits DELAY ms, shows a loading holder and posts a create request built by getPayload and
 * getMembers. The callback sorts the reply by status and message into success, per-field errors,
 * generic failure or forced logout. On success the stored user's subgroup becomes the team title,
 * the parent fragment is notified through onActivityResult and the screen is popped.
 */
package ph.com.welmenix.lift.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import io.realm.RealmList;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.model.ResponseHolder;
import ph.com.welmenix.lift.model.Team;
import ph.com.welmenix.lift.model.TeamMember;
import ph.com.welmenix.lift.model.request.RetrievePayload;
import ph.com.welmenix.lift.model.response.RetrieveRes;
import ph.com.welmenix.lift.network.WellnessCallbackSession;
import ph.com.welmenix.lift.network.WellnessClient;
import ph.com.welmenix.lift.utils.DeviceUtil;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;

import retrofit2.Call;
import retrofit2.Response;

public class CreateTeamFragment extends BaseFragment {

    /**
     * Log tag used by the failure callback.
     */
    public static final String TAG = "CREATE_TEAM_FRAGMENT";

    @BindView(R.id.et_team_name)
    EditText etTeamName;
    @BindView(R.id.tv_error_team_name)
    TextView tvErrorTeamName;
    @BindView(R.id.tv_leader_email_address)
    TextView tvLeaderEmailAddress;
    @BindView(R.id.tv_error_leader)
    TextView tvErrorLeader;
    @BindView(R.id.et_member_1)
    EditText etMember1;
    @BindView(R.id.tv_error_member_1)
    TextView tvErrorMember1;
    @BindView(R.id.et_member_2)
    EditText etMember2;
    @BindView(R.id.tv_error_member_2)
    TextView tvErrorMember2;
    @BindView(R.id.btn_create)
    Button btnCreate;

    @BindString(R.string.label_title_create_team)
    String titleCreateTeam;
    @BindString(R.string.label_error_no_team_name)
    String errorNoTeamName;

    /**
     * Used twice: as the wait before the request starts and as the wait before a toast appears.
     */
    private final int DELAY = 1000;
    /**
     * Passed to hideLoadingHolder so the result message stays visible for this long.
     */
    private final int HIDE_DELAY_LONG = 3000;

    /**
     * Sent as the team's limit. It matches the leader plus the two member fields.
     */
    private final int TEAM_LIMIT = 3;

    public CreateTeamFragment() {
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_create_team;
    }

    @Override
    protected String getToolbarTitle() {
        return titleCreateTeam;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
    }

    private void initViews() {
        // Shown only for reference. getMembers reads the leader email from the profile again, and
        // onError compares server emails against this text.
        tvLeaderEmailAddress.setText(ProfileSessionHelper.getInstance().getRetrieveRes().getEmail());
        // The last input gets a Done action, so the keyboard closes there instead of moving on.
        etMember2.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    @OnClick(R.id.btn_create)
    public void onCreateTeamButtonClicked() {
        // All four labels are hidden so that only errors from this attempt are shown. INVISIBLE
        // keeps their layout space, so the form does not shift.
        tvErrorTeamName.setVisibility(View.INVISIBLE);
        tvErrorLeader.setVisibility(View.INVISIBLE);
        tvErrorMember1.setVisibility(View.INVISIBLE);
        tvErrorMember2.setVisibility(View.INVISIBLE);
        // Blocks repeat submissions while a request is pending. It is re-enabled on the empty-name
        // path, on a failure and at the end of onResponse.
        btnCreate.setEnabled(false);
        validateEmails();
        // The keyboard is hidden on both paths, whether the name was empty or a call was started.
        DeviceUtil.hideKeyboardFrom(getActivity());
    }

    private void validateEmails() {
        // Only the team name is checked on the device. Member emails are not checked here, and any
        // problems with them come back from the server through onError. The text is not trimmed,
        // so a name of spaces passes.
        if (etTeamName.getText().toString().isEmpty()) {
            tvErrorTeamName.setText(errorNoTeamName);
            tvErrorTeamName.setVisibility(View.VISIBLE);
            btnCreate.setEnabled(true);
        } else {
            startCall();
        }
    }

    private void startCall() {
        // The Handler is created on the main thread, so run executes there after DELAY (1000) ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached during the wait. In that case nothing is
                // sent and the button stays disabled.
                if (getActivity() != null) {
                    ((MainActivity)getActivity()).showLoadingHolder("Creating...");
                    createTeam();
                }
            }
        }, DELAY);
    }

    public void createTeam() {
        WellnessClient.getInstance().getWelmenixMDService().createTeam(getPayload())
                .enqueue(new WellnessCallbackSession<Team>() {
                    @Override
                    public void onResponse(Call<ResponseHolder<Team>> call, Response<ResponseHolder<Team>> response) {
                        // A non-2xx reply or a missing status goes straight to the generic failure
                        // path.
                        if(response.isSuccessful() && response.body().getStatus() != null) {
                            String status = response.body().getStatus().toLowerCase();
                            // The status is matched case-insensitively by substring. For example,
                            // "Token Expired" becomes "token expired" and forces a logout.
                            if (status.contains("mismatch") || status.contains("expired")) {
                                onSessionFailure(response.body().getMessage());
                            } else {
                                if(response.body().getPayload() != null) {
                                    // With a payload present, the message decides the outcome.
                                    // "Team Created Successfully" contains "success" and leads to
                                    // onSuccess. "Creation FAILED" leads to onError with the
                                    // payload carrying per-field messages. Anything else is a
                                    // generic failure.
                                    if(response.body().getMessage().toLowerCase().contains("success")){
                                        onSuccess(response.body().getPayload());
                                    } else if (response.body().getMessage().toLowerCase().contains("failed")){
                                        onError(call, response.body().getPayload());
                                    } else {
                                        onFailure(call, new Throwable(response.body().getMessage()));
                                    }
                                } else {
                                    onFailure(call, new Throwable(response.body().getMessage()));
                                }
                            }
                        } else {
                            onFailure(call,  new Throwable("Some Server Error"));
                        }
                        // Runs after every branch, including session failure, so the button is
                        // usable again once the reply is handled.
                        btnCreate.setEnabled(true);
                    }

                    private void onError(Call<ResponseHolder<Team>> call, Team response) {
                        // A title error from the server is shown under the name field.
                        if(response.getTitleErrorMessage() != null){
                            tvErrorTeamName.setText(response.getTitleErrorMessage());
                            tvErrorTeamName.setVisibility(View.VISIBLE);
                        }

                        // Each member error is matched by exact email text against the leader
                        // label and both member fields. A member whose email matches none of them
                        // shows no label. If two fields hold the same email, both show the
                        // message.
                        for (TeamMember responseMember : response.getMembers()) {
                            if(responseMember.getErrorMessage() != null){
                                if(responseMember.getEmail().equals(tvLeaderEmailAddress.getText().toString())){
                                    tvErrorLeader.setText(responseMember.getErrorMessage());
                                    tvErrorLeader.setVisibility(View.VISIBLE);
                                }
                                if(responseMember.getEmail().equals(etMember1.getText().toString())){
                                    tvErrorMember1.setText(responseMember.getErrorMessage());
                                    tvErrorMember1.setVisibility(View.VISIBLE);
                                }
                                if(responseMember.getEmail().equals(etMember2.getText().toString())){
                                    tvErrorMember2.setText(responseMember.getErrorMessage());
                                    tvErrorMember2.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // After the field labels are set, the same failure toast as any other
                        // failure is shown.
                        onFailure(call, new Throwable("Creating team failed."));
                    }

                    @Override
                    public void onFailure(Call<ResponseHolder<Team>> call, Throwable t) {
                        // The toast text is fixed. Only the log shows the actual reason in t.
                        Log.d(TAG, "CREATE_TEAM_FAILED: " + t.getMessage());
                        CreateTeamFragment.this.showToastMessage(false, "Creating team failed.");
                        btnCreate.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(Team payload) {
                        // For a team titled "Runners", the toast reads "Runners successfully
                        // created!".
                        CreateTeamFragment.this.showToastMessage(true, payload.getTitle()+" successfully created!");

                        // The cached profile is updated in place and saved, so later screens see
                        // the new subgroup.
                        RetrieveRes user = ProfileSessionHelper.getInstance().getRetrieveRes();
                        user.setSubgroup(payload.getTitle());
                        ProfileSessionHelper.getInstance().updateUser(user);

                        Intent intent = new Intent();
                        intent.putExtra("IS_SUCCESS", true);

                        // The parent receives request code FRAGMENT_CODE with IS_SUCCESS set, and
                        // then this screen is popped.
                        getParentFragment().onActivityResult(TeamDetailsFragment.FRAGMENT_CODE, Activity.RESULT_OK, intent);
                        getFragmentManager().popBackStack();
                    }

                    @Override
                    public void onSessionFailure(String message) {
                        // Logout runs only while the fragment is still attached to an activity.
                        if (getActivity() != null) {
                            ((MainActivity)getActivity()).forceLogout(message);
                        }
                    }
                });
    }

    /**
     * Builds the "team"/"create" request. The title is the raw text of the name field, and the
     * client id and updater come from the stored profile.
     */
    private RetrievePayload<Team> getPayload() {
        RetrievePayload<Team> retrievePayload = new RetrievePayload<>();
        retrievePayload.setEntity("team");
        retrievePayload.setProcess("create");

        RetrieveRes user = ProfileSessionHelper.getInstance().getRetrieveRes();

        Team team = new Team();
        team.setTitle(etTeamName.getText().toString());
        team.setLimit(TEAM_LIMIT);
        team.setClientId(user.getClientId());
        team.setUpdateBy(user.get_id());
        team.setMembers(getMembers(user));

        retrievePayload.setPayload(team);

        return retrievePayload;
    }

    private RealmList<TeamMember> getMembers(RetrieveRes user) {
        RealmList<TeamMember> teamMembers = new RealmList<>();
        TeamMember member1 = new TeamMember();
        member1.setEmail(user.getEmail());
        member1.setRole("leader");
        teamMembers.add(member1);

        if(!etMember1.getText().toString().isEmpty()) {
            TeamMember member2 = new TeamMember();
            member2.setEmail(etMember1.getText().toString());
            member2.setRole("member");
            teamMembers.add(member2);
        }

        if(!etMember2.getText().toString().isEmpty()) {
            TeamMember member3 = new TeamMember();
            member3.setEmail(etMember2.getText().toString());
            member3.setRole("member");
            teamMembers.add(member3);
        }

        return teamMembers;
    }

    /**
     * Shows the message after DELAY ms, then hides the loading holder HIDE_DELAY_LONG (3000) ms
     * later. The host activity is kept, so this still runs after the screen is popped on success.
     */
    public void showToastMessage(final boolean isSuccessful, final String message){
        final MainActivity activity = (MainActivity) getActivity();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    activity.showLoadingMessage(message, isSuccessful);
                    activity.hideLoadingHolder(HIDE_DELAY_LONG);
                }
            }
        }, DELAY);
    }

    @Override
    public boolean onBackPressed() {
        // The keyboard is hidden only while attached, and the base class still decides whether the
        // back press is consumed.
        if(getActivity() != null) {
            DeviceUtil.hideKeyboardFrom(getActivity());
        }
        return super.onBackPressed();
    }
}
