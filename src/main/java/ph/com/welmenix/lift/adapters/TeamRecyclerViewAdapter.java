/*
 * Shows teams as rows with a title, one text line per member and a join action, and runs the join
 * request for the signed-in user. onBindViewHolder rebuilds the member lines, then
 * checkIfUserHasTeamThenUpdate enables or grays out the join action. That choice depends on the
 * session user's subgroup, the adapter-wide isJoining flag and the team's capacity. A join click
 * sets isJoining and refreshes every row, so no other row can start a second join. joinTeam posts
 * the request; its callbacks clear the flag, store the new team and subgroup, show a dialog and
 * notify the listener, with the context cast to MainActivity.
 */
package ph.com.welmenix.lift.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.model.ResponseHolder;
import ph.com.welmenix.lift.model.Team;
import ph.com.welmenix.lift.model.TeamMember;
import ph.com.welmenix.lift.model.request.RetrievePayload;
import ph.com.welmenix.lift.model.request.TeamReq;
import ph.com.welmenix.lift.model.response.RetrieveRes;
import ph.com.welmenix.lift.network.WellnessCallbackSession;
import ph.com.welmenix.lift.network.WellnessClient;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;

import retrofit2.Call;

public class TeamRecyclerViewAdapter extends BaseRecyclerViewAdapter<TeamRecyclerViewAdapter.TeamViewHolder, Team> {

    public final String TAG = "TEAM_RECYCLER_ADAPTER";

    /**
     * Shared by all rows: while true, every join action is grayed out and has no listener.
     */
    public boolean isJoining;
    private OnItemClickListener mOnItemClickLister;

    public TeamRecyclerViewAdapter(Context context, List<Team> data, OnSpecificItemClicked onSpecificItemClicked) {
        super(context, data, onSpecificItemClicked);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickLister = listener;
    }

