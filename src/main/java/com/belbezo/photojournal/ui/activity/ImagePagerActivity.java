package com.belbezo.photojournal.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.Menu;

import com.belbezo.photojournal.AppUtils;
import com.belbezo.photojournal.PhotoDatabaseHelper;
import com.belbezo.photojournal.PhotoRecord;
import com.belbezo.photojournal.R;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Pages through the photos of one journal day, given as a yyyy-MM-dd string in the "date" extra.
 */
public class ImagePagerActivity extends BaseActivity {

    List<PhotoRecord> photos;

    /**
     * The side, in pixels, of the square each photo is loaded at: the screen width.
     */
    int imageSize;

    @Override
    protected boolean isDrawerEnabled() {
        return false;
    }

    /**
     * No feed menu here, as in JournalActivity.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);

        getToolbar().setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        getToolbar().setNavigationOnClickListener(new ImagePagerBackClickListener(this));

        imageSize = AppUtils.getScreenWidth(this);

        // The journal's query over the current month, narrowed to the entries it grouped under
        // the given day.
        String date = getIntent().getStringExtra("date");
        GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance();
        List<PhotoRecord> entries = new PhotoDatabaseHelper(this).queryByTimestamp(DateFormat.format("yyyy-MM-01",calendar).toString()+" 00:00:00",DateFormat.format("yyyy-MM-"+String.valueOf(calendar.getActualMaximum(GregorianCalendar.DAY_OF_MONTH)), calendar).toString()+" 23:59:59");
        photos = new ArrayList<PhotoRecord>();
        for (PhotoRecord p : entries) {
            if (p.getDateUnix() != 0 && DateFormat.format("yyyy-MM-dd", p.getDateUnix()).toString().equals(date)) {
                photos.add(p);
            }
        }

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new ImagePagerAdapter(this, this));
    }
}
