/*
 * Makes blocking HTTP calls that return the whole response body as one string, or null when
 * anything fails. getJsonResponse sends a GET with connect and read timeouts, and postData writes
 * a body the caller has already built, then reads the reply. Both read the body line by line, so
 * the server's own line endings are replaced by the ones each method appends. Both block until the
 * server answers, so callers must run them off the Android main thread.
 */
package com.ralsadex.rsapps.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class MHtppClient {
	public static final String TAG = MHtppClient.class.getName();
	/**
	 * Milliseconds, so 20 seconds, used for both the connect and the read timeout in
	 * getJsonResponse; postData sets no timeout.
	 */
	public static final int TIMEOUT_CONN = 20000;

	
	public MHtppClient() {
		
	}

	public String getJsonResponse(String strUrl) {		
		URL url = null;
		HttpURLConnection conn = null;		
		InputStream is = null;
		String line = "";
		String result = "";		
		try {
			url = new URL(strUrl);			
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(TIMEOUT_CONN);
			conn.setReadTimeout(TIMEOUT_CONN);
			conn.connect();
			StringBuffer sb = new StringBuffer();
			is = conn.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(is));
			while ((line = rd.readLine()) != null) {
				// readLine drops line terminators, so every line, the last included, gets \r\n; a
				// body "a\nb" comes back as "a\r\nb\r\n".
				sb.append(line + "\r\n");
			}
			is.close();
			conn.disconnect();
			result = sb.toString();			
		} catch (Throwable e) {
			// Null rather than "" signals failure to callers; this covers HTTP error statuses too,
			// because getInputStream throws for them.
			result = null;
			Log.e(TAG, "getJsonResponse(): " + e.getMessage());
		} finally{
			if(is != null){
				try{ is.close(); }catch(Throwable t){ Log.e(TAG, "LOG closing: " + t.getMessage()); }
			}
			if(conn != null){
				try{ conn.disconnect(); }catch(Throwable t){ Log.e(TAG, "LOG disconnection: " + t.getMessage()); }
			}
		}
		return result;
	}
	
	public String postData(String urlServer, String data) {
		URL url;
	    URLConnection conn = null;
	    BufferedReader reader = null;
	    OutputStreamWriter wr = null;
	    
        try {
        	url = new URL(urlServer);
			conn = url.openConnection();
	        // Turning on output makes an HttpURLConnection send POST instead of GET.
	        conn.setDoOutput(true);
	        wr = new OutputStreamWriter(conn.getOutputStream());
	 
	        wr.write(data);
	        wr.flush();
	 
	        reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
	        StringBuilder sb = new StringBuilder();
	        String line = null;
	        // Read Server Response
	        while((line = reader.readLine()) != null)
	        {
	               // Append server response in string
	               sb.append(line + "\n");
	        }
	        String result = sb.toString();
	        Log.v("Mhttpclient", "result : " + result);
	        return result;
		} catch (Exception e) {
			Log.e("populateData", ">>> " + e.getMessage());
		} finally {
			try {
				reader.close();
			} catch (Exception exReader) {
				
			}
			try {
				wr.close();
			} catch (Exception exWriter) {
				
			}
			if (conn instanceof HttpURLConnection) {
				((HttpURLConnection) conn).disconnect();
			}
		}
		return null;
	}

}
