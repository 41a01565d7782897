/*
 * Opens the photo pager for a tapped calendar day, passing the day as a yyyy-MM-dd string under
 * the "date" extra.
 */
package com.belbezo.photojournal.ui.activity;

import android.content.Intent;
import android.view.View;

import com.wt.calendarcard.CardGridItem;
import com.wt.calendarcard.OnCellItemClick;

import java.text.SimpleDateFormat;
import java.util.Locale;

class CalendarDateClickListener implements OnCellItemClick {
    final JournalActivity activity;

    CalendarDateClickListener(JournalActivity journalActivity) {
        this.activity = journalActivity;
    }

    @Override
    public void onCellClick(View view, CardGridItem item) {
        String format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(item.getDate().getTime()).toString();
        // Days with no entry do nothing; dateGroups must be non-null here, or the tap throws.
        if (this.activity.dateGroups.containsKey(format)) {
            Intent intent = new Intent(this.activity, ImagePagerActivity.class);
            intent.putExtra("date", format);
            this.activity.startActivity(intent);
        }
    }
}
