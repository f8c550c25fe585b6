/*
 * Renders goals as rows with an icon, title, points badge, date range and progress. Event-category
 * goals show a step indicator built by CustomViewsUtils, plus a QR badge driven by Realm data.
 * Other goals show a ProgressBar that fades in and, once the fade ends, counts up from zero
 * through updateProgressBar. The bar's max and its animated progress are both multiplied by
 * FOR_ANIM_MULTIPLIER, so integer progress gets finer steps: required 10 gives max 1000, and
 * current 4 animates from 0 to 400. The context must be an Activity, because binding casts it to
 * call runOnUiThread.
 */
package ph.com.welmenix.lift.adapters;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.model.Goal;
import ph.com.welmenix.lift.utils.CustomViewsUtils;
import ph.com.welmenix.lift.utils.RealmController;
import ph.com.welmenix.lift.utils.StringUtils;
import ph.com.welmenix.lift.utils.Utils;

public class GoalRecyclerViewAdapter extends BaseRecyclerViewAdapter<GoalRecyclerViewAdapter.GoalViewHolder, Goal> {


    // Progress values are scaled by this factor so the bar animates smoothly
    private final int FOR_ANIM_MULTIPLIER = 100;
    /**
     * Length of the progress count-up in milliseconds.
     */
    private static final long DURATION = 300;

    /**
     * The fields are package-private so the binder in the same package can assign them directly.
     */
    class GoalViewHolder extends RecyclerView.ViewHolder {

        @BindString(R.string.label_fetching_data)
        String fetchingData;

        @BindView(R.id.rl_main_goal_holder)
        RelativeLayout rlMainGoalHolder;

        @BindView(R.id.iv_goal_icon)
        ImageView ivGoalIcon;

        @BindView(R.id.tv_goal_title)
        TextView tvGoalTitle;

        @BindView(R.id.tv_goal_points)
        TextView tvGoalPoints;

        @BindView(R.id.pb_goal)
        ProgressBar pbGoal;

        @BindView(R.id.tv_current_progress)
        TextView tvCurrProgress;

        @BindView(R.id.tv_req_progress)
        TextView tvReqProgress;

        @BindView(R.id.ll_progress)
        LinearLayout llProgress;

        @BindView(R.id.tv_start_date)
        TextView tvStartDate;

        @BindView(R.id.tv_end_date)
        TextView tvEndDate;

        @BindView(R.id.rl_badge_qr)
        RelativeLayout rl_QRBadge;

        @BindView(R.id.iv_qr_badge)
        ImageView ivQRBadge;

        public GoalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public GoalRecyclerViewAdapter(Context context, List<Goal> data, OnSpecificItemClicked onSpecificItemClicked) {
        super(context, data, onSpecificItemClicked);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_goal;
    }


    @Override
    public GoalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoalViewHolder(getItemView(parent, viewType));
    }

