/*
 * Reverse-geocodes a latitude/longitude pair for PublishActivity off the UI thread. onPreExecute
 * shows an indeterminate progress dialog, doInBackground passes the pair to lookupAddress, and
 * onPostExecute passes the returned text to showResult, which copies the result into the activity
 * and dismisses the dialog. addressFound, country, city and street are written on the worker
 * thread and read only in showResult, which AsyncTask runs after doInBackground returns.
 */
package com.belbezo.photojournal.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.util.SimpleArrayMap;
import android.util.Log;
import android.widget.Toast;

import com.belbezo.photojournal.AppUtils;
import com.belbezo.photojournal.PhotoRecord;
import com.belbezo.photojournal.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

class CoordinatesAddressTask extends AsyncTask<Double, Void, String>
{
	final PublishActivity activity;
	private boolean addressFound = false;
	String country = "";
	String city = "";
	String street = "";
	Context context;
	ProgressDialog progressDialog;
	private long photoId = 0;
	private PhotoRecord photo = null;
	private Double latitude = 0.0;
	private Double longitude = 0.0;

	public CoordinatesAddressTask(PublishActivity activity, Context context, long photoId, PhotoRecord photo)
	{
		this.activity = activity;
		this.context = context;
		this.photoId = photoId;
		this.photo = photo;
	}

	protected String lookupAddress(Double... latLong)
	{
		String strAddress = "";
		Geocoder geocoder = null;

		// Fewer than two values gives an empty result with addressFound still false, so showResult
		// reports no address.
		if (latLong.length < 2)
		{
			return strAddress;
		}
		else
		{
			latitude = latLong[0];
			longitude = latLong[1];

			// A pair of exact zeros is treated as no position at all.
			if (latitude == 0 && longitude == 0)
			{
				return strAddress;
			}
			else if (latitude != 0 && longitude != 0)
			{
				// Longitude comes first here; a non-empty address or formatted address counts as
				// found, and the formatted address becomes the result text.
				SimpleArrayMap<String, String> geocoded = AppUtils.reverseGeocode(longitude, latitude);
				if (!geocoded.get("address").isEmpty() || !geocoded.get("formattedAddress").isEmpty())
				{
					addressFound = true;
					country = geocoded.get("country");
					city = geocoded.get("city");
					street = geocoded.get("address");
					return geocoded.get("formattedAddress");
				}
			}
		}

		try
		{
			geocoder = Geocoder.isPresent() ? new Geocoder(context, Locale.getDefault()) : null;
		}
		catch(NullPointerException e)
		{
			e.printStackTrace();
		}

		// Returns the unknown-location text without setting addressFound.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && !Geocoder.isPresent())
		{
			return activity.getString(R.string.unknown_location);
		}

		List<Address> addresses = null;

		try
		{
			if (geocoder != null)
			{
				// At most one match is requested; a null geocoder leaves addresses null, which
				// ends in the unknown-location branch.
				addresses = geocoder.getFromLocation(latitude, longitude, 1);
			}
		}
		catch (IOException ioException)
		{
			Log.e("PhotoJournal", activity.getString(R.string.IO_Exception_getFromLocation));
			ioException.printStackTrace();
			// The error text becomes the result, but addressFound stays false, so none of it
			// reaches the activity's fields.
			return activity.getString(R.string.IO_Exception_getFromLocation);
		}
		catch (IllegalArgumentException illegalArgumentException)
		{
			// Creating an error message
			String errorString = activity.getString(R.string.illegal_argument_exception, latitude, longitude);

			// Logging the error message
			Log.e("PhotoJournal", errorString);
			illegalArgumentException.printStackTrace();
			return errorString;
		}
		// If the reverse geocode returned an address
		if (addresses != null && addresses.size() > 0)
		{
			// Get the first address
			Address address = addresses.get(0);

			//Break address into pieces
			country = address.getCountryName();
			city = address.getLocality();
			// getMaxAddressLineIndex is -1 when the address has no lines, so street falls back to
			// an empty string.
			street = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";
			strAddress = activity.getString(R.string.address_output_string, street, city, country);

			addressFound = true;
		}
		else
		{
			strAddress = activity.getString(R.string.unknown_location);
		}

		return strAddress;
	}

	protected void showResult(String result)
	{
		super.onPostExecute(result);

		if (addressFound)
		{
			// filePath receives the display address, and title joins that address, the on_date
			// word and the activity's date text with spaces.
			activity.filePath = result;
			activity.country = country;
			activity.city = city;
			activity.address = street;
			activity.title = activity.filePath + " " + activity.getResources().getString(R.string.on_date) + " " + activity.dateText;

			// Only the text fields change; latitude and longitude came from the activity and stay
			// as they were.
			activity.ivAddress.setText(activity.address);
			activity.ivCity.setText(activity.city);
			activity.ivCountry.setText(activity.country);
		}

		//remove progress dialog
		progressDialog.dismiss();

		//show toast about result
		if (!addressFound)
		{
			// On ICE_CREAM_SANDWICH and later, ivAddToMap is unchecked when nothing was found.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				activity.ivAddToMap.setChecked(false);

			Toast.makeText(this.context, "No address found", Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(this.context, "Address updated", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected String doInBackground(Double... latLong)
	{
		return lookupAddress(latLong);
	}

	@Override
	protected void onPostExecute(String result)
	{
		showResult(result);
	}

	@Override
	protected void onPreExecute()
	{
		// The dialog stays up until showResult dismisses it, whether or not an address was found.
		progressDialog = ProgressDialog.show(context, "Please, wait", "Trying to get address", true);
	}
}
