/*
 * Stores photo records in one SQLite table named photos in the database file photojournal, at
 * schema version 1. onCreate defines the columns, and every reader maps cursor columns by position
 * in that order, 0 id through 14 features, so the table definition and the readers must change
 * together. Each public data method opens the database, runs one statement, closes it and returns
 * a row count, a new id, a record or a list. insertPhoto and updatePhoto copy fields out of a
 * PhotoRecord, and the query methods build new ones.
 */
package com.belbezo.photojournal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The class provides access to the sqlite database, it inherits SQLiteOpenHelper class.
 * And it can insert, delete, update the databases.
 */
public class PhotoDatabaseHelper extends SQLiteOpenHelper {

    /**
     * onUpgrade is empty, so raising this version number would not alter an existing table.
     */
    public PhotoDatabaseHelper(Context context) {
        super(context, "photojournal", null, 1);
    }

    public int deletePhoto(long id){
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of rows removed, 0 when no row has that id.
        int res = db.delete("photos", "id=" + Long.toString(id), null);
        db.close();
        return res;
    }

    /**
     * Rewrites the editable fields of the row with the given id. date_unix, imagepath, date and
     * timestamp keep their stored values, and p's own id is ignored. Returns the count of rows
     * changed.
     */
    public int updatePhoto(PhotoRecord p, long id){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("title", p.getTitle());
        cv.put("description", p.getDescription());
        cv.put("address", p.getAddress());
        cv.put("longitude", p.getLongitude());
        cv.put("latitude", p.getLatitude());
        cv.put("mode", p.getMode());
        cv.put("country", p.getCountry());
        cv.put("city", p.getCity());
        cv.put("tags", p.getTags());
        cv.put("category", p.getCategory());
        cv.put("features", p.getFeatures());

        int res = db.update("photos", cv, "id = ?", new String[] { String.valueOf(id) });
        db.close();
        return res;
    }

    /**
     * The record's id is not written. SQLite assigns it and insert returns it, or -1 on failure;
     * timestamp takes its default, the insert time.
     */
    public long insertPhoto(PhotoRecord p) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("date_unix", p.getDateUnix());
        cv.put("title", p.getTitle());
        cv.put("description", p.getDescription());
        cv.put("address", p.getAddress());
        cv.put("imagepath", p.getImagepath());
        cv.put("longitude", p.getLongitude());
        cv.put("latitude", p.getLatitude());
        cv.put("date", p.getDate());
        cv.put("mode", p.getMode());
        cv.put("country", p.getCountry());
        cv.put("city", p.getCity());
        cv.put("tags", p.getTags());
        cv.put("category", p.getCategory());
        cv.put("features", p.getFeatures());