    @Override
    public void onBindViewHolder(final GoalViewHolder holder, final int position) {

        final Goal goal = data.get(position);

        // Hidden first; the runnable below then makes it visible for non-event goals, so a
        // recycled row never shows stale progress in between.
        holder.pbGoal.setVisibility(View.INVISIBLE);

        holder.rlMainGoalHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSpecificItemClicked != null) {
                    // Reports the position captured at bind time and the item currently stored at
                    // that index.
                    onSpecificItemClicked.onClick(position, data.get(position));
                }
            }
        });

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Event goals hide the bar here. The event branch further down hides it again.
                if (goal.getCategory().equals("event"))
                    holder.pbGoal.setVisibility(View.GONE);
                else
                    holder.pbGoal.setVisibility(View.VISIBLE);

                // Tints whichever of the two drawables exists with the goal's colour. SRC_IN keeps
                // each drawable's shape and replaces its colour.
                if (holder.pbGoal.getProgressDrawable() != null)
                    holder.pbGoal.getProgressDrawable().setColorFilter(Color.parseColor(goal.getColorHex()), PorterDuff.Mode.SRC_IN);
                if (holder.pbGoal.getIndeterminateDrawable() != null)
                    holder.pbGoal.getIndeterminateDrawable().setColorFilter(Color.parseColor(goal.getColorHex()), PorterDuff.Mode.SRC_IN);

                // Resets progress so the count-up starts from empty and not from a value a
                // recycled row kept.
                holder.pbGoal.setProgress(0);

                // Start the progress animation once the fade-in has finished
                Animation fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
                fadeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The progress animation is skipped when the adapter has no context.
                        if (context != null) {
                            // Passes the unscaled current progress; updateProgressBar applies the
                            // multiplier.
                            updateProgressBar(holder.pbGoal, goal.getCurrentProg(),
                                    holder.tvCurrProgress, goal.getDerivative());
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                holder.pbGoal.startAnimation(fadeIn);
            }
        });


        // Loads the goal's image as a bitmap into the icon view.
        Glide.with(context).load(goal.getImage()).asBitmap().into(holder.ivGoalIcon);

        // Gives the points label a bg_rounded background in the goal's colour.
        CustomViewsUtils.changeBgColor(context, R.drawable.bg_rounded, goal.getColorHex(), holder.tvGoalPoints);
        holder.tvGoalPoints.setText(StringUtils.digitizeWithComma(goal.getRewardPoints()));

        holder.tvGoalTitle.setText(goal.getTitle());

        // Scaled to match the animated values: a required progress of 5 gives a max of 500.
        holder.pbGoal.setMax(goal.getReqProg() * FOR_ANIM_MULTIPLIER);

        holder.tvStartDate.setText(Utils.getDate(goal.getStartDate(), "MMM dd"));
        // Uses the last entry of the end-date list. An empty list makes the index -1, and get
        // throws.
        holder.tvEndDate.setText(Utils.getDate(goal.getEndDates().get(goal.getEndDates().size() - 1), "MMM dd"));

        if (goal.getCategory().equals("event")) {
            CustomViewsUtils.createEventProgress(goal.getCurrentProg(), goal.getReqProg(), goal.getColorHex(), holder.llProgress, context);
            // Any count above 1 takes the plural: 3 gives "3 events", while 1 and 0 give "1 event"
            // and "0 event".
            String evtStr = StringUtils.digitizeWithComma(goal.getReqProg()) +
                    ((goal.getReqProg() > 1) ? " events" : " event");
            holder.tvReqProgress.setText(evtStr);
            holder.llProgress.setVisibility(View.VISIBLE);
            holder.pbGoal.setVisibility(View.GONE);

            // As in the event list, a non-empty stored code in Realm for this id shows the badge
            // in the goal's colour; both branches set visibility because rows are recycled.
            String storedQr = RealmController.getInstance().getGoal(goal.getId()).getStoredCode();

            if(!storedQr.isEmpty()) {
                holder.rl_QRBadge.setVisibility(View.VISIBLE);
                holder.ivQRBadge.setColorFilter(Color.parseColor(goal.getColorHex()));
            }else {
                holder.rl_QRBadge.setVisibility(View.GONE);
            }


        } else {
            // Non-event goals show only the required number and use the progress bar instead of
            // the step indicator.
            holder.tvReqProgress.setText(StringUtils.digitizeWithComma(goal.getReqProg()));
            holder.llProgress.setVisibility(View.GONE);
            holder.pbGoal.setVisibility(View.VISIBLE);
        }


        // Sets the final text at once. For non-event goals the animation later rewrites it,
        // counting up from 0.
        holder.tvCurrProgress.setText(
                StringUtils.digitizeWithComma(goal.getCurrentProg()) + " " + goal.getDerivative()
        );

    }

    /**
     * Animates a float from 0 to to × FOR_ANIM_MULTIPLIER over DURATION with a linear
     * interpolator. Each frame writes the scaled value to the bar and the unscaled whole number to
     * the text view.
     */
    public void updateProgressBar(final ProgressBar pbGoal, float to, final TextView textView, final String derivative) {

        final ValueAnimator progressAnimator = ValueAnimator.ofFloat(0,  FOR_ANIM_MULTIPLIER * to);

        progressAnimator.setDuration(DURATION);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Casts to int before dividing, so the division is an integer one. An animated
                // value of 250.7 becomes 250 and then 2, so the text moves in whole units while
                // the bar moves in hundredths.
                final int lValue = (int) ((float) animation.getAnimatedValue()) / FOR_ANIM_MULTIPLIER;
                textView.setText(StringUtils.digitizeWithComma(lValue) + " " + derivative);
                // The bar receives the scaled value, which fits the max set in onBindViewHolder.
                pbGoal.setProgress((int) ((float) animation.getAnimatedValue()));
                pbGoal.invalidate();
            }
        });

        progressAnimator.start();

    }

}
