/*
 * Handles the delete-entry broadcast for MainActivity: it looks up the record by the id extra,
 * removes the image file when delete_file is true, deletes the database row and refreshes the
 * feed.
 */
package com.belbezo.photojournal.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belbezo.photojournal.PhotoRecord;

import java.io.File;

class DeleteEntryReceiver extends BroadcastReceiver
{
	final MainActivity activity;

	DeleteEntryReceiver(MainActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		boolean deleteFile = intent.getBooleanExtra("delete_file", false);
		long id = intent.getLongExtra("id", 0);
		PhotoRecord entry = activity.database.getPhoto(id);
		// With a null record nothing is deleted or refreshed; a missing id extra is read as 0.
		if (entry != null)
		{
			if (deleteFile)
			{
				new File(entry.getImagepath()).delete();
			}
			activity.database.deletePhoto(id);
			activity.feedAdapter.refreshWith(null);
		}
	}
}
