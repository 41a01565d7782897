/*
 * Mutable holder for one row of the photos table, with package-scope fields and plain accessors
 * that PhotoDatabaseHelper uses to copy values in and out.
 */
package com.belbezo.photojournal;

/**
 * Data structure representing photo record
 */
public class PhotoRecord {
    /**
     * 0 until the record is read back from the database; insertPhoto does not use it.
     */
    long id;
    String title;
    String description;
    String imagepath;
    /**
     * Coordinates are kept as text, matching the TEXT columns.
     */
    String longitude;
    String latitude;
    String address;
    String date;
    String country;
    String city;
    String tags;
    String category;
    String features;
    /**
     * Written to date_unix; 0 in a record from the no-argument constructor.
     */
    long dateUnix;
    /**
     * 1 by default here, the same as the column default.
     */
    int mode;
    String placeholder = "";

    /**
     * Strings start empty rather than null, so inserting a blank record writes empty text into
     * each column.
     */
    public PhotoRecord(){
        title = "";
        description = "";
        imagepath = "";
        longitude = "";
        latitude = "";
        address = "";
        date = "";
        country = "";
        city = "";
        tags = "";
        category = "";
        features = "";
        dateUnix = 0;
        mode = 1;
        id = 0;
    }

    /**
     * The argument order differs from the field and column order. id stays at Java's default 0,
     * and placeholder keeps its empty initializer.
     */
    public PhotoRecord(String title, String description, String longitude, String latitude, String address, String date,
                       long dateUnix, String imagepath, int mode,
                       String country, String city, String tags, String category, String features){
        this.dateUnix = dateUnix;
        this.title = title;
        this.description = description;
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
        this.date = date;
        this.imagepath = imagepath;
        this.mode = mode;
        this.country = country;
        this.city = city;
        this.tags = tags;
        this.category = category;
        this.features = features;
    }

    public long getId(){
        return id;
    }

    public void setMode(int m){
        mode = m;
    }

    /**
     * Takes a long, but the database readers pass cursor.getInt, so ids are read back as ints.
     */
    public void setId(long id){
        this.id = id;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public long getDateUnix(){
        return dateUnix;
    }

    public void setDateUnix(long dateUnix){
        this.dateUnix = dateUnix;
    }

    public void setDescription(String description){
        this.description = description;
    }

    public String getTitle(){
        return title;
    }

    public void setLongitude(String longitude){
        this.longitude = longitude;
    }

    public String getDescription(){
        return description;
    }

    public void setLatitude(String latitude){
        this.latitude = latitude;
    }

    public String getLongitude(){
        return longitude;
    }

    public void setAddress(String address){
        this.address = address;
    }

    public String getLatitude(){
        return latitude;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAddress(){
        return address;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getDate(){
        return date;
    }

    public void setCountry(String country) {
        this.country = country;
    }
    public String getImagepath(){
        return imagepath;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Returned as stored; PhotoDatabaseHelper writes and reads it as the integer mode column.
     */
    public int getMode() {
        return mode;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getCountry() {
        return country;
    }

    public void setCategory(String category) {
        this.category = category;
    }
    public String getCity() {
        return city;
    }
    public void setFeatures(String features) {
        this.features = features;
    }
    public String getTags() {
        return tags;
    }
    public String getCategory() {
        return category;
    }
    public String getFeatures() {
        return features;
    }

}
