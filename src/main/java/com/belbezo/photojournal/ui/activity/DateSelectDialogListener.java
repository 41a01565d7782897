/*
 * Applies a month and year chosen in a picker dialog to the journal screen, moving both the
 * activity's calendar and the calendar card's pager to that month.
 */
package com.belbezo.photojournal.ui.activity;

import android.content.DialogInterface;
import android.util.Log;

import com.belbezo.photojournal.MonthYearPicker;

import java.util.Calendar;

class DateSelectDialogListener implements DialogInterface.OnClickListener {
    final JournalActivity activity;
    final MonthYearPicker picker;

    DateSelectDialogListener(JournalActivity journalActivity, MonthYearPicker monthYearPicker) {
        this.activity = journalActivity;
        this.picker = monthYearPicker;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Log.d("PJ", this.picker.getMonth() + ":" + this.picker.getMonthName() + ", " + this.picker.getYear());
        // first day of the picked month and year
        this.activity.calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The day was set to 1, so a calendar sitting on the 31st cannot roll past a shorter
        // picked month.
        this.activity.calendar.set(Calendar.MONTH, this.picker.getMonth());
        this.activity.calendar.set(Calendar.YEAR, this.picker.getYear());
        // The pager adapter is given the month separately from the activity's calendar;
        // notifyChanges then redraws its pages.
        this.activity.mCalendar.getCardPagerAdapter().setMonth(this.picker.getYear(), this.picker.getMonth());
        this.activity.mCalendar.notifyChanges();
        // The pager then moves to its fixed page index 12, whichever page was showing before.
        this.activity.mCalendar.setCurrentItem(12);
    }
}
