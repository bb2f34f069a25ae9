package com.ralsadex.rsapps.http;

/**
 * The MD module's client: the same multipart POST as HttpClient, used by the MD screens.
 */
public class HttpClientMD extends HttpClient {

	public HttpClientMD(String url) {
		super(url);
	}
}
