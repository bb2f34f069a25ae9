package com.ralsadex.rsapps.cryp;

/**
 * Debug log of the app, written to Android's log.
 */
public class Log {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}
