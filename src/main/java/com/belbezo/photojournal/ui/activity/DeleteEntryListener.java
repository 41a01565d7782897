package com.belbezo.photojournal.ui.activity;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * The delete dialog's "Keep file" button: removes the feed row at the captured position and keeps
 * its photo file.
 */
class DeleteEntryListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;
	final int position;

	DeleteEntryListener(MainActivity activity, int position)
	{
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.feedAdapter.removeItem(position, true);
		Toast.makeText(activity, "Deleted", Toast.LENGTH_SHORT).show();
	}
}
