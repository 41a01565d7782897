/*
 * Click handler for the locate button that applies the same rowId rules as the location checkbox,
 * but has no checkbox to reset.
 */
package com.belbezo.photojournal.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.belbezo.photojournal.R;

class LocateClickListener implements View.OnClickListener
{
	final PublishActivity activity;

	LocateClickListener(PublishActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// rowId 0 goes to saveWithLocation(0, null); a negative rowId does nothing.
		if (activity.rowId == 0)
		{
			activity.saveWithLocation(0, null);
		}
		else if (activity.rowId > 0)
		{
			// Missing means both coordinate fields are blank or exactly "0"; then only a toast is
			// shown.
			if ((activity.ivLong.getText().toString().equals("") || activity.ivLong.getText().toString().equals("0"))
					&& (activity.ivLat.getText().toString().equals("") || activity.ivLat.getText().toString().equals("0")))
			{
				Toast.makeText(activity, activity.getString(R.string.gps_invalid), Toast.LENGTH_SHORT).show();
			}
			else
			{
				CoordinatesAddressTask coordinatesTask = new CoordinatesAddressTask(activity, activity, activity.rowId, null);
				// Reverse-geocodes the activity's latitude and longitude fields, not the text
				// fields checked above.
				coordinatesTask.execute(new Double[]{activity.latitude, activity.longitude});
			}
		}
	}
}
