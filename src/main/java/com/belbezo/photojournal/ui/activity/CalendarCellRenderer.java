/*
 * Fills each day cell of the calendar card. Enabled cells show their day number, and days found in
 * the activity's dateGroups map also show a photo count and a thumbnail. Each cell's day becomes a
 * yyyy-MM-dd key, the same key form the click listener uses, so dateGroups must be keyed that way.
 */
package com.belbezo.photojournal.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbezo.photojournal.R;
import com.bumptech.glide.Glide;
import com.wt.calendarcard.CardGridItem;
import com.wt.calendarcard.CheckableLayout;
import com.wt.calendarcard.OnItemRender;

import java.text.SimpleDateFormat;
import java.util.Locale;

class CalendarCellRenderer implements OnItemRender {
    final JournalActivity activity;

    CalendarCellRenderer(JournalActivity journalActivity) {
        this.activity = journalActivity;
    }

    @Override
    public void onRender(CheckableLayout checkableLayout, CardGridItem item) {
        if (item != null) {
            if (item.isEnabled()) {
                ((TextView) checkableLayout.getChildAt(0).findViewById(R.id.text)).setText(item.getDayOfMonth().toString());
                // The pattern pads month and day to two digits, so the fifth day of the third
                // month ends in -03-05.
                String format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(item.getDate().getTime());
                // If dateGroups is null or has no entry for the key, the cell hides both the
                // thumbnail and the count.
                if (format.length() <= 0 || this.activity.dateGroups == null || !this.activity.dateGroups.containsKey(format)) {
                    checkableLayout.getChildAt(0).findViewById(R.id.imageView1).setVisibility(View.GONE);
                    checkableLayout.getChildAt(0).findViewById(R.id.txtNum).setVisibility(View.GONE);
                } else {
                    checkableLayout.getChildAt(0).findViewById(R.id.txtNum).setVisibility(View.VISIBLE);
                    ((TextView) checkableLayout.getChildAt(0).findViewById(R.id.txtNum)).setText(String.valueOf(this.activity.dateGroups.get(format).imageCount));
                    String imagePath = this.activity.dateGroups.get(format).imagePath;
                    // A null or empty path still shows the count, and the image view is made
                    // visible without a new load.
                    if (!(imagePath == null || imagePath.equals(""))) {
                        // The image is cropped to a cellSize square so the thumbnail fills the
                        // cell.
                        Glide.with(this.activity).load(imagePath).asBitmap().centerCrop().override(JournalActivity.cellSize, JournalActivity.cellSize).into((ImageView) checkableLayout.getChildAt(0).findViewById(R.id.imageView1));
                    }
                    checkableLayout.getChildAt(0).findViewById(R.id.imageView1).setVisibility(View.VISIBLE);
                }
            } else {
                ((TextView) checkableLayout.getChildAt(0).findViewById(R.id.text)).setText("");
            }
        }
    }
}
