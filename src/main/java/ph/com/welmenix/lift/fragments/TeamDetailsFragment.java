/*
 * Shows the signed-in user's team from the local Realm store and keeps it in step with the server.
 * On view creation refreshState fills the title, member list and a one-entry options list from the
 * stored team, chooses between the empty state and the details, then requests the team from the
 * server. A reply is upserted into Realm, pushed into the views, and copied as the user's
 * subgroup. Buttons open create or join child fragments or send add-member requests, while a
 * member row asks to leave (own row) or to remove that member. newFragment and isNewFragmentShown
 * track the open child fragment so that a back press closes it first.
 */
package ph.com.welmenix.lift.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.adapters.BaseRecyclerViewAdapter;
import ph.com.welmenix.lift.adapters.SettingRecyclerViewAdapter;
import ph.com.welmenix.lift.adapters.TeamMemberRecyclerViewAdapter;
import ph.com.welmenix.lift.model.ResponseHolder;
import ph.com.welmenix.lift.model.Team;
import ph.com.welmenix.lift.model.TeamMember;
import ph.com.welmenix.lift.model.request.PayloadUserDetailsId;
import ph.com.welmenix.lift.model.request.RetrievePayload;
import ph.com.welmenix.lift.model.request.UpdateMembersRequest;
import ph.com.welmenix.lift.model.response.RetrieveRes;
import ph.com.welmenix.lift.network.WellnessCallbackSession;
import ph.com.welmenix.lift.network.WellnessClient;
import ph.com.welmenix.lift.utils.DeviceUtil;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;
import ph.com.welmenix.lift.utils.RealmController;

import retrofit2.Call;

public class TeamDetailsFragment extends BaseFragment implements TeamMemberRecyclerViewAdapter.OnItemClickListener {

