/*
 * Reads the orientation sensor to set AndroidCamera's previewEnabled flag and to turn the accept
 * and switch-camera buttons between 0 and -90 degrees.
 */
package com.belbezo.photojournal.ui.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class OrientationSensorListener implements SensorEventListener
{
	final AndroidCamera activity;

	OrientationSensorListener(AndroidCamera activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		// Orientation values are in degrees; other sensor types are ignored.
		if (event.sensor.getType() == Sensor.TYPE_ORIENTATION)
		{
			//azimuth, the rotation around the z-axis
			float azimuth = event.values[0];

			//pitch, the rotation around the x-axis
			float pitch = event.values[1];

			//roll, the rotation around the y-axis
			float roll = event.values[2];

			// Pitch is tested before roll, so e.g. pitch -90 with roll 60 enables preview and
			// turns the buttons to -90. Between -45 and 45 on both axes no branch matches and
			// nothing changes.
			if (pitch < -45 && pitch > -135)
			{
				activity.previewEnabled = true;
				activity.acceptButton.setRotation(-90);
				activity.changeCameraButton.setRotation(-90);
			}
			else if (pitch > 45 && pitch < 135)
			{
				activity.previewEnabled = false;
			}
			else if (roll > 45)
			{
				// Only the roll > 45 case turns the buttons back upright.
				activity.acceptButton.setRotation(0);
				activity.changeCameraButton.setRotation(0);
				activity.previewEnabled = false;
			}
			else if (roll < -45)
			{
				activity.previewEnabled = false;
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{

	}
}
