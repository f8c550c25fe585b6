/* Stand-in for Custom-Calendar-View's DayView (the calendar library is not served here). */
package com.imanoweb.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One day cell of a calendar: shows the day of the month of its date and lets decorators style it.
 */
public class DayView extends TextView {

    private Date date;
    private List<DayDecorator> decorators;

    public DayView(Context context) {
        super(context);
    }

    public DayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the cell's date and text, and the decorators that decorate() runs.
     */
    public void bind(Date date, List<DayDecorator> decorators) {
        this.date = date;
        this.decorators = decorators;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
    }

    /**
     * Runs each decorator on this cell in list order, so a later one overrides an earlier one.
     */
    public void decorate() {
        if (decorators == null) return;
        for (DayDecorator decorator : decorators) {
            decorator.decorate(this);
        }
    }

    public Date getDate() {
        return date;
    }
}