        long id = db.insert("photos", null, cv );
        db.close();
        return id;
    }

    /**
     * Compares timestamp as text. CURRENT_TIMESTAMP fills it as 'YYYY-MM-DD HH:MM:SS' in UTC, so
     * start and end must use that form to compare correctly. BETWEEN includes both ends.
     */
    public List<PhotoRecord> queryByTimestamp(String start, String end) {
        List<PhotoRecord> list = new ArrayList<PhotoRecord>();
        String query =
                "SELECT * FROM photos "
                + "WHERE timestamp BETWEEN ? AND ? "
                + "ORDER BY timestamp ASC ";

        Log.d("PJ", "QUERY:" + query);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(start), String.valueOf(end) });

        // SELECT * returns columns in table order, so indexes 0..14 follow the CREATE TABLE order;
        // the trailing timestamp column (15) is not read.
        if (cursor.moveToFirst()) {
            do {
                PhotoRecord p = new PhotoRecord();
                p.setId(cursor.getInt(0));
                p.setTitle(cursor.getString(1));
                p.setDescription(cursor.getString(2));
                p.setImagepath(cursor.getString(3));
                p.setLongitude(cursor.getString(4));
                p.setLatitude(cursor.getString(5));
                p.setAddress(cursor.getString(6));
                p.setDate(cursor.getString(7));
                p.setDateUnix(cursor.getLong(8));
                p.setMode(cursor.getInt(9));
                p.setCountry(cursor.getString(10));
                p.setCity(cursor.getString(11));
                p.setTags(cursor.getString(12));
                p.setCategory(cursor.getString(13));
                p.setFeatures(cursor.getString(14));
                list.add(p);
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        db.close();
        return list;
    }

    public List<PhotoRecord> queryRecent(boolean asc, int limit){
        List<PhotoRecord> list = new ArrayList<PhotoRecord>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        // A limit of 0 or less means no LIMIT clause. Sorting by the autoincrement id orders rows
        // by insertion, so asc=false with limit=5 gives the five newest rows.
        if (limit <= 0) {
            if (asc) {
                cursor = db.query("photos", null, null, null, null, null, "id ASC ");
            }
            else {
                cursor = db.query("photos", null, null, null, null, null, "id DESC ");
            }
        }
        else {
            if (asc) {
                cursor = db.query("photos", null, null, null, null, null, "id ASC ",
                        String.valueOf(limit));
            }
            else {
                cursor = db.query("photos", null, null, null, null, null, "id DESC ",
                        String.valueOf(limit));
            }
        }

        if (cursor != null && cursor.moveToFirst()) {
            do {
                PhotoRecord p = new PhotoRecord();
                p.setId(cursor.getInt(0));
                p.setTitle(cursor.getString(1));
                p.setDescription(cursor.getString(2));
                p.setImagepath(cursor.getString(3));
                p.setLongitude(cursor.getString(4));
                p.setLatitude(cursor.getString(5));
                p.setAddress(cursor.getString(6));
                p.setDate(cursor.getString(7));
                p.setDateUnix(cursor.getLong(8));
                p.setMode(cursor.getInt(9));
                p.setCountry(cursor.getString(10));
                p.setCity(cursor.getString(11));
                p.setTags(cursor.getString(12));
                p.setCategory(cursor.getString(13));
                p.setFeatures(cursor.getString(14));
                list.add(p);
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        db.close();
        return list;
    }

    public List<PhotoRecord> queryByCategory(boolean asc, int limit, String category){
        List<PhotoRecord> list = new ArrayList<PhotoRecord>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        if (limit <= 0) {
            if (asc) {
                // Substring match: the category is wrapped in %, so 'art' also matches 'Street
                // Art' and 'party'. SQLite's LIKE ignores ASCII case, and any % or _ in the
                // argument act as wildcards.
                cursor = db.query("photos", null, "category LIKE ?",
                        new String[]{"%" + category + "%"}, null, null, "id ASC ");
            }
            else {
                cursor = db.query("photos", null, "category LIKE ?",
                        new String[]{"%" + category + "%"}, null, null, "id DESC ");
            }
        }
        else {
            if (asc) {
                cursor = db.query("photos", null, "category LIKE ?",
                        new String[]{"%" + category + "%"}, null, null, "id ASC ",
                        String.valueOf(limit));
            }
            else {
                cursor = db.query("photos", null, "category LIKE ?",
                        new String[]{"%" + category + "%"}, null, null, "id DESC ",
                        String.valueOf(limit));
            }
        }

        if (cursor != null && cursor.moveToFirst()) {
            do {
                PhotoRecord p = new PhotoRecord();
                p.setId(cursor.getInt(0));
                p.setTitle(cursor.getString(1));
                p.setDescription(cursor.getString(2));
                p.setImagepath(cursor.getString(3));
                p.setLongitude(cursor.getString(4));
                p.setLatitude(cursor.getString(5));
                p.setAddress(cursor.getString(6));
                p.setDate(cursor.getString(7));
                p.setDateUnix(cursor.getLong(8));
                p.setMode(cursor.getInt(9));
                p.setCountry(cursor.getString(10));
                p.setCity(cursor.getString(11));
                p.setTags(cursor.getString(12));
                p.setCategory(cursor.getString(13));
                p.setFeatures(cursor.getString(14));
                list.add(p);
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        db.close();
        return list;
    }

    // Get a single photo from database
    public PhotoRecord getPhoto(long id){
        // Stays null when no row has the id.
        PhotoRecord p = null;
        String query =
                "SELECT * FROM photos "
                + "WHERE id = " + id + " "
                ;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // id is the primary key, so at most one row is read.
        if (cursor.moveToFirst()) {
            do {
                p = new PhotoRecord();
                p.setId(cursor.getInt(0));
                p.setTitle(cursor.getString(1));
                p.setDescription(cursor.getString(2));
                p.setImagepath(cursor.getString(3));
                p.setLongitude(cursor.getString(4));
                p.setLatitude(cursor.getString(5));
                p.setAddress(cursor.getString(6));
                p.setDate(cursor.getString(7));
                p.setDateUnix(cursor.getLong(8));
                p.setMode(cursor.getInt(9));
                p.setCountry(cursor.getString(10));
                p.setCity(cursor.getString(11));
                p.setTags(cursor.getString(12));
                p.setCategory(cursor.getString(13));
                p.setFeatures(cursor.getString(14));
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        db.close();
        return p;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here fixes the cursor indexes used by every reader; mode defaults to 1 and
        // timestamp to the insert time.
        String query =
                "CREATE TABLE photos("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "title TEXT, "
                    + "description TEXT, "
                    + "imagepath TEXT, "

                    + "longitude TEXT, "
                    + "latitude TEXT, "
                    + "address TEXT, "
                    + "date TEXT, "
                    + "date_unix INTEGER, "
                    + "mode INTEGER DEFAULT 1, "
                    + "country TEXT, "
                    + "city TEXT, "
                    + "tags TEXT, "
                    + "category TEXT, "
                    + "features TEXT, "
                    + "timestamp TEXT DEFAULT CURRENT_TIMESTAMP NOT NULL "
                + ")"
                ;

        // The CREATE runs in a transaction that commits only if execSQL succeeds.
        db.beginTransaction();
        try {
            db.execSQL( query );
            db.setTransactionSuccessful();
        }
        catch (SQLException ex) {
            //TO DO warn user. Database has not been created.
            //noinspection CallToPrintStackTrace
            ex.printStackTrace();
        }
        finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
