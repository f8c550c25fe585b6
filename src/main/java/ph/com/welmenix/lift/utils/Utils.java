/*
 * Static helpers for a step-tracking Android app: dp/pixel conversion, age, BMI and calendar
 * arithmetic, choosing the next screen for step tracking, tinting and state-list styling of views,
 * an animated progress display and grabbing a frame from a video. No static fields are declared,
 * so the methods share no state and can be called in any order. A few build on each other:
 * getCurrentRange relies on isWithinRange, getFirstDayOfNextMonth on getDayInCalendar (whose keys
 * are the same lowercase names dayToday returns), changeSateColorDrawable on changeBgColor, and
 * showWithButton on convertDpToPixel. The navigation methods read the application and profile
 * session singletons and write into StepDataHolderSingleton.
 */
package ph.com.welmenix.lift.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.activities.StepCounterChooserActivity;
import ph.com.welmenix.lift.adapters.BaseRecyclerViewAdapter;
import ph.com.welmenix.lift.singletons.StepDataHolderSingleton;

/**
 * General purpose utility class, to be used to store data which cannot fit in other utility classes.
 */
public class Utils {

    /**
     * Builds a colour string from the text's hashCode: the literal alpha "ff" followed by the hex
     * of bits 16-23, 8-15 and 0-7 of the hash, so equal strings always map to the same colour;
     * there is no leading '#'.
     */
    public static String intToARGB(String value) {
        int i = value.hashCode();
        return Integer.toHexString(255) +
                Integer.toHexString(i >> 16 & 0x000000FF) +
                Integer.toHexString(i >> 8 & 0x000000FF) +
                Integer.toHexString(i & 0x000000FF);
    }

