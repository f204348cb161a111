/*
 * Small stateless helpers for display formatting and connectivity checks: page index to label,
 * month number to abbreviation, 24-hour to 12-hour time, and yyyy-MM-dd to a cover date and
 * weekday. They also report network and Wi-Fi state and test for null-or-empty strings.
 */
package com.zb.sph.app.pdf.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {

	public static String getPdfPageNumber(int pageNumber) {
		// Turns a zero-based page index into a one-based label: 0 gives "1".
		return String.valueOf(pageNumber + 1);
	}

	/**
	 * Maps a two-digit month ("01".."12") to its three-letter name; other
	 * values are returned unchanged.
	 */
	public static String getMonthText(String mm) {
		// A null mm makes the switch throw NullPointerException.
		switch (mm) {
		case "01":
			mm = "JAN";
			break;

		case "02":
			mm = "FEB";
			break;

		case "03":
			mm = "MAR";
			break;

		case "04":
			mm = "APR";
			break;

		case "05":
			mm = "MAY";
			break;

		case "06":
			mm = "JUN";
			break;

		case "07":
			mm = "JUL";
			break;

		case "08":
			mm = "AUG";
			break;

		case "09":
			mm = "SEP";
			break;

		case "10":
			mm = "OCT";
			break;

		case "11":
			mm = "NOV";
			break;

		case "12":
			mm = "DEC";
			break;

		default:
			break;
		}
		return mm;
	}

	/**
	 * Converts a 24-hour "HH:mm" time to 12-hour format with AM/PM.
	 */
	public static String getFormattedTime(String time) {
		String outputTime;
		// Expects at least one colon, and only the first two parts are used. The hour is parsed as
		// an int, so "09:00" gives "9:00 AM", "00:15" gives "12:15 AM", "12:30" stays "12:30 PM"
		// and "13:05" gives "1:05 PM".
		String[] formatTime = time.split(":");
		int hh = Integer.parseInt(formatTime[0]);
		if (hh < 12) {
			if (hh == 0) {
				hh = 12;
			}
			outputTime = hh + ":" + formatTime[1] + " AM";
		} else {
			if (hh > 12) {
				hh = hh - 12;
			}
			formatTime[0] = hh + "";
			outputTime = formatTime[0] + ":" + formatTime[1] + " PM";
		}
		return outputTime;
	}

	public static boolean isNetworkAvailable(Context ctx) {
		if (ctx == null) {
			Log.e(Util.class.getSimpleName(), "Context is NULL so returning FALSE from here");
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// True only if an active network exists and it reports being connected.
		boolean isAvailable = activeNetwork != null && activeNetwork.isConnected();
		return isAvailable;
	}

	public static boolean isWifiAvailable(Context ctx) {
		boolean isAvailable = false;
		if (ctx == null) {
			Log.e(Util.class.getSimpleName(), "Context is NULL so returning FALSE from here");
			return isAvailable;
		}

		ConnectivityManager connManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();

		// Only the type of the active network is checked, not whether it is connected.
		if ((activeNetwork != null) && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)) {
			isAvailable = true;
		}

		return isAvailable;
	}

	public static boolean isEmpty(String value) {
		// A string of spaces counts as not empty.
		return value == null || "".equals(value);
	}

	public static String getPdfCoverDate(String dateString) {
		// Month names follow the default locale; input that fails to parse, including null, has
		// its stack trace printed and yields "".
		SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd");
		DateFormat toFormat = new SimpleDateFormat("MMM dd, yyyy");

		String result = "";
		try {
			Date date = fromFormat.parse(dateString);
			result = toFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getPdfCoverDay(String dateString) {
		SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd");
		// EEEE gives the full weekday name in the default locale; parse failures yield "".
		DateFormat toFormat = new SimpleDateFormat("EEEE");

		String result = "";
		try {
			Date date = fromFormat.parse(dateString);
			result = toFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
