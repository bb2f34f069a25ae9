package com.ralsadex.rsapps;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * The device facts the app sends with login, registration and reports: the IMEI of each SIM slot
 * (read through TelephonyManager) and the maker and model.
 */
public class TelephonyInfo {
	private String imeiSIM1;
	private String imeiSIM2;

	private TelephonyInfo() {
	}

	/** Reads the IMEIs afresh; one that the device does not give (no slot, no permission) is null. */
	public static TelephonyInfo getInstance(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		TelephonyInfo info = new TelephonyInfo();
		info.imeiSIM1 = readImei(tm, 0);
		info.imeiSIM2 = readImei(tm, 1);
		return info;
	}

	@SuppressWarnings({"deprecation", "MissingPermission"})
	private static String readImei(TelephonyManager tm, int slot) {
		try {
			if (Build.VERSION.SDK_INT >= 26) return tm.getImei(slot);
			if (Build.VERSION.SDK_INT >= 23) return tm.getDeviceId(slot);
			return slot == 0 ? tm.getDeviceId() : null;
		} catch (SecurityException e) {
			// Android 10 and later keep the IMEI from apps that are not privileged.
			return null;
		}
	}

	public String getImeiSIM1() {
		return imeiSIM1;
	}

	public String getImeiSIM2() {
		return imeiSIM2;
	}

	public String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public String getModel() {
		return Build.MODEL;
	}
}
