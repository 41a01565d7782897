/*
 * Dialog button handler that opens the system location-source settings screen from the publish
 * screen, so location providers can be turned on.
 */
package com.belbezo.photojournal.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LocationSettingsClickListener implements DialogInterface.OnClickListener
{
	final PublishActivity activity;

	LocationSettingsClickListener(PublishActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		activity.startActivity(callGPSSettingIntent);
	}
}
