// Backend stand-in (stubs/server), not the real server: the paths of the MD module: the sales scans
// an MD sends and their reports, refund programs and the refunded units with their photos (kept and
// served as refundimage/<kodeprogram>/<kodemd>/<imei>.jpg) and their export, sub MDs, the PO lines SALES users enter
// for the stores and the MDs' view of them, and the positions of sales users. An MD sees its own
// rows and those of its sub MDs (md.parent). Every answer is read from the Store and the request.
package com.ralsadex.rsapps.backend;

import com.ralsadex.rsapps.backend.BackendServer.Download;
import com.ralsadex.rsapps.backend.BackendServer.Route;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ApiMd {
	private static final String[] TOKO = {"kode", "email", "nama", "alamat", "kota_id", "kecamatan", "latlon",
			"jenistoko", "rating", "pic", "luas", "bank", "norek", "namarek", "tlp", "created", "tglsystem",
			"kodesystem", "area", "tglcreated", "md", "cabangrek", "promotor", "statusregistrasi", "program10080"};
	private static final Pattern OBJECT = Pattern.compile("\\{([^{}]*)\\}");
	private static final Pattern PAIR = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

	private ApiMd() {
	}

	static void register(Map<String, Route> r) {
		r.put("/Api/ApirsMD/getToko", ApiMd::tokoMd);
		r.put("/Api/ApirsMD/sendSalesMDAll", ApiMd::sendSales);
		r.put("/Api/ApirsMD/getSalesMD", ApiMd::salesByPo);
		r.put("/Api/ApirsMD/getSalesMDDetails", ApiMd::salesDetails);
		r.put("/Api/ApirsMD/getProgramRefund", (q, s) -> programs(s, true));
		r.put("/Api/ApirsMD/getProgramRefundAll", (q, s) -> programs(s, false));
		r.put("/Api/ApirsMD/sendRefundMDAllNew", ApiMd::sendRefund);
		r.put("/Api/ApirsMD/getDataRefundByGroup", ApiMd::refundByProgram);
		r.put("/Api/ApirsMD/getDataRefund", ApiMd::refundRows);
		r.put("/Api/ApirsMD/deleteDataRefund", ApiMd::deleteRefund);
		r.put("/Refund/CreateXLS/*", ApiMd::refundExport);
		r.put("/Api/ApirsMD/checkSubMD", ApiMd::subMds);
		r.put("/Api/ApirsMD/createSubMD", ApiMd::createSubMd);
		r.put("/Api/ApirsMD/getPOSalesMD",
				(q, s) -> poList(s, q.get("periode"), l -> mine(s, q.get("kodemd"), mdOf(s, l.get("kodetoko")))));
		r.put("/Api/ApirsMD/reportSalesMD", ApiMd::poLines);
		r.put("/Api/ApirsMD/getLocationSales", ApiMd::locations);
		r.put("/Apirs/getPOSalesMD", (q, s) -> poList(s, q.get("periode"), l -> q.get("kodeuser").equals(l.get("kodeuser"))));
		r.put("/Apirs/inputSalesMD", ApiMd::inputPo);
		r.put("/Apirs/reportSalesMD", ApiMd::poLines);
		r.put("/Apirs/deleteAllSalesMD", ApiMd::deletePo);
		r.put("/Apirs/getTokoListNewSalesMD", ApiMd::tokoSales);
	}

	// ---- stores

	/** The stores of the area that belong to the MD or its sub MDs. */
	private static Object tokoMd(Request q, Store s) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> t : s.rows("toko", "area", q.get("area"))) {
			if (mine(s, q.get("kodemd"), t.get("md"))) out.add(toko(s, t));
		}
		return Map.of("result", out);
	}

	/** The stores of the area, province and city sent (each only when not empty). */
	private static Object tokoSales(Request q, Store s) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> t : s.table("toko")) {
			Map<String, String> k = s.first("kota", "id", t.getOrDefault("kota_id", ""));
			if (match(q.get("area"), t.get("area")) && match(q.get("kota"), t.get("kota_id"))
					&& match(q.get("propinsi"), k == null ? "" : k.get("provinsi"))) out.add(toko(s, t));
		}
		return Map.of("result", out);
	}

	// ---- sales scans of an MD

	/** Keeps each unit whose IMEIs were not reported before (status "1"); a reported one gets status "2". */
	private static Object sendSales(Request q, Store s) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> u : objects(q.get("arrSales"))) {
			boolean known = false;
			for (Map<String, String> o : s.table("salesmd")) {
				for (String imei : new String[] {u.get("imei1"), u.get("imei2")}) {
					known |= !imei.isEmpty() && (imei.equals(o.get("imei1")) || imei.equals(o.get("imei2")));
				}
			}
			Map<String, String> row = new LinkedHashMap<>(u);
			row.put("kodemd", q.get("kodemd"));
			row.put("status", known ? "2" : "1");
			row.put("tglaccept", known ? "" : now());
			if (!known) s.add("salesmd", row);
			out.add(pick(row, "id", "status", "tglaccept"));
		}
		return Map.of("result", out);
	}

	/** The MD's units of the month (periode yyyy-MM of the PO date), one row per store and PO with ttl units. */
	private static Object salesByPo(Request q, Store s) {
		Map<String, Map<String, String>> po = new LinkedHashMap<>();
		for (Map<String, String> u : s.rows("salesmd", "kodemd", q.get("kodemd"))) {
			if (!u.get("tglpo").startsWith(q.get("periode"))) continue;
			Map<String, String> p = po.computeIfAbsent(u.get("kodetoko") + "|" + u.get("tglpo") + "|" + u.get("nopo"),
					k -> pick(u, "kodetoko", "tglpo", "nopo"));
			p.merge("ttl", "1", (a, b) -> String.valueOf(Integer.parseInt(a) + 1));
		}
		return Map.of("result", new ArrayList<>(po.values()));
	}

	/** The MD's units of one store and PO. */
	private static Object salesDetails(Request q, Store s) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> u : s.rows("salesmd", "kodemd", q.get("kodemd"))) {
			if (u.get("kodetoko").equals(q.get("kodetoko")) && u.get("nopo").equals(q.get("nopo"))
					&& u.get("tglpo").equals(q.get("tglpo"))) {
				out.add(pick(u, "tglscan", "kodetoko", "imei1", "imei2", "tipe", "tglaccept"));
			}
		}
		return Map.of("result", out);
	}

	// ---- refunds

	/** The refund programs; only those running today when active. */
	private static Object programs(Store s, boolean active) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> p : s.table("programrefund")) {
			if (!active || (p.get("tglmulai").compareTo(today()) <= 0 && p.get("tglakhir").compareTo(today()) >= 0)) {
				out.add(pick(p, "id", "namaprogram", "description", "tglmulai", "tglakhir", "tipe"));
			}
		}
		return Map.of("result", out);
	}

	/**
	 * Keeps each unit (file is its IMEI) with its photo (Base64 in foto plus the app's row id),
	 * status "1"; a unit already refunded in the program gets "2" and the reason, and is not kept.
	 */
	private static Object sendRefund(Request q, Store s) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> u : objects(q.get("arrRefund"))) {
			String imei = u.get("file"), program = u.get("kodeprogram");
			boolean known = false;
			for (Map<String, String> o : s.rows("refund", "kodeprogram", program)) known |= imei.equals(o.get("imei"));
			if (!known) {
				Map<String, String> row = new LinkedHashMap<>();
				row.put("id", next(s, "refund"));
				row.put("kodemd", q.get("kodemd"));
				row.put("kodeprogram", program);
				row.put("imei", imei);
				row.put("imei2", u.get("imei2"));
				row.put("tipe", u.get("tipe"));
				row.put("tglscan", u.get("tgl"));
				row.put("tglaccept", now());
				row.put("statusaudit", "0");
				row.put("catatanstatusaudit", "");
				s.add("refund", row);
				s.files.put(photo(row), Base64.getMimeDecoder().decode(q.get("foto" + u.get("id"))));
			}
			out.add(Map.of("id", u.get("id"), "status", known ? "2Imei Sudah Pernah Di Refund" : "1"));
		}
		return Map.of("result", out);
	}

	/** One row per program the MD's units are in: all units, those with a photo, accepted and rejected. */
	private static Object refundByProgram(Request q, Store s) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> p : s.table("programrefund")) {
			int all = 0, foto = 0, accept = 0, reject = 0;
			for (Map<String, String> u : s.rows("refund", "kodeprogram", p.get("id"))) {
				if (!mine(s, q.get("kodemd"), u.get("kodemd"))) continue;
				all++;
				if (s.files.containsKey(photo(u))) foto++;
				if ("1".equals(u.get("statusaudit"))) accept++;
				if ("2".equals(u.get("statusaudit"))) reject++;
			}
			if (all == 0) continue;
			Map<String, String> m = pick(p, "id", "namaprogram", "tipe", "tglmulai", "tglakhir");
			m.put("totalfoto", String.valueOf(foto));
			m.put("totalall", String.valueOf(all));
			m.put("totalaccept", String.valueOf(accept));
			m.put("totalreject", String.valueOf(reject));
			out.add(m);
		}
		return Map.of("result", out);
	}

	/** The units of the program of the MD and its sub MDs; namatoko is the sub MD's name, "" for the MD's own. */
	private static Object refundRows(Request q, Store s) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> u : s.rows("refund", "kodeprogram", q.get("kodeprogram"))) {
			if (!mine(s, q.get("kodemd"), u.get("kodemd"))) continue;
			Map<String, String> m = pick(u, "id", "kodemd", "kodeprogram", "imei", "imei2", "tipe", "tglscan",
					"tglaccept", "statusaudit", "catatanstatusaudit");
			Map<String, String> sub = s.first("md", "kode", u.get("kodemd"));
			m.put("namatoko", u.get("kodemd").equalsIgnoreCase(q.get("kodemd")) || sub == null ? "" : sub.get("nama"));
			out.add(m);
		}
		return Map.of("result", out);
	}

	/**
	 * /Refund/CreateXLS/{kodemd}/{kodeprogram}/ALL, opened in a browser: the units refundRows lists,
	 * as a CSV table for a spreadsheet.
	 */
	private static Object refundExport(Request q, Store s) {
		String[] p = q.path.split("/");
		Map<String, String> program = p.length == 6 && p[5].equals("ALL") ? s.first("programrefund", "id", p[4]) : null;
		if (program == null) return null;
		StringBuilder b = new StringBuilder("No,Program,Tipe,Kode MD,Nama MD,IMEI 1,IMEI 2,Tanggal Scan,Tanggal Terima,Status Audit,Catatan Audit\r\n");
		int n = 0;
		for (Map<String, String> u : s.rows("refund", "kodeprogram", p[4])) {
			if (!mine(s, p[3], u.get("kodemd"))) continue;
			Map<String, String> md = s.first("md", "kode", u.get("kodemd"));
			String status = switch (u.get("statusaudit")) {
				case "1" -> "Diterima";
				case "2" -> "Ditolak";
				default -> "Proses";
			};
			String[] cells = {String.valueOf(++n), program.get("namaprogram"), u.get("tipe"), u.get("kodemd"),
					md == null ? "" : md.get("nama"), u.get("imei"), u.get("imei2"), u.get("tglscan"), u.get("tglaccept"), status,
					u.get("catatanstatusaudit")};
			for (int i = 0; i < cells.length; i++) {
				b.append(i == 0 ? "" : ",").append('"').append(String.valueOf(cells[i]).replace("\"", "\"\"")).append('"');
			}
			b.append("\r\n");
		}
		return new Download("refund_" + p[3] + "_" + p[4] + ".csv", "text/csv; charset=utf-8", b.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static Object deleteRefund(Request q, Store s) {
		Map<String, String> u = s.first("refund", "id", q.get("id"));
		if (u == null) return "Data tidak ditemukan";
		s.table("refund").remove(u);
		s.files.remove(photo(u));
		return "ok";
	}

	// ---- sub MDs

	private static Object subMds(Request q, Store s) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> m : s.rows("md", "parent", q.get("kodemd"))) {
			out.add(Map.of("kode", m.get("kode"), "namatoko", m.get("nama")));
		}
		return Map.of("result", out);
	}

	/** A sub MD named after the store, in the MD's place; its password is its kode (md5), as after a reset. */
	private static Object createSubMd(Request q, Store s) {
		Map<String, String> md = s.first("md", "kode", q.get("kodemd"));
		if (md == null) return "MD tidak terdaftar";
		for (Map<String, String> m : s.rows("md", "parent", md.get("kode"))) {
			if (m.get("nama").equalsIgnoreCase(q.get("namatoko").strip())) return "Nama Toko Sudah Terdaftar";
		}
		int n = 0;
		for (Map<String, String> m : s.table("md")) {
			if (m.get("kode").matches("SMD\\d+")) n = Math.max(n, Integer.parseInt(m.get("kode").substring(3)));
		}
		Map<String, String> sub = pick(md, "alamat", "kota_id", "tlp", "wilayah", "area");
		sub.put("kode", String.format("SMD%02d", n + 1));
		sub.put("grp", "SUB MD");
		sub.put("parent", md.get("kode"));
		sub.put("nama", q.get("namatoko").strip());
		sub.put("password", Api.md5(sub.get("kode")));
		s.add("md", sub);
		return "ok";
	}

	// ---- PO lines of SALES users

	/** Adds the type's line to the PO (a new PO when kodepo is ""), or sets its total when the PO has it. */
	private static Object inputPo(Request q, Store s) {
		String kodepo = q.get("kodepo");
		if (kodepo.isEmpty()) {
			int n = 0;
			for (Map<String, String> l : s.table("pomd")) n = Math.max(n, Integer.parseInt(l.get("kodepo").substring(2)));
			kodepo = String.format("PO%05d", n + 1);
		} else if (s.first("pomd", "kodepo", kodepo) == null) {
			return Map.of("status", "PO tidak ditemukan");
		}
		Map<String, String> line = null;
		for (Map<String, String> l : s.rows("pomd", "kodepo", kodepo)) {
			if (l.get("tipe").equals(q.get("tipe"))) line = l;
		}
		if (line == null) {
			line = pick(q.fields, "kodeuser", "namauser", "kodetoko", "namatoko", "tipe");
			line.put("kodepo", kodepo);
			line.put("tglcreated", now());
			s.add("pomd", line);
		}
		line.put("total", q.get("total"));
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("status", "ok");
		m.put("kodepo", kodepo);
		m.put("result", lines(s, kodepo));
		return m;
	}

	/** The lines of the PO, or "nodata". */
	private static Object poLines(Request q, Store s) {
		List<Object> out = lines(s, q.get("kodepo"));
		return out.isEmpty() ? "nodata" : Map.of("result", out);
	}

	private static Object deletePo(Request q, Store s) {
		s.table("pomd").removeIf(l -> l.get("kodepo").equals(q.get("kodepo")) && l.get("kodeuser").equals(q.get("kodeuser")));
		return Map.of("status", "ok");
	}

	/** The POs begun in the month (periode yyyy-MM) whose first line passes, with ttl the sum of their totals. */
	private static Object poList(Store s, String periode, Predicate<Map<String, String>> who) {
		Map<String, Map<String, String>> po = new LinkedHashMap<>();
		for (Map<String, String> l : s.table("pomd")) {
			Map<String, String> p = po.get(l.get("kodepo"));
			if (p == null) {
				if (!l.get("tglcreated").startsWith(periode) || !who.test(l)) continue;
				p = pick(l, "kodepo", "kodetoko", "namatoko", "tglcreated");
				p.put("kdnmtoko", l.get("kodetoko") + ":" + l.get("namatoko"));
				p.put("idcreated", l.get("kodeuser"));
				p.put("namacreated", l.get("namauser"));
				p.put("ttl", "0");
				po.put(l.get("kodepo"), p);
			}
			p.put("ttl", String.valueOf(Integer.parseInt(p.get("ttl")) + Integer.parseInt(l.get("total"))));
		}
		return Map.of("result", new ArrayList<>(po.values()));
	}

	private static List<Object> lines(Store s, String kodepo) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> l : s.rows("pomd", "kodepo", kodepo)) out.add(pick(l, "tglcreated", "tipe", "total"));
		return out;
	}

	// ---- positions

	/** The positions (jam, lat, long) of the sales user (email) on the day (periode yyyy-MM-dd), a bare array. */
	private static Object locations(Request q, Store s) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> p : s.rows("lokasi", "email", q.get("email"))) {
			if (p.get("tanggal").equals(q.get("periode"))) out.add(pick(p, "jam", "lat", "long"));
		}
		return out;
	}

	// ---- helpers

	/** Whether the row's MD is the MD or one of its sub MDs. */
	private static boolean mine(Store s, String kodemd, String rowMd) {
		if (rowMd == null || rowMd.isEmpty()) return false;
		Map<String, String> md = s.first("md", "kode", rowMd);
		return rowMd.equalsIgnoreCase(kodemd) || (md != null && kodemd.equalsIgnoreCase(md.get("parent")));
	}

	/** The MD of a store, "" for none. */
	private static String mdOf(Store s, String kode) {
		Map<String, String> t = s.first("toko", "kode", kode);
		return t == null ? "" : t.get("md");
	}

	private static boolean match(String wanted, String value) {
		return wanted.isEmpty() || wanted.equalsIgnoreCase(value);
	}

	private static Map<String, String> toko(Store s, Map<String, String> t) {
		Map<String, String> m = pick(t, TOKO);
		Map<String, String> k = s.first("kota", "id", t.getOrDefault("kota_id", ""));
		Map<String, String> p = k == null ? null : s.first("provinsi", "id", k.get("provinsi"));
		Map<String, String> by = s.first("users", "kode", t.getOrDefault("created", ""));
		m.put("kota", k == null ? "" : k.get("nama"));
		m.put("provinsi_id", k == null ? "" : k.get("provinsi"));
		m.put("provinsi", p == null ? "" : p.get("nama"));
		m.put("idcreated", t.getOrDefault("created", ""));
		m.put("namacreated", by == null ? "" : by.get("nama"));
		return m;
	}

	private static String photo(Map<String, String> unit) {
		return "refundimage/" + unit.get("kodeprogram") + "/" + unit.get("kodemd") + "/" + unit.get("imei") + ".jpg";
	}

	/** The next id of a table: one more than the highest. */
	private static String next(Store s, String table) {
		int n = 0;
		for (Map<String, String> r : s.table(table)) n = Math.max(n, Integer.parseInt(r.get("id")));
		return String.valueOf(n + 1);
	}

	/** The objects of a JSON array of flat objects with text values, as the app's JSONArray writes them. */
	private static List<Map<String, String>> objects(String json) {
		List<Map<String, String>> out = new ArrayList<>();
		Matcher o = OBJECT.matcher(json);
		while (o.find()) {
			Map<String, String> m = new LinkedHashMap<>();
			Matcher p = PAIR.matcher(o.group(1));
			while (p.find()) m.put(p.group(1), unescape(p.group(2)));
			out.add(m);
		}
		return out;
	}

	private static String unescape(String s) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c != '\\') {
				b.append(c);
				continue;
			}
			c = s.charAt(++i);
			switch (c) {
				case 'n' -> b.append('\n');
				case 't' -> b.append('\t');
				case 'r' -> b.append('\r');
				case 'u' -> {
					b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
					i += 4;
				}
				default -> b.append(c);
			}
		}
		return b.toString();
	}

	private static Map<String, String> pick(Map<String, String> row, String... keys) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String k : keys) m.put(k, row.getOrDefault(k, ""));
		return m;
	}

	private static String today() {
		return LocalDate.now().toString();
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}
}
