package com.belbezo.photojournal.ui.activity;

class DayEntry {
    final JournalActivity activity;
    public String imagePath;
    public int imageCount;

    /**
     * A new entry counts one image; imagePath is taken as given, even null.
     */
    public DayEntry(JournalActivity journalActivity, String imagePath) {
        this.activity = journalActivity;
        this.imageCount = 1;
        this.imagePath = imagePath;
    }
}
