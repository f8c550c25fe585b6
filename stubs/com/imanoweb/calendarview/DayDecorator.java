/* Stand-in for Custom-Calendar-View's DayDecorator (the calendar library is not served here). */
package com.imanoweb.calendarview;

/**
 * Styles one day cell of a calendar, e.g. colours it by the day's state.
 */
public interface DayDecorator {

    void decorate(DayView dayView);
}
