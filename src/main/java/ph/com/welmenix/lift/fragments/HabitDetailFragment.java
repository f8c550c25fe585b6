/*
 * Shows one habit, chosen by the id in the fragment arguments, and lets the user log progress
 * against it. onViewCreated reads the arguments, starts an asynchronous load of the habit and sets
 * up the bottom sheet, calendar and input watcher. When the load answers, onHabitLoadComplete
 * fills the views, works out how much more may be entered and enables or disables input. Saving
 * goes through a confirmation dialog to saveUserStreak, whose success adds the logged value to the
 * stored habit, reloads the finished and unfinished days and redraws. The fields habit, finished,
 * unfinished, maximumValueForInput and isHabitDetailChange carry state between these callbacks,
 * and onBackPressed passes the new progress to the parent fragment.
 */
package ph.com.welmenix.lift.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.imanoweb.calendarview.DayDecorator;
import com.imanoweb.calendarview.DayView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.model.Habit;
import ph.com.welmenix.lift.model.ResponseHolder;
import ph.com.welmenix.lift.model.request.HabitPayload;
import ph.com.welmenix.lift.model.request.RetrievePayload;
import ph.com.welmenix.lift.model.response.GainedPoints;
import ph.com.welmenix.lift.model.response.HabitRecordPayload;
import ph.com.welmenix.lift.model.response.HabitStreakPayload;
import ph.com.welmenix.lift.network.WellnessCallbackSession;
import ph.com.welmenix.lift.network.WellnessClient;
import ph.com.welmenix.lift.utils.CustomCalendarView;
import ph.com.welmenix.lift.utils.CustomViewsUtils;
import ph.com.welmenix.lift.utils.DeviceUtil;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;
import ph.com.welmenix.lift.utils.StringUtils;
import ph.com.welmenix.lift.utils.Utils;

import retrofit2.Call;

public class HabitDetailFragment extends BaseFragment {


    private final String TAG = "HABIT_DETAIL";

