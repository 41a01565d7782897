package com.belbezo.photojournal.ui.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class OrientationSensorListener implements SensorEventListener
{
	final AndroidCamera camera;

	OrientationSensorListener(AndroidCamera camera)
	{
		this.camera = camera;
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		// Only pitch and roll are used. Orientations matching no branch leave previewEnabled and
		// the rotations unchanged.
		if (event.sensor.getType() == Sensor.TYPE_ORIENTATION)
		{
			//azimuth, the rotation around the z-axis
			float x = event.values[0];

			//pitch, the rotation around the x-axis
			float y = event.values[1];

			//roll, the rotation around the y-axis
			float z = event.values[2];

			// Pitch between -45 and -135 degrees enables the preview and turns both buttons to
			// -90.
			if (y < -45 && y > -135)
			{
				camera.previewEnabled = true;
				camera.acceptButton.setRotation(-90);
				camera.changeCameraButton.setRotation(-90);
			}
			else if (y > 45 && y < 135)
			{
				camera.previewEnabled = false;
			}
			else if (z > 45)
			{
				// Reached only when neither pitch range matched. Roll above 45 resets the buttons
				// to 0.
				camera.acceptButton.setRotation(0);
				camera.changeCameraButton.setRotation(0);
				camera.previewEnabled = false;
			}
			else if (z < -45)
			{
				camera.previewEnabled = false;
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{

	}
}
