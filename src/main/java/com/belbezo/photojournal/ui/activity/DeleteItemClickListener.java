/*
 * Dialog button handler that removes the feed item at the position captured at construction from
 * MainActivity's adapter and shows a short "Deleted" toast.
 */
package com.belbezo.photojournal.ui.activity;

import android.content.DialogInterface;
import android.widget.Toast;

class DeleteItemClickListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;
	final int position;

	DeleteItemClickListener(MainActivity activity, int position)
	{
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.feedAdapter.removeItem(position, false);
		Toast.makeText(activity, "Deleted", Toast.LENGTH_SHORT).show();
	}
}