    @Override
    public TeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeamViewHolder(getItemView(parent, viewType));
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_team;
    }

    @Override
    public void onBindViewHolder(TeamViewHolder holder, int position) {

        Team team = data.get(position);
        holder.tvTeamTitle.setText(team.getTitle());

        createListOfTeamMembers(team.getMembers(), holder, context);

        checkIfUserHasTeamThenUpdate(team, holder, position);
    }

    private void checkIfUserHasTeamThenUpdate(Team team, TeamViewHolder holder, int position) {

        String userSubgroup = ProfileSessionHelper.getInstance().getRetrieveRes().getSubgroup();
        // Read as (subgroup non-empty) || isJoining || full. Example: a team with limit 5 and 5
        // members stays disabled even for a user with no subgroup. With 4 members and no join in
        // progress, the action is enabled.
        if (userSubgroup != null && !userSubgroup.isEmpty() || isJoining || team.getMembers().size() >= team.getLimit()) {

            //user has a team, a join is in progress or the team is full
            holder.tvJoin.setTextColor(holder.black25);
            holder.tvJoin.setOnClickListener(null);

        } else {

            //user does not belong to any team, join
            holder.tvJoin.setTextColor(holder.colorPrimary);
            holder.tvJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The clicked row is grayed at once, before the full refresh rebinds it, so a
                    // second tap cannot fire another join.
                    holder.tvJoin.setTextColor(holder.black25);
                    holder.tvJoin.setOnClickListener(null);

                    isJoining = true;
                    notifyDataSetChanged();

                    //join team call
                    joinTeam(team, holder, position, view);

                }
            });
        }
    }

    public void joinTeam(Team team, TeamViewHolder holder, int position, View v) {

        WellnessClient.getInstance().getWelmenixMDService()
                .joinTeam(getPayload(team))
                .enqueue(new WellnessCallbackSession<Team>() {
                    @Override
                    public void onFailure(Call<ResponseHolder<Team>> call, Throwable t) {

                        Log.e(TAG, "JOIN_TEAMS_FAILED: " + t.getMessage());

                        // Clearing the flag on failure lets every row that meets the other
                        // conditions regain its join action on the refresh.
                        isJoining = false;
                        checkIfUserHasTeamThenUpdate(team, holder, position);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccess(Team updatedTeam) {

                        if (context != null) {

                            isJoining = false;

                            //update subgroup of the session user
                            RetrieveRes user = ProfileSessionHelper.getInstance().getRetrieveRes();
                            // The session user's subgroup becomes the joined team's title, which
                            // disables join on every row at the refresh below.
                            user.setSubgroup(updatedTeam.getTitle());
                            ProfileSessionHelper.getInstance().updateUser(user);

                            //show dialog naming the joined team
                            String title = String.format(holder.dialogTitle, team.getTitle());
                            // Masking with 0x00ffffff drops the alpha byte before formatting, so
                            // an opaque ARGB 0xFF123456 becomes "#123456" for the dialog.
                            String colorString = Integer.toHexString(ContextCompat.getColor(context, R.color.colorPrimary) & 0x00ffffff);
                            String colorHex = "#" + colorString;
                            ((MainActivity) context).showAchievementDialog(title, R.drawable.ic_login_success, holder.dialogMessage, colorHex, null, null);

                            // The returned team replaces the list entry, so the rebind shows its
                            // updated members.
                            data.set(position, updatedTeam);

                            checkIfUserHasTeamThenUpdate(team, holder, position);
                            notifyDataSetChanged();

                            // The listener hears of the join only after the list and the session
                            // user have been updated.
                            mOnItemClickLister.onItemClicked(v, position);

                        }
                    }

                    @Override
                    public void onSessionFailure(String message) {

                        // A null context skips the forced logout, as it skips the success
                        // handling.
                        if (context != null) {
                            //session expired
                            ((MainActivity) context).forceLogout(message);
                        }
                    }
                });

    }

    /**
     * Builds the join request body: entity "team", process "join", and a TeamReq that pairs the
     * session user's id with this team's id.
     */
    public RetrievePayload<TeamReq> getPayload(Team team) {
        RetrievePayload<TeamReq> retrievePayload = new RetrievePayload<>();

        retrievePayload.setEntity("team");
        retrievePayload.setProcess("join");

        TeamReq teamReq = new TeamReq();
        String userId = ProfileSessionHelper.getInstance().getRetrieveRes().get_id();
        teamReq.setUserDetailsId(userId);
        teamReq.setTeamId(team.get_id());

        retrievePayload.setPayload(teamReq);
        return retrievePayload;
    }

    private void createListOfTeamMembers(List<TeamMember> teamMembers, TeamViewHolder holder, Context context) {

        // Holders are recycled, so lines from a previously bound team are removed before this
        // team's members are added. An empty member list leaves the layout empty.
        if (holder.llMembers.getChildCount() != 0) {
            holder.llMembers.removeAllViews();
        }

        for (int i = 0; i < teamMembers.size(); i++) {
            TextView textView = new TextView(context, null, R.style.TextActionBar);
            textView.setTextColor(holder.black57);
            textView.setSingleLine(true);
            // getDimension returns pixels, and dividing by density turns them back into the unit
            // setTextSize expects. Example: a 16dp dimension at density 2 gives 32 px, which
            // becomes 16 again.
            textView.setTextSize(context.getResources().getDimension(R.dimen.text_sub_header) / context.getResources().getDisplayMetrics().density);
            textView.setText(teamMembers.get(i).getFullName());

            final LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // These margins are in pixels, giving 8 px below each member line.
            lp.setMargins(0, 0, 0, 8);
            textView.setLayoutParams(lp);

            holder.llMembers.addView(textView, i, lp);
        }

    }

    public interface OnItemClickListener {
        void onItemClicked(View view, int position);
    }

    class TeamViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_team_title)
        TextView tvTeamTitle;
        @BindView(R.id.ll_members)
        LinearLayout llMembers;
        @BindView(R.id.tv_join)
        TextView tvJoin;

        @BindColor(R.color.black_57)
        int black57;
        @BindColor(R.color.black_25)
        int black25;
        @BindColor(R.color.colorPrimary)
        int colorPrimary;
        @BindString(R.string.label_dialog_title)
        String dialogTitle;
        @BindString(R.string.label_dialog_message)
        String dialogMessage;

        public TeamViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Reports the holder's current adapter position, which can be RecyclerView.NO_POSITION
            // during updates.
            mOnItemClickLister.onItemClicked(v, position);
        }
    }

}
