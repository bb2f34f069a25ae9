// Backend stand-in (stubs/server), not the real server: its in-memory store. Tables of rows (column
// -> text) seeded from stubs/server/seed.txt, and the files by the path they are served under (those
// of stubs/server/files, then the uploads). Both maps are plain java.util objects shared by every
// class loader of the JVM (Robolectric runs tests in several), and every change goes under
// synchronized (tables).
package com.ralsadex.rsapps.backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public final class Store {
	/** Table name -> rows; the lock of the whole store. */
	public final Map<String, List<Map<String, String>>> tables;
	/** Served files by path, without the leading "/" (e.g. "ads/a101.png", "profile/pro@mail.example.jpg"). */
	public final Map<String, byte[]> files;

	Store(Map<String, List<Map<String, String>>> tables, Map<String, byte[]> files) {
		this.tables = tables;
		this.files = files;
	}

	/** The rows of a table (a new empty table when there is none). */
	public List<Map<String, String>> table(String name) {
		synchronized (tables) {
			return tables.computeIfAbsent(name, k -> new ArrayList<>());
		}
	}

	/** The rows whose column equals the value, ignoring case. */
	public List<Map<String, String>> rows(String table, String column, String value) {
		List<Map<String, String>> out = new ArrayList<>();
		synchronized (tables) {
			for (Map<String, String> r : table(table)) {
				if (value.equalsIgnoreCase(r.getOrDefault(column, ""))) out.add(r);
			}
		}
		return out;
	}

	/** The first row whose column equals the value, ignoring case, or null. */
	public Map<String, String> first(String table, String column, String value) {
		List<Map<String, String>> r = rows(table, column, value);
		return r.isEmpty() ? null : r.get(0);
	}

	/** Appends a row (its map is kept) and returns it. */
	public Map<String, String> add(String table, Map<String, String> row) {
		synchronized (tables) {
			table(table).add(row);
		}
		return row;
	}

	static Map<String, List<Map<String, String>>> load(Path seed) throws IOException {
		Map<String, List<Map<String, String>>> t = new LinkedHashMap<>();
		List<Map<String, String>> rows = null;
		String[] header = null;
		for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
			String s = line.strip();
			if (s.isEmpty() || s.startsWith("#")) continue;
			if (s.startsWith("=")) {
				// A table named again goes on with the same rows.
				rows = t.computeIfAbsent(s.substring(1).strip(), k -> new ArrayList<>());
				header = null;
				continue;
			}
			String[] cells = s.split("\\|", -1);
			if (header == null) {
				header = cells;
				continue;
			}
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 0; i < header.length; i++) {
				row.put(header[i].strip(), i < cells.length ? cells[i].strip() : "");
			}
			rows.add(row);
		}
		return t;
	}

	/** The files below dir by their path relative to it, "/"-separated (none when there is no dir). */
	static Map<String, byte[]> files(Path dir) throws IOException {
		Map<String, byte[]> f = new HashMap<>();
		if (!Files.isDirectory(dir)) return f;
		try (Stream<Path> all = Files.walk(dir)) {
			for (Path p : (Iterable<Path>) all.filter(Files::isRegularFile)::iterator) {
				f.put(dir.relativize(p).toString().replace(java.io.File.separatorChar, '/'), Files.readAllBytes(p));
			}
		}
		return f;
	}
}
