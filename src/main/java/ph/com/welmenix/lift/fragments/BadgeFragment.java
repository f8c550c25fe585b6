/*
 * Shows a grid of step-count badges, starting from a fixed list of gray placeholders and
 * overlaying the ones the server reports as earned. onViewCreated reads which page opened the
 * screen, registers a one-time pre-draw listener that sizes the grid columns and builds the
 * adapter, and starts the badge request at once. The response can arrive before or after that
 * first draw. For that reason updateBadges either keeps its list in loadedBadges for initBadges or
 * swaps it into the existing adapter. Going back sends an analytics event whose action depends on
 * the opening page.
 */
package ph.com.welmenix.lift.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindString;
import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.adapters.BadgeFullRecyclerView;
import ph.com.welmenix.lift.adapters.BaseRecyclerViewAdapter;
import ph.com.welmenix.lift.model.Badge;
import ph.com.welmenix.lift.model.request.EntityReq;
import ph.com.welmenix.lift.model.request.RetrievePayload;
import ph.com.welmenix.lift.model.response.ResponseListHolder;
import ph.com.welmenix.lift.network.WellnessClient;
import ph.com.welmenix.lift.network.WellnessListCallbackSession;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;
import ph.com.welmenix.lift.utils.Utils;

import retrofit2.Call;

public class BadgeFragment extends BaseFragment implements BaseRecyclerViewAdapter.OnSpecificItemClicked {

    private final String TAG = "BADGE_FRAGMENT";
    /**
     * Nominal width of one grid cell in dp, used only to work out the column count.
     */
    private final int ITEM_WIDTH_DP = 120;
    /**
     * Argument key for the opening page; onBackPressed compares its value with "goals".
     */
    public static final String BADGES_EXTRA = "lastVisited";

    @BindView(R.id.rv_badges)
    RecyclerView rvBadges;
    @BindString(R.string.label_badges)
    String titleBadges;
    @BindString(R.string.value_category_badges)
    String categoryBadges;

    /**
     * Set in the pre-draw callback and zero before that, so initBadges must only run after it.
     */
    private int maxSupportedColumn;
    private BadgeFullRecyclerView badgeAdapter;
    private String pageLastVisited;
    /**
     * Badges from a response that came before the grid was built; initBadges starts with them.
     */
    private List<Badge> loadedBadges;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments must carry BADGES_EXTRA, since onBackPressed calls equalsIgnoreCase on
        // this value.
        pageLastVisited = getArguments().getString(BADGES_EXTRA);

        // The grid's width is only known after layout, so the column count is worked out just
        // before the first draw rather than here.
        rvBadges.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Rounds the width over the cell width upward. If 120 dp converts to 360 px, a
                // 1080 px grid gives exactly 3 columns and a 1000 px grid gives ceil(2.78) = 3.
                maxSupportedColumn = (int) Math.ceil((float) rvBadges.getWidth() / Utils.convertDpToPixel(ITEM_WIDTH_DP, getContext()));
                // Removing the listener makes the sizing and initBadges run once, not on every
                // later draw.
                rvBadges.getViewTreeObserver().removeOnPreDrawListener(this);

