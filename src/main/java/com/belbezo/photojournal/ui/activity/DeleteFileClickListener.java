/*
 * Dialog button handler that broadcasts a delete-entry request for the publish screen's current
 * row with delete_file set to true, then closes that screen.
 */
package com.belbezo.photojournal.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

class DeleteFileClickListener implements DialogInterface.OnClickListener
{
	final DeleteClickListener owner;

	DeleteFileClickListener(DeleteClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent("com.belbezo.photojournal.delete_entry");
		intent.putExtra("id", owner.activity.rowId);
		intent.putExtra("delete_file", true);
		// sendBroadcastSync runs the registered receivers before it returns, so the entry is
		// already gone when finish is called.
		LocalBroadcastManager.getInstance(owner.activity).sendBroadcastSync(intent);
		owner.activity.finish();
	}
}
