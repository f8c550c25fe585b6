/*
 * Lists the client's teams and filters them by title. onViewCreated starts retrieveTeams, which
 * either shows the offline panel or queues a request whose success keeps the full list in teams
 * and builds the adapter and search listener in initViews. searchTeam, reached from the search
 * button or the keyboard search action, swaps a filtered list into the adapter. Tapping a team
 * either reports back to a parent fragment or overlays TeamDetailsFragment, to which onBackPressed
 * then routes back presses.
 */
package ph.com.welmenix.lift.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.adapters.BaseRecyclerViewAdapter;
import ph.com.welmenix.lift.adapters.TeamRecyclerViewAdapter;
import ph.com.welmenix.lift.model.Team;
import ph.com.welmenix.lift.model.request.PayloadUserDetailsId;
import ph.com.welmenix.lift.model.request.RetrievePayload;
import ph.com.welmenix.lift.model.response.ResponseListHolder;
import ph.com.welmenix.lift.network.WellnessClient;
import ph.com.welmenix.lift.network.WellnessListCallbackSession;
import ph.com.welmenix.lift.utils.DeviceUtil;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;

import retrofit2.Call;

/**
 * Fragment which displays the team list
 */
public class TeamListFragment extends BaseFragment implements TeamRecyclerViewAdapter.OnItemClickListener {
    public static final String TAG = "TEAM_LIST_FRAG";

    @BindView(R.id.rv_teams)
    RecyclerView rvTeams;
    @BindView(R.id.et_team_search)
    EditText etTeamSearch;
    @BindView(R.id.ll_no_result)
    LinearLayout llNoResult;
    @BindView(R.id.ll_offline)
    LinearLayout llOffline;
    @BindView(R.id.pb_circular)
    ProgressBar pbCircular;

    @BindString(R.string.label_teams)
    String titleTeams;

    /**
     * The overlaid details fragment and whether it is showing; the flag keeps onBackPressed from
     * using newFragment before onItemClicked sets it.
     */
    private BaseFragment newFragment;
    private boolean isNewFragmentShown;

    private TeamRecyclerViewAdapter teamRecyclerViewAdapter;
    /**
     * teams is the full list from the last successful load and stays null until then; tempTeams is
     * rebuilt on each search.
     */
    private List<Team> teams;
    private List<Team> tempTeams;

    @Override
    protected int getLayout() {
        return R.layout.fragment_team_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        retrieveTeams();
    }

    private void retrieveTeams() {
        if (!DeviceUtil.isConnected(getContext())) {
            // With no connection nothing is requested and no retry is scheduled; only the offline
            // panel appears.
            llOffline.setVisibility(View.VISIBLE);
        } else {
            pbCircular.setVisibility(View.VISIBLE);
            Call<ResponseListHolder<Team>> call;
            call = WellnessClient.getInstance().getWelmenixMDService().retrieveAllTeams(getPayload());

            call.enqueue(new WellnessListCallbackSession<Team>() {
                @Override
                public void onFailure(Call<ResponseListHolder<Team>> call, Throwable t) {
                    // Failure only logs and hides the spinner, leaving the list empty with no
                    // message shown.
                    Log.d(TAG, "FETCH_TEAMS_FAILED: " + t.getMessage());
                    pbCircular.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(List<Team> payload) {
                    // Stored before initViews so searchTeam, which returns early while teams is
                    // null, can filter this list.
                    teams = payload;
                    initViews(payload);
                }

                @Override
                public void onSessionFailure(String message) {
                    if(getActivity() != null)
                        ((MainActivity)getActivity()).forceLogout(message);
                }
            });
        }
    }

    private void initViews(List<Team> payload) {
        // This per-item callback does nothing; team taps reach onItemClicked through
        // setOnItemClickListener below.
        teamRecyclerViewAdapter = new TeamRecyclerViewAdapter(getContext(), payload, new BaseRecyclerViewAdapter.OnSpecificItemClicked() {
            @Override
            public void onClick(int position, Object object) {
            }
        });
        teamRecyclerViewAdapter.setOnItemClickListener(this);
        rvTeams.setAdapter(teamRecyclerViewAdapter);

        etTeamSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves them to the EditText's usual handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchTeam();
                    handled = true;
                }
                return handled;
            }
        });

        pbCircular.setVisibility(View.GONE);
    }

    private RetrievePayload<PayloadUserDetailsId> getPayload() {
        RetrievePayload<PayloadUserDetailsId> payload =
                new RetrievePayload<>();
        payload.setProcess("retrieve");
        payload.setEntity("team");

        PayloadUserDetailsId request = new PayloadUserDetailsId();
        // Teams are requested by the client id of the profile in ProfileSessionHelper, which must
        // already be retrieved.
        request.setClientId(ProfileSessionHelper.getInstance().getRetrieveRes().getClientId());

        payload.setPayload(request);
        return payload;
    }

    @OnClick(R.id.ib_search)
    public void searchTeam() {
        // Does nothing before the first successful load, since the list and adapter exist only
        // after initViews.
        if (teams != null) {
            String query = etTeamSearch.getText().toString();
            tempTeams = new ArrayList<>();
            for (Team team : teams) {
                String title = team.getTitle();
                // Case-insensitive substring match: with teams "Alpha" and "Beta", query "AL"
                // keeps Alpha only, and "zz" keeps none.
                if (title.toLowerCase().contains(query.toLowerCase())) {
                    tempTeams.add(team);
                }
            }

            // An empty query restores the original list; every title contains the empty string, so
            // tempTeams would hold every team anyway.
            teamRecyclerViewAdapter.swap(query.isEmpty() ? teams : tempTeams);
            // The no-result panel follows tempTeams, so with an empty query it shows only when
            // there are no teams at all.
            llNoResult.setVisibility(tempTeams.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Nested in a parent fragment, this acts as a picker. It reports request code FRAGMENT_CODE
     * with only an IS_SUCCESS flag, then pops itself. Standalone, it adds TeamDetailsFragment over
     * rl_holder and records it so back presses reach it.
     */
    @Override
    public void onItemClicked(View view, int pos) {
        if(getParentFragment() != null){
            Intent intent = new Intent();
            intent.putExtra(TeamDetailsFragment.IS_SUCCESS, true);
            getParentFragment().onActivityResult(TeamDetailsFragment.FRAGMENT_CODE, Activity.RESULT_OK, intent);
            // Pops the latest back-stack entry of the manager that holds this fragment.
            getFragmentManager().popBackStack();
        } else {
            newFragment = new TeamDetailsFragment();
            // The transaction is not added to the back stack, so the overlay is removed by hand in
            // onBackPressed.
            getChildFragmentManager().beginTransaction().add(R.id.rl_holder, newFragment, "TEAM_DETAILS_FRAG").commit();
            isNewFragmentShown = true;
        }
    }

    @Override
    protected String getToolbarTitle() {
        return titleTeams;
    }

    @Override
    public boolean onBackPressed() {
        if(getActivity() != null)
            DeviceUtil.hideKeyboardFrom(getActivity());

        // While the details overlay is up, the press is always consumed: if the overlay does not
        // handle it, the overlay is removed and the flag cleared.
        if(isNewFragmentShown) {
            if(!newFragment.onBackPressed()) {
                isNewFragmentShown = false;
                getChildFragmentManager().beginTransaction().remove(newFragment).commit();
            }
            return true;
        }
        return false;
    }
}
