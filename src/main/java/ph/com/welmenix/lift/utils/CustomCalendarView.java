package ph.com.welmenix.lift.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.imanoweb.calendarview.DayDecorator;
import com.imanoweb.calendarview.DayView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Month calendar built in code: a title row with the month and arrows to the previous and next
 * month, a row of weekday names, and one DayView cell per day in whole weeks. Every shown cell is
 * passed to the decorators, so a caller can colour days (e.g. the days of a habit streak).
 */
public class CustomCalendarView extends LinearLayout {

    private static final int DAYS_IN_WEEK = 7;
    private static final int CELL_HEIGHT_DP = 40;

    private Calendar currentCalendar = Calendar.getInstance(Locale.getDefault());
    private int firstDayOfWeek = Calendar.SUNDAY;
    private boolean showOverflowDate = true;
    private List<DayDecorator> decorators;

    private final TextView tvMonthTitle;
    private final LinearLayout llWeekDays;
    private final LinearLayout llDays;

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.addView(createArrow("\u2039", -1));
        tvMonthTitle = new TextView(context);
        tvMonthTitle.setGravity(Gravity.CENTER);
        header.addView(tvMonthTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(createArrow("\u203A", 1));
        addView(header);

        llWeekDays = new LinearLayout(context);
        addView(llWeekDays);
        llDays = new LinearLayout(context);
        llDays.setOrientation(VERTICAL);
        addView(llDays);

        refreshCalendar(currentCalendar);
    }

    /**
     * An arrow that shows the month the given number of months away from the one shown.
     */
    private TextView createArrow(String text, final int months) {
        TextView arrow = new TextView(getContext());
        arrow.setText(text);
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        int padding = dp(12);
        arrow.setPadding(padding, 0, padding, 0);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar month = (Calendar) currentCalendar.clone();
                month.add(Calendar.MONTH, months);
                refreshCalendar(month);
            }
        });
        return arrow;
    }

    /** Takes effect on the next refreshCalendar. */
    public void setDecorators(List<DayDecorator> decorators) {
        this.decorators = decorators;
    }

    /** A Calendar day constant such as Calendar.SUNDAY; takes effect on the next refreshCalendar. */
    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    /**
     * Whether the cells of the previous and next month that fill the first and last week show
     * (greyed and decorated) or stay blank. Takes effect on the next refreshCalendar.
     */
    public void setShowOverflowDate(boolean showOverflowDate) {
        this.showOverflowDate = showOverflowDate;
    }

    /**
     * Rebuilds the calendar on the month of the given date and decorates its days. The given
     * Calendar is copied, not changed.
     */
    public void refreshCalendar(Calendar calendar) {
        currentCalendar = (Calendar) calendar.clone();
        tvMonthTitle.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(currentCalendar.getTime()));

        llWeekDays.removeAllViews();
        String[] weekdayNames = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        for (int i = 0; i < DAYS_IN_WEEK; i++) {
            // Calendar day constants run 1 (Sunday) to 7 (Saturday).
            TextView tvWeekDay = new TextView(getContext());
            tvWeekDay.setGravity(Gravity.CENTER);
            tvWeekDay.setText(weekdayNames[(firstDayOfWeek - 1 + i) % DAYS_IN_WEEK + 1]);
            llWeekDays.addView(tvWeekDay, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }

        // The first cell is the week's first day on or before the 1st, at midnight. E.g. with
        // Sunday first and the 1st on a Wednesday, the grid starts three days before the 1st.
        Calendar day = (Calendar) currentCalendar.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        int month = day.get(Calendar.MONTH);
        day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + DAYS_IN_WEEK) % DAYS_IN_WEEK));

        llDays.removeAllViews();
        // Whole weeks are added until the month's last day is in the grid.
        do {
            LinearLayout week = new LinearLayout(getContext());
            for (int i = 0; i < DAYS_IN_WEEK; i++) {
                DayView dayView = new DayView(getContext());
                dayView.setGravity(Gravity.CENTER);
                dayView.bind(day.getTime(), decorators);
                boolean inMonth = day.get(Calendar.MONTH) == month;
                if (inMonth || showOverflowDate) {
                    if (!inMonth) dayView.setTextColor(Color.GRAY);
                    dayView.decorate();
                } else {
                    // Invisible rather than gone, so the other days keep their columns.
                    dayView.setVisibility(INVISIBLE);
                }
                LayoutParams params = new LayoutParams(0, dp(CELL_HEIGHT_DP), 1f);
                params.setMargins(dp(1), dp(1), dp(1), dp(1));
                week.addView(dayView, params);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            llDays.addView(week);
        } while (day.get(Calendar.MONTH) == month);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
