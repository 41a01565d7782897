// Stand-in for the calendar card view library (com.wt.calendarcard), written from its callers.
package com.wt.calendarcard;

import java.util.Calendar;

/**
 * One day cell's item.
 */
public class CardGridItem {
    private final Integer day;
    private final boolean enabled;
    private final Calendar date;

    CardGridItem(Integer day, boolean enabled, Calendar date) {
        this.day = day;
        this.enabled = enabled;
        this.date = date;
    }

    /** Day of month. */
    public Integer getDayOfMonth() {
        return day;
    }

    /** True when the day belongs to the card's month. */
    public boolean isEnabled() {
        return enabled;
    }

    /** The day's date. */
    public Calendar getDate() {
        return date;
    }
}
