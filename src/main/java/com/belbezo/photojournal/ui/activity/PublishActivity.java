/*
 * Edits a journal entry: either a new one built from a photo file passed as a URI, or a stored row
 * loaded from the database. onCreate fills the fields below from one source or the other and
 * pre-fills the form for stored rows. save reads the form back, writes the row, tags the photo's
 * EXIF when coordinates are given and returns to the main feed. saveWithLocation checks the
 * tracker's state before handing a fix to the address lookup.
 */
package com.belbezo.photojournal.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import com.belbezo.photojournal.AppUtils;
import com.belbezo.photojournal.GPSTracker;
import com.belbezo.photojournal.PhotoDatabaseHelper;
import com.belbezo.photojournal.PhotoRecord;
import com.belbezo.photojournal.R;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Form for a new entry from a photo file (rowId 0) or for a stored entry (rowId > 0).
 */
public class PublishActivity extends ActionBarActivity {

    /**
     * Zero marks a new entry; onCreate reads it from the row_id extra, and any value above zero is
     * a stored row that save updates.
     */
    long rowId = 0;
    PhotoDatabaseHelper database = null;
    /**
     * The photo on disk: the stored row's image path, or the URI's path for a new entry. The
     * thumbnail, the EXIF write and the saved row all use it.
     */
    String photoPath = "";
    /**
     * save stores this as the address when the address field is left empty.
     */
    String filePath = "";
    String title = "";
    String dateText = "";
    /**
     * Milliseconds since the epoch; for a new entry this is the file's last-modified time, which
     * File.lastModified gives as 0 when the file cannot be read.
     */
    long dateUnix = 0;
    String address = "";
    String city = "";
    String country = "";
    double latitude = 0;
    double longitude = 0;

    ImageView ivPhoto;
    EditText etTitle;
    EditText etDescription;
    EditText ivAddress;
    EditText ivCity;
    EditText ivCountry;
    EditText ivLat;
    EditText ivLong;
    EditText etTags;
    CheckBox cbFavorite;
    Switch ivAddToMap;

    /**
     * With only photo_uri set, rowId stays 0 and onCreate takes the new-entry branch.
     */
    public static void startWithPhotoUri(Activity activity, Uri photoUri) {
        Intent intent = new Intent(activity, PublishActivity.class);
        intent.putExtra("photo_uri", photoUri);
        activity.startActivity(intent);
    }

