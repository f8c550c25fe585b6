/*
 * Fills leaderboard rows from TopUser entries, drawing each one as either a team entry or an
 * individual user. onBindViewHolder picks the layout from the subgroup. A non-null subgroup means
 * a team row with its name and no image. Otherwise the row shows the user's badge image, full
 * name, rank and score. Scores are shown as whole numbers through StringUtils.digitizeWithComma.
 */
package ph.com.welmenix.lift.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.model.response.TopUser;
import ph.com.welmenix.lift.utils.CircleTransform;
import ph.com.welmenix.lift.utils.StringUtils;
import ph.com.welmenix.lift.utils.Utils;

public class TopTenRecyclerViewAdapter extends BaseRecyclerViewAdapter<TopTenRecyclerViewAdapter.TopTenViewHolder, TopUser> {

    public TopTenRecyclerViewAdapter(Context context, List<TopUser> data,
                                     OnSpecificItemClicked onSpecificItemClicked) {
        super(context, data, onSpecificItemClicked);
    }

    @Override
    public TopTenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopTenViewHolder(getItemView(parent, viewType));
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_position;
    }

    @Override
    public void onBindViewHolder(TopTenViewHolder holder, int position) {

        TopUser leaderboard = data.get(position);

        // This is the default image when the user has no badge or no context is available.
        int imageRes = R.drawable.empty_profile;


        if (leaderboard.getSubgroup() != null ) {

            if (!leaderboard.getSubgroup().isEmpty()){
                holder.ivUserImage.setVisibility(View.GONE);
                // Appending an empty string turns the rank into text; an int passed to setText
                // would be read as a string resource id instead.
                holder.tvPosition.setText(leaderboard.getRank() + "");
                holder.tvUserName.setText(leaderboard.getSubgroup());
                // Casting the score to int drops any fraction, so 1234.9 is formatted as 1234.
                holder.tvUserPoint.setText(StringUtils.digitizeWithComma((int) leaderboard.getScore()));
                holder.rlMainProfHolder.setBackgroundColor(Color.WHITE);

            }


        } else {

            // The image is made visible again because a recycled holder may have hidden it for a
            // team row.
            holder.ivUserImage.setVisibility(View.VISIBLE);

            if (leaderboard.getUserBadge() != null && context != null) {
                String code = leaderboard.getUserBadge().getParams().getBadgeCode();
                // Utils.getDrawable turns the badge code from the user's badge parameters into a
                // drawable, which replaces the default.
                imageRes = Utils.getDrawable(code, context);
            }

            Glide.with(context).load(imageRes).transform(new CircleTransform(context)).into(holder.ivUserImage);

            holder.tvPosition.setText(leaderboard.getRank() + "");
            holder.tvUserName.setText(leaderboard.getUserDetails().getFirstName() + " " + leaderboard.getUserDetails().getLastName());
            holder.tvUserPoint.setText(StringUtils.digitizeWithComma((int) leaderboard.getScore()));
            holder.rlMainProfHolder.setBackgroundColor(Color.WHITE);
        }


    }

    class TopTenViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_image)
        ImageView ivUserImage;
        @BindView(R.id.tv_position)
        TextView tvPosition;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_user_point)
        TextView tvUserPoint;
        @BindView(R.id.rl_main_prof_holder)
        RelativeLayout rlMainProfHolder;

        public TopTenViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
