package com.ralsadex.rsapps.http;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * multipart/form-data POST over HttpURLConnection: connect, add the form parts, finish, then read
 * the reply. Every failure is thrown to the caller, which reports it (an HTTP error status throws
 * from getResponse).
 */
public class HttpClient {
	public static final int TIMEOUT_CONN = 20000;
	private static final String CRLF = "\r\n";

	private final String url;
	private final String boundary = "----rsapps" + Long.toHexString(System.nanoTime());
	private HttpURLConnection conn;
	private OutputStream os;

	public HttpClient(String url) {
		this.url = url;
	}

	/** Opens the POST; the caller's context is not needed for it. */
	public void connectForMultipart(Context ctx) throws IOException {
		connect();
	}

	/** Opens the POST for the screens used before sign-in (login, registration); same request. */
	public void connectForMultipartLogin() throws IOException {
		connect();
	}

	private void connect() throws IOException {
		conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setConnectTimeout(TIMEOUT_CONN);
		conn.setReadTimeout(TIMEOUT_CONN);
		conn.setUseCaches(false);
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		conn.connect();
		os = conn.getOutputStream();
	}

	/** Writes one text field; a null value is sent as the text "null". */
	public void addFormPart(String paramName, String value) throws IOException {
		write("--" + boundary + CRLF
				+ "Content-Disposition: form-data; name=\"" + paramName + "\"" + CRLF
				+ CRLF
				+ value + CRLF);
	}

	/** Writes the closing boundary and sends the request. */
	public void finishMultipart() throws IOException {
		write("--" + boundary + "--" + CRLF);
		os.flush();
		os.close();
	}

	/**
	 * The reply body read as UTF-8 lines joined without their line breaks, so a reply of "OK\n"
	 * comes back as "OK".
	 */
	public String getResponse() throws IOException {
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} finally {
			if (reader != null) {
				reader.close();
			}
			conn.disconnect();
		}
		return sb.toString();
	}

	private void write(String s) throws IOException {
		os.write(s.getBytes("UTF-8"));
	}
}
