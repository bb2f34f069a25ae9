// Backend stand-in (stubs/server), not the real server: the paths of sales input and sales reports.
// Sent entries go to the table "sales" (jenis reguler, modern, event or luna); an entry whose IMEI 1
// was reported before is kept with status "investigasi" (the investigation report) and sellby the
// earlier seller. Reports count a month's entries of a user and of the users below them (atasan):
// statusfinal "0" not yet audited, "10" verified (paid), "7" rejected.
package com.ralsadex.rsapps.backend;

import com.ralsadex.rsapps.backend.BackendServer.Route;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ApiSales {
	private static final String[] TOKO = {"kode", "email", "nama", "alamat", "kota_id", "kota", "provinsi_id",
			"provinsi", "kecamatan", "latlon", "jenistoko", "rating", "pic", "luas", "bank", "norek", "namarek",
			"tlp", "created", "tglsystem", "kodesystem", "idcreated", "namacreated", "area", "tglcreated", "md",
			"cabangrek", "promotor", "statusregistrasi", "program10080"};
	private static final String[] ROW = {"id", "kode", "imei1", "imei2", "tipe", "tipeori", "price", "merchant",
			"created", "idcreated", "namacreated", "kodetoko", "namatoko", "namatokoori", "tglscan", "tglsystem",
			"tglcreated", "kodesystem", "status", "sellby", "statusfinal", "catatanfinal", "poin", "log"};

	private ApiSales() {
	}

	static void register(Map<String, Route> r) {
		r.put("/Apirs/addSalesNew", (q, s) -> add(q, s, "reguler"));
		r.put("/Apirs/addSalesNewModern", (q, s) -> add(q, s, "modern"));
		r.put("/Apirs/addSalesNewRoadShow", (q, s) -> add(q, s, "event"));
		r.put("/Apirsluna/addSalesNew", (q, s) -> add(q, s, "luna"));
		r.put("/Apirs/getSalesReportGroup", (q, s) -> group(q, s, "reguler,modern", false));
		r.put("/Apirs/getSalesReport", (q, s) -> list(q, s, "reguler,modern", false));
		r.put("/Apirs/deleteSales", (q, s) -> delete(q, s, "reguler,modern", false));
		r.put("/Apirs/getSalesEventReportGroup", (q, s) -> group(q, s, "event", false));
		r.put("/Apirs/getSalesEventReport", (q, s) -> list(q, s, "event", false));
		r.put("/Apirs/deleteSalesEvent", (q, s) -> delete(q, s, "event", false));
		r.put("/Apirs/getSalesInvestigationReportGroup", (q, s) -> group(q, s, "reguler,modern,event", true));
		r.put("/Apirs/getSalesInvestigationReport", (q, s) -> list(q, s, "reguler,modern,event", true));
		r.put("/Apirs/deleteSalesInvestigation", (q, s) -> delete(q, s, "reguler,modern,event", true));
		r.put("/Apirs/myInfoTeamSales", ApiSales::team);
		r.put("/Apirs/getTokoListNew", ApiSales::tokoList);
		r.put("/Apirsscan/getKodeUboxLunabox", ApiSales::kodeUbox);
	}

	// ---- sales input

	/**
	 * Keeps each entry of arrsales (the app's unsent rows) and answers, per kode, what the app
	 * writes back: tglsystem, kodesystem, status and sellby.
	 */
	private static Object add(Request q, Store s, String jenis) {
		List<Object> out = new ArrayList<>();
		String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
		for (Map<String, String> e : parseArray(q.get("arrsales"))) {
			Map<String, String> u = s.first("users", "kode", e.getOrDefault("idcreated", ""));
			Map<String, String> before = null;
			for (Map<String, String> x : s.rows("sales", "imei1", e.getOrDefault("imei1", ""))) {
				if (!"luna".equals(x.get("jenis")) == !"luna".equals(jenis)) before = x;
			}
			Map<String, String> row = new LinkedHashMap<>();
			for (String k : ROW) row.put(k, e.getOrDefault(k, ""));
			row.put("id", String.valueOf(s.table("sales").stream().mapToInt(x -> Integer.parseInt(x.get("id"))).max().orElse(0) + 1));
			row.put("tipeori", row.get("tipe"));
			row.put("namatokoori", row.get("namatoko"));
			row.put("namacreated", u == null ? row.get("namacreated") : u.get("nama"));
			row.put("tglsystem", now);
			row.put("tglcreated", now.substring(0, 10));
			row.put("kodesystem", "S" + row.get("id"));
			row.put("status", before == null ? "" : "investigasi");
			row.put("sellby", before == null ? "" : before.get("namacreated"));
			row.put("statusfinal", "0");
			row.put("poin", row.get("poin").isEmpty() ? "1" : row.get("poin"));
			row.put("jenis", jenis);
			if ("event".equals(jenis)) {
				row.put("kodetoko", q.get("kodetoko"));
				row.put("namatoko", q.get("namatoko"));
				row.put("kodejadwal", q.get("kodejadwal"));
			}
			s.add("sales", row);
			Map<String, String> back = new LinkedHashMap<>();
			for (String k : new String[] {"kode", "tglsystem", "kodesystem", "status", "sellby"}) back.put(k, row.get(k));
			out.add(back);
		}
		return Map.of("result", out);
	}

	// ---- reports

	/**
	 * One row per seller the selection idcreated names (typ PRO: the user; SPV: "Semua Promotor"
	 * the team, "Penjualan Saya" the user; ASM and RSM: "Semua Tim" those directly below, "Semua SPV"
	 * the SPVs below, "Semua Promotor" the PROs below; else the kode), with the month's units (ttlspv)
	 * and points (ttlspv2) of the seller and those below, verified (T) and rejected (R); "nodata"
	 * when none sold.
	 */
	private static Object group(Request q, Store s, String jenis, boolean investigasi) {
		String me = q.get("kodeusers"), pick = q.get("idcreated");
		List<Map<String, String>> sellers = new ArrayList<>();
		if (pick.equalsIgnoreCase("Semua Promotor") && q.get("typ").equalsIgnoreCase("SPV")) {
			sellers.addAll(s.rows("users", "atasan", me));
		} else if (pick.equalsIgnoreCase("Semua Tim")) {
			sellers.addAll(s.rows("users", "atasan", me));
		} else if (pick.equalsIgnoreCase("Semua SPV") || pick.equalsIgnoreCase("Semua Promotor")) {
			String jabatan = pick.equalsIgnoreCase("Semua SPV") ? "SPV" : "PRO";
			for (String k : below(s, me)) {
				Map<String, String> u = s.first("users", "kode", k);
				if (u != null && jabatan.equalsIgnoreCase(u.get("jabatan"))) sellers.add(u);
			}
		} else {
			Map<String, String> u = s.first("users", "kode", pick.equalsIgnoreCase("Penjualan Saya") ? me : pick);
			if (u != null) sellers.add(u);
		}
		List<Object> out = new ArrayList<>();
		int sold = 0;
		for (Map<String, String> u : sellers) {
			int[] t = new int[6];
			for (Map<String, String> x : month(s, q, below(s, u.get("kode")), jenis, investigasi)) {
				int poin = Integer.parseInt(x.get("poin"));
				int at = "10".equals(x.get("statusfinal")) ? 1 : "7".equals(x.get("statusfinal")) ? 2 : -1;
				t[0]++;
				t[3] += poin;
				if (at > 0) {
					t[at]++;
					t[at + 3] += poin;
				}
			}
			sold += t[0];
			Map<String, String> m = new LinkedHashMap<>();
			m.put("idcreated", u.get("kode"));
			m.put("namacreated", u.get("nama"));
			m.put("ttlpro", "");
			m.put("ttlspv", String.valueOf(t[0]));
			m.put("ttlspvT", String.valueOf(t[1]));
			m.put("ttlspvR", String.valueOf(t[2]));
			m.put("ttlspv2", String.valueOf(t[3]));
			m.put("ttlspvT2", String.valueOf(t[4]));
			m.put("ttlspvR2", String.valueOf(t[5]));
			out.add(m);
		}
		return sold == 0 ? "nodata" : Map.of("result", out);
	}

	/** The month's entries of kodeusers and those below, or "nodata". */
	private static Object list(Request q, Store s, String jenis, boolean investigasi) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> x : month(s, q, below(s, q.get("kodeusers")), jenis, investigasi)) {
			Map<String, String> m = new LinkedHashMap<>();
			for (String k : ROW) m.put(k, x.getOrDefault(k, ""));
			out.add(m);
		}
		return out.isEmpty() ? "nodata" : Map.of("result", out);
	}

	/**
	 * Removes the requester's own unaudited entry id of tglcreated: "OK"; "NOTOK2" once its month has
	 * passed; else "NOTOK".
	 */
	private static Object delete(Request q, Store s, String jenis, boolean investigasi) {
		for (Map<String, String> x : s.rows("sales", "id", q.get("id"))) {
			if (!kind(x, jenis, investigasi) || !x.get("idcreated").equalsIgnoreCase(q.get("idcreated"))
					|| !x.get("tglcreated").equals(q.get("tglcreated")) || !"0".equals(x.get("statusfinal"))) {
				continue;
			}
			if (!x.get("tglcreated").startsWith(LocalDate.now().toString().substring(0, 7))) return "NOTOK2";
			synchronized (s.tables) {
				s.table("sales").remove(x);
			}
			return "OK";
		}
		return "NOTOK";
	}

	/** The team below kode (kode, nama, jabatan), or "noteam". */
	private static Object team(Request q, Store s) {
		List<Object> out = new ArrayList<>();
		for (String k : below(s, q.get("kode"))) {
			Map<String, String> u = s.first("users", "kode", k);
			if (k.equalsIgnoreCase(q.get("kode")) || u == null) continue;
			Map<String, String> m = new LinkedHashMap<>();
			for (String c : new String[] {"kode", "nama", "jabatan"}) m.put(c, u.get(c));
			out.add(m);
		}
		return out.isEmpty() ? "noteam" : Map.of("result", out);
	}

	// ---- stores and codes

	/** The stores of the area (all areas when it is empty) of jenistoko ("all": every kind). */
	private static Object tokoList(Request q, Store s) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> t : s.table("toko")) {
			if (!q.get("area").isEmpty() && !q.get("area").equalsIgnoreCase(t.get("area"))) continue;
			if (!q.get("jenistoko").equalsIgnoreCase("all") && !q.get("jenistoko").equalsIgnoreCase(t.get("jenistoko"))) continue;
			Map<String, String> k = s.first("kota", "id", t.getOrDefault("kota_id", ""));
			Map<String, String> p = k == null ? null : s.first("provinsi", "id", k.get("provinsi"));
			Map<String, String> by = s.first("users", "kode", t.getOrDefault("created", ""));
			Map<String, String> m = new LinkedHashMap<>();
			for (String c : TOKO) m.put(c, t.getOrDefault(c, ""));
			m.put("kota", k == null ? "" : k.get("nama"));
			m.put("provinsi_id", k == null ? "" : k.get("provinsi"));
			m.put("provinsi", p == null ? "" : p.get("nama"));
			m.put("idcreated", t.getOrDefault("created", ""));
			m.put("namacreated", by == null ? "" : by.get("nama"));
			out.add(m);
		}
		return Map.of("result", out);
	}

	/** The user's Ubox / Lunabox code in "message". */
	private static Object kodeUbox(Request q, Store s) {
		Map<String, String> k = s.first("kodeubox", "kodeuser", q.get("kodeuser"));
		return Map.of("message", k == null ? "Belum Ada Kode" : k.get("kode"));
	}

	// ---- helpers

	/** kode and the kodes of every user below it. */
	private static List<String> below(Store s, String kode) {
		List<String> out = new ArrayList<>();
		out.add(kode);
		for (int i = 0; i < out.size(); i++) {
			for (Map<String, String> u : s.rows("users", "atasan", out.get(i))) {
				if (!out.contains(u.get("kode"))) out.add(u.get("kode"));
			}
		}
		return out;
	}

	/** The entries of the request's bulan and tahun made by the kodes, of the kinds. */
	private static List<Map<String, String>> month(Store s, Request q, List<String> kodes, String jenis, boolean investigasi) {
		String ym = q.get("tahun") + "-" + q.get("bulan");
		List<Map<String, String>> out = new ArrayList<>();
		synchronized (s.tables) {
			for (Map<String, String> x : s.table("sales")) {
				if (x.getOrDefault("tglcreated", "").isEmpty()) x.put("tglcreated", LocalDate.now().toString());
				if (x.getOrDefault("tglsystem", "").isEmpty()) x.put("tglsystem", x.get("tglcreated") + " 08:00:00");
				if (kind(x, jenis, investigasi) && x.get("tglcreated").startsWith(ym)
						&& kodes.stream().anyMatch(k -> k.equalsIgnoreCase(x.get("idcreated")))) {
					out.add(x);
				}
			}
		}
		return out;
	}

	private static boolean kind(Map<String, String> x, String jenis, boolean investigasi) {
		return List.of(jenis.split(",")).contains(x.getOrDefault("jenis", ""))
				&& "investigasi".equals(x.getOrDefault("status", "")) == investigasi;
	}

	/** A JSON array of flat objects (string, number, true/false or null values) as rows of text. */
	static List<Map<String, String>> parseArray(String json) {
		List<Map<String, String>> out = new ArrayList<>();
		int[] at = {0};
		if (next(json, at) != '[') return out;
		at[0]++;
		while (next(json, at) == '{') {
			at[0]++;
			Map<String, String> row = new LinkedHashMap<>();
			while (next(json, at) == '"') {
				String key = value(json, at);
				next(json, at);
				at[0]++;
				next(json, at);
				String v = value(json, at);
				row.put(key, v == null ? "" : v);
				if (next(json, at) == ',') at[0]++;
			}
			at[0]++;
			out.add(row);
			if (next(json, at) == ',') at[0]++;
		}
		return out;
	}

	private static char next(String j, int[] at) {
		while (at[0] < j.length() && Character.isWhitespace(j.charAt(at[0]))) at[0]++;
		return at[0] < j.length() ? j.charAt(at[0]) : 0;
	}

	/** A string (unescaped) or a bare word (null for null) at the position, which moves past it. */
	private static String value(String j, int[] at) {
		StringBuilder b = new StringBuilder();
		if (j.charAt(at[0]) != '"') {
			while (at[0] < j.length() && ",}] \t\r\n".indexOf(j.charAt(at[0])) < 0) b.append(j.charAt(at[0]++));
			return b.toString().equals("null") ? null : b.toString();
		}
		for (at[0]++; j.charAt(at[0]) != '"'; at[0]++) {
			char c = j.charAt(at[0]);
			if (c == '\\') {
				c = j.charAt(++at[0]);
				if (c == 'u') {
					c = (char) Integer.parseInt(j.substring(at[0] + 1, at[0] + 5), 16);
					at[0] += 4;
				} else if (c == 'n') c = '\n';
				else if (c == 't') c = '\t';
				else if (c == 'r') c = '\r';
			}
			b.append(c);
		}
		at[0]++;
		return b.toString();
	}
}
