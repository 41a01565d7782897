/*
 * When run, starts the journal screen from the given activity with a plain intent that carries no
 * extras.
 */
package com.belbezo.photojournal.ui.activity;

import android.content.Intent;

class OpenJournalRunnable implements Runnable {
    final BaseActivity activity;

    OpenJournalRunnable(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void run() {
        this.activity.startActivity(new Intent(this.activity, JournalActivity.class));
    }
}
