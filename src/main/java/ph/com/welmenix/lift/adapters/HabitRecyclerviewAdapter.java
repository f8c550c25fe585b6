/*
 * Turns a list of Habit items into rows that show the title, category, image and progress. A habit
 * is active while its end date is in the future; inactive rows are drawn at half opacity and their
 * category colour becomes black. The progress bar's maximum is scaled by 100, and after a fade-in
 * the bar counts up from zero to the current value. A tap on a row passes its position and item to
 * the click listener held by the base class.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Calendar;
import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.model.Habit;
import ph.com.welmenix.lift.utils.StringUtils;

public class HabitRecyclerviewAdapter extends BaseRecyclerViewAdapter<HabitRecyclerviewAdapter.HabitViewHolder, Habit> {

    /**
     * The scale between habit units and bar steps. For example, a maximum of 5 becomes a bar
     * maximum of 500, and a current value of 2.5 becomes 250.
     */
    private final int FOR_ANIM_MULTIPLIER = 100;
    /**
     * Length of the count-up animation in milliseconds.
     */
    private static final long DURATION = 300;

    public HabitRecyclerviewAdapter(Context context, List<Habit> data, OnSpecificItemClicked onSpecificItemClicked) {
        super(context, data, onSpecificItemClicked);
    }

    @Override
    public HabitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HabitViewHolder(getItemView(parent, viewType));
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_habit;
    }

    @Override
    public void onBindViewHolder(final HabitViewHolder holder, final int position) {
        // A null entry skips all binding, so the holder keeps whatever it showed before.
        final Habit habit = data.get(position);
        if (habit != null) {
            // Worked out once per bind; it sets the opacity of the image, the category label and
            // the bar.
            boolean isHabitActive = isHabitActive(habit);
            holder.rlHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSpecificItemClicked != null) {
                        // The item is read again when the tap happens, using the position captured
                        // at bind time.
                        onSpecificItemClicked.onClick(position, data.get(position));
                    }
                }
            });

            // A null or empty link loads the white colour resource instead. This replaces any
            // image a reused holder still shows.
            if (habit.getImageLink() != null && !habit.getImageLink().isEmpty()) {
                Glide.with(context).load(habit.getImageLink())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.color.white)
                        .into(holder.ivImage);
            } else {
                Glide.with(context).load(R.color.white)
                        .placeholder(R.color.white)
                        .into(holder.ivImage);
            }
            holder.tvTitle.setText(habit.getTitle());
            holder.tvCategory.setText(habit.getCategory().getTitle());
            holder.ivImage.setAlpha(isHabitActive ? 1.0f : 0.5f);
            // Writes the colour back into the habit's category object. For an inactive habit the
            // stored hex becomes "#000000", and the runnable below reads the colour from there.
            habit.getCategory().setColorHex( isHabitActive ? habit.getCategory().getColorHex() :"#000000");
            holder.tvCategory.setAlpha(isHabitActive ? 1.0f : 0.5f);
            // The bar works in scaled steps, so the progress set later must use the same
            // multiplier.
            holder.pbHabit.setMax(habit.getProgressMaxValue() * FOR_ANIM_MULTIPLIER);
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This runnable is posted through runOnUiThread, which needs the adapter's
                    // context to be an Activity. An empty hex skips the tint, and Color.parseColor
                    // throws on a string it cannot parse.
                    if (holder.pbHabit.getProgressDrawable() != null && !habit.getCategory().getColorHex().isEmpty()) {
                        holder.pbHabit.getProgressDrawable().setColorFilter(
                                Color.parseColor(habit.getCategory().getColorHex()), android.graphics.PorterDuff.Mode.SRC_IN);
                    }
                    if (holder.pbHabit.getIndeterminateDrawable() != null && !habit.getCategory().getColorHex().isEmpty()) {
                        holder.pbHabit.getIndeterminateDrawable().setColorFilter(
                                Color.parseColor(habit.getCategory().getColorHex()), android.graphics.PorterDuff.Mode.SRC_IN);
                    }
                    // The category label's background gets the same colour as the bar.
                    if (!habit.getCategory().getColorHex().isEmpty()) {
                        holder.tvCategory.setBackgroundColor(Color.parseColor(habit.getCategory().getColorHex()));
                    }
                    // Progress is reset to zero so a reused bar does not show its old value during
                    // the fade.
                    holder.pbHabit.setProgress(0);
                    // The count-up starts only when this fade-in ends, from onAnimationEnd.
                    Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Checks the context before starting the count-up.
                            if (context != null) {
                                updateProgressBar(holder.pbHabit, habit.getProgressCurrentValue(),
                                        holder.tvCurrProgress, habit.getProgressUnit());
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    holder.pbHabit.startAnimation(animation);
                }
            });

            holder.pbHabit.setAlpha(isHabitActive ? 1.0f : 0.5f);

            // Shows the required total, unscaled.
            holder.tvReqProgress.setText(StringUtils.digitizeWithComma(habit.getProgressMaxValue()));

            holder.llProgress.setVisibility(View.GONE);
            holder.pbHabit.setVisibility(View.VISIBLE);
            // Until the count-up runs, this label shows the maximum value with its unit. Each
            // animation frame then replaces it with the current value.
            holder.tvCurrProgress.setText(StringUtils.digitizeWithComma(habit.getProgressMaxValue()) + " " +habit.getProgressUnit());
        }
    }

    // Returns true while the habit's end date is still in the future.
    private boolean isHabitActive(Habit habit) {
        long lastDate = habit.getEndDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(lastDate);
        lastDate = calendar.getTimeInMillis();
        // The comparison is strict, so an end time equal to the current time already counts as
        // inactive.
        return lastDate > System.currentTimeMillis();
    }

    /**
     * Animates a float from 0 to goalProgress × 100 over DURATION. Each frame sets the bar to the
     * scaled value and the text to the unscaled whole number plus the unit. For example, with
     * goalProgress 3.5 the animation runs from 0 to 350; at 275 the bar shows 275 and the text
     * shows 2.
     */
    public void updateProgressBar(final  ProgressBar pbGoal, float goalProgress, final TextView textView, final String derivative) {
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(0, FOR_ANIM_MULTIPLIER *  goalProgress);
        progressAnimator.setDuration(DURATION);
        // linear
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The cast to int happens before the division, so the integer division drops the
                // fraction. For example, 349.7 becomes 349, which becomes 3.
                int value = (int) ((float) animation.getAnimatedValue()) / FOR_ANIM_MULTIPLIER;
                textView.setText(StringUtils.digitizeWithComma(value) + " " + derivative);
                // The bar takes the scaled value cut down to an int, which keeps a resolution of
                // one hundredth of a unit.
                pbGoal.setProgress((int) (float) animation.getAnimatedValue());
                pbGoal.invalidate();
            }
        });
        progressAnimator.start();
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor. They are not private because
     * the view binder assigns them directly.
     */
    class HabitViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_holder)
        RelativeLayout rlHolder;
        @BindView(R.id.tv_points)
        TextView tvPoints;
        @BindView(R.id.tv_category)
        TextView tvCategory;
        @BindView(R.id.pb_habit)
        ProgressBar pbHabit;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.ll_progress)
        LinearLayout llProgress;
        @BindView(R.id.tv_current_progress)
        TextView tvCurrProgress;
        @BindView(R.id.tv_req_progress)
        TextView tvReqProgress;

        HabitViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
