/*
 * Exercises the journal calendar in a Robolectric sandbox: setUp stores three photos in the
 * current month (two on day 1, one on day 2) before JournalActivity is set up, so they exist when
 * it first builds its calendar. The helper methods walk the current calendar card's week rows to
 * find day cells by their label text and to check each cell's count badge. One test checks the
 * badges and the month/year picker's jump to February 2001. The other taps day cells and follows
 * the started intent into ImagePagerActivity.
 */
package com.belbezo.photojournal.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belbezo.photojournal.MonthYearPicker;
import com.belbezo.photojournal.PhotoDatabaseHelper;
import com.belbezo.photojournal.PhotoRecord;
import com.belbezo.photojournal.R;
import com.wt.calendarcard.CheckableLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JournalTest {
    private JournalActivity journal;

    /**
     * Stores a photo dated on the given day of the current month at hour 12, so the time stays
     * inside that day whatever the current time of day is; minutes and seconds keep their current
     * values. The image path is built from the title, e.g. "A1" gives /sdcard/A1.jpg.
     */
    private static void insert(String title, int day) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, 12);
        new PhotoDatabaseHelper(RuntimeEnvironment.getApplication()).insertPhoto(new PhotoRecord(title, "",
                "0", "0", "", "", c.getTimeInMillis(), "/sdcard/" + title + ".jpg", 1, "", "", "", "", ""));
    }

    @Before
    public void setUp() {
        insert("A1", 1);
        insert("A2", 1);
        insert("B1", 2);
        journal = Robolectric.buildActivity(JournalActivity.class).setup().get();
    }

    /** The day cells of the calendar's current card, in order. */
    private List<CheckableLayout> cells() {
        // Takes the card shown at the pager's current position; its children are week rows and
        // theirs are day cells, so the nested loop yields cells in reading order, blank padding
        // cells included.
        ViewGroup card = journal.mCalendar.getCardPagerAdapter().getCard(journal.mCalendar.getCurrentItem());
        List<CheckableLayout> cells = new ArrayList<CheckableLayout>();
        for (int r = 0; r < card.getChildCount(); r++) {
            ViewGroup week = (ViewGroup) card.getChildAt(r);
            for (int i = 0; i < week.getChildCount(); i++) {
                cells.add((CheckableLayout) week.getChildAt(i));
            }
        }
        return cells;
    }

    private List<String> texts() {
        List<String> texts = new ArrayList<String>();
        for (CheckableLayout cell : cells()) {
            // Each cell's R.id.text label holds its day number, or an empty string for a padding
            // cell, which the February checks below rely on.
            texts.add(((TextView) cell.findViewById(R.id.text)).getText().toString());
        }
        return texts;
    }

    private CheckableLayout cell(int day) {
        // Finds the first cell whose label equals the day number; a day not on the card gives
        // index -1, and get then throws IndexOutOfBoundsException.
        return cells().get(texts().indexOf(String.valueOf(day)));
    }

    /**
     * With count null, both the number and the R.id.imageView1 icon must be GONE; otherwise both
     * must be VISIBLE and the number must read count.
     */
    private static void assertDay(CheckableLayout cell, String count) {
        TextView num = (TextView) cell.findViewById(R.id.txtNum);
        int visible = count == null ? View.GONE : View.VISIBLE;
        assertEquals(visible, num.getVisibility());
        assertEquals(visible, cell.findViewById(R.id.imageView1).getVisibility());
        if (count != null) {
            assertEquals(count, num.getText().toString());
        }
    }

    @Test
    public void journalShowsDayCountsAndPickerMovesMonth() {
        // Day 1 holds A1 and A2, day 2 holds B1, and day 3 holds nothing, as inserted in setUp.
        assertDay(cell(1), "2");
        assertDay(cell(2), "1");
        assertDay(cell(3), null);

        shadowOf(journal).clickMenuItem(R.id.action_goto_date);
        // The menu action opens the picker as an AlertDialog, and getLatestAlertDialog returns the
        // one just shown.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) dialog.findViewById(R.id.monthNumberPicker)).setValue(Calendar.FEBRUARY);
        ((NumberPicker) dialog.findViewById(R.id.yearNumberPicker)).setValue(2001);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming can post work to the main looper, so idle runs it before the calendar is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        // February 2001 starts on a Thursday and has 28 days.
        assertEquals(12, journal.mCalendar.getCurrentItem());
        List<String> texts = texts();
        // Five rows of seven cells: with Sunday as the first column, Thursday is index 4, so four
        // blank cells precede day 1, day 28 lands at 4 + 27 = 31, and cells 32 to 34 are blank.
        assertEquals(35, texts.size());
        assertEquals("1", texts.get(4));
        assertEquals("28", texts.get(31));
        assertEquals("", texts.get(32));
        // The stored photos belong to the current month, so day 1 of February 2001 shows no badge.
        assertDay(cell(1), null);

        // A picker built again after its dialog was shown shows once more.
        MonthYearPicker picker = new MonthYearPicker(journal);
        picker.build(null, null);
        picker.show();
        picker.build(null, null);
        picker.show();
        // The latest dialog is the one from the second show call.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void dayTapOpensPagerOnItsPhotos() {
        // Day 3 has no photos, so tapping it starts no activity.
        cell(3).performClick();
        assertNull(shadowOf(journal).getNextStartedActivity());

        cell(1).performClick();
        Intent intent = shadowOf(journal).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), intent.getComponent().getClassName());
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        // The date extra is day 1 of the current month in yyyy-MM-dd form.
        assertEquals(android.text.format.DateFormat.format("yyyy-MM-dd", c).toString(), intent.getStringExtra("date"));

        // Starting the pager with the captured intent loads day 1's two photos, one page child
        // each.
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        assertEquals(2, pager.photos.size());
        ViewGroup vp = (ViewGroup) pager.findViewById(R.id.pager);
        assertEquals(2, vp.getChildCount());
        // Tapping each page's image shows a toast with that photo's title.
        for (int i = 0; i < 2; i++) {
            vp.getChildAt(i).findViewById(R.id.image).performClick();
        }
        assertTrue(ShadowToast.showedToast("A1"));
        assertTrue(ShadowToast.showedToast("A2"));

        // The toolbar's ImageButton child is taken as its navigation button; tapping it must
        // finish the pager.
        for (int i = 0; i < pager.getToolbar().getChildCount(); i++) {
            if (pager.getToolbar().getChildAt(i) instanceof ImageButton) {
                pager.getToolbar().getChildAt(i).performClick();
            }
        }
        assertTrue(pager.isFinishing());
    }
}
