// Backend stand-in (stubs/server), not the real server: writes its answers as compact JSON (maps,
// lists, text), so an empty list comes out as {"result":[]}, the form the app compares against.
package com.ralsadex.rsapps.backend;

import java.util.Collection;
import java.util.Map;

final class Json {
	private Json() {
	}

	static String write(Object o) {
		StringBuilder b = new StringBuilder();
		put(b, o);
		return b.toString();
	}

	private static void put(StringBuilder b, Object o) {
		if (o instanceof Map<?, ?> m) {
			b.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : m.entrySet()) {
				b.append(sep);
				text(b, String.valueOf(e.getKey()));
				b.append(':');
				put(b, e.getValue());
				sep = ",";
			}
			b.append('}');
		} else if (o instanceof Collection<?> c) {
			b.append('[');
			String sep = "";
			for (Object v : c) {
				b.append(sep);
				put(b, v);
				sep = ",";
			}
			b.append(']');
		} else if (o == null) {
			b.append("null");
		} else if (o instanceof Number || o instanceof Boolean) {
			b.append(o);
		} else {
			text(b, o.toString());
		}
	}

	private static void text(StringBuilder b, String s) {
		b.append('"');
		for (char c : s.toCharArray()) {
			switch (c) {
				case '"' -> b.append("\\\"");
				case '\\' -> b.append("\\\\");
				case '\n' -> b.append("\\n");
				case '\r' -> b.append("\\r");
				case '\t' -> b.append("\\t");
				default -> {
					if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
					else b.append(c);
				}
			}
		}
		b.append('"');
	}
}
