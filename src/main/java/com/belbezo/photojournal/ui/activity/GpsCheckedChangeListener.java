/*
 * Reacts to the location checkbox on the publish screen; unchecking it does nothing.
 */
package com.belbezo.photojournal.ui.activity;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.belbezo.photojournal.R;

class GpsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
	final PublishActivity activity;

	GpsCheckedChangeListener(PublishActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// With rowId 0, saveWithLocation(0, null) handles the request; a negative rowId falls
		// through both branches and does nothing.
		if (isChecked && activity.rowId == 0)
		{
			activity.saveWithLocation(0, null);
		}
		else if (isChecked && activity.rowId > 0)
		{
			// Coordinates count as missing only when both the longitude and latitude fields are
			// blank or exactly "0"; "0.0" passes.
			if ((activity.ivLong.getText().toString().equals("") || activity.ivLong.getText().toString().equals("0"))
					&& (activity.ivLat.getText().toString().equals("") || activity.ivLat.getText().toString().equals("0")))
			{
				Toast.makeText(activity, activity.getString(R.string.gps_invalid), Toast.LENGTH_SHORT).show();
				// Unchecking calls this listener again with isChecked false, which does nothing.
				buttonView.setChecked(false);
			}
			else
			{
				CoordinatesAddressTask coordinatesTask = new CoordinatesAddressTask(activity, activity, activity.rowId, null);
				// The task reads the activity's latitude and longitude fields, not the text just
				// checked.
				coordinatesTask.execute(new Double[]{activity.latitude, activity.longitude});
			}
		}
	}
}
