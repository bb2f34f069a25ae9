// Backend stand-in (stubs/server), not the real server: one request as the handlers see it, with
// the text fields and file parts of a multipart/form-data body.
package com.ralsadex.rsapps.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Request {
	/** A file part: the name the client gave it, its content type and its bytes. */
	public static final class Part {
		public final String filename, contentType;
		public final byte[] data;

		Part(String filename, String contentType, byte[] data) {
			this.filename = filename;
			this.contentType = contentType;
			this.data = data;
		}
	}

	private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
	private static final Pattern TYPE = Pattern.compile("(?im)^content-type:\\s*(.+?)\\s*$");

	public final String method, path;
	public final Map<String, String> fields = new LinkedHashMap<>();
	public final Map<String, Part> files = new LinkedHashMap<>();

	Request(String method, String path) {
		this.method = method;
		this.path = path;
	}

	/** A text field, "" when it was not sent. */
	public String get(String name) {
		return fields.getOrDefault(name, "");
	}

	static Request read(HttpExchange ex) throws IOException {
		Request q = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath());
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
			Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
			if (m.find()) q.multipart(body, ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1));
		}
		return q;
	}

	private void multipart(byte[] body, byte[] delimiter) {
		int at = indexOf(body, delimiter, 0);
		while (at >= 0) {
			int start = at + delimiter.length;
			if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) return;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0) return;
			int next = indexOf(body, delimiter, headEnd + 4);
			if (next < 0) return;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
			Matcher name = NAME.matcher(head), file = FILENAME.matcher(head), ctype = TYPE.matcher(head);
			if (name.find()) {
				if (file.find()) {
					files.put(name.group(1), new Part(file.group(1), ctype.find() ? ctype.group(1) : "", data));
				} else {
					fields.put(name.group(1), new String(data, StandardCharsets.UTF_8));
				}
			}
			at = next;
		}
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) continue outer;
			}
			return i;
		}
		return -1;
	}
}
