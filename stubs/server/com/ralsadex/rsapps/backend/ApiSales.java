// Backend stand-in (stubs/server), not the real server: the paths of sales input and sales reports.
// Sent entries go to the table "sales" (jenis reguler, modern, event or luna); an entry whose IMEI 1
// was reported before is kept with status "investigasi" (the investigation report) and sellby the
// earlier seller. Reports count a month's entries of a user and of the users below them (atasan):
// statusfinal "0" not yet audited, "10" verified (paid), "7" rejected. The store reports group the
// entries by store (kodetoko) and seller; a store user sees the entries made at the store: those of
// FL users (grp FL) in its FL report, the others in its sales report, investigations apart. An FL's
// entries of one day make one FL cash claim (log) under the FL's SPV (atasan).
package com.ralsadex.rsapps.backend;

import com.ralsadex.rsapps.backend.BackendServer.Route;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

final class ApiSales {
	/** The kinds of entry the sales reports count (Luna entries have reports of their own). */
	private static final String SOLD = "reguler,modern,event";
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
		r.put("/Apirs/getSalesInvestigationReportGroup", (q, s) -> group(q, s, SOLD, true));
		r.put("/Apirs/getSalesInvestigationReport", (q, s) -> list(q, s, SOLD, true));
		r.put("/Apirs/deleteSalesInvestigation", (q, s) -> delete(q, s, SOLD, true));
		r.put("/Apirs/getSalesActivity", ApiSales::activity);
		// Per store and seller; Toko NP: per store not (yet) in the program (statusregistrasi not "1").
		r.put("/Apirs/getSalesTokoReportGroup", (q, s) -> totals(ofTeam(q, s, x -> true), x -> head(s, x, "namacreatedss", "")));
		r.put("/Apirs/getSalesTokoNPReportGroup", (q, s) -> totals(ofTeam(q, s, x -> !"1".equals(toko(s, x).get("statusregistrasi"))),
				x -> head(s, x, "", q.get("kodeusers"))));
		r.put("/Apirs/getSalesFLReportGroup", (q, s) -> totals(ofTeam(q, s, x -> fl(s, x)), x -> head(s, x, "namacreated", "")));
		r.put("/Apirs/getSalesTokoReport", (q, s) -> entries(month(s, q, below(s, q.get("kodeusers")), SOLD, false),
				x -> x.get("kodetoko").equalsIgnoreCase(q.get("kodetoko"))));
		r.put("/Apirs/getSalesFLCashReportGroup", (q, s) -> totals(ofTeam(q, s, x -> fl(s, x)), x -> {
			Map<String, String> spv = user(s, user(s, x.get("idcreated")).getOrDefault("atasan", ""));
			return fields("tglpengajuan", x.get("tglcreated"), "log", flLog(s, x), "user", spv.getOrDefault("nama", ""),
					"idcreated", spv.getOrDefault("kode", ""));
		}));
		r.put("/Apirs/getSalesFLCashReport", (q, s) -> entries(ofTeam(q, s, x -> fl(s, x)), x -> flLog(s, x).equals(q.get("log"))));
		// The store's sales report has one row for the store (idcreated its kode), the FL and
		// investigation reports one per seller; a detail's idcreated is a seller or the store.
		for (String who : new String[] {"", "FL", "Investigate"}) {
			String path = who.equals("Investigate") ? "/Apirs/getSalesTokoRegisterInvestigate" : "/Apirs/getSalesToko" + who + "RegisterReport";
			r.put(path + "Group", (q, s) -> totals(atToko(q, s, who),
					x -> who.isEmpty() ? head(s, x, "", x.get("kodetoko")) : head(s, x, "namacreated", "")));
			r.put(path + "Detail", (q, s) -> entries(atToko(q, s, who), x -> x.get("idcreated").equalsIgnoreCase(q.get("idcreated"))
					|| x.get("kodetoko").equalsIgnoreCase(q.get("idcreated"))));
		}
		r.put("/Apirs/deleteSalesToko", (q, s) -> deleteAtToko(q, s, false));
		r.put("/Apirs/deleteSalesTokoInvestigate", (q, s) -> deleteAtToko(q, s, true));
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
			for (Map<String, String> x : month(s, q, below(s, u.get("kode")), jenis, investigasi)) tally(t, x);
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
		return entries(month(s, q, below(s, q.get("kodeusers")), jenis, investigasi), x -> true);
	}

	/** The entries that pass the test, or "nodata". */
	private static Object entries(List<Map<String, String>> rows, Predicate<Map<String, String>> test) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> x : rows) {
			if (!test.test(x)) continue;
			Map<String, String> m = new LinkedHashMap<>();
			for (String k : ROW) m.put(k, x.getOrDefault(k, ""));
			out.add(m);
		}
		return out.isEmpty() ? "nodata" : Map.of("result", out);
	}

	/**
	 * One row per PRO of kodeusers' team (the user too when a PRO), with SPV (the PRO's atasan),
	 * absen (days checked in), the month's target (jadwal targetunit) as "to date (month)", the sold
	 * units (sales; regular, focus of those: of the types in tipefocus), points (poin; poinaudit
	 * verified) and the achievement in percent of the target, "to date (month)"; "nodata" for no PRO.
	 */
	private static Object activity(Request q, Store s) {
		YearMonth ym = YearMonth.of(Integer.parseInt(q.get("tahun")), Integer.parseInt(q.get("bulan")));
		YearMonth now = YearMonth.now();
		int days = ym.lengthOfMonth(), gone = ym.isAfter(now) ? 0 : ym.equals(now) ? LocalDate.now().getDayOfMonth() : days;
		List<String> focus = new ArrayList<>();
		for (Map<String, String> f : s.table("tipefocus")) focus.add(f.get("type_name"));
		List<Object> out = new ArrayList<>();
		for (String k : below(s, q.get("kodeusers"))) {
			Map<String, String> u = user(s, k);
			if (!"PRO".equalsIgnoreCase(u.get("jabatan"))) continue;
			int target = 0;
			for (Map<String, String> j : s.rows("jadwal", "kodeusers", k)) {
				if (q.get("bulan").equals(j.get("bulan")) && q.get("tahun").equals(j.get("tahun"))) target += num(j.get("targetunit"));
			}
			int toDate = target * gone / days, regular = 0, onFocus = 0, poin = 0, audit = 0;
			List<Map<String, String>> sold = month(s, q, List.of(k), SOLD, false);
			for (Map<String, String> x : sold) {
				regular += "reguler".equals(x.get("jenis")) ? 1 : 0;
				onFocus += focus.contains(x.get("tipe")) ? 1 : 0;
				poin += num(x.get("poin"));
				audit += "10".equals(x.get("statusfinal")) ? num(x.get("poin")) : 0;
			}
			long absen = s.rows("absen", "kodeuser", k).stream()
					.filter(a -> a.getOrDefault("datemasuk", "").startsWith(ym.toString())).count();
			String aim = toDate + " (" + target + ")";
			out.add(fields("SPV", user(s, u.getOrDefault("atasan", "")).getOrDefault("nama", ""), "PRO", u.get("nama"),
					"absen", String.valueOf(absen), "target", aim, "pointtarget", aim, "sales", String.valueOf(sold.size()),
					"regular", String.valueOf(regular), "focus", String.valueOf(onFocus), "poin", String.valueOf(poin),
					"poinaudit", String.valueOf(audit),
					"pencapaianharian", percent(sold.size(), toDate) + " (" + percent(sold.size(), target) + ")",
					"pencapaianharianpoint", percent(poin, toDate) + " (" + percent(poin, target) + ")"));
		}
		return out.isEmpty() ? "nodata" : Map.of("result", out);
	}

	/** The month's sales of kodeusers and those below that pass the test. */
	private static List<Map<String, String>> ofTeam(Request q, Store s, Predicate<Map<String, String>> test) {
		List<Map<String, String>> out = month(s, q, below(s, q.get("kodeusers")), SOLD, false);
		out.removeIf(test.negate());
		return out;
	}

	/**
	 * The store and seller of an entry: namatoko, the seller's name under name (none for ""),
	 * kodetoko and idcreated (the seller, or the given kode when it is not empty).
	 */
	private static Map<String, String> head(Store s, Map<String, String> x, String name, String kode) {
		Map<String, String> m = fields("namatoko", x.get("namatoko"));
		if (!name.isEmpty()) m.put(name, user(s, x.get("idcreated")).getOrDefault("nama", x.get("namacreated")));
		m.putAll(fields("kodetoko", x.get("kodetoko"), "idcreated", kode.isEmpty() ? x.get("idcreated") : kode));
		return m;
	}

	/**
	 * One row per distinct head of the entries (in the order first met), with the units ttl, ttlT
	 * (verified), ttlR (rejected) and their points ttz, ttzT, ttzR; "nodata" for no entry.
	 */
	/** Counts a sale into t: units all, verified (statusfinal 10), rejected (7), then their points. */
	private static void tally(int[] t, Map<String, String> x) {
		int poin = num(x.get("poin"));
		int at = "10".equals(x.get("statusfinal")) ? 1 : "7".equals(x.get("statusfinal")) ? 2 : -1;
		t[0]++;
		t[3] += poin;
		if (at > 0) {
			t[at]++;
			t[at + 3] += poin;
		}
	}

	private static Object totals(List<Map<String, String>> rows, Function<Map<String, String>, Map<String, String>> head) {
		Map<Map<String, String>, int[]> by = new LinkedHashMap<>();
		for (Map<String, String> x : rows) {
			tally(by.computeIfAbsent(head.apply(x), k -> new int[6]), x);
		}
		List<Object> out = new ArrayList<>();
		for (Map.Entry<Map<String, String>, int[]> e : by.entrySet()) {
			Map<String, String> m = new LinkedHashMap<>(e.getKey());
			int[] t = e.getValue();
			String[] keys = {"ttl", "ttlT", "ttlR", "ttz", "ttzT", "ttzR"};
			for (int i = 0; i < 6; i++) m.put(keys[i], String.valueOf(t[i]));
			out.add(m);
		}
		return out.isEmpty() ? "nodata" : Map.of("result", out);
	}

	/** The cash claim of an FL's entry: "FL/" + the FL's SPV + "/" + the day, as yyyyMMdd. */
	private static String flLog(Store s, Map<String, String> x) {
		return "FL/" + user(s, x.get("idcreated")).getOrDefault("atasan", "") + "/" + x.get("tglcreated").replace("-", "");
	}

	/**
	 * The month's entries at the store kodetoko: investigations (who "Investigate"), else the
	 * sales of FL users (who "FL") or of the others (who "").
	 */
	private static List<Map<String, String>> atToko(Request q, Store s, String who) {
		boolean investigasi = who.equals("Investigate");
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> x : month(s, q, List.of(), SOLD, investigasi)) {
			if (x.get("kodetoko").equalsIgnoreCase(q.get("kodetoko")) && (investigasi || fl(s, x) == who.equals("FL"))) out.add(x);
		}
		return out;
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

	/**
	 * A store (idcreated its kode) removes an unaudited entry id of tglcreated made at it: "OK";
	 * else "NOTOK".
	 */
	private static Object deleteAtToko(Request q, Store s, boolean investigasi) {
		for (Map<String, String> x : s.rows("sales", "id", q.get("id"))) {
			if (kind(x, SOLD, investigasi) && x.getOrDefault("kodetoko", "").equalsIgnoreCase(q.get("idcreated"))
					&& x.get("tglcreated").equals(q.get("tglcreated")) && "0".equals(x.get("statusfinal"))) {
				synchronized (s.tables) {
					s.table("sales").remove(x);
				}
				return "OK";
			}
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

	/** The entries of the request's bulan and tahun made by the kodes (any seller for none), of the kinds. */
	private static List<Map<String, String>> month(Store s, Request q, List<String> kodes, String jenis, boolean investigasi) {
		String ym = q.get("tahun") + "-" + q.get("bulan");
		List<Map<String, String>> out = new ArrayList<>();
		synchronized (s.tables) {
			for (Map<String, String> x : s.table("sales")) {
				if (x.getOrDefault("tglcreated", "").isEmpty()) x.put("tglcreated", LocalDate.now().toString());
				if (x.getOrDefault("tglsystem", "").isEmpty()) x.put("tglsystem", x.get("tglcreated") + " 08:00:00");
				if (kind(x, jenis, investigasi) && x.get("tglcreated").startsWith(ym)
						&& (kodes.isEmpty() || kodes.stream().anyMatch(k -> k.equalsIgnoreCase(x.get("idcreated"))))) {
					out.add(x);
				}
			}
		}
		return out;
	}

	/** The user of a kode, or an empty row. */
	private static Map<String, String> user(Store s, String kode) {
		Map<String, String> u = s.first("users", "kode", kode);
		return u == null ? new LinkedHashMap<>() : u;
	}

	/** Whether an FL user (grp FL) made the entry. */
	private static boolean fl(Store s, Map<String, String> x) {
		return "FL".equalsIgnoreCase(user(s, x.get("idcreated")).get("grp"));
	}

	/** The store of an entry, or an empty row. */
	private static Map<String, String> toko(Store s, Map<String, String> x) {
		Map<String, String> t = s.first("toko", "kode", x.getOrDefault("kodetoko", ""));
		return t == null ? new LinkedHashMap<>() : t;
	}

	private static Map<String, String> fields(String... kv) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		return m;
	}

	private static int num(String text) {
		return text == null || text.isBlank() ? 0 : Integer.parseInt(text.trim());
	}

	private static String percent(int n, int of) {
		return (of == 0 ? 0 : n * 100 / of) + "%";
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
