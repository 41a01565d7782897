package com.belbezo.photojournal.ui.activity;

class DayEntry {
    final JournalActivity activity;
    public String date;
    public int imageCount;

    /**
     * A new entry counts one image; date takes str as given, even null.
     */
    public DayEntry(JournalActivity journalActivity, String str) {
        this.activity = journalActivity;
        this.date = "";
        this.imageCount = 1;
        this.date = str;
    }
}
