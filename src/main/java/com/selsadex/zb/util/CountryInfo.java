package com.selsadex.zb.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * The country the device is in, from the mobile network (or else the SIM card).
 */
public class CountryInfo
{
	private final Context context;

	public CountryInfo(Context context)
	{
		this.context = context;
	}

	/**
	 * The country's English name, or null when neither the network nor the SIM names one.
	 */
	public String getCountry()
	{
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null)
			return null;
		String iso = tm.getNetworkCountryIso();
		if (iso == null || iso.isEmpty())
			iso = tm.getSimCountryIso();
		if (iso == null || iso.isEmpty())
			return null;
		return new Locale("", iso.toUpperCase(Locale.ROOT)).getDisplayCountry(Locale.ENGLISH);
	}
}
