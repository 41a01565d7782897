/*
 * Shows a month calendar over the stored photo entries. onCreate loads the entries dated within
 * the month held by calendar and groups them by day in dateGroups. It then gives the activity to
 * the cell renderer and the cell click listener of the CalendarCardPager. The static cellSize is
 * one seventh of a screen dimension and is recomputed when the orientation changes, after which
 * the visible card is redrawn.
 */
package com.belbezo.photojournal.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.InjectView;

import com.belbezo.photojournal.AppUtils;
import com.belbezo.photojournal.MonthYearPicker;
import com.belbezo.photojournal.PhotoDatabaseHelper;
import com.belbezo.photojournal.PhotoRecord;
import com.belbezo.photojournal.R;
import com.wt.calendarcard.CalendarCardPager;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class JournalActivity extends BaseActivity {

    @InjectView(R.id.calendarCard1)
    CalendarCardPager mCalendar;

    private PhotoDatabaseHelper database = null;
    private List<PhotoRecord> entries = null;
    private boolean hasPendingRefresh = false;

    public GregorianCalendar calendar;

    /**
     * The key is the day as yyyy-MM-dd; each DayEntry starts from the image path of that day's
     * first entry and counts further entries in imageCount.
     */
    public HashMap<String, DayEntry> dateGroups;

    /**
     * Static, so every instance shares it; a 1080 px wide portrait screen gives 154 px per cell,
     * and in landscape the height is divided by seven instead.
     */
    static int cellSize=0;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation== Configuration.ORIENTATION_LANDSCAPE) {
            cellSize=AppUtils.getScreenHeight(this)/7;
            mCalendar.getCardPagerAdapter().getCard(mCalendar.getCurrentItem()).notifyChanges();
        }
        else if (newConfig.orientation== Configuration.ORIENTATION_PORTRAIT) {
            cellSize=AppUtils.getScreenWidth(this)/7;
            mCalendar.getCardPagerAdapter().getCard(mCalendar.getCurrentItem()).notifyChanges();
        }
    }

    @Override
    protected boolean isDrawerEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_journal);

        Locale.setDefault(Locale.US);

        calendar = (GregorianCalendar) GregorianCalendar.getInstance();

        dateGroups=new HashMap<String, DayEntry>();

        database = new PhotoDatabaseHelper(this);

        cellSize= AppUtils.getScreenWidth(this)/7;

        getToolbar().setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        getToolbar().setNavigationOnClickListener(new JournalBackClickListener(this));

        dateGroups.clear();
        // The range runs from the first day at 00:00:00 to the last day at 23:59:59; for a 30-day
        // month the end is yyyy-MM-30 23:59:59, because the last day goes into the pattern as a
        // literal number and only yyyy and MM are formatted.
        entries = database.queryByTimestamp(DateFormat.format("yyyy-MM-01",calendar).toString()+" 00:00:00",DateFormat.format("yyyy-MM-"+String.valueOf(calendar.getActualMaximum(GregorianCalendar.DAY_OF_MONTH)), calendar).toString()+" 23:59:59");

        if (entries.size()>0){
            for(int i=0; i<entries.size();i++){
                // Entries with a Unix date of 0 are left out of every day group.
                if (entries.get(i).getDateUnix() != 0){
                    String currentDate = DateFormat.format("yyyy-MM-dd", entries.get(i).getDateUnix()).toString();
                    if (!dateGroups.containsKey(currentDate)){
                        // With three entries on one day, the first creates the DayEntry and each
                        // of the other two adds one to imageCount.
                        DayEntry e = new DayEntry(this,entries.get(i).getImagepath());
                        dateGroups.put(currentDate, e);

                    }
                    else{
                        dateGroups.get(currentDate).imageCount++;
                    }
                }

            }
        }

        mCalendar.setOnCellItemRender(new CalendarCellRenderer(this));

        mCalendar.setOnCellItemClick(new CalendarDateClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_journal, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id==R.id.action_goto_date){
            MonthYearPicker mYearPicker=new MonthYearPicker(this);
            mYearPicker.build(new DateSelectDialogListener(this,mYearPicker),null);
            mYearPicker.show();

        }


        return super.onOptionsItemSelected(item);
    }
}
