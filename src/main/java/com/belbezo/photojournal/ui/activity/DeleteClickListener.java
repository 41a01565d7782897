/*
 * Asks, in a dialog the back key cannot dismiss, whether deleting the entry should also remove its
 * photo file; the two delete choices go to DeleteFileClickListener and KeepFileClickListener,
 * while Cancel has no listener and only closes the dialog.
 */
package com.belbezo.photojournal.ui.activity;

import android.app.AlertDialog;
import android.view.View;

class DeleteClickListener implements View.OnClickListener
{
	final PublishActivity activity;

	DeleteClickListener(PublishActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		new AlertDialog.Builder(activity)
				.setTitle("Delete")
				.setCancelable(false)
				.setMessage("Also delete photo file?")
				.setPositiveButton("Delete file", new DeleteFileClickListener(this))
				.setNegativeButton("Keep file", new KeepFileClickListener(this))
				.setNeutralButton("Cancel", null)
				.create().show();
	}
}
