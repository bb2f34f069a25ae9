package com.ralsadex.rsapps.cryp;

import java.security.MessageDigest;

/**
 * MD5 of a text, as the server stores passwords: 32 lower-case hex digits of the UTF-8 bytes.
 */
public class md5 {

	public static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are present on every platform.
			throw new IllegalStateException(e);
		}
	}
}
