/*
 * Makes a back button on the journal screen act like the system back key.
 */
package com.belbezo.photojournal.ui.activity;

import android.view.View;

class JournalBackClickListener implements View.OnClickListener {
    final JournalActivity activity;

    JournalBackClickListener(JournalActivity journalActivity) {
        this.activity = journalActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
