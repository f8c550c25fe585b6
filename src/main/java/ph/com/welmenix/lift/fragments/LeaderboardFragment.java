/*
 * Shows the step leaderboard. When the view is created, it fills the current user's row (picture,
 * name, points and rank) and then attaches a top-ten adapter to the recycler view.
 * LeaderboardFragment$$ViewBinder sets the view fields and titleStepLeader, and getToolbarTitle
 * hands that title to the base class. The user row comes from getThisUserPosition, which returns
 * fixed placeholder values. The list comes from getLeaderboard, which returns an empty list, so
 * the adapter starts with no rows.
 */
package ph.com.welmenix.lift.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.adapters.BaseRecyclerViewAdapter;
import ph.com.welmenix.lift.adapters.TopTenRecyclerViewAdapter;
import ph.com.welmenix.lift.model.Leaderboard;
import ph.com.welmenix.lift.model.response.TopUser;
import ph.com.welmenix.lift.utils.CircleTransform;
import ph.com.welmenix.lift.utils.StringUtils;

public class LeaderboardFragment extends BaseFragment implements BaseRecyclerViewAdapter.OnSpecificItemClicked {

    @BindView(R.id.rv_top_10)
    RecyclerView rvTopTen;

    @BindView(R.id.iv_user_image)
    ImageView ivUserImage;

    @BindView(R.id.tv_position)
    TextView tvUserPosition;

    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    @BindView(R.id.tv_user_point)
    TextView tvUserPoint;

    @BindString(R.string.label_step_leader) String titleStepLeader;

    private TopTenRecyclerViewAdapter topTenAdapter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_leaderboard;
    }

    @Override
    protected String getToolbarTitle() {
        return titleStepLeader;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after super.onViewCreated. The user row and the list touch separate views, so
        // neither step depends on the other.
        initYourPosition(getThisUserPosition());
        initTopList();
    }

    private void initTopList(){
        // The fragment passes itself as the click listener, so taps on rows reach onClick below.
        topTenAdapter = new TopTenRecyclerViewAdapter(getContext(), getLeaderboard(), this);
        rvTopTen.setAdapter(topTenAdapter);
    }

    private List<TopUser> getLeaderboard(){
        return new ArrayList<>();
    }

    private Leaderboard createLeaderBoard(int drawable, String name, int point, int pos){
        Leaderboard leaderboard = new Leaderboard();
        leaderboard.setImage(drawable);
        leaderboard.setName(name);
        leaderboard.setPoint(point);
        leaderboard.setPosition(pos);
        return leaderboard;
    }

    private void initYourPosition(Leaderboard leaderboard){
        // Glide loads the drawable id as a resource id. The image is then cropped to a circle.
        Glide.with(getContext())
                .load(leaderboard.getImage())
                .transform(new CircleTransform(getContext()))
                .into(ivUserImage);

        tvUserName.setText(leaderboard.getName());
        tvUserPoint.setText(StringUtils.digitizeWithComma(leaderboard.getPoint()));
        // Joining with "" turns the int into a String, so the CharSequence overload of setText is
        // used. setText(int) would instead look the number up as a string resource id.
        tvUserPosition.setText("" + leaderboard.getPosition());
    }

    private Leaderboard getThisUserPosition(){
        Leaderboard leaderboard = new Leaderboard();
        // Placeholder row: the empty_profile drawable, name "-", rank 0 and 0 points, which
        // initYourPosition shows unchanged.
        leaderboard.setImage(R.drawable.empty_profile);
        leaderboard.setName("-");
        leaderboard.setPosition(0);
        leaderboard.setPoint(0);
        return leaderboard;
    }

    @Override
    public void onClick(int position, Object object) {

    }
}