    public static final String TAG = "TEAM_DETAILS_FRAG";
    /**
     * Request code that onActivityResult accepts, together with RESULT_OK, before it refreshes the
     * screen.
     */
    public static final int FRAGMENT_CODE = 1010100;
    /**
     * Boolean extra key read in onActivityResult. When the extra is absent it counts as success
     * because the default passed is true.
     */
    public static final String IS_SUCCESS = "IS_SUCCESS";
    /**
     * Holds the most recently shown dialog so that its own buttons can dismiss it. Each show
     * replaces the reference.
     */
    public AlertDialog alertDialog;
    @BindView(R.id.tv_team_title)
    TextView tvTeamTitle;
    @BindView(R.id.rv_team_members)
    RecyclerView rvTeamMembers;
    @BindView(R.id.rv_team_options)
    RecyclerView rvTeamOptions;
    @BindView(R.id.sv_team_details)
    ScrollView svTeamDetails;
    @BindView(R.id.pb_circular)
    ProgressBar pbCircular;
    @BindView(R.id.ll_empty_state)
    LinearLayout llEmptyState;
    @BindView(R.id.iv_empty_state_image)
    ImageView ivEmptyStateImage;
    @BindView(R.id.tv_empty_state_title)
    TextView tvEmptyStateTitle;
    @BindView(R.id.tv_empty_state_description)
    TextView tvEmptyStateDescription;
    @BindView(R.id.btn_create)
    Button btnCreate;
    @BindView(R.id.btn_join)
    Button btnJoin;
    @BindView(R.id.et_email_address)
    EditText etEmailAddress;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.rl_add_member)
    RelativeLayout rlAddMember;

    /**
     * These strings are filled by the view binder at bind time, so they are only usable after
     * binding.
     */
    @BindString(R.string.label_teams) String titleTeams;
    @BindString(R.string.label_empty_state_title) String emptyStateTitle;
    @BindString(R.string.label_empty_state_description) String emptyStateDescription;
    @BindString(R.string.label_leave_confirm) String leaveConfirm;
    @BindString(R.string.label_button_yes) String yes;
    @BindString(R.string.label_button_cancel) String cancel;
    @BindString(R.string.label_confirm_title) String confirmTitle;
    @BindString(R.string.label_button_add) String addLabel;
    @BindString(R.string.label_button_add_member) String addMemberLabel;
    @BindString(R.string.label_remove_member) String labelRemoveMember;
    @BindString(R.string.label_remove_member_message) String labelRemoveMemberMessage;

    /**
     * Index of "View other teams" in the list built by getSettings. callWindow compares the tapped
     * position against it.
     */
    private final int VIEW_TEAM_LIST = 0;
    private final int DELAY = 1000;
    private final int HIDE_DELAY_LONG = 3000;
    private SettingRecyclerViewAdapter settingAdapter;
    private TeamMemberRecyclerViewAdapter teamMemberRecyclerViewAdapter;
    /**
     * Set to true when a child fragment is added and back to false only when onBackPressed removes
     * it. While true, newFragment must be non-null.
     */
    private boolean isNewFragmentShown;
    private BaseFragment newFragment;
    /**
     * Set in initViews. getTeam and getPayload read it, so calling them before initViews looks up
     * a null user id.
     */
    private String userId;

    public TeamDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshState();
    }

    /**
     * Stored data is shown first through initViews and checkIfNoTeam, so the screen is filled
     * before retrieveTeam's network reply replaces it.
     */
    private void refreshState() {
        initViews();
        checkIfNoTeam();
        retrieveTeam();
    }

    private void initViews() {
        initEmptyState();
        // This must come before the getTeam calls below, because getTeam looks the team up by this
        // field.
        userId = ProfileSessionHelper.getInstance().getRetrieveRes().get_id();
        tvTeamTitle.setText(getTeam().getTitle());
        // The per-item callback is empty. Member taps reach onItemClicked through
        // setOnItemClickListener instead.
        teamMemberRecyclerViewAdapter = new TeamMemberRecyclerViewAdapter(getContext(), getTeam().getMembers(), new BaseRecyclerViewAdapter.OnSpecificItemClicked() {
            @Override
            public void onClick(int position, Object object) {

            }
        });
        teamMemberRecyclerViewAdapter.setOnItemClickListener(this);
        rvTeamMembers.setAdapter(teamMemberRecyclerViewAdapter);

        settingAdapter = new SettingRecyclerViewAdapter(getContext(), getSettings(), new BaseRecyclerViewAdapter.OnSpecificItemClicked() {
            @Override
            public void onClick(int position, Object object) {
                callWindow(position);
            }
        });
        rvTeamOptions.setAdapter(settingAdapter);
        // checkMembersLimit looks up the current user among the members, so it is skipped when
        // there are none and rlAddMember keeps its layout visibility.
        if (getTeam().getMembers() != null && getTeam().getMembers().size() > 0) {
            checkMembersLimit();
        }

    }

    /**
     * Only position VIEW_TEAM_LIST (0) opens anything. Every other position is ignored.
     */
    private void callWindow(int position) {
        switch (position) {
            case VIEW_TEAM_LIST:
                newFragment = new TeamListFragment();
                addFragment(newFragment, R.id.ll__holder);
                isNewFragmentShown = true;
                break;
            default:
                break;
        }

    }

    private void initEmptyState() {
        ivEmptyStateImage.setImageResource(R.drawable.empty_goals);
        tvEmptyStateTitle.setText(emptyStateTitle);
        tvEmptyStateDescription.setText(emptyStateDescription);
    }

    /**
     * Queries the store on every call. With no controller or no team row for userId it returns a
     * new Team, so callers test get_id() instead of checking for null.
     */
    private Team getTeam() {
        Team team;
        if (RealmController.with(this) != null) {
            team = RealmController.with(this).getTeam(userId);
            if (team != null) {
                return team;
            }
        }
        return new Team();
    }

    /**
     * The decision rests on the id alone: a team without an id shows the empty state, and any id
     * shows the details.
     */
    private void checkIfNoTeam() {
        if (getTeam().get_id() == null) {
            showEmptyState();
        } else {
            showTeamDetails();
        }

    }

    /**
     * Shows the add-member row only when the current user's role equals "leader" in any case and
     * there is room left. For example, with a limit of 5, four members show the row and five hide
     * it. The user id is read from the session, not from the field.
     */
    private void checkMembersLimit() {
        String userId = ProfileSessionHelper.getInstance().getRetrieveRes().get_id();
        if ("leader".equalsIgnoreCase(getTeam().getMemberById(userId).getRole()) &&
                getTeam().getLimit() > getTeam().getMembers().size()) {
            rlAddMember.setVisibility(View.VISIBLE);
        } else {
            rlAddMember.setVisibility(View.GONE);
        }
    }

    private void showTeamDetails() {
        llEmptyState.setVisibility(View.GONE);
        svTeamDetails.setVisibility(View.VISIBLE);
    }

    private void showEmptyState() {
        llEmptyState.setVisibility(View.VISIBLE);
        svTeamDetails.setVisibility(View.GONE);
    }

    /**
     * Holds one entry, whose index 0 matches VIEW_TEAM_LIST.
     */
    private List<String> getSettings() {
        List<String> settings = new ArrayList<>();
        settings.add("View other teams");
        return settings;
    }

    /**
     * The spinner shows and the empty state hides while the request runs. On success updateTeam
     * stores the reply and re-decides which view to show.
     */
    private void retrieveTeam() {
        pbCircular.setVisibility(View.VISIBLE);
        llEmptyState.setVisibility(View.GONE);
        WellnessClient.getInstance().
                getWelmenixMDService()
                .retrieveTeam(getPayload())
                .enqueue(new WellnessCallbackSession<Team>() {
                    @Override
                    public void onFailure(Call<ResponseHolder<Team>> call, Throwable t) {
                        Log.d(TAG, "FETCH_TEAM_FAILED: " + t.getMessage());
                        pbCircular.setVisibility(View.GONE);
                        // A failure whose message contains "success" in any case is handled as a
                        // team removal, and stored teams are deleted. checkIfNoTeam below runs
                        // before that asynchronous delete finishes, and removeTeamInLocal's
                        // callbacks run it again afterwards.
                        if (t.getMessage() != null && t.getMessage().toLowerCase().contains("success") && getActivity() != null) {
                            removeTeamInLocal();
                        }
                        checkIfNoTeam();
                    }

                    @Override
                    public void onSuccess(Team payload) {
                        updateTeam(payload);
                        pbCircular.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSessionFailure(String message) {
                        // Logout is delegated to the host activity, which this cast expects to be
                        // MainActivity. Nothing happens if the fragment is detached.
                        if (getActivity() != null) {
                            ((MainActivity) getActivity()).forceLogout(message);
                        }
                    }
                });
    }

    /**
     * Asks the "team" entity to "retrieveByUserId" using the userId field, so it depends on
     * initViews having set that field.
     */
    private RetrievePayload<PayloadUserDetailsId> getPayload() {
        RetrievePayload<PayloadUserDetailsId> retrievePayload = new RetrievePayload<>();
        retrievePayload.setProcess("retrieveByUserId");
        retrievePayload.setEntity("team");
        PayloadUserDetailsId payload = new PayloadUserDetailsId();
        payload.setUserDetailsId(userId);
        retrievePayload.setPayload(payload);
        return retrievePayload;
    }

    /**
     * Upserts the server's team by _id, inserting a copy when no row matches and otherwise
     * updating the existing row in place. Both callbacks refresh the views from newTeam, so the
     * reply shows even if saving fails. checkIfNoTeam and checkMembersLimit still read through
     * getTeam, though, so after an error they reflect the previously stored team. Without a
     * controller nothing is updated.
     */
    private void updateTeam(final Team newTeam) {
        if (RealmController.with(this) != null) {
            RealmController.with(this).setAndExecuteTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The query uses the literal field name "_id", so it must match the Team
                    // model's field.
                    Team team = realm.where(Team.class).equalTo("_id", newTeam.get_id()).findFirst();
                    if (team == null) {
                        realm.copyToRealm(newTeam);
                    } else {
                        team.updateTeam(newTeam);
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    tvTeamTitle.setText(newTeam.getTitle());
                    // The adapter receives the members of the reply object itself, not of the
                    // stored copy.
                    teamMemberRecyclerViewAdapter.swap(newTeam.getMembers());
                    // Keeps the stored user's subgroup in step with the team title.
                    RetrieveRes user = ProfileSessionHelper.getInstance().getRetrieveRes();
                    user.setSubgroup(newTeam.getTitle());
                    ProfileSessionHelper.getInstance().updateUser(user);
                    checkIfNoTeam();
                    checkMembersLimit();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {

                    Log.e(TAG, "SAVING TEAM TO REALM FAILED: " + error.getMessage());
                    tvTeamTitle.setText(newTeam.getTitle());
                    teamMemberRecyclerViewAdapter.swap(newTeam.getMembers());
                    RetrieveRes user = ProfileSessionHelper.getInstance().getRetrieveRes();
                    user.setSubgroup(newTeam.getTitle());
                    ProfileSessionHelper.getInstance().updateUser(user);
                    checkIfNoTeam();
                    checkMembersLimit();
                }
            });
        }

    }

    /**
     * Create and join each add a child fragment over ll__holder with a back-stack entry. The add
     * view works in two taps: the first reveals the email field and relabels the view to addLabel,
     * and the second, with non-empty text, sends the request, hides the field and restores
     * addMemberLabel. Offline, only a toast appears and the field state is left unchanged.
     */
    @OnClick({R.id.btn_create, R.id.btn_join, R.id.tv_add})
    public void onButtonsClick(View view) {
        switch (view.getId()) {
            case R.id.btn_create:
                newFragment = new CreateTeamFragment();
                getChildFragmentManager().beginTransaction().add(R.id.ll__holder, newFragment, "CREATE_TEAM_FRAGMENT")
                        .addToBackStack(null)
                        .commit();
                isNewFragmentShown = true;
                break;
            case R.id.btn_join:
                newFragment = new TeamListFragment();
                getChildFragmentManager().beginTransaction().add(R.id.ll__holder, newFragment, "TEAM_LIST_FRAG")
                        .addToBackStack(null)
                        .commit();
                isNewFragmentShown = true;
                break;
            case R.id.tv_add:
                // The keyboard is hidden first so that the toast or loading message is not covered
                // by it.
                DeviceUtil.hideKeyboardFrom(getActivity());
                if (DeviceUtil.isConnected(getContext())) {
                    // A visible but empty field falls into the else branch, which leaves the field
                    // shown and the label unchanged.
                    if (etEmailAddress.getVisibility() == View.VISIBLE &&
                            !etEmailAddress.getText().toString().isEmpty()) {
                        addMember();
                        etEmailAddress.setVisibility(View.GONE);
                        tvAdd.setText(addMemberLabel);
                    } else {
                        etEmailAddress.setVisibility(View.VISIBLE);
                        tvAdd.setText(addLabel);
                    }
                } else {
                    Toast.makeText(getContext(), "No internet connection.", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Makes the add row INVISIBLE, keeping its space, while the request is pending.
     * checkMembersLimit shows it again on failure, and on success the call inside updateTeam does.
     * The email text is read at call time.
     */
    public void addMember() {
        rlAddMember.setVisibility(View.INVISIBLE);
        showLoadingMessage("Adding " + etEmailAddress.getText().toString());
        WellnessClient.getInstance().
                getWelmenixMDService()
                .addMemberByLeader(getRequestBody(etEmailAddress.getText().toString(),
                        "addMemberByLeader"))
                .enqueue(new WellnessCallbackSession<Team>() {
                    @Override
                    public void onFailure(Call<ResponseHolder<Team>> call, Throwable t) {
                        Log.d(TAG, "ADD_MEMBER_FAILED: " + t.getMessage());
                        checkMembersLimit();
                        showToastMessage(false,t.getMessage());
                    }

                    @Override
                    public void onSuccess(Team payload) {
                        updateTeam(payload);
                        // The field is cleared only on success, so after a failure the typed
                        // address is still there for the next attempt.
                        etEmailAddress.setText("");
                        showToastMessage(true, "Success");
                    }

                    @Override
                    public void onSessionFailure(String message) {
                        if (getActivity() != null) {
                            ((MainActivity) getActivity()).forceLogout(message);
                        }
                    }
                });
    }

    /**
     * Shared by the add and remove requests. The process string picks the server operation,
     * "addMemberByLeader" or "removeMemberByLeader".
     */
    private RetrievePayload<UpdateMembersRequest> getRequestBody(String memberEmail, String process) {
        RetrievePayload<UpdateMembersRequest> retrievePayload = new RetrievePayload<>();
        retrievePayload.setEntity("team");
        retrievePayload.setProcess(process);
        retrievePayload.setPayload(getAddMemberPayload(memberEmail));
        return retrievePayload;
    }

    /**
     * The team id comes from the stored team, the requester id from the session user, and
     * memberEmail names the member affected.
     */
    private UpdateMembersRequest getAddMemberPayload(String memberEmail) {
        UpdateMembersRequest updateMembersRequest = new UpdateMembersRequest();
        updateMembersRequest.setTeamId(getTeam().get_id());
        updateMembersRequest.setUserDetailsId(ProfileSessionHelper.getInstance().getRetrieveRes().get_id());
        updateMembersRequest.setMemberEmailAddress(memberEmail);
        return updateMembersRequest;
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_team_details;
    }

    @Override
    protected String getToolbarTitle() {
        return titleTeams;
    }

    /**
     * An open child fragment gets the press first. If the child does not consume it, the child is
     * removed and the flag cleared. Either way the press counts as handled, and false is returned
     * only when no child is open.
     */
    @Override
    public boolean onBackPressed() {
        if (isNewFragmentShown) {
            if (!newFragment.onBackPressed()) {
                isNewFragmentShown = false;
                getChildFragmentManager().beginTransaction().remove(newFragment).commit();
            }
            return true;
        }
        return false;

    }

    @Override
    public void onItemClicked(View view, int pos, int userPosition) {
        if (userPosition == pos) {
            showLeaveDialog();
        } else {
            showRemoveDialog(getTeam().getMembers().get(pos));
        }
    }

    /**
     * On a failure, a message containing "success" deletes the local team. Any other message shows
     * an error dialog, but only while the fragment is attached and the device is online. The
     * spinner is hidden on success only when the fragment is attached.
     */
    public void leaveTeam() {
        pbCircular.setVisibility(View.VISIBLE);
        WellnessClient.getInstance().
                getWelmenixMDService()
                .leaveTeam(getLeavePayload())
                .enqueue(new WellnessCallbackSession<Team>() {
                    @Override
                    public void onFailure(Call<ResponseHolder<Team>> call, Throwable t) {
                        Log.e(TAG, "LEAVE_TEAM_FAILED: " + t.getMessage());
                        if (t.getMessage() != null && getActivity() != null) {
                            if (t.getMessage().toLowerCase().contains("success")) {
                                removeTeamInLocal();
                            } else if (DeviceUtil.isConnected(getContext())) {
                                showErrorDialog(t.getMessage());
                            }
                        }
                        pbCircular.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(Team payload) {
                        if (getActivity() != null) {
                            removeTeamInLocal();
                            pbCircular.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSessionFailure(String message) {
                        if (getActivity() != null) {
                            ((MainActivity) getActivity()).forceLogout(message);
                        }
                    }
                });
    }

    /**
     * Follows the same path as addMember: a loading message, a request keyed by the member's
     * email, updateTeam on success, and checkMembersLimit on failure.
     */
    public void removeMember(final TeamMember member) {
        showLoadingMessage("Removing " + member.getFullName());
        WellnessClient.getInstance().
                getWelmenixMDService()
                .removeMemberByLeader(getRequestBody(member.getEmail(), "removeMemberByLeader"))
                .enqueue(new WellnessCallbackSession<Team>() {
                    @Override
                    public void onFailure(Call<ResponseHolder<Team>> call, Throwable t) {
                        Log.d(TAG, "REMOVE_MEMBER_FAILED: " + t.getMessage());
                        checkMembersLimit();
                        showToastMessage(false, t.getMessage());
                    }

                    @Override
                    public void onSuccess(Team payload) {
                        updateTeam(payload);
                        showToastMessage(true, "Success");
                    }

                    @Override
                    public void onSessionFailure(String message) {
                        if(getActivity() != null) {
                            ((MainActivity) getActivity()).forceLogout(message);
                        }
                    }
                });
    }

    /**
     * Sends "leave" for the "team" entity with the session user's id, which is read fresh at call
     * time rather than from the userId field.
     */
    public RetrievePayload<PayloadUserDetailsId> getLeavePayload() {
        RetrievePayload<PayloadUserDetailsId> retrievePayload = new RetrievePayload<>();
        retrievePayload.setEntity("team");
        retrievePayload.setProcess("leave");
        PayloadUserDetailsId user = new PayloadUserDetailsId();
        user.setUserDetailsId(ProfileSessionHelper.getInstance().getRetrieveRes().get_id());
        retrievePayload.setPayload(user);
        return retrievePayload;
    }

    private void showErrorDialog(String message) {
        alertDialog = new AlertDialog.Builder(getActivity()).setTitle("Error")
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                }).create();
        alertDialog.show();
    }

    private void showLeaveDialog() {
        alertDialog = new AlertDialog.Builder(getActivity()).setTitle(confirmTitle)
                .setMessage(leaveConfirm)
                .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        leaveTeam();
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }

    private void showRemoveDialog(final TeamMember member) {
        // labelRemoveMemberMessage is used as a format pattern with the member's full name as its
        // argument. If the pattern has no placeholder, the name is silently dropped.
        String message = String.format(labelRemoveMemberMessage, member.getFullName());

        alertDialog = new AlertDialog.Builder(getActivity()).setTitle(labelRemoveMember)
                .setMessage(message)
                .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeMember(member);
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * Deletes every Team row in the store, not only the user's. Both callbacks re-run
     * checkIfNoTeam, so the empty state appears whether the delete succeeds or fails. The subgroup
     * is cleared at once, before the transaction finishes.
     */
    private void removeTeamInLocal() {

        RealmController.with(this).setAndExecuteTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<Team> resultsTeam = realm.where(Team.class).findAll();
                resultsTeam.deleteAllFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                checkIfNoTeam();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                checkIfNoTeam();
            }
        });
        RetrieveRes user = ProfileSessionHelper.getInstance().getRetrieveRes();
        user.setSubgroup(null);
        ProfileSessionHelper.getInstance().updateUser(user);
    }

    private void showLoadingMessage(final String message) {
        // Posted 50 ms later on the current thread's looper. getActivity is checked when the
        // runnable runs, because the fragment may have detached by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).showLoadingHolder(message);
                }
            }
        }, 50L);
    }

    public void showToastMessage(final boolean isSuccessful, final String message) {
        // Shows the result and then schedules the loading holder to hide after HIDE_DELAY_LONG. It
        // is posted with the same 50 ms delay as showLoadingMessage, so it cannot run before a
        // message posted earlier.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).showLoadingMessage(message, isSuccessful);
                    ((MainActivity) getActivity()).hideLoadingHolder(HIDE_DELAY_LONG);
                }
            }
        }, 50L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only FRAGMENT_CODE with RESULT_OK is handled. Null data does nothing, while data without
        // IS_SUCCESS counts as success. refreshState then rebuilds both adapters and fetches the
        // team again.
        if (requestCode == FRAGMENT_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getBooleanExtra(IS_SUCCESS, true)) {
                showToastMessage(true, "Success");
                refreshState();
            }
        }
    }
}
