/*
 * Turns a decimal coordinate into the EXIF degrees/minutes/seconds rational text that
 * AppUtils.writeExifLocation stores.
 */
package com.belbezo.photojournal;

class GpsFormatter {

	/**
	 * Shared by every call: it is cleared before each use and its text is copied out by toString.
	 */
	private static StringBuilder buffer = new StringBuilder(20);

	// Formats a coordinate as an EXIF triplet of rationals:
	// "degrees/1,minutes/1,milliseconds-of-seconds/1000,"
	public static final String toExifRational(double coordinate) {
		// The sign is dropped here because callers record the hemisphere separately.
		double absoluteCoordinate = Math.abs(coordinate);

		int degrees = (int) absoluteCoordinate;

		// Example: 48.8584 gives degrees 48, decimalMinutes 51.504, minutes 51 and seconds about
		// 30.24, so the third part is near 30240/1000; the int cast truncates anything below a
		// thousandth of a second.
		double decimalMinutes = (absoluteCoordinate * 60) - (degrees * 60);
		int minutes = (int) decimalMinutes;
		double seconds = ((decimalMinutes * 60) - (minutes * 60));

		buffer.setLength(0);
		buffer.append(degrees);
		buffer.append("/1,");
		buffer.append(minutes);
		buffer.append("/1,");
		buffer.append((int) (seconds * 1000));
		buffer.append("/1000,");

		return buffer.toString();
	}
}
