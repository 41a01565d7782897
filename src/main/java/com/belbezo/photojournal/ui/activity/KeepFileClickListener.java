/*
 * Dialog button handler that broadcasts a delete-entry request for the publish screen's current
 * row with delete_file set to false, keeping the photo file on disk, then closes that screen.
 */
package com.belbezo.photojournal.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

class KeepFileClickListener implements DialogInterface.OnClickListener
{
	final DeleteClickListener owner;

	KeepFileClickListener(DeleteClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent("com.belbezo.photojournal.delete_entry");
		intent.putExtra("id", owner.activity.rowId);
		intent.putExtra("delete_file", false);
		// The synchronous send lets the receiver remove the row before the screen finishes.
		LocalBroadcastManager.getInstance(owner.activity).sendBroadcastSync(intent);
		owner.activity.finish();
	}
}