    public static void startWithRowId(Activity activity, long rowId) {
        Intent intent = new Intent(activity, PublishActivity.class);
        intent.putExtra("row_id", rowId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
        etTitle = (EditText) findViewById(R.id.etTitle);
        etDescription = (EditText) findViewById(R.id.etDescription);
        ivAddress = (EditText) findViewById(R.id.ivAddress);
        ivCity = (EditText) findViewById(R.id.ivCity);
        ivCountry = (EditText) findViewById(R.id.ivCountry);
        ivLat = (EditText) findViewById(R.id.ivLat);
        ivLong = (EditText) findViewById(R.id.ivLong);
        etTags = (EditText) findViewById(R.id.etTags);
        cbFavorite = (CheckBox) findViewById(R.id.cbFavorite);
        ivAddToMap = (Switch) findViewById(R.id.ivAddToMap);
        Button btnDelete = (Button) findViewById(R.id.btnDelete);

        database = new PhotoDatabaseHelper(this);
        rowId = getIntent().getLongExtra("row_id", 0);

        if (rowId > 0) {
            // rowId must name a stored row, since the result is used right away.
            PhotoRecord photo = database.getPhoto(rowId);
            photoPath = photo.getImagepath();
            title = photo.getTitle();
            dateText = photo.getDate();
            dateUnix = photo.getDateUnix();
            address = photo.getAddress();
            city = photo.getCity();
            country = photo.getCountry();
            // Empty strings are skipped because parseDouble would throw on them; the coordinates
            // then stay 0.
            if (!photo.getLatitude().isEmpty()) latitude = Double.parseDouble(photo.getLatitude());
            if (!photo.getLongitude().isEmpty()) longitude = Double.parseDouble(photo.getLongitude());

            etTitle.setText(title);
            etDescription.setText(photo.getDescription());
            ivAddress.setText(address);
            ivCity.setText(city);
            ivCountry.setText(country);
            ivLat.setText(photo.getLatitude());
            ivLong.setText(photo.getLongitude());
            etTags.setText(photo.getTags());
            // Only the exact category "favorite" checks the box; save writes back "favorite" or an
            // empty category.
            cbFavorite.setChecked("favorite".equals(photo.getCategory()));
            btnDelete.setOnClickListener(new DeleteClickListener(this));
        } else {
            // New entries need photo_uri, and its path is used as a plain file path.
            Uri photoUri = getIntent().getParcelableExtra("photo_uri");
            photoPath = photoUri.getPath();
            dateUnix = new File(photoPath).lastModified();
            dateText = DateFormat.format("yyyy-MM-dd HH:mm", dateUnix).toString();
            // The date text doubles as the default title, so an untitled entry shows its date and
            // time.
            title = dateText;
            // A new entry has no row to delete, so the button is hidden and gets no listener.
            btnDelete.setVisibility(View.GONE);
        }

        ivAddToMap.setOnCheckedChangeListener(new GpsCheckedChangeListener(this));
        findViewById(R.id.btnLocate).setOnClickListener(new LocateClickListener(this));
        findViewById(R.id.btnSave).setOnClickListener(new SaveClickListener(this));
        ivPhoto.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
    }

    /**
     * ivPhoto's width and height are 0 until layout, so this must run after the view is measured
     * for the target to get a real size.
     */
    void loadThumbnail() {
        Glide.with(this).load(new File(photoPath)).asBitmap().centerCrop()
                .into(new PhotoTarget(this, ivPhoto.getWidth(), ivPhoto.getHeight()));
    }

    /**
     * Locates through GPSTracker's fix: alerts when no provider is on or no fix is known yet.
     */
    void saveWithLocation(long photoId, PhotoRecord photo) {
        GPSTracker tracker = GPSTracker.getInstance();
        if (!tracker.updateProviderStatus()) {
            AppUtils.showAlertDialog(this, getString(R.string.publish_location_off_title),
                    getString(R.string.publish_location_off_message), android.R.drawable.ic_dialog_alert,
                    new LocationSettingsClickListener(this));
        } else {
            Location location = tracker.getLocation();
            if (location == null) {
                AppUtils.showAlertDialog(this, getString(R.string.publish_no_fix_title),
                        getString(R.string.publish_no_fix_message), android.R.drawable.ic_dialog_alert,
                        new UnknownLocationClickListener(this));
            } else {
                // With a fix known, the lookup task gets it together with photoId and the record
                // it belongs to.
                new LocationAddressTask(this, this, photoId, photo).execute(new Location[]{location});
            }
        }
    }

    /**
     * Stores the form (empty title or address fall back to what the lookup set) and returns to
     * the feed.
     */
    void save() {
        // Empty coordinate fields become "0". For example, lat "48.85" with lng empty stores lng
        // "0" and still writes EXIF, since EXIF is skipped only when both are "0".
        String lat = ivLat.getText().toString();
        String lng = ivLong.getText().toString();
        if (lat.isEmpty()) lat = "0";
        if (lng.isEmpty()) lng = "0";
        String entryTitle = etTitle.getText().toString();
        if (entryTitle.isEmpty()) entryTitle = title;
        String entryAddress = ivAddress.getText().toString();
        if (entryAddress.isEmpty()) entryAddress = filePath;

        PhotoRecord photo = new PhotoRecord(entryTitle, etDescription.getText().toString(), lng, lat,
                entryAddress, dateText, dateUnix, photoPath, 1, ivCountry.getText().toString(),
                ivCity.getText().toString(), etTags.getText().toString(),
                cbFavorite.isChecked() ? "favorite" : "", "");

        // Compared as strings, so "0.0" typed in a field counts as set; parseDouble throws on
        // non-numeric text.
        if (!lat.equals("0") || !lng.equals("0")) {
            AppUtils.writeExifLocation(photoPath, Double.parseDouble(lat), Double.parseDouble(lng), dateUnix);
        }

        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction("com.belbezo.photojournal.action_show_loading_item");
        // CLEAR_TOP with SINGLE_TOP returns to the MainActivity already in the stack, finishing
        // screens above it, and delivers this intent to that instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Updates keep their row id; only inserts pass the new id along in last_insert_id.
        if (rowId > 0) {
            database.updatePhoto(photo, rowId);
        } else {
            intent.putExtra("com.belbezo.photojournal.last_insert_id", database.insertPhoto(photo));
        }
        startActivity(intent);
        finish();
    }
}
