/*
 * Static helpers for the photo journal. They convert dp to pixels and cache the screen size,
 * reverse-geocode a coordinate over HTTP into a four-key address map, and decode Base64 gzip text.
 * They also write GPS position and date into a photo's EXIF tags, show a one-button alert and
 * check connectivity. The only state the methods share is the two cached screen dimensions, filled
 * on first request and reused for the life of the process. writeExifLocation relies on
 * GpsFormatter to turn each coordinate into EXIF rational text.
 */
package com.belbezo.photojournal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.util.SimpleArrayMap;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {
	/**
	 * Cached screen size in pixels, where 0 means not yet measured. The first getScreenWidth or
	 * getScreenHeight call fills the value, and later calls return it without querying the
	 * display.
	 */
	private static int screenWidth = 0;
	private static int screenHeight = 0;

	/**
	 * Uses the system display density rather than a Context's, and truncates: 3 dp at density 1.5
	 * gives 4.5, returned as 4.
	 */
	public static int dpToPx(int dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
	}

	public static int getScreenHeight(Context context) {
		if (screenHeight == 0) {
			Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Display.getSize only exists from API 13, so older devices fall back to the
			// deprecated getHeight.
			if (android.os.Build.VERSION.SDK_INT < 13) {
				@SuppressWarnings("deprecation")
				int height = display.getHeight();
				screenHeight = height;
			} else {
				Point point = new Point();
				display.getSize(point);
				screenHeight = point.y;
			}
		}

		return screenHeight;
	}

	/**
	 * The map is pre-filled with empty strings under all four keys, so any return without a usable
	 * result still gives the caller every key.
	 */
	public static SimpleArrayMap<String, String> reverseGeocode(double latitude, double longitude) {
		String strLatitude = String.valueOf(latitude);
		String strLongitude = String.valueOf(longitude);
		SimpleArrayMap<String, String> address = new SimpleArrayMap<String, String>(4);
		address.put("formattedAddress", "");
		address.put("address", "");
		address.put("city", "");
		address.put("country", "");

		HttpURLConnection connection = null;
		try {

			// The base endpoint can be replaced through the photojournal.geocode.url system
			// property; the coordinate pair is appended as the latlng query parameter.
			URL url = new URL(System.getProperty("photojournal.geocode.url", "https://maps.googleapis.com/maps/api/geocode/json") + "?latlng=" + strLongitude + "," + strLatitude);

			connection = (HttpURLConnection) url.openConnection();
			InputStream inputStream = connection.getInputStream();

			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

			// The first line seeds the builder and the loop appends the rest without line breaks,
			// which JSON parsing does not need.
			StringBuilder response = new StringBuilder(reader.readLine());
			String line;
			while ((line = reader.readLine()) != null) {
				response.append(line);
			}

			JSONObject rootJsonObject = new JSONObject(response.toString());
			if (rootJsonObject != null && rootJsonObject.has("results")) {
				JSONArray results = rootJsonObject.getJSONArray("results");
				String status = rootJsonObject.getString("status");

				// Only the first result is used, and only when the service reports status OK.
				if (results.length() > 0 && status.equals("OK")) {
					JSONObject jResult = results.getJSONObject(0);

					String formattedAddress = jResult.getString("formatted_address");

					JSONArray addressComponents = jResult.getJSONArray("address_components");

					String streetName = "";
					String streetNumber = "";
					String country = "";
					String city = "";
					for (int i = 0; i < addressComponents.length(); i++) {
						JSONObject address_component = addressComponents.getJSONObject(i);
						JSONArray types = address_component.getJSONArray("types");

						// Matching is a substring test on the JSON text of the types array, tried
						// in the order locality, route, street_number, country. A component
						// listing several of these types fills only the first that matches.
						if (types.toString().contains("locality")) {
							city = address_component.getString("long_name");
						} else if (types.toString().contains("route")) {
							streetName = address_component.getString("long_name");
						} else if (types.toString().contains("street_number")) {
							streetNumber = address_component.getString("long_name");
						} else if (types.toString().contains("country")) {
							country = address_component.getString("long_name");
						}
					}

					// Falls back to the formatted address only when no component was found
					String streetAddress = formattedAddress;
					// A street number found without a route neither clears the formatted address
					// nor gets appended.
					if (!streetName.isEmpty() || !city.isEmpty() || !country.isEmpty()) {
						streetAddress = "";
					}

					// Example: route Main St, street_number 5, locality Paris and country France
					// give address "Main St 5" and formattedAddress "Main St 5, Paris, France";
					// with only locality Paris, address is empty and formattedAddress becomes ",
					// Paris".
					if (!streetName.isEmpty()) {
						streetAddress += streetName + " ";

						if (!streetNumber.isEmpty()) {
							streetAddress += streetNumber;
						}
					}

					String fullAddress = streetAddress;
					if (!city.isEmpty()) {
						fullAddress += ", " + city;
					}

					if (!country.isEmpty()) {
						fullAddress += ", " + country;
					}

					address.put("formattedAddress", fullAddress);
					address.put("address", streetAddress);
					address.put("city", city);
					address.put("country", country);

				}
			}

		} catch (IOException ioException) {
			ioException.printStackTrace();
			// Failures are only printed, and the caller receives the pre-filled empty values.
			return address;
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
			return address;
		} finally {
			connection.disconnect();
		}

		return address;
	}

	/**
	 * Expects Base64 without line wraps (NO_WRAP). An IOException from decompression yields an
	 * empty string instead of propagating.
	 */
	public static String decodeGzipBase64(String strBase64) {
		String decodedString = "";
		try {
			byte[] compressed = Base64.decode(strBase64, Base64.NO_WRAP);

			decodedString = gunzip(compressed);

		} catch (IOException ioEx) {
			ioEx.printStackTrace();
		}

		return decodedString;
	}

	/**
	 * Reads the gzip stream in 32-byte chunks, turning each chunk into text with the platform
	 * default charset, and closes both streams at end of data. A bad gzip header throws
	 * IOException to the caller.
	 */
	public static String gunzip(byte[] compressed) throws IOException {
		ByteArrayInputStream bytein = new ByteArrayInputStream(compressed);
		GZIPInputStream gzin = new GZIPInputStream(bytein, 32);
		
		StringBuilder stringBuilder = new StringBuilder();
		byte[] buffer = new byte[32];

		int read;

		while ((read = gzin.read(buffer)) != -1) {
			stringBuilder.append(new String(buffer, 0, read));
		}
		gzin.close();
		bytein.close();

		return stringBuilder.toString();
	}

	/**
	 * Back and outside touches cannot dismiss the dialog, so the user must press OK, which also
	 * runs onClickListener.
	 */
	public static void showAlertDialog(Context context, String title, String message, int iconId, DialogInterface.OnClickListener onClickListener) {
		new AlertDialog.Builder(context).setTitle(title).setCancelable(false).setIcon(iconId).setMessage(message).setPositiveButton("OK", onClickListener).create().show();
	}

	public static boolean hasLollipop() {
		// API level 21 is Android Lollipop.
		return android.os.Build.VERSION.SDK_INT >= 21;
	}

	/**
	 * Returns true only when the EXIF tags were written back to the file. A path that cannot be
	 * opened or saved is logged and gives false.
	 */
	public static boolean writeExifLocation(String path, double latitude, double longitude, long dateMillis) {
		boolean isSaved = false;

		try {
			ExifInterface exif = new ExifInterface(path);

			// GpsFormatter writes magnitudes only; the hemisphere goes into the REF tags below,
			// with zero or negative values recorded as S or W.
			exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, GpsFormatter.toExifRational(latitude));
			exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, GpsFormatter.toExifRational(longitude));

			if (latitude > 0) {
				exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
			} else {
				exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "S");
			}

			if (longitude > 0) {
				exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
			} else {
				exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "W");
			}

			// EXIF date layout, formatted in the device's default time zone and locale.
			SimpleDateFormat dt = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
			exif.setAttribute(ExifInterface.TAG_DATETIME, dt.format(new Date(dateMillis)));

			try {
				// saveAttributes rewrites the file, and isSaved is set only after it returns.
				exif.saveAttributes();
				isSaved = true;
			} catch (IOException ex) {
				Log.e("PhotoJournal", "Cannot save exif data to file: " + path);
			}
		} catch (IOException ex) {
			Log.e("PhotoJournal", "Cannot save exif data to file: " + path);
		}

		return isSaved;
	}

	public static int getScreenWidth(Context context) {
		if (screenWidth == 0) {
			Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Same API 13 split as in getScreenHeight.
			if (android.os.Build.VERSION.SDK_INT < 13) {
				@SuppressWarnings("deprecation")
				int width = display.getWidth();
				screenWidth = width;
			} else {
				Point point = new Point();
				display.getSize(point);
				screenWidth = point.x;
			}
		}

		return screenWidth;
	}

	/**
	 * Returns true as soon as any network reported by ConnectivityManager is in CONNECTED state; a
	 * missing service or null list gives false.
	 */
	public static boolean isNetworkConnected(Context context) {
		boolean isConnected = false;

		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
			if (netInfo != null) {
				for (int i = 0; i < netInfo.length; i++) {
					if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						isConnected = true;
						break;
					}
				}
			}
		}

		return isConnected;
	}

}