    public static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The factor is densityDpi over the 160 dpi baseline, so 5 dp on a 480 dpi screen becomes
        // 5 * 3 = 15 px; convertPixelsToDp divides by the same factor.
        return dp * ((float)metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static float convertPixelsToDp(float px, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return px / ((float)metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static int getAge(long milliSeconds) {

        Calendar now = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(milliSeconds);


        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");

        Log.d("lem", "bday " + simpleDateFormat.format(dob.getTime()));

        // Both calendars use the device's default time zone, so the future-date check and the
        // field comparisons below agree on what "today" is.
        if (dob.after(now)) {
            throw new IllegalArgumentException("Can't be born in the future");
        }

        int year1 = now.get(Calendar.YEAR);
        int year2 = dob.get(Calendar.YEAR);
        // Starts from the plain year difference and subtracts one if this year's birthday has not
        // come yet. For a birth date of 15 March 2000 checked on 10 March 2024: 24, the months are
        // equal, day 15 > 10, so the result is 23.
        int age = year1 - year2;

        int month1 = now.get(Calendar.MONTH);
        int month2 = dob.get(Calendar.MONTH);

        if (month2 > month1) {
            age--;
        } else if (month1 == month2) {
            int day1 = now.get(Calendar.DAY_OF_MONTH);
            int day2 = dob.get(Calendar.DAY_OF_MONTH);
            if (day2 > day1) {
                age--;
            }
        }
        return age;
    }

    public static String getBMI(String height, String weight){

        // Height is taken in centimetres and weight in kilograms; either text failing to parse
        // throws NumberFormatException.
        float height_m = Float.parseFloat(height)/100;
        float height_sq = height_m*height_m;

        float bmi = Float.parseFloat(weight)/height_sq;

        // Goes through Float.toString so BigDecimal rounds the printed value rather than the
        // binary float. For "170" and "65": 1.7 m squared is 2.89, 65 / 2.89 ≈ 22.491, which
        // rounds half-up to "22.49".
        return String.valueOf(new BigDecimal(Float.toString(bmi)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
    }

    public static String getBMIRange(String bmi){
        String status;
        // Bands are half-open: below 18.5, 18.5 up to 25, 25 up to 30, and everything else;
        // "22.49" gives "Healthy" and exactly "25" gives "Overweight".
        float bmi_norm = Float.parseFloat(bmi);
        if(bmi_norm < 18.5){
            status = "Underweight";
        }
        else if(bmi_norm >= 18.5 && bmi_norm < 25){
            status = "Healthy";
        }
        else if(bmi_norm >= 25 && bmi_norm < 30){
            status = "Overweight";
        }
        else
            status = "Obese";
        return status;
    }

    public static boolean isNaN(float v) {
        // NaN is the only float value that is not equal to itself, so this self-comparison detects
        // it without a library call.
        return (v != v);
    }

    public static String getDate(long milliSeconds, String dateFormat)
    {
        // The pattern is read in the default locale and the time is shown in the device's default
        // time zone.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    public static int getDrawable(String picture, Context context){
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no drawable has that name, which is why 0 is swapped for
        // the empty profile image.
        int resourceId = resources.getIdentifier(picture, "drawable",
                context.getPackageName());
        if(resourceId == 0) resourceId = R.drawable.empty_profile;
        return resourceId;
    }

    private static String getStringValue(int valStringResourceId, Context baseContext) {
        return baseContext.getString(valStringResourceId);
    }

    public static String getCurrentDateTimeUTC() {
        TimeZone tzUTC = TimeZone.getTimeZone("UTC");
        Calendar cal = Calendar.getInstance(tzUTC);

        // Locale.US keeps digits ASCII on any device. "HH" counts hours 0-23, so midnight prints
        // as 00.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setTimeZone(tzUTC);
        return sdf.format(cal.getTime());           //data / time in UTC
    }

    public static boolean isWithinRange(Date startDate, Date endDate){
        Date currentDate = new Date(System.currentTimeMillis());
        // Inclusive at both ends: a current time exactly equal to startDate or endDate counts as
        // inside.
        return !(currentDate.before(startDate) || currentDate.after(endDate));
    }

    public static StepRangeCounterReporter.RANGE_FILTERS getRangeFilter(String strTimeToReset) {
        StepRangeCounterReporter.RANGE_FILTERS timeToReset;
        // A switch on a null String throws NullPointerException; any text other than the three
        // listed names falls back to DAY.
        switch (strTimeToReset) {
            case "weekly": {
                timeToReset = StepRangeCounterReporter.RANGE_FILTERS.WEEK;
                break;
            }
            case "monthly": {
                timeToReset = StepRangeCounterReporter.RANGE_FILTERS.MONTH;
                break;
            }
            case "yearly": {
                timeToReset = StepRangeCounterReporter.RANGE_FILTERS.YEAR;
                break;
            }
            default:
                timeToReset = StepRangeCounterReporter.RANGE_FILTERS.DAY;
        }
        return timeToReset;
    }

    public static HashMap<String, Long> getCurrentRange(long startStamp, List<Long> stopStamps) {
        HashMap<String, Long> currentrange = new HashMap<>();
        long startDate = startStamp;
        // stopStamps must hold at least one entry, or get(0) throws IndexOutOfBoundsException.
        long endDate = stopStamps.get(0);
        // Each stop is tested against the original startStamp, and the previous stop becomes the
        // start. With startStamp 100, stops [200, 300, 400] and now 250: 200 fails and becomes the
        // start, 300 passes, so the result is 200 to 300. If no stop passes, the end stays the
        // first stop and the start is the last stop.
        for (long stopStamp : stopStamps) {
            if (isWithinRange(new Date(startStamp), new Date(stopStamp))) {
                endDate = stopStamp;
                break;
            }
            startDate = stopStamp;
        }
        currentrange.put("START_DATE", startDate);
        currentrange.put("END_DATE", endDate);
        return currentrange;
    }

    public static long getStartTimeOfToday() {
        // Midnight in the device's default time zone on the current date, with every field below
        // the hour cleared.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today.getTimeInMillis();
    }


    public static void showStepProviderChooser(Activity activity, String user_id, BaseRecyclerViewAdapter.OnSpecificItemClicked onSpecificItemClicked) {
        ApplicationSessionHelper preference = ApplicationSessionHelper.getInstance();
        String provider = preference.getStepCounter();
        Intent intent;
        // A stored step counter means one has already been chosen, so the user goes straight to
        // MainActivity and the profile's isUsingSHealth flag is copied into
        // StepDataHolderSingleton before that screen starts. An empty value opens
        // StepCounterChooserActivity instead.
        if (!provider.isEmpty()) {
            intent = new Intent(activity, MainActivity.class);
            boolean isUsingSHealth = ProfileSessionHelper.getInstance().isUsingSHealth();
            StepDataHolderSingleton.getInstance().setUsingSHealth(isUsingSHealth);
        } else
            intent = new Intent(activity, StepCounterChooserActivity.class);

        intent.putExtra("user_id", user_id);
        activity.startActivity(intent);
        // The callback runs only after startActivity has been called, always with position 0 and a
        // null item.
        onSpecificItemClicked.onClick(0, null);
    }

    public static void showStepProviderChooser(Activity activity, String user_id, String data, BaseRecyclerViewAdapter.OnSpecificItemClicked onSpecificItemClicked) {
        ApplicationSessionHelper preference = ApplicationSessionHelper.getInstance();
        String provider = preference.getStepCounter();
        Intent intent;
        if (!provider.isEmpty()) {
            intent = new Intent(activity, MainActivity.class);
            boolean isUsingSHealth = ProfileSessionHelper.getInstance().isUsingSHealth();
            StepDataHolderSingleton.getInstance().setUsingSHealth(isUsingSHealth);
        } else
            intent = new Intent(activity, StepCounterChooserActivity.class);

        intent.putExtra("user_id", user_id);
        // Same routing as the overload above, plus the schedule text under the "data_sched" key.
        intent.putExtra("data_sched", data);
        activity.startActivity(intent);
        onSpecificItemClicked.onClick(0, null);
    }

    public static void showStepProviderChooser(Activity activity, String user_id, boolean isFromNotification, BaseRecyclerViewAdapter.OnSpecificItemClicked onSpecificItemClicked) {
        ApplicationSessionHelper preference = ApplicationSessionHelper.getInstance();
        String provider = preference.getStepCounter();
        Intent intent;
        if (!provider.isEmpty()) {
            intent = new Intent(activity, MainActivity.class);
            boolean isUsingSHealth = ProfileSessionHelper.getInstance().isUsingSHealth();
            StepDataHolderSingleton.getInstance().setUsingSHealth(isUsingSHealth);
        } else
            intent = new Intent(activity, StepCounterChooserActivity.class);

        intent.putExtra("user_id", user_id);
        // Same routing again, with the notification flag under the "from_notif" key.
        intent.putExtra("from_notif", isFromNotification);
        activity.startActivity(intent);
        onSpecificItemClicked.onClick(0, null);
    }

    public static void showWithButton(Context context, @Nullable View coordinatorLayout, String msg){
        // LENGTH_INDEFINITE keeps the bar on screen until it is dismissed; the click listener
        // below makes a tap on its text the way to do that.
        final Snackbar snackbar = Snackbar.make(coordinatorLayout,  msg, Snackbar.LENGTH_INDEFINITE);
        TextView snackbarText = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        // The 5 dp gap goes through convertDpToPixel, so it looks the same on every screen
        // density.
        snackbarText.setCompoundDrawablePadding((int) Utils.convertDpToPixel(5, context));
        snackbarText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }

    public static String getBadgeTitle(String itemType){
        String itemTitle = "";
        // Only "badge0" to "badge8" have titles; any other key returns the empty string, and a
        // null key throws NullPointerException.
        switch (itemType){
            case "badge0":
                itemTitle = "Stepper";
                break;
            case "badge1":
                itemTitle = "Escape";
                break;
            case "badge2":
                itemTitle = "Singlet";
                break;
            case "badge3":
                itemTitle = "Jogger";
                break;
            case "badge4":
                itemTitle = "Interval Trainer";
                break;
            case "badge5":
                itemTitle = "Track & Field";
                break;
            case "badge6":
                itemTitle = "Treadmill";
                break;
            case "badge7":
                itemTitle = "Finisher";
                break;
            case "badge8":
                itemTitle = "Marathon";
                break;
        }
        return itemTitle;
    }

    public static long getStartTimeOfTheDay(long date) {
        // Same midnight reset as getStartTimeOfToday, applied to the given timestamp in the
        // default time zone.
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(date);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today.getTimeInMillis();
    }

    public static String dayToday() {
        int dayInt = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        String dayToday;
        // DAY_OF_WEEK is always one of the seven constants, so every day maps to a lowercase
        // English name; these names are the keys getDayInCalendar accepts.
        switch (dayInt) {
            case Calendar.SUNDAY:
                dayToday = "sunday";
                break;
            case Calendar.MONDAY:
                dayToday = "monday";
                break;
            case Calendar.TUESDAY:
                dayToday = "tuesday";
                break;
            case Calendar.WEDNESDAY:
                dayToday = "wednesday";
                break;
            case Calendar.THURSDAY:
                dayToday = "thursday";
                break;
            case Calendar.FRIDAY:
                dayToday = "friday";
                break;
            case Calendar.SATURDAY:
                dayToday = "saturday";
                break;
            default:
                dayToday = "";

        }
        return dayToday;
    }

    public static int getDayInCalendar(String day) {
        // Matching ignores case ("Friday" works). Unknown text returns SUNDAY rather than failing,
        // and a null argument throws NullPointerException.
        switch (day.toLowerCase()) {
            case "sunday":
                return Calendar.SUNDAY;
            case "monday":
                return Calendar.MONDAY;
            case "tuesday":
                return Calendar.TUESDAY;
            case "wednesday":
                return Calendar.WEDNESDAY;
            case "thursday":
                return Calendar.THURSDAY;
            case "friday":
                return Calendar.FRIDAY;
            case "saturday":
                return Calendar.SATURDAY;
            default:
                return Calendar.SUNDAY;
        }
    }

    public static String getMonthStringOf(long date, int formatStyle) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        // formatStyle is a Calendar style such as Calendar.LONG ("January") or Calendar.SHORT
        // ("Jan"); Locale.US keeps the names in English.
        return cal.getDisplayName(Calendar.MONTH, formatStyle, Locale.US);
    }

    public static Drawable changeBgColor (Context context, int drawable, String color ) {
        Drawable roundDrawable = ContextCompat.getDrawable(context, drawable);
        // SRC_IN keeps the drawable's shape and alpha but replaces its colour. The colour text
        // must be in a form Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB", or an
        // IllegalArgumentException is thrown.
        roundDrawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        return roundDrawable;
    }

    public static StateListDrawable changeSateColorDrawable (Context context, int selected, int unselected, String
            selectedColor, String unselectedColor){
        StateListDrawable states = new StateListDrawable();
        // A StateListDrawable uses the first state set that matches, so the selected entry must
        // come before the empty, match-anything entry. Either entry is left out when its resource
        // id is 0 or its colour is empty.
        if(selected != 0 && !selectedColor.isEmpty()) states.addState(new int[]{android.R.attr.state_selected}, Utils.changeBgColor(context, selected, selectedColor));
        if(unselected != 0 && !unselectedColor.isEmpty()) states.addState(new int[]{}, Utils.changeBgColor(context, unselected, unselectedColor));

        return states;
    }

    public static ColorStateList changeStateColor(String selectedColor, String unselectedColor) {
        // The two arrays run in parallel, and the empty set goes last because the first matching
        // state wins.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected}, // selected
                new int[]{}, // any other state
        };

        int[] colors = new int[]{
                Color.parseColor(selectedColor),
                Color.parseColor(unselectedColor)
        };

        return new ColorStateList(states, colors);
    }

    public static boolean isNumeric(String value) {
        // Accepts one or more digits, any single character, then one or more digits: "12.5"
        // passes, while "7" and "-1.5" do not.
        return value.matches("\\d+.\\d+");
    }


    public static long getFirstDayOfNextMonth(String day, long currentDate) {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(currentDate);
        // Moves into the next month, then asks for the first given weekday in it; the time of day
        // from currentDate is kept. For example, "friday" and a date in January give the first
        // Friday of February.
        date.add(Calendar.MONTH, 1);
        int month = date.get(Calendar.MONTH);
        date.set(Calendar.DAY_OF_WEEK, getDayInCalendar(day));
        date.set(Calendar.DAY_OF_WEEK_IN_MONTH, 1);
        // If resolving the weekday lands in a month earlier than the target one, adding a week
        // moves the result into the target month.
        if (date.get(Calendar.MONTH) < month) date.add(Calendar.DAY_OF_YEAR, 7);
        return date.getTimeInMillis();
    }

    public static void updateProgressBar(final ProgressBar progressBar, float progressNow, final TextView textView, final String derivative, final int FOR_ANIM_MULTIPLIER) {
        // The animation runs from 0 to progressNow times the multiplier, linearly over 300 ms. The
        // bar receives that multiplied value, so its maximum must use the same scale.
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(0, progressNow * FOR_ANIM_MULTIPLIER);
        progressAnimator.setDuration(300);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The cast to int happens before the division, so this is integer division: with a
                // multiplier of 10, a frame value of 7509 shows 750. A multiplier of 0 throws
                // ArithmeticException on every frame.
                int value = (int) ((float) animation.getAnimatedValue()) / FOR_ANIM_MULTIPLIER;
                textView.setText(StringUtils.digitizeWithComma(value) + " " + derivative);
                progressBar.setProgress((int) (float) animation.getAnimatedValue());
                progressBar.invalidate();
            }
        });
        progressAnimator.start();
    }


    public static Bitmap retriveVideoFrameFromVideo(String videoPath)
            throws Throwable
    {
        MediaMetadataRetriever retriever = null;
        Bitmap bitmap = null;
        try
        {
            retriever = new MediaMetadataRetriever();
            // On API 14 and up the overload that takes request headers is used, here with an empty
            // map.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                retriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                retriever.setDataSource(videoPath);
            // With no time argument, getFrameAtTime picks a frame on its own rather than one at a
            // chosen time.
            bitmap = retriever.getFrameAtTime();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Every exception is wrapped in a Throwable whose message adds the original one, so
            // callers have to catch Throwable.
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.getMessage());

        }
        finally
        {
            // The retriever is released whether or not the frame was read; the null check covers
            // the case where creating it threw.
            if (retriever != null)
            {
                retriever.release();
            }
        }
        return bitmap;
    }
}
