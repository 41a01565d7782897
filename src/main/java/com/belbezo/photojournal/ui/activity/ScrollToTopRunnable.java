package com.belbezo.photojournal.ui.activity;

class ScrollToTopRunnable implements Runnable {
    final MainActivity activity;

    ScrollToTopRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        // Brings the newest entry, at position 0, into view.
        this.activity.rvFeed.smoothScrollToPosition(0);
    }
}
