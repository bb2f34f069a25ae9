// Backend stand-in (stubs/server), not the real server: the paths of schedules (jadwal, Luna, roadshow schedules) and team info.
// Schedules are the rows of the tables jadwal (roadshow ones with roadshow "1") and jadwalluna: a
// is the list of scheduled days ("1,3,5" or "1-31"), b and c "day~text" entries joined by "|" (a
// plain day list there means "1" on those days); bulan is two digits. The team of a user is the
// users whose atasan is the user's kode.
package com.ralsadex.rsapps.backend;

import com.ralsadex.rsapps.backend.BackendServer.Route;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ApiJadwal {
	private static final String[] TOKO = {"kode", "email", "nama", "alamat", "kota_id", "kecamatan", "latlon", "jenistoko",
			"rating", "pic", "luas", "bank", "norek", "namarek", "tlp", "created", "tglsystem", "kodesystem", "area",
			"tglcreated", "md", "cabangrek", "promotor", "statusregistrasi", "program10080"};
	private static final String[] TEAM = {"kode", "kodenew", "nama", "email", "jabatan", "tlp", "joindate", "enddate",
			"unit", "dataGraph", "latlong", "updated"};

	private ApiJadwal() {
	}

	static void register(Map<String, Route> r) {
		r.put("/Apirs/myInfoteam", (q, s) -> team(s, q.get("kode"), false));
		r.put("/Apirs/myInfoteamroadshow", (q, s) -> team(s, q.get("kode"), true));
		r.put("/Apirs/provinces", (q, s) -> places(s.table("provinsi")));
		r.put("/Apirs/cities", (q, s) -> places(s.rows("kota", "provinsi", q.get("province"))));
		r.put("/Apirs/getTokoList", ApiJadwal::tokoByKota);
		r.put("/Apirsluna/getTokoList", ApiJadwal::tokoByKota);
		r.put("/Apirsluna/getTokoListNew", ApiJadwal::tokoByArea);
		r.put("/Apirs/getTokoForInputJadwal", ApiJadwal::tokoByArea);
		r.put("/Apirsluna/getTokoForInputJadwal", ApiJadwal::tokoByArea);

		r.put("/Apirs/getJadwalNew", (q, s) -> list(q, s, "jadwal", "0", false));
		r.put("/Apirs/getJadwalASM", (q, s) -> list(q, s, "jadwal", "0", false));
		r.put("/Apirs/getJadwal", (q, s) -> list(q, s, "jadwal", "0", false));
		r.put("/Apirs/getJadwalSpesific", (q, s) -> list(q, s, "jadwal", "0", false));
		r.put("/Apirs/getJadwalPos", (q, s) -> list(q, s, "jadwal", "0", false));
		r.put("/Apirs/getJadwalNow", (q, s) -> list(q, s, "jadwal", "0", true));
		r.put("/Apirs/getJadwalRoadShow", (q, s) -> list(q, s, "jadwal", "1", false));
		r.put("/Apirs/getJadwalEvent", (q, s) -> list(q, s, "jadwal", "1", false));
		r.put("/Apirsluna/getJadwal", (q, s) -> list(q, s, "jadwalluna", "0", false));

		r.put("/Apirs/insertJadwalNew", (q, s) -> insert(q, s, "jadwal", "0"));
		r.put("/Apirs/insertJadwalNewRoadShow", (q, s) -> insert(q, s, "jadwal", "1"));
		r.put("/Apirs/updateJadwalNew", (q, s) -> update(q, s, "jadwal"));
		r.put("/Apirsluna/updateJadwalNew", (q, s) -> update(q, s, "jadwalluna"));
		r.put("/Apirs/deleteJadwalNew", (q, s) -> delete(q, s, "jadwal", true));
		r.put("/Apirsluna/deleteJadwalNew", (q, s) -> delete(q, s, "jadwalluna", true));
		r.put("/Apirs/deleteJadwal", (q, s) -> delete(q, s, "jadwal", false));

		r.put("/Apirs/getAbsenSPVList", ApiJadwal::visitList);
		r.put("/Apirs/getAbsenASMList", ApiJadwal::visitList);
		r.put("/Apirs/getAbsenASMTRIList", ApiJadwal::visitList);
		r.put("/Apirs/getAbsenAllSpv", ApiJadwal::activities);
	}

	// ---- team

	/** The users under kode (roadshow ones only when asked), each with its own team as proarray; "noteam" for none. */
	private static Object team(Store s, String kode, boolean roadshow) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> u : s.rows("users", "atasan", kode)) {
			if (roadshow && !"1".equals(u.get("roadshow"))) continue;
			Map<String, String> m = member(u);
			List<Object> under = new ArrayList<>();
			for (Map<String, String> p : s.rows("users", "atasan", u.get("kode"))) under.add(member(p));
			m.put("proarray", Json.write(under));
			out.add(m);
		}
		return out.isEmpty() ? "noteam" : Map.of("result", out);
	}

	private static Map<String, String> member(Map<String, String> u) {
		Map<String, String> m = pick(u, TEAM);
		if (m.get("kodenew").isEmpty()) m.put("kodenew", u.get("kode"));
		if (m.get("enddate").isEmpty()) m.put("enddate", "9999-12-31");
		if (m.get("unit").isEmpty()) m.put("unit", "0");
		if (m.get("dataGraph").isEmpty()) m.put("dataGraph", "[]");
		return m;
	}

	// ---- places and stores

	private static Object places(List<Map<String, String>> rows) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> r : rows) {
			Map<String, String> m = pick(r, "id", "nama");
			m.put("area", r.getOrDefault("kodearea", ""));
			out.add(m);
		}
		return Map.of("result", out);
	}

	private static Object tokoByKota(Request q, Store s) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> t : s.table("toko")) {
			Map<String, String> m = toko(s, t);
			if (m.get("kota_id").equals(q.get("kota")) && (q.get("provinsi").isEmpty() || m.get("provinsi_id").equals(q.get("provinsi")))
					&& type(q, t)) out.add(m);
		}
		return Map.of("result", out);
	}

	private static Object tokoByArea(Request q, Store s) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> t : s.rows("toko", "area", q.get("area"))) if (type(q, t)) out.add(toko(s, t));
		return Map.of("result", out);
	}

	private static boolean type(Request q, Map<String, String> t) {
		String j = q.get("jenistoko");
		return j.isEmpty() || j.equalsIgnoreCase("all") || j.equalsIgnoreCase(t.getOrDefault("jenistoko", ""));
	}

	private static Map<String, String> toko(Store s, Map<String, String> t) {
		Map<String, String> m = pick(t, TOKO);
		Map<String, String> k = s.first("kota", "id", m.get("kota_id"));
		Map<String, String> p = k == null ? null : s.first("provinsi", "id", k.get("provinsi"));
		m.put("kota", k == null ? "" : k.get("nama"));
		m.put("provinsi_id", k == null ? "" : k.get("provinsi"));
		m.put("provinsi", p == null ? "" : p.get("nama"));
		Map<String, String> by = s.first("users", "kode", m.get("created"));
		m.put("idcreated", m.get("created"));
		m.put("namacreated", by == null ? "" : by.get("nama"));
		return m;
	}

	/**
	 * A supervisor's visits. Asked with the user's area (AbsenJadwalSpvActivity): the stores of the
	 * area to visit. Asked without one (an ASM's AbsenJadwalSpvReportActivity): the stores kodeuser
	 * visited (ApiAbsen's aktifitas) in bulan and tahun, a row a visit, tglcreated its time.
	 */
	private static Object visitList(Request q, Store s) {
		List<Object> out = new ArrayList<>();
		if (q.fields.containsKey("area")) {
			for (Map<String, String> t : s.rows("toko", "area", q.get("area"))) out.add(toko(s, t));
		} else {
			String month = q.get("tahun") + "-" + (q.get("bulan").length() == 1 ? "0" : "") + q.get("bulan");
			for (Map<String, String> a : s.rows("aktifitas", "kodeuser", q.get("kodeuser"))) {
				Map<String, String> t = s.first("toko", "kode", a.getOrDefault("kodetoko", ""));
				if (t == null || !a.get("tanggal").startsWith(month)) continue;
				Map<String, String> m = toko(s, t);
				m.put("tglcreated", a.get("tanggal"));
				out.add(m);
			}
		}
		return out.isEmpty() ? "nodata" : Map.of("result", out);
	}

	/**
	 * The user's daily activities and visits (ApiAbsen's aktifitas) of the month in dates (yyyy-MM),
	 * a row a day: tglcreated its first time, the ..ss fields a line per activity (eventss a visit's
	 * store), a field all empty "" and an empty line of another "-" (the app splits them by line).
	 */
	private static Object activities(Request q, Store s) {
		String[][] fields = {{"tglcreatedss", "tanggal"}, {"eventss", "event"}, {"tugasss", "tugas"}, {"latlonss", "latlon"},
				{"catatanss", "catatan"}};
		Map<String, List<Map<String, String>>> days = new LinkedHashMap<>();
		for (Map<String, String> a : s.rows("aktifitas", "email", q.get("email"))) {
			if (q.get("dates").isEmpty() || !a.getOrDefault("tanggal", "").startsWith(q.get("dates"))) continue;
			days.computeIfAbsent(a.get("tanggal").substring(0, 10), k -> new ArrayList<>()).add(a);
		}
		List<Object> out = new ArrayList<>();
		for (List<Map<String, String>> day : days.values()) {
			Map<String, String> m = new LinkedHashMap<>();
			m.put("namauser", day.get(0).getOrDefault("nama", ""));
			m.put("tglcreated", day.get(0).get("tanggal"));
			for (String[] f : fields) {
				List<String> lines = new ArrayList<>();
				for (Map<String, String> a : day) {
					String v = a.getOrDefault(f[1], "");
					lines.add(v.isEmpty() && f[1].equals("event") ? a.getOrDefault("namatoko", "") : v);
				}
				boolean none = lines.stream().allMatch(String::isEmpty);
				m.put(f[0], none ? "" : String.join("\n", lines.stream().map(v -> v.isEmpty() ? "-" : v).toList()));
			}
			out.add(m);
		}
		return Map.of("result", out);
	}

	// ---- schedules

	/** The person's (kodeuser) schedules of the month, of one store when kodetoko is sent, of today only when asked. */
	private static Object list(Request q, Store s, String table, String roadshow, boolean today) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> j : s.rows(table, "kodeusers", q.get("kodeuser"))) {
			if (!roadshow.equals(j.getOrDefault("roadshow", "").isEmpty() ? "0" : j.get("roadshow"))) continue;
			if (!q.get("bulan").equals(j.get("bulan")) || !q.get("tahun").equals(j.get("tahun"))) continue;
			if (!q.get("kodetoko").isEmpty() && !q.get("kodetoko").equalsIgnoreCase(j.get("kodetoko"))) continue;
			if (today && !onDay(j.get("a"), LocalDate.now().getDayOfMonth())) continue;
			out.add(row(s, j));
		}
		return out.isEmpty() ? "nodata" : Map.of("result", out);
	}

	private static Map<String, String> row(Store s, Map<String, String> j) {
		Map<String, String> t = s.first("toko", "kode", j.get("kodetoko"));
		Map<String, String> u = s.first("users", "kode", j.get("kodeusers"));
		Map<String, String> m = new LinkedHashMap<>();
		String nama = j.getOrDefault("namajadwal", ""), alamat = j.getOrDefault("alamatjadwal", "");
		m.put("namajadwal", nama.isEmpty() && t != null ? t.get("nama") : nama);
		m.put("alamatjadwal", alamat.isEmpty() && t != null ? t.get("alamat") : alamat);
		m.put("kodeusers", j.get("kodeusers"));
		m.put("namausers", u == null ? "" : u.get("nama"));
		m.put("jabatan", u == null ? "" : u.get("jabatan"));
		m.putAll(pick(j, "kodejadwal", "kodetoko", "targetunit", "targetomset", "bulan", "tahun", "tugas"));
		for (int d = 1; d <= 31; d++) {
			m.put("a" + d, onDay(j.get("a"), d) ? "1" : "0");
			m.put("b" + d, dayText(j.get("b"), d));
			m.put("c" + d, dayText(j.get("c"), d));
		}
		m.put("kodesystem", t == null ? "" : t.getOrDefault("kodesystem", ""));
		m.put("promotor", t == null || t.getOrDefault("promotor", "").isEmpty() ? "0" : "1");
		m.put("statusregistrasi", t == null ? "" : t.getOrDefault("statusregistrasi", ""));
		return m;
	}

	/**
	 * A new schedule of kodepro: "passall" when none of the marked days is today or later, "exists"
	 * when the person already has one at that store (or event name) that month.
	 */
	private static Object insert(Request q, Store s, String table, String roadshow) {
		Map<String, String> j = fromForm(q);
		if (j.get("a").isEmpty() || !ahead(j)) return "passall";
		for (Map<String, String> o : s.rows(table, "kodeusers", q.get("kodepro"))) {
			boolean same = q.get("kodetoko").isEmpty() ? q.get("namajadwal").equalsIgnoreCase(o.getOrDefault("namajadwal", ""))
					: q.get("kodetoko").equalsIgnoreCase(o.get("kodetoko"));
			if (same && j.get("bulan").equals(o.get("bulan")) && j.get("tahun").equals(o.get("tahun"))) return "exists";
		}
		int n = s.table(table).size() + 1;
		String prefix = table.equals("jadwalluna") ? "L" : "J";
		while (s.first(table, "kodejadwal", prefix + n) != null) n++;
		j.put("kodejadwal", prefix + n);
		j.put("roadshow", roadshow);
		s.add(table, j);
		return "ok";
	}

	/** Rewrites the schedule kodejadwal names; an empty kodejadwal makes a new one. */
	private static Object update(Request q, Store s, String table) {
		if (q.get("kodejadwal").isEmpty()) return insert(q, s, table, "0");
		Map<String, String> j = s.first(table, "kodejadwal", q.get("kodejadwal"));
		if (j == null) return "Jadwal tidak ditemukan";
		Map<String, String> f = fromForm(q);
		if (f.get("a").isEmpty()) return "passall";
		f.remove("kodeusers");
		j.putAll(f);
		return "ok";
	}

	/** Removes a schedule; with checkPast, one that has a day already gone is refused ("jadwalberjalan"). */
	private static Object delete(Request q, Store s, String table, boolean checkPast) {
		Map<String, String> j = s.first(table, "kodejadwal", q.get("kodejadwal"));
		if (j == null) return "nodata";
		if (checkPast) {
			LocalDate first = LocalDate.of(Integer.parseInt(j.get("tahun")), Integer.parseInt(j.get("bulan")), 1);
			for (int d = 1; d <= first.lengthOfMonth(); d++) {
				if (onDay(j.get("a"), d) && first.withDayOfMonth(d).isBefore(LocalDate.now())) return "jadwalberjalan";
			}
		}
		synchronized (s.tables) {
			s.table(table).remove(j);
		}
		return "ok";
	}

	/** A schedule row from the posted form: the days whose tglmasuk is "1", their tasks from tgsmasuk. */
	private static Map<String, String> fromForm(Request q) {
		String[] masuk = q.get("tglmasuk").split(",", -1), days = q.get("tgljadwal").split(",", -1),
				tasks = q.get("tgsmasuk").split(",", -1);
		StringBuilder a = new StringBuilder(), b = new StringBuilder();
		for (int i = 0; i < days.length && i < masuk.length; i++) {
			if (!"1".equals(masuk[i].strip()) || days[i].length() < 2) continue;
			String d = days[i].strip().substring(1);
			a.append(a.length() == 0 ? "" : ",").append(d);
			if (i < tasks.length && !tasks[i].isBlank()) b.append(b.length() == 0 ? "" : "|").append(d).append("~").append(tasks[i]);
		}
		Map<String, String> j = new LinkedHashMap<>();
		j.put("kodeusers", q.get("kodepro"));
		j.put("kodetoko", q.get("kodetoko"));
		j.put("namajadwal", q.get("namajadwal"));
		j.put("alamatjadwal", q.get("alamatjadwal"));
		j.put("tugas", q.get("tugas"));
		j.put("a", a.toString());
		j.put("b", b.toString());
		j.put("targetunit", q.get("targetunit"));
		j.put("targetomset", q.get("targetomset"));
		j.put("bulan", q.get("bulan"));
		j.put("tahun", q.get("tahun"));
		j.put("idcreated", q.get("idcreated"));
		return j;
	}

	/** Whether a scheduled day of the row is today or later. */
	private static boolean ahead(Map<String, String> j) {
		LocalDate first = LocalDate.of(Integer.parseInt(j.get("tahun")), Integer.parseInt(j.get("bulan")), 1);
		for (int d = 1; d <= first.lengthOfMonth(); d++) {
			if (onDay(j.get("a"), d) && !first.withDayOfMonth(d).isBefore(LocalDate.now())) return true;
		}
		return false;
	}

	// ---- helpers

	/** Whether a day list such as "1,3,5" or "1-31", or a task list "5~Training|6~Meeting", holds the day. */
	static boolean onDay(String days, int day) {
		for (String p : (days == null ? "" : days).split("[,|]")) {
			String[] ab = p.split("~")[0].strip().split("-");
			if (ab[0].isEmpty()) continue;
			int from = Integer.parseInt(ab[0].strip()), to = ab.length > 1 ? Integer.parseInt(ab[1].strip()) : from;
			if (day >= from && day <= to) return true;
		}
		return false;
	}

	/** The text of a day in "day~text|day~text", or "1" when the value is a plain day list holding the day, else "". */
	private static String dayText(String spec, int day) {
		spec = spec == null ? "" : spec;
		if (!spec.contains("~")) return onDay(spec, day) ? "1" : "";
		for (String e : spec.split("\\|")) {
			String[] dt = e.split("~", 2);
			if (dt[0].strip().equals(String.valueOf(day))) return dt.length > 1 ? dt[1] : "";
		}
		return "";
	}

	private static Map<String, String> pick(Map<String, String> row, String... keys) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String k : keys) m.put(k, row.getOrDefault(k, ""));
		return m;
	}
}
