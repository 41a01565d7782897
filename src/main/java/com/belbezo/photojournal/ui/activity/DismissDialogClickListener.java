/*
 * Closes a dialog when one of its views is clicked, then calls the activity's onDialogDismissed
 * with the context it was built with.
 */
package com.belbezo.photojournal.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final Dialog dialog;
    final Context context;

    DismissDialogClickListener(BaseActivity baseActivity, Dialog dialog, Context context) {
        this.activity = baseActivity;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // Runs after dismiss, so the handler sees the dialog already closed.
        this.activity.onDialogDismissed(this.context);
    }
}
