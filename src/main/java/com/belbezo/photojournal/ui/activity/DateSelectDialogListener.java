package com.belbezo.photojournal.ui.activity;

import android.content.DialogInterface;
import android.util.Log;

import com.belbezo.photojournal.MonthYearPicker;

class DateSelectDialogListener implements DialogInterface.OnClickListener {
    final JournalActivity activity;
    final MonthYearPicker entry;

    DateSelectDialogListener(JournalActivity journalActivity, MonthYearPicker monthYearPicker) {
        this.activity = journalActivity;
        this.entry = monthYearPicker;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Log.d("PJ", this.entry.getMonth() + ":" + this.entry.getMonthName() + ", " + this.entry.getYear());
        // first day of the picked month and year
        this.activity.calendar.set(5, 1);
        // MONTH is 0-based, so getMonth() must be too (January = 0). Day 1 keeps, say, day 31 from
        // rolling into the next month.
        this.activity.calendar.set(2, this.entry.getMonth());
        this.activity.calendar.set(1, this.entry.getYear());
        // The adapter gets the same year and month before mCalendar is refreshed and moved to page
        // 12.
        this.activity.mCalendar.getCardPagerAdapter().setMonth(this.entry.getYear(), this.entry.getMonth());
        this.activity.mCalendar.notifyChanges();
        this.activity.mCalendar.setCurrentItem(12);
    }
}
