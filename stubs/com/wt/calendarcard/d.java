// Stand-in for the calendar card view library (com.wt.calendarcard), written from its callers.
package com.wt.calendarcard;

import java.util.Calendar;

/**
 * One day cell's item.
 */
public class d {
    private final Integer day;
    private final boolean inMonth;
    private final Calendar date;

    d(Integer day, boolean inMonth, Calendar date) {
        this.day = day;
        this.inMonth = inMonth;
        this.date = date;
    }

    /** Day of month. */
    public Integer a() {
        return day;
    }

    /** True when the day belongs to the card's month. */
    public boolean b() {
        return inMonth;
    }

    /** The day's date. */
    public Calendar c() {
        return date;
    }
}