                initBadges();
                // Returning false cancels this draw pass, so the grid first draws on a later pass
                // with its adapter and layout manager in place.
                return false;
            }
        });

        // The request runs alongside layout, so its result may land before or after initBadges.
        loadBadges();
    }

    private void initBadges() {
        // Earned badges are used if a response already came in; otherwise the gray defaults are
        // shown.
        badgeAdapter = new BadgeFullRecyclerView(getContext(), loadedBadges != null ? loadedBadges : getBadges(), this);
        GridLayoutManager gridAutoFitLayoutManager = new GridLayoutManager(getContext(), maxSupportedColumn, GridLayoutManager.VERTICAL, false);

        rvBadges.setLayoutManager(gridAutoFitLayoutManager);
        rvBadges.setAdapter(badgeAdapter);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_badges;
    }

    @Override
    protected String getToolbarTitle() {
        return titleBadges;
    }

    @Override
    public void onClick(int position, Object source) {

    }

    @Override
    public boolean onBackPressed() {
        if (isAdded() && isVisible()) {
            // Any page other than "goals", in any letter case, maps to action 2;
            // generateGoogleEvent turns the number into an action string.
            int actionNumber = pageLastVisited.equalsIgnoreCase("goals") ? 1 : 2;
            generateGoogleEvent(categoryBadges, actionNumber);
        }
        return super.onBackPressed();
    }

    //  default gray badges, replaced by the ones the user has earned
    private List<Badge> getBadges() {
        // The order here is the index scheme updateBadges relies on. An earned badge whose code's
        // digits read 5 replaces the sixth entry, "Track & Field". A create date of 0 marks a
        // badge not yet earned.
        List<Badge> list = new ArrayList<>();
        list.add(generateBadge(R.drawable.badge0_gray, "Stepper", "1 000 steps", 0));
        list.add(generateBadge(R.drawable.badge1_gray, "Escape", "5 000 steps", 0));
        list.add(generateBadge(R.drawable.badge2_gray, "Singlet", "10 000 steps", 0));
        list.add(generateBadge(R.drawable.badge3_gray, "Jogger", "20 000 steps", 0));
        list.add(generateBadge(R.drawable.badge4_gray, "Interval Trainer", "30 000 steps", 0));
        list.add(generateBadge(R.drawable.badge5_gray, "Track & Field", "50 000 steps", 0));
        list.add(generateBadge(R.drawable.badge6_gray, "Treadmill", "75 000 steps", 0));
        list.add(generateBadge(R.drawable.badge7_gray, "Finisher", "100 000 steps", 0));
        list.add(generateBadge(R.drawable.badge8_gray, "Marathon", "200 000 steps", 0));
        list.add(generateBadge(R.drawable.badge9_gray, "Triathlete", "500 000 steps", 0));
        list.add(generateBadge(R.drawable.badge10_gray, "Millionaire Traveller", "1 000 000 steps", 0));
        list.add(generateBadge(R.drawable.badge11_gray, "Iron Man", "1 500 000 steps", 0));
        list.add(generateBadge(R.drawable.badge12_gray, "Long Distance", "2 000 000 steps", 0));
        list.add(generateBadge(R.drawable.badge13_gray, "Ultra Long Distance", "2 500 000 steps", 0));
        list.add(generateBadge(R.drawable.badge14_gray, "Olympian", "3 000 000 steps", 0));
        list.add(generateBadge(R.drawable.badge15_gray, "Champion", "4 000 000 steps", 0));
        list.add(generateBadge(R.drawable.badge16_gray, "Record Holder", "5 000 000 steps", 0));
        list.add(generateBadge(R.drawable.badge17_gray, "Lift Legend", "6 000 000 steps", 0));
        return list;
    }

    private void loadBadges() {
        WellnessClient.getInstance()
                .getWelmenixMDService().retrieveUserBadges(getRetrievePayload())
                .enqueue(new WellnessListCallbackSession<Badge>() {
                    @Override
                    public void onFailure(Call<ResponseListHolder<Badge>> call, Throwable t) {
                        // A failure only logs, and the grid keeps whatever list it already has.
                        Log.d(TAG, "FAILED RETRIEVING BADGES: " + t.getMessage());
                    }

                    @Override
                    public void onSuccess(List<Badge> payload) {
                        // The null check skips the update once the fragment is no longer attached
                        // to an activity.
                        if (getActivity() != null) {
                            updateBadges(payload);
                        }
                    }

                    @Override
                    public void onSessionFailure(String message) {
                        // An expired session logs the user out through the host activity, which
                        // must be a MainActivity.
                        if (getActivity() != null) {
                            ((MainActivity) getActivity()).forceLogout(message);
                        }
                    }
                });
    }

    private void updateBadges(List<Badge> earnedBadges) {
        List<Badge> list = getBadges();

        for (Badge b : earnedBadges) {
            //  the digits of the badge code give its position in the list
            int index = Integer.parseInt(b.getParams().getBadgeCode().replaceAll("\\D+", ""));
            // Without a context no drawable can be resolved, so that badge is skipped and its
            // default stays.
            if (getContext() != null) {
                // A position past the defaults is appended rather than set. With 18 entries, an
                // index of 20 lands at position 18.
                if (index >= list.size()) {
                    list.add(generateBadge(Utils.getDrawable(b.getParams().getBadgeCode(), getContext()), b.getTitle(), b.getDescription(), b.getCreateDate()));
                } else {
                    list.set(index, generateBadge(Utils.getDrawable(b.getParams().getBadgeCode(), getContext()), b.getTitle(), b.getDescription(), b.getCreateDate()));
                }
            }
        }
        // Each call starts again from a fresh default list, so earned badges from an earlier
        // response do not carry over. Before the grid is built, the list is kept for initBadges.
        if (badgeAdapter == null) {
            loadedBadges = list;
        } else {
            badgeAdapter.swap(list);
        }
    }

    /**
     * Wraps the entity request in the envelope that retrieveUserBadges takes.
     */
    private RetrievePayload<EntityReq> getRetrievePayload() {
        RetrievePayload<EntityReq> payload = new RetrievePayload<>();
        payload.setPayload(getRetrieveReq());
        return payload;
    }

    private EntityReq getRetrieveReq() {
        // The profile session's user ID is tried first, and the host activity's ID is used when
        // that is null or empty.
        String userID = ProfileSessionHelper.getInstance().getRetrieveRes().get_id();
        if (userID == null || userID.length() == 0)
            userID = ((MainActivity) getActivity()).getUserID();

        EntityReq e = new EntityReq();
        e.setEntityId(userID);
        return e;
    }

    /**
     * Builds a display-only badge from a drawable id, text and create date.
     */
    private Badge generateBadge(int drawable, String badgeTitle, String badgeDesc, long createdDate) {
        Badge b = new Badge();
        b.setDrawable(drawable);
        b.setBadgeTitle(badgeTitle);
        b.setBadgeDescription(badgeDesc);
        b.setCreateDate(createdDate);

        return b;
    }
}
