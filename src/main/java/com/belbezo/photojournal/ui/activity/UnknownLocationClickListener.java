/*
 * Dialog button handler that accepts an unknown location: it closes the dialog, stores the
 * unknown-location text as filePath and uses the current date and time, via Date.toString, as
 * title.
 */
package com.belbezo.photojournal.ui.activity;

import android.content.DialogInterface;

import com.belbezo.photojournal.R;

import java.util.Date;

class UnknownLocationClickListener implements DialogInterface.OnClickListener
{
	final PublishActivity activity;

	UnknownLocationClickListener(PublishActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		activity.filePath = activity.getResources().getString(R.string.unknown_location);
		activity.title = new Date().toString();
	}
}