    @BindView(R.id.backdrop)
    ImageView ivImage;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_habit_description)
    TextView tvDesc;

    @BindView(R.id.tv_logging_desc)
    TextView tvLogDesc;

    @BindView(R.id.tv_start_end_date)
    TextView tvStartEndDate;

    @BindView(R.id.tv_current_progress)
    TextView tvCurentProgress;

    @BindView(R.id.tv_req_progress)
    TextView tvReqProgress;

    @BindView(R.id.tv_category)
    TextView tvCategory;

    @BindView(R.id.tv_time_period)
    TextView tvTimePeriod;

    @BindView(R.id.tv_milestones)
    TextView tvMilestones;

    @BindView(R.id.tv_points_per)
    TextView tvPointsEarned;

    @BindView(R.id.tv_save_disabled)
    TextView tvDisabledDesc;

    @BindView(R.id.et_value)
    EditText etValue;

    @BindView(R.id.btn_send_streak)
    Button btnStreak;

    @BindView(R.id.iv_plus)
    ImageView btnAddValue;

    @BindView(R.id.iv_minus)
    ImageView btnMinus;

    @BindView(R.id.pb_habit)
    ProgressBar pbHabit;

    /**
     * Month calendar whose day cells are coloured from the finished and unfinished lists.
     */
    @BindView(R.id.cv_habit_streak)
    CustomCalendarView cvHabitStreak;

    /**
     * Wrapped by BottomSheetBehavior in setUpBottomSheetBehavior, so it must be a direct child of
     * a CoordinatorLayout with a bottom sheet behaviour.
     */
    @BindView(R.id.rl_habit_streak)
    View habitStreaksLayout;

    @BindView(R.id.rl_input)
    RelativeLayout rlInput;

    @BindView(R.id.rl_input_value)
    RelativeLayout rlInputValue;

    @BindView(R.id.tv_habit_streak)
    TextView tvHabitStreak;

    @BindString(R.string.value_category_habit_detail) String categoryName;
    @BindString(R.string.label_habit_numerical_log) String strNumericalLog;
    @BindString(R.string.label_habit_yes_no) String strBooleanLog;

    @BindString(R.string.label_dialog_classroom_congrats) String congrats;
    @BindString(R.string.label_dialog_habit_earned_points) String baseSuccessMsg;

    @BindString(R.string.label_offline_habit_streak_saving) String offlineSaving;
    @BindString(R.string.title_offline) String offlineTitle;
    @BindString(R.string.message_reached_max_value) String reachedMax;

    private String habitId;
    private String habitTitle;
    /**
     * Stays null until the detail request succeeds, and every view update checks for it or runs
     * only after it is set.
     */
    private Habit habit;
    /**
     * Null until setUpBottomSheetBehavior runs; onBackPressed relies on that to tell an early call
     * apart.
     */
    private BottomSheetBehavior behavior;
    /**
     * The bar's max is scaled by this in setUpProgressView, so a target of 10 becomes a max of
     * 1000.
     */
    private final int FOR_ANIM_MULTIPLIER = 100;
    /**
     * Holds the dialog that is showing so its own button listeners can dismiss it.
     */
    private AlertDialog alertDialog;
    /**
     * Compared with the habit type ignoring case; any other type is treated as a yes/no habit.
     */
    private final String NUMERICAL = "numerical";
    private final String HABIT_RECORD = "habitRecord";
    private final String CREATE = "create";
    private final String HABIT = "habit";
    private final String RETRIEVE = "retrieve";
    /**
     * Value sent for a yes/no habit, which has no number input of its own.
     */
    private final int DONE = 1;

    /**
     * Both lists hold start-of-day millis, so a calendar day can be matched by value after it too
     * is moved to midnight.
     */
    private List<Long> unfinished = new ArrayList<>();
    private List<Long> finished = new ArrayList<>();

    /**
     * How much more may be logged: the habit's max minus its current progress. It stays 0 until
     * the habit loads, so the plus button cannot go above 0 before then.
     */
    private int maximumValueForInput = 0;

    /**
     * Set after a save succeeds; onBackPressed reports progress to the parent only when this is
     * true.
     */
    private boolean isHabitDetailChange = false;

    public HabitDetailFragment() {
        // Required empty public constructor
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs first because every request payload needs the habit id.
        initSelectedHabit();
        // The request only runs in the background, so the setup calls below finish before
        // onHabitLoadComplete works with the views.
        retrieveHabitDetails();
        setUpBottomSheetBehavior();
        setUpCalendarBehavior();
        setUpEditTextBehavior();
        super.onViewCreated(view, savedInstanceState);
    }

    private void initSelectedHabit() {
        // getArguments() must return a bundle; with none set this call fails.
        habitId = getArguments().getString(HabitFragment.HABIT_ID);
        habitTitle = getArguments().getString(HabitFragment.HABIT);
        if (habitId == null) onBackPressed();
    }

    /**
     * Each of the three callbacks calls onHabitLoadComplete, but only success sets habit. On a
     * first load that fails, the views stay empty.
     */
    private void retrieveHabitDetails() {
        WellnessClient.getInstance().getWelmenixMDService()
                .retrieveHabitDetails(getPayload(RETRIEVE,HABIT, 0))
                .enqueue(new WellnessCallbackSession<Habit>() {
                    @Override
                    public void onFailure(Call<ResponseHolder<Habit>> call, Throwable t) {
                        Log.e(TAG, "FAILED GETTING DETAILS OF HABITS v" + t.getMessage());
                        onHabitLoadComplete();
                    }

                    @Override
                    public void onSuccess(Habit payload) {
                        Log.e(TAG, "SUCCESS GETTING DETAILS OF HABITS v");
                        habit = payload;
                        // The streak request needs only the habit id, so it can start as soon as
                        // the habit is known.
                        retrieveUserStreaks();
                        onHabitLoadComplete();
                    }

                    @Override
                    public void onSessionFailure(String message) {
                        Log.e(TAG, "FAILED GETTING DETAILS OF HABITS v" + message);
                        onHabitLoadComplete();
                    }
                });
    }

    /**
     * Builds the request body shared by all three calls. A value of 0 means no value is set, so
     * the two fetch calls pass 0. For example, getPayload(CREATE, HABIT_RECORD, 3) sends the user
     * id, the habit id and value 3 under process create and entity habitRecord.
     */
    private RetrievePayload<HabitPayload> getPayload(String process, String entity, int value) {

        HabitPayload payload = new HabitPayload();
        payload.setUserDetailsId(ProfileSessionHelper.getInstance().getUserDetailsId());
        payload.setHabitId(habitId);
        if (value != 0) {
            payload.setValue(value);
        }

        RetrievePayload<HabitPayload> simplePayload = new RetrievePayload<>();
        simplePayload.setPayload(payload);
        simplePayload.setProcess(process);
        simplePayload.setEntity(entity);
        return simplePayload;
    }

    /**
     * Also called after a successful save, so all the derived state is computed again from the
     * updated habit.
     */
    private void onHabitLoadComplete() {

        if (habit != null) {

            // With no image link, white is loaded instead, so a backdrop left over from an earlier
            // load is replaced.
            if (habit.getImageLink() != null && !habit.getImageLink().isEmpty()) {
                Glide.with(getContext())
                        .load(habit.getImageLink())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.color.white)
                        .into(ivImage);
            }else {
                Glide.with(getContext())
                        .load(R.color.white)
                        .placeholder(R.color.white)
                        .into(ivImage);
            }

            tvCategory.setVisibility(View.VISIBLE);
            tvCategory.setText(habit.getCategory().getTitle());
            if(!habit.getCategory().getColorHex().isEmpty()){
                tvCategory.setBackgroundColor(Color.parseColor(habit.getCategory().getColorHex()));
            }
            tvTitle.setText(habit.getTitle());
            tvDesc.setText(habit.getDescription());

            tvHabitStreak.setVisibility(View.VISIBLE);
            if(!habit.getCategory().getColorHex().isEmpty()){
                CustomViewsUtils.changeBgColor(getContext(),R.drawable.bg_rounded_top, habit.getCategory().getColorHex(),tvHabitStreak);
            }


            String startDate = Utils.getDate(habit.getStartDate(), "MMMM dd, yyyy");
            String endDate = Utils.getDate(habit.getEndDate(), "MMMM dd, yyyy");

            tvStartEndDate.setText(startDate + " - " + endDate);
            tvStartEndDate.setText(startDate + " - " + endDate);
            tvTimePeriod.setText(habit.getTimePeriod());
            tvMilestones.setText(String.valueOf(habit.getProgressMaxValue()));
            tvPointsEarned.setText(String.valueOf(habit.getProgressPoints()));
            // Each redraw clears the input back to 0, and that also fires the text watcher.
            etValue.setText("0");

            // For example, max 10 and current 7 gives 7 → 3, so at most 3 can be entered. After a
            // save of 3 the current value becomes 10 and this drops to 0.
            maximumValueForInput = habit.getProgressMaxValue() - habit.getProgressCurrentValue();

            setUpStreakLogView();
            setUpProgressView();
        }

    }

    /**
     * Input is turned on only while the habit is active and not yet at its max. With max 10 and
     * current 10 every control is disabled and the disabled notice is shown.
     */
    private void setUpStreakLogView() {
        boolean isInputEnabled = false;

        if (isHabitActive() && habit.getProgressMaxValue() > habit.getProgressCurrentValue()) {
            isInputEnabled = true;
        }

        btnAddValue.setEnabled(isInputEnabled);
        btnMinus.setEnabled(isInputEnabled);
        btnStreak.setEnabled(isInputEnabled);
        etValue.setEnabled(isInputEnabled);
        tvDisabledDesc.setVisibility(isInputEnabled ? View.GONE : View.VISIBLE);

        boolean isNumerical = habit.getType().equalsIgnoreCase(NUMERICAL);
        tvLogDesc.setText(isNumerical ? strNumericalLog : strBooleanLog);
        rlInputValue.setVisibility(isNumerical ? View.VISIBLE : View.GONE);

        // Yes/no habits have no value row, so the remaining input block is given a fixed width
        // from dimens and centred. Nothing here sets it back for a numerical habit.
        if (!isNumerical) {
            int dpAsPixels = getResources().getDimensionPixelSize(R.dimen.rectangle_button_oval_weight);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpAsPixels, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            rlInput.setLayoutParams(params);
        }

    }

    /**
     * Active means start ≤ now < end, with the start passed through Utils.getStartTimeOfTheDay and
     * the end used exactly as stored, so the end moment itself already counts as inactive.
     */
    private boolean isHabitActive() {

        long lastDate = habit.getEndDate();
        long startDate = habit.getStartDate();

        startDate = Utils.getStartTimeOfTheDay(startDate);

        Calendar lastDay = Calendar.getInstance();
        lastDay.setTimeInMillis(lastDate);

        lastDate = lastDay.getTimeInMillis();

        return startDate <=  System.currentTimeMillis() && lastDate > System.currentTimeMillis();
    }


    /**
     * getActivity() must not be null here, and the fade-in and the progress update also run
     * through the activity's UI thread.
     */
    private void setUpProgressView() {

        pbHabit.setMax(habit.getProgressMaxValue() * FOR_ANIM_MULTIPLIER);

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Both drawables are tinted with the category colour. With no colour the default
                // tint stays.
                if (pbHabit.getProgressDrawable() != null && !habit.getCategory().getColorHex().isEmpty()) {
                    pbHabit.getProgressDrawable().setColorFilter(Color.parseColor(habit.getCategory().getColorHex()), android.graphics.PorterDuff.Mode.SRC_IN);
                }
                if (pbHabit.getIndeterminateDrawable() != null && !habit.getCategory().getColorHex().isEmpty()) {
                    pbHabit.getIndeterminateDrawable().setColorFilter(Color.parseColor(habit.getCategory().getColorHex()), android.graphics.PorterDuff.Mode.SRC_IN);
                }

                pbHabit.setVisibility(View.VISIBLE);
                // The bar starts at 0 and fades in. Only when the fade ends does
                // Utils.updateProgressBar move it to the current value, passing the same
                // multiplier used for the max.
                pbHabit.setProgress(0);
                Animation animation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        Utils.updateProgressBar(pbHabit,habit.getProgressCurrentValue(),tvCurentProgress,habit.getProgressUnit(),FOR_ANIM_MULTIPLIER);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                pbHabit.startAnimation(animation);

            }
        });
        tvReqProgress.setText(StringUtils.digitizeWithComma(habit.getProgressMaxValue()));

    }

    private void setUpEditTextBehavior() {
        etValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                int value = !etValue.getText().toString().isEmpty() ? Integer.valueOf(etValue.getText().toString()) : 0;
                if (value > maximumValueForInput) {
                    etValue .setText(String.valueOf(maximumValueForInput));
                    Toast.makeText(getContext(), reachedMax, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @OnClick({R.id.iv_minus, R.id.iv_plus, R.id.btn_send_streak})
    public void onClick(View v) {
        int value = !etValue.getText().toString().isEmpty() ? Integer.valueOf(etValue.getText().toString()) : 0;

        switch (v.getId()) {
            case R.id.iv_plus:
                value++;
                break;
            case R.id.btn_send_streak:
                showConfirmationDialog();
                break;
            case R.id.iv_minus:
                value--;
                break;
        }
        if (value <= maximumValueForInput) {
            etValue.setText(String.valueOf(value < 0 ? 0 : value));
        } else {
            Toast.makeText(getContext(), reachedMax, Toast.LENGTH_SHORT).show();
        }
    }

    private void showConfirmationDialog() {

        // With no connection only a notice is shown and nothing is saved.
        if (!DeviceUtil.isConnected(getContext())) {

            alertDialog = new AlertDialog.Builder(getContext())
                    .setTitle(offlineTitle)
                    .setMessage(offlineSaving)
                    .setCancelable(false)
                    .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            alertDialog.dismiss();
                        }
                    })
                    .create();
            alertDialog.show();

        } else {
            // getValue is 0 only for an empty or zero numerical input. Yes/no habits always get
            // DONE, so they always reach the confirmation dialog.
            if(getValue() == 0 ){
                Toast.makeText(getContext(), R.string.message_required_value, Toast.LENGTH_SHORT).show();
            }else {
                alertDialog = new AlertDialog.Builder(getContext())
                        .setTitle(R.string.title_habit_saving_log)
                        .setMessage(R.string.label_habit_saving_log)
                        .setPositiveButton(R.string.btn_save, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveUserStreak();
                            }
                        })
                        .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        })
                        .create();
                alertDialog.show();
            }
        }
    }

    /**
     * Empty text sends nothing. On success the streak days are fetched again, the logged value is
     * added to the stored habit, and the views are redrawn, which also lowers the remaining input
     * or disables it. Failures are only logged and the screen stays as it was.
     */
    private void saveUserStreak() {

        if (!etValue.getText().toString().isEmpty()) {
            WellnessClient.getInstance().getWelmenixMDService()
                    .saveHabitRecord(getPayload(CREATE, HABIT_RECORD, getValue()))
                    .enqueue(new WellnessCallbackSession<HabitRecordPayload>() {
                        @Override
                        public void onFailure(Call<ResponseHolder<HabitRecordPayload>> call, Throwable t) {
                            Log.e(TAG, "FAILED SAVING STREAK OF HABITS v" + t.getMessage());
                        }

                        @Override
                        public void onSuccess(HabitRecordPayload payload) {
                            Log.e(TAG, "SUCCESS SAVING STREAK OF HABITS v");

                            retrieveUserStreaks();
                            updateHabitValues(payload);
                            onHabitLoadComplete();
                        }

                        @Override
                        public void onSessionFailure(String message) {
                            Log.e(TAG, "FAILED SAVING STREAK OF HABITS v" + message);
                        }
                    });

        }
    }

    private int getValue() {
        if (!habit.getType().equalsIgnoreCase(NUMERICAL)) {
            return DONE;
        }
        // an emptied input counts as no value
        return etValue.getText().toString().isEmpty() ? 0 : Integer.valueOf(etValue.getText().toString());
    }

    private void updateHabitValues(HabitRecordPayload payload) {

        // Uses the value returned by the server, not the one typed. For example, a current value
        // of 7 and a recorded 2 give 9.
        int newProgress = habit.getProgressCurrentValue() + payload.getHabitRecord().getValue();
        habit.setProgressCurrentValue(newProgress);
        isHabitDetailChange = true;

        if (payload.getGainedPoints() != null) {

            // Points are stored as text, so they are parsed, added and turned back into text. For
            // example, "20" and 5 gained give "25".
            int newTotalEarnedPoints = Integer.valueOf(habit.getProgressPoints()) + payload.getGainedPoints().getPoints();
            habit.setProgressPoints(String.valueOf(newTotalEarnedPoints));

            checkIfEarnedPoints(payload.getGainedPoints());
        }

    }

    /**
     * The host activity must be a MainActivity, because the cast is made whenever both the context
     * and the activity are present.
     */
    private void checkIfEarnedPoints(GainedPoints gainedPoints) {

        Toast.makeText(getContext(), " points gained" + gainedPoints.getPoints(), Toast.LENGTH_LONG).show();
        Context mContext = getContext();
        if (mContext != null && getActivity() != null) {
            ((MainActivity) getActivity()).showAchievementDialog(
                    congrats,
                    R.drawable.ic_habits_activated,
                    baseSuccessMsg,
                    "",
                    StringUtils.digitizeWithComma(gainedPoints.getPoints()),
                    null);
        }
    }


    /**
     * Fetches the days with finished and unfinished records and redraws the calendar on every
     * outcome. When the fetch fails, the lists from before are drawn again.
     */
    private void retrieveUserStreaks() {
        WellnessClient.getInstance().getWelmenixMDService()
                .retrieveUserStreaks(getPayload("getDatesOfFinishedHabitRecord", HABIT_RECORD, 0))
                .enqueue(new WellnessCallbackSession<HabitStreakPayload>() {
                    @Override
                    public void onFailure(Call<ResponseHolder<HabitStreakPayload>> call, Throwable t) {
                        Log.e(TAG, "FAILED GETTING STREAK OF HABITS v" + t.getMessage());
                        onHabitStreakLoadComplete();
                    }

                    @Override
                    public void onSuccess(HabitStreakPayload payload) {
                        Log.e(TAG, "SUCCESS GETTING STREAK OF HABITS v");

                        // Each timestamp is moved to midnight so setBackGroundColor can match it
                        // by exact value.
                        finished = convertArrayToStartDate(payload.getFinished());
                        unfinished = convertArrayToStartDate(payload.getUnFinished());

                        onHabitStreakLoadComplete();


                    }

                    @Override
                    public void onSessionFailure(String message) {
                        Log.e(TAG, "FAILED GETTING STREAK OF HABITS v" + message);
                        onHabitStreakLoadComplete();
                    }
                });
    }


    /**
     * Adds the decorator and redraws the current month, so each visible day goes through
     * setBackGroundColor.
     */
    private void onHabitStreakLoadComplete() {

        Calendar currentCalendar = Calendar.getInstance(Locale.getDefault());
        List<DayDecorator> decorators = new ArrayList<>();
        decorators.add(new DecorateDayView());
        cvHabitStreak.setDecorators(decorators);
        cvHabitStreak.refreshCalendar(currentCalendar);

    }

    private class DecorateDayView implements DayDecorator {
        @Override
        public void decorate(DayView dayView) {

            setBackGroundColor(dayView.getDate(), dayView);
        }
    }

    /**
     * The first render happens without decorators, so every day keeps the calendar's default look
     * until the streak lists arrive.
     */
    private void setUpCalendarBehavior() {

        Calendar currentCalendar = Calendar.getInstance(Locale.getDefault());
        cvHabitStreak.setFirstDayOfWeek(Calendar.SUNDAY);
        cvHabitStreak.setShowOverflowDate(false);
        cvHabitStreak.refreshCalendar(currentCalendar);

    }

    /**
     * Moves a moment to midnight of the same day in the device time zone. For example,
     * 14:35:10.250 becomes 00:00:00.000 of that day.
     */
    private long convertToStartDay(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    private List<Long> convertArrayToStartDate(List<Long> listOfDate){

        List<Long> newList = new ArrayList<>();
        for(Long l : listOfDate){
            newList.add(convertToStartDay(l));
        }

        return newList;

    }

    /**
     * Days default to light grey. Alpha is reset to 1 first so only unfinished days end up half
     * transparent. A day in both lists takes the finished colour but keeps 0.5 alpha, since the
     * finished branch does not reset it. A category without a colour marks days like a missing
     * category.
     */
    private void setBackGroundColor(Date date, DayView dayView) {
        String colorHex = "#f1f5f7";
        dayView.setAlpha(1);
        // Normalised the same way as the stored lists, so the time of day of the cell's date does
        // not affect the match.
        long calendarMillis = convertToStartDay(date.getTime());

        // The lists are filled only after habit is set, so habit is non-null whenever a day
        // matches.
        if (unfinished != null && unfinished.contains(calendarMillis)) {
            if (habit.getCategory() != null && !habit.getCategory().getColorHex().isEmpty()) {
                colorHex = habit.getCategory().getColorHex();
            }else {
                colorHex ="#1a1aff";
            }
            dayView.setAlpha(.5f);
        }
        if (finished != null && finished.contains(calendarMillis)) {
            if (habit.getCategory() != null && !habit.getCategory().getColorHex().isEmpty()) {
                colorHex = habit.getCategory().getColorHex();
            }else {
                colorHex ="#1a1aff";
            }

        }
        dayView.setBackgroundColor(Color.parseColor(colorHex));
    }

    /**
     * The callback only logs state changes and slide offsets; it changes no behaviour.
     */
    private void setUpBottomSheetBehavior(){
        behavior = BottomSheetBehavior.from(habitStreaksLayout);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        Log.i("BottomSheetCallback", "BottomSheetBehavior.STATE_DRAGGING");
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        Log.i("BottomSheetCallback", "BottomSheetBehavior.STATE_SETTLING");
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        Log.i("BottomSheetCallback", "BottomSheetBehavior.STATE_EXPANDED");
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        Log.i("BottomSheetCallback", "BottomSheetBehavior.STATE_COLLAPSED");
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        Log.i("BottomSheetCallback", "BottomSheetBehavior.STATE_HIDDEN");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                Log.i("BottomSheetCallback", "slideOffset: " + slideOffset);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_habit_details_new;
    }

    /**
     * When the sheet is collapsed, it is expanded and the back press is passed to the base class.
     * Otherwise it is collapsed and the press is consumed; if a save succeeded, the new progress
     * goes to the parent fragment as HABIT_PROGRESS under HABIT_CODE, which requires a parent
     * fragment.
     */
    @Override
    public boolean onBackPressed() {
        // Stays true in the collapse branch, so that back press is not passed on.
        boolean handled = true;
        // initSelectedHabit calls this before the sheet is set up when the habit id is missing.
        if (behavior == null) {
            return super.onBackPressed();
        }
        if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED){
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            handled = super.onBackPressed();
        }else {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            // The flag is never cleared, so each later collapse sends the same progress to the
            // parent again.
            if(this.isAdded() && this.isVisible() && isHabitDetailChange) {
                Intent intent = new Intent();
                intent.putExtra(HabitFragment.HABIT_PROGRESS, habit.getProgressCurrentValue());
                getParentFragment().onActivityResult(HabitFragment.HABIT_CODE, Activity.RESULT_OK,intent);
            }
            // Sent on every collapse with the category label and 1, whether or not anything was
            // saved.
            generateGoogleEvent(categoryName, 1);
        }
        return handled;
    }

    @Override
    protected String getToolbarTitle() {
        // Comes straight from the arguments, so it is null when the caller did not set it.
        return habitTitle;
    }
}
