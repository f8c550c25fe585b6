/*
 * Lists a team's members and, for each row, decides whether the signed-in user sees a leave
 * action, a remove action or no action. checkUserRoleAndPosition scans the list for the session
 * user's id and records the user's index and whether that entry's role is leader. The constructor
 * and swap both run it, so these flags follow the current list. onBindViewHolder reads the flags,
 * and each action click reports both the clicked row and the user's row to the single
 * OnItemClickListener.
 */
package ph.com.welmenix.lift.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.model.TeamMember;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;

public class TeamMemberRecyclerViewAdapter extends BaseRecyclerViewAdapter<TeamMemberRecyclerViewAdapter.TeamMemberViewHolder, TeamMember> {


    /**
     * The listener of this instance. It must be set before the first click.
     */
    private OnItemClickListener mOnItemClickLister;

    /**
     * -1 while the signed-in user is not in the current list.
     */
    private int userPosition = -1;
    /**
     * True only when the session user's own entry has the role leader, compared
     * case-insensitively. It decides whether other members' rows get a remove action.
     */
    private boolean userIsLeader;

    public TeamMemberRecyclerViewAdapter(Context context, List<TeamMember> data, OnSpecificItemClicked onSpecificItemClicked) {
        super(context, data, onSpecificItemClicked);
        checkUserRoleAndPosition(data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickLister = listener;
    }

    @Override
    public TeamMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeamMemberViewHolder(getItemView(parent, viewType));
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_team_member;
    }

    @Override
    public void onBindViewHolder(TeamMemberViewHolder holder, int position) {

        TeamMember member = data.get(position);
        holder.tvMemberName.setText(member.getFullName());

        String userId = ProfileSessionHelper.getInstance().getRetrieveRes().get_id();
        // Example: for members [A leader, B, C] with user A, row 0 shows the leave label and rows
        // 1 and 2 show the remove label. With user B, row 1 shows leave and rows 0 and 2 hide the
        // action.
        if (userId.equals(member.getUserDetailsId())) {

            //user can leave the team
            holder.tvAction.setVisibility(View.VISIBLE);
            holder.tvAction.setOnClickListener(holder);
            holder.tvAction.setText(holder.labelButtonLeave);

        } else if (userIsLeader) {

            //user is a leader to remove member from team
            holder.tvAction.setVisibility(View.VISIBLE);
            holder.tvAction.setOnClickListener(holder);
            holder.tvAction.setText(holder.labelButtonRemove);

        } else {

            // A recycled holder may still carry a handler from an earlier bind, so the handler is
            // removed as well as the view hidden.
            holder.tvAction.setVisibility(View.GONE);
            holder.tvAction.setOnClickListener(null);
        }


    }

    @Override
    public void swap(List<TeamMember> datas) {
        // The flags are recomputed before the base swap, so any rebind that follows already sees
        // the new list's user position and role.
        checkUserRoleAndPosition(datas);
        super.swap(datas);
    }

    private void checkUserRoleAndPosition(List<TeamMember> data) {
        String userId = ProfileSessionHelper.getInstance().getRetrieveRes().get_id();
        userIsLeader = false;
        userPosition = -1;
        int i = 0;
        for (TeamMember member : data) {

            // If the user's id appears more than once, the last index wins and any leader entry
            // sets the flag. No match leaves -1 and false.
            if (userId.equals(member.getUserDetailsId())) {
                if ("leader".equalsIgnoreCase(member.getRole())) {
                    //user is a leader
                    userIsLeader = true;
                }
                //user's position
                userPosition = i;
            }
            i++;
        }
    }

    class TeamMemberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final String TAG = "TEAM_MEMBER_ADAPTER";

        @BindView(R.id.tv_member_name)
        TextView tvMemberName;
        @BindView(R.id.tv_action)
        TextView tvAction;

        @BindString(R.string.label_button_leave)
        String labelButtonLeave;
        @BindString(R.string.label_button_remove)
        String labelButtonRemove;

        public TeamMemberViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tvAction.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            int position = getAdapterPosition();

            // Passing userPosition lets the listener compare it with the clicked row; equal means
            // the click came from the user's own leave action. getAdapterPosition can be
            // RecyclerView.NO_POSITION while the adapter is updating.
            mOnItemClickLister.onItemClicked(view, position, userPosition);
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(View view, int adapterPosition, int userPosition);
    }

}
