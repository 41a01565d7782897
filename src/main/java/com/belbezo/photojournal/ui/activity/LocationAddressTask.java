/*
 * Reverse-geocodes a Location for PublishActivity off the UI thread, trying
 * AppUtils.reverseGeocode first and the platform Geocoder second, behind an indeterminate progress
 * dialog. When a PhotoRecord was passed in, showResult writes the found address and coordinates
 * into it and updates its row under photoId; otherwise it fills the publish form's text fields,
 * coordinates included. addressFound, country, city, street and location are set on the worker
 * thread and read in showResult afterwards.
 */
package com.belbezo.photojournal.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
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

class LocationAddressTask extends AsyncTask<Location, Void, String>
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
	private Location location = null;

	public LocationAddressTask(PublishActivity activity, Context context, long photoId, PhotoRecord photo)
	{
		this.activity = activity;
		this.context = context;
		this.photoId = photoId;
		this.photo = photo;
	}

	protected String lookupAddress(Location... resultLoc)
	{
		String strAddress = "";
		// Only the first Location is used; it is kept in a field because showResult reads its
		// coordinates.
		location = resultLoc[0];
		Geocoder geocoder = null;

		// A null location skips both AppUtils and the Geocoder call below, ending in the
		// unknown-location text.
		if (location != null)
		{
			// Longitude comes first here; a non-empty address or formatted address counts as
			// found, and the formatted address is returned.
			SimpleArrayMap<String, String> geocoded = AppUtils.reverseGeocode(location.getLongitude(), location.getLatitude());
			if (!geocoded.get("address").isEmpty() || !geocoded.get("formattedAddress").isEmpty())
			{
				addressFound = true;

				country = geocoded.get("country");
				city = geocoded.get("city");
				street = geocoded.get("address");

				return geocoded.get("formattedAddress");
			}
		}

		//Create a Geocoder to find out street address.
		try
		{
			geocoder = Geocoder.isPresent() ? new Geocoder(context, Locale.getDefault()) : null;
		}
		catch(NullPointerException e)
		{
			e.printStackTrace();
		}

		// Returns the unknown-location text with addressFound still false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && !Geocoder.isPresent())
		{
			return activity.getString(R.string.unknown_location);
		}

		//results placed in array list
		List<Address> addresses = null;

		try
		{
			/*
			 * Call the synchronous getFromLocation()
			 * method by passing in the lat/long values
			 * maximum number of results to return
			 */
			if (geocoder != null && location != null)
				addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
		}
		catch (IOException ioException)
		{
			// Log an error and return an error message
			Log.e("PhotoJournal", activity.getString(R.string.IO_Exception_getFromLocation));
			// Print the stack trace
			ioException.printStackTrace();
			// return an error message
			return activity.getString(R.string.IO_Exception_getFromLocation);
		}
		catch (IllegalArgumentException illegalArgumentException)
		{
			// Creating an error message
			String errorString = activity.getString(R.string.illegal_argument_exception, location.getLatitude(), location.getLongitude());

			// Logging the error message
			Log.e("PhotoJournal", errorString);
			illegalArgumentException.printStackTrace();
			// The message carries the rejected coordinates; addressFound stays false.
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
			// getMaxAddressLineIndex is -1 for an address with no lines, giving an empty street.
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
			// filePath gets the display address; title joins it, the on_date word and the date
			// text with spaces.
			activity.filePath = result;
			activity.country = country;
			activity.city = city;
			activity.address = street;
			activity.title = activity.filePath + " " + activity.getResources().getString(R.string.on_date) + " " + activity.dateText;

			// update the stored entry if there is one, otherwise fill in the form fields
			if (this.photo != null)
			{
				// The record takes the new title, address parts and coordinates, the coordinates
				// as strings, before it is written back.
				this.photo.setTitle(activity.title);
				this.photo.setAddress(activity.address);
				this.photo.setCountry(activity.country);
				this.photo.setCity(activity.city);
				// location is non-null here, because addressFound is set only on paths that read
				// it.
				this.photo.setLongitude(String.valueOf(this.location.getLongitude()));
				this.photo.setLatitude(String.valueOf(this.location.getLatitude()));
				// Writes the record back under the row id given at construction.
				this.activity.database.updatePhoto(this.photo, this.photoId);
			}
			else
			{
				activity.ivAddress.setText(activity.address);
				activity.ivCity.setText(activity.city);
				activity.ivCountry.setText(activity.country);

				// Coordinate fields are filled from the same location, so they match the address
				// shown.
				activity.ivLong.setText(String.valueOf(this.location.getLongitude()));
				activity.ivLat.setText(String.valueOf(this.location.getLatitude()));
			}
		}

		// Only a warning; an empty photoPath does not stop the rest of this method.
		if (activity.photoPath.equals(""))
		{
			Toast.makeText(this.context, "Image path is empty in post execute", Toast.LENGTH_LONG).show();
		}

		//remove progress dialog
		progressDialog.dismiss();

		if (!addressFound)
		{
			// On ICE_CREAM_SANDWICH and later, ivAddToMap is unchecked when nothing was found.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				activity.ivAddToMap.setChecked(false);

			Toast.makeText(this.context, "No address found", Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(this.context, "Address found", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected String doInBackground(Location... resultLoc)
	{
		return lookupAddress(resultLoc);
	}

	@Override
	protected void onPostExecute(String result)
	{
		showResult(result);
	}

	@Override
	protected void onPreExecute()
	{
		// The dialog stays up until showResult dismisses it, for found and not-found results
		// alike.
		progressDialog = ProgressDialog.show(context, "Please, wait", "Trying to get address", true);
	}
}
