package com.ralsadex.rsapps.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads the MD module's stored files, which hold Base64 text of a photo.
 */
public class ReadWriteFile {

	/** The whole file as UTF-8 text. */
	public static String readFileAsString(Context ctx, File file) throws IOException {
		byte[] buf = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		try {
			int off = 0;
			int n;
			while (off < buf.length && (n = in.read(buf, off, buf.length - off)) > 0) {
				off += n;
			}
			return new String(buf, 0, off, "UTF-8");
		} finally {
			in.close();
		}
	}
}
