// Backend stand-in (stubs/server), not the real server: the paths of attendance (today's schedule
// for it, check-in and check-out with photo and position, the day's activity and store visits, a
// month's records, the team reports), of the training exercises (questions, answers, results) and
// the training pages the app shows in a WebView. Every answer is read from the Store and the
// request; what the app sends is written back into it.
package com.ralsadex.rsapps.backend;

import com.ralsadex.rsapps.backend.BackendServer.Route;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ApiAbsen {
	/** The pages of HomeActivity's Training and Support items, read from the halaman table by nama. */
	private static final String[] PAGES = {"Program", "Usp", "Support", "Trainersession1", "Trainersession2",
			"Trainersession3", "Trainersession4", "Trainersession5"};
	private static final String[] ABSEN = {"kode", "nama", "email", "datemasuk", "datepulang", "latlonmasuk",
			"latlonpulang", "catatanmasuk", "catatanpulang"};
	private static final String[] SOAL = {"kodesoal", "matapelajaran", "soal", "pila", "pilb", "pilc", "pild",
			"tipesoal", "jawaban", "picurl"};
	/** Check-ins after this time count as late (ttlnonine). */
	private static final String NINE = "09:00:00";

	private ApiAbsen() {
	}

	static void register(Map<String, Route> r) {
		r.put("/Apirs/checkJadwal4Absen", ApiAbsen::jadwalHariIni);
		r.put("/Apirs/getAbsenIn", (q, s) -> absenHariIni(s, q.get("email")) == null ? "notok" : "ok");
		r.put("/Apirs/addAbsen", ApiAbsen::addAbsen);
		r.put("/Apirs/getAbsenAll", ApiAbsen::absenAll);
		r.put("/Api/ApirsMD/getAbsenAll", ApiAbsen::absenAll);
		r.put("/Apirs/getAbsenReport", (q, s) -> report(q, s, !"SPV".equalsIgnoreCase(q.get("jabatan"))));
		r.put("/Apirs/getAbsenEventReportASMSPV", (q, s) -> report(q, s, false));
		r.put("/Apiquiz/getSoalTraining", ApiAbsen::soal);
		r.put("/Apiquiz/jawabTraining/", ApiAbsen::jawab);
		r.put("/Apiquiz/jawabTrainingDaily/", ApiAbsen::latihanSelesai);
		r.put("/Apiquiz/finishUjianTraining", ApiAbsen::nilai);
		for (String p : PAGES) r.put("/" + p, (q, s) -> page(s, p));
	}

	// ---- attendance

	/** The user's schedule of today (its a days hold today), as AbsenActivity's extras; else the warning as message. */
	private static Object jadwalHariIni(Request q, Store s) {
		LocalDate now = LocalDate.now();
		for (Map<String, String> j : s.rows("jadwal", "kodeusers", q.get("kodeuser"))) {
			if (!month(now).equals(j.get("bulan")) || !String.valueOf(now.getYear()).equals(j.get("tahun"))
					|| !onDay(j.get("a"), now.getDayOfMonth())) continue;
			Map<String, String> t = s.first("toko", "kode", j.get("kodetoko"));
			Map<String, String> m = new LinkedHashMap<>();
			m.put("kodetoko", j.get("kodetoko"));
			m.put("kodesystem", t == null ? "" : t.getOrDefault("kodesystem", ""));
			m.put("namatoko", t == null ? "" : t.getOrDefault("nama", ""));
			m.put("kodejadwal", j.get("kodejadwal"));
			m.put("latlon", t == null ? "" : t.getOrDefault("latlon", ""));
			m.put("alamatjadwal", t == null ? "" : t.getOrDefault("alamat", ""));
			return Map.of("result", "OK", "data", List.of(m));
		}
		return Map.of("result", "ERROR", "message", "Anda Belum Mendapatkan Jadwal Hari Ini");
	}

	/**
	 * status "masuk" opens today's attendance row (photo kept as absenimage/kode_absen1.jpg), "pulang"
	 * closes it (kode_absen2.jpg); no status is the day's activity or a store visit, kept in aktifitas.
	 */
	private static Object addAbsen(Request q, Store s) {
		Map<String, String> u = s.first("users", "email", q.get("email"));
		if (u == null) return "Email tidak terdaftar";
		if (q.get("foto").isEmpty()) return "Foto kosong";
		byte[] foto = Base64.getMimeDecoder().decode(q.get("foto"));
		String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
		String status = q.get("status");
		Map<String, String> row = absenHariIni(s, u.get("email"));
		if (status.isEmpty()) {
			Map<String, String> a = new LinkedHashMap<>();
			a.put("kode", "AK" + (s.table("aktifitas").size() + 1));
			a.put("tanggal", now);
			for (String k : new String[] {"kodeuser", "email", "nama", "latlon", "catatan", "tugas", "event", "kodejadwal",
					"kodetoko", "kodesystem", "namatoko", "jabatan"}) {
				a.put(k, q.get(k));
			}
			s.files.put("aktifitasimage/" + a.get("kode") + ".jpg", foto);
			s.add("aktifitas", a);
		} else if (status.equals("masuk")) {
			if (row != null) return "Sudah Absen Masuk Hari Ini";
			row = new LinkedHashMap<>();
			row.put("kode", "AB" + (s.table("absen").size() + 1));
			row.put("kodeuser", u.get("kode"));
			row.put("nama", u.get("nama"));
			row.put("email", u.get("email"));
			row.put("datemasuk", now);
			row.put("latlonmasuk", q.get("latlon"));
			row.put("catatanmasuk", q.get("catatan"));
			row.put("datepulang", "");
			row.put("latlonpulang", "");
			row.put("catatanpulang", "");
			for (String k : new String[] {"kodetoko", "kodesystem", "namatoko", "kodejadwal"}) row.put(k, q.get(k));
			s.files.put("absenimage/" + row.get("kode") + "_absen1.jpg", foto);
			s.add("absen", row);
		} else if (status.equals("pulang")) {
			if (row == null) return "Belum Absen Masuk Hari Ini";
			row.put("datepulang", now);
			row.put("latlonpulang", q.get("latlon"));
			row.put("catatanpulang", q.get("catatan"));
			s.files.put("absenimage/" + row.get("kode") + "_absen2.jpg", foto);
		} else {
			return "Status tidak dikenal";
		}
		return "ok";
	}

	/** Today's attendance row of the email, or null. */
	private static Map<String, String> absenHariIni(Store s, String email) {
		for (Map<String, String> a : s.rows("absen", "email", email)) {
			if (a.get("datemasuk").startsWith(LocalDate.now().toString())) return a;
		}
		return null;
	}

	/** The email's attendance rows of the month in dates ("yyyy-MM"). */
	private static Object absenAll(Request q, Store s) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> a : s.rows("absen", "email", q.get("email"))) {
			if (!q.get("dates").isEmpty() && a.get("datemasuk").startsWith(q.get("dates"))) out.add(pick(a, ABSEN));
		}
		return Map.of("result", out);
	}

	/**
	 * The month's counts of the team of kodeusers (the users whose atasan it is), "nodata" when it has
	 * none. Per person: ttlin days checked in, ttlnotin days of the month so far without, ttlnoexit
	 * check-ins without check-out, ttlnonine check-ins after nine. As groups: each member's own ttlin
	 * and ttlnotin, and persen, the share of days its own team checked in.
	 */
	private static Object report(Request q, Store s, boolean groups) {
		YearMonth ym = YearMonth.of(Integer.parseInt(q.get("tahun")), Integer.parseInt(q.get("bulan")));
		List<Map<String, String>> team = s.rows("users", "atasan", q.get("kodeusers"));
		if (team.isEmpty()) return "nodata";
		List<Object> out = new ArrayList<>();
		for (Map<String, String> u : team) {
			Map<String, String> m = pick(u, "kode", "nama", "email");
			int[] c = hitung(s, u, ym);
			m.put("ttlin", String.valueOf(c[0]));
			m.put("ttlnotin", String.valueOf(c[1]));
			if (groups) {
				int in = 0, days = 0;
				for (Map<String, String> x : s.rows("users", "atasan", u.get("kode"))) {
					int[] cx = hitung(s, x, ym);
					in += cx[0];
					days += cx[0] + cx[1];
				}
				m.put("persen", (days == 0 ? 0 : Math.round(100f * in / days)) + "%");
			} else {
				m.put("ttlnoexit", String.valueOf(c[2]));
				m.put("ttlnonine", String.valueOf(c[3]));
			}
			out.add(m);
		}
		return Map.of("result", out);
	}

	/** ttlin, ttlnotin, ttlnoexit and ttlnonine of a user in a month. */
	private static int[] hitung(Store s, Map<String, String> u, YearMonth ym) {
		LocalDate now = LocalDate.now();
		int days = ym.isBefore(YearMonth.from(now)) ? ym.lengthOfMonth() : ym.equals(YearMonth.from(now)) ? now.getDayOfMonth() : 0;
		int[] c = new int[4];
		for (Map<String, String> a : s.rows("absen", "email", u.getOrDefault("email", ""))) {
			if (!a.get("datemasuk").startsWith(ym.toString())) continue;
			c[0]++;
			if (a.get("datepulang").isEmpty()) c[2]++;
			if (a.get("datemasuk").substring(11).compareTo(NINE) > 0) c[3]++;
		}
		c[1] = Math.max(0, days - c[0]);
		return c;
	}

	// ---- training exercises

	/** The training asked for by kodeunik, else the latest one that has started; null when none. */
	private static Map<String, String> latihan(Store s, String kodeunik) {
		if (!kodeunik.isEmpty()) return s.first("training", "kodeunik", kodeunik);
		Map<String, String> found = null;
		for (Map<String, String> t : s.table("training")) {
			if (mulai(t).compareTo(LocalDate.now().toString()) <= 0) found = t;
		}
		return found;
	}

	/** The training's start day; one with none is a daily exercise, started today. */
	private static String mulai(Map<String, String> t) {
		String d = t.getOrDefault("startproject", "");
		return d.isEmpty() ? LocalDate.now().toString() : d;
	}

	/** "finish" and the start day once the user has finished it; else the training and its questions. */
	private static Object soal(Request q, Store s) {
		if (s.first("users", "email", q.get("email")) == null) return Map.of("result", "error", "msg", "Email tidak terdaftar");
		Map<String, String> t = latihan(s, q.get("kodeunik"));
		if (t == null) return Map.of("result", "error", "msg", "Belum Ada Latihan");
		for (Map<String, String> d : s.rows("latihanselesai", "email", q.get("email"))) {
			if (t.get("kodeunik").equals(d.get("kodeunik")) && mulai(t).equals(d.get("tanggal"))) return "finish" + mulai(t);
		}
		List<Object> soal = new ArrayList<>();
		for (Map<String, String> x : s.rows("soal", "kodeunik", t.get("kodeunik"))) soal.add(pick(x, SOAL));
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("result", soal);
		m.putAll(pick(t, "kodeunik", "namaproject", "durasi"));
		m.put("startproject", mulai(t));
		m.put("jumlahsoal", String.valueOf(soal.size()));
		m.put("sisawaktu", t.getOrDefault("modul", ""));
		return m;
	}

	/** One answer of the user to a question, replacing an earlier one. */
	private static Object jawab(Request q, Store s) {
		Map<String, String> x = null;
		for (Map<String, String> r : s.rows("soal", "kodesoal", q.get("kodesoal"))) {
			if (r.get("kodeunik").equalsIgnoreCase(q.get("kodeunik"))) x = r;
		}
		if (x == null) return "Soal tidak dikenal";
		s.table("jawaban").removeIf(j -> q.get("email").equalsIgnoreCase(j.get("email"))
				&& q.get("kodesoal").equalsIgnoreCase(j.get("kodesoal")));
		Map<String, String> j = new LinkedHashMap<>();
		for (String k : new String[] {"email", "kodeunik", "kodesoal", "jawaban"}) j.put(k, q.get(k));
		j.put("benar", x.get("jawaban").equalsIgnoreCase(q.get("jawaban")) ? "1" : "0");
		s.add("jawaban", j);
		return "ok";
	}

	/** The user finished the current training (benar, salah, module): kept for its start day. */
	private static Object latihanSelesai(Request q, Store s) {
		if (s.first("users", "email", q.get("email")) == null) return "Email tidak terdaftar";
		Map<String, String> t = latihan(s, "");
		if (t == null) return "Belum Ada Latihan";
		Map<String, String> d = new LinkedHashMap<>();
		for (String k : new String[] {"email", "kodeusers", "nama", "benar", "salah", "module"}) d.put(k, q.get(k));
		d.put("kodeunik", t.get("kodeunik"));
		d.put("tanggal", mulai(t));
		s.add("latihanselesai", d);
		return "ok";
	}

	private static final Pattern OBJECT = Pattern.compile("\\{([^}]*)\\}");
	private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

	/** The answers in fin (a JSON array of kodesoal and jawaban) scored against the questions of kodeunik. */
	private static Object nilai(Request q, Store s) {
		List<Map<String, String>> soal = s.rows("soal", "kodeunik", q.get("kodeunik"));
		if (soal.isEmpty()) return Map.of("result", "error", "msg", "Kode ujian tidak dikenal");
		int benar = 0;
		String email = "";
		Matcher o = OBJECT.matcher(q.get("fin"));
		while (o.find()) {
			Map<String, String> a = new LinkedHashMap<>();
			for (Matcher f = FIELD.matcher(o.group(1)); f.find(); ) a.put(f.group(1), f.group(2));
			email = a.getOrDefault("email", email);
			for (Map<String, String> x : soal) {
				if (x.get("kodesoal").equalsIgnoreCase(a.get("kodesoal")) && x.get("jawaban").equalsIgnoreCase(a.get("jawaban"))) benar++;
			}
		}
		String nilai = String.valueOf(Math.round(100f * benar / soal.size()));
		Map<String, String> n = new LinkedHashMap<>();
		n.put("kodeunik", q.get("kodeunik"));
		n.put("email", email);
		n.put("nilai", nilai);
		n.put("kirimulang", q.get("kirimulang"));
		s.add("nilaiujian", n);
		return Map.of("result", "OK", "nilai", nilai);
	}

	// ---- pages

	private static Object page(Store s, String nama) {
		Map<String, String> h = s.first("halaman", "nama", nama);
		if (h == null) return null;
		return "<html><head><title>" + h.get("judul") + "</title></head><body><h1>" + h.get("judul") + "</h1>"
				+ h.get("isi") + "</body></html>";
	}

	// ---- helpers

	private static Map<String, String> pick(Map<String, String> row, String... keys) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String k : keys) m.put(k, row.getOrDefault(k, ""));
		return m;
	}

	private static String month(LocalDate d) {
		return d.format(DateTimeFormatter.ofPattern("MM"));
	}

	/** Whether a day list such as "1,3,5" or "1-31" holds the day. */
	private static boolean onDay(String days, int day) {
		for (String p : (days == null ? "" : days).split(",")) {
			String[] ab = p.strip().split("-");
			if (ab[0].isEmpty()) continue;
			int from = Integer.parseInt(ab[0].strip()), to = ab.length > 1 ? Integer.parseInt(ab[1].strip()) : from;
			if (day >= from && day <= to) return true;
		}
		return false;
	}
}
