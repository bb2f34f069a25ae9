// Backend stand-in (stubs/server), not the real server: the paths of signing in (login of each
// group, forgotten password, the downloads that follow a login), the update check, and what the
// home screen asks when it opens (info and sync flags, messages, ads, roadshow stock, profile photo,
// password change), and the agreement an RS, FL or SALES user accepts after signing in. Every
// answer is read from the Store and the request; what the app sends is written back into it.
package com.ralsadex.rsapps.backend;

import com.ralsadex.rsapps.backend.BackendServer.Route;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Api {
	/** The password a reset gives an RS, FL or SALES user (the app tells them so). */
	static final String RESET_PASSWORD = "Abc12345";

	private static final String[] PROFILE = {"kode", "email", "nama", "password", "alamat", "kota_id", "kota",
			"provinsi_id", "provinsi", "dept", "jabatan", "bplace", "agama", "pendidikan", "sallary", "bday",
			"gender", "bank", "cabangrek", "norek", "namarek", "joindate", "tlp", "whatapps", "wechat", "bbm",
			"kecamatan", "area", "roadshow", "ktp", "modern", "stu"};
	private static final String[] TOKO = {"kode", "email", "nama", "alamat", "kota_id", "kota", "provinsi_id",
			"provinsi", "kecamatan", "latlon", "jenistoko", "rating", "pic", "luas", "bank", "norek", "namarek",
			"tlp", "created", "namacreated", "idcreated", "tglsystem", "kodesystem", "area", "tglcreated", "md",
			"cabangrek", "promotor", "statusregistrasi", "program10080"};
	private static final String[] DEVICE = {"imei", "imei2", "gcm_id", "gcm", "brand", "version", "os", "model",
			"latlong"};
	private static final String[] TRIGGERS = {"trigger_users", "trigger_area", "trigger_imei", "trigger_provinsi",
			"trigger_kota", "trigger_jadwal", "trigger_message"};
	private static final String[] ACCOUNTS = {"users", "toko", "md"};
	private static final String[] HARI = {"Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu", "Minggu"};

	private Api() {
	}

	static void register(Map<String, Route> r) {
		r.put("/app_info.json", (q, s) -> pick(s.table("app").get(0), "version", "file"));
		r.put("/ApLgin/login", (q, s) -> login(q, s, "RS"));
		r.put("/ApLgin/loginFL", (q, s) -> login(q, s, "FL"));
		r.put("/Api/ApLgin/loginSALES", (q, s) -> login(q, s, "SALES"));
		r.put("/ApLgin/loginTR", Api::loginToko);
		r.put("/Api/ApLgin/loginMD", (q, s) -> loginMd(q, s, "MD"));
		r.put("/Api/ApLgin/loginSubMD", (q, s) -> loginMd(q, s, "SUB MD"));
		r.put("/Apirs/forget", (q, s) -> forget(q, s, "RS"));
		r.put("/Apirs/forgetFL", (q, s) -> forget(q, s, "FL"));
		r.put("/Api/ApLgin/forgetSALES", (q, s) -> forget(q, s, "SALES"));
		r.put("/Api/ApLgin/forgetTR", (q, s) -> resetToKode(s.first("toko", "kode", q.get("email"))));
		r.put("/Api/ApLgin/forgetMD", (q, s) -> resetToKode(s.first("md", "kode", q.get("email"))));
		r.put("/Apirs/getAreas", (q, s) -> list(q, s, s.table("area")));
		r.put("/Apirs/getTac", (q, s) -> list(q, s, s.table("tac")));
		r.put("/Api/ApirsMD/getTac", (q, s) -> list(q, s, s.table("tac")));
		r.put("/Apirsluna/getTac", (q, s) -> list(q, s, s.table("tacluna")));
		r.put("/Apirs/getKota", (q, s) -> list(q, s, s.table("kota")));
		r.put("/Apirs/getProvinsi", (q, s) -> list(q, s, s.table("provinsi")));
		r.put("/Apirs/getTokoUser", Api::tokoUser);
		r.put("/Apirs/getJadwallogin", (q, s) -> jadwal(q, s, "jadwal"));
		r.put("/Apirsluna/getJadwallogin", (q, s) -> jadwal(q, s, "jadwalluna"));
		r.put("/Apirs/myInfo", Api::myInfo);
		r.put("/Apirs/getMessageAndroid", Api::messages);
		r.put("/Apirs/triggerAds", (q, s) -> Map.of("ads", List.of(ad(s, q.get("kode")))));
		r.put("/Apirs/setAdsOpen", Api::adsOpen);
		r.put("/Apirs/checkStockRS", Api::stockRS);
		r.put("/Apiupload", Api::uploadPhoto);
		r.put("/Apirs/gantiPassword", (q, s) -> changePassword(q, s, false));
		r.put("/Apirs/gantiPasswordFL", (q, s) -> changePassword(q, s, true));
		r.put("/Apirs/setmou", Api::setMou);
		r.put("/Apirs/setmouspv", Api::setMou);
	}

	/**
	 * Dates the seed to the day the server starts: a cell beginning TODAY gets that day (yyyy-MM-dd)
	 * in its place, one beginning MONTH its month (yyyy-MM, so MONTH-05 is the 5th), and the
	 * schedules with no bulan and tahun are of that month.
	 */
	static void prepare(Store s) {
		String day = today(), ym = day.substring(0, 7);
		for (List<Map<String, String>> rows : s.tables.values()) {
			for (Map<String, String> r : rows) {
				r.replaceAll((k, v) -> v.startsWith("TODAY") ? day + v.substring(5) : v.startsWith("MONTH") ? ym + v.substring(5) : v);
			}
		}
		for (String t : new String[] {"jadwal", "jadwalluna"}) {
			for (Map<String, String> j : s.table(t)) {
				if (j.getOrDefault("bulan", "").isEmpty()) {
					j.put("bulan", month());
					j.put("tahun", year());
				}
			}
		}
	}

	// ---- sign in, forgotten and changed passwords

	private static Object login(Request q, Store s, String group) {
		Map<String, String> u = null;
		for (Map<String, String> r : s.rows("users", "email", q.get("email"))) {
			if (group.equals(r.get("grp"))) u = r;
		}
		if (u == null) return fail("Email tidak terdaftar");
		if (!u.get("password").equalsIgnoreCase(q.get("password"))) return fail("Password salah");
		device(u, q);
		Map<String, String> m = pick(u, PROFILE);
		m.putAll(place(s, u.get("kota_id")));
		m.putAll(mou(u));
		return ok(m);
	}

	/**
	 * The agreement state of a user: moustatus "0" while an agreement waits for the user (the app
	 * then opens it), else "1"; mouhari and moutanggal the day and date it is made, today.
	 */
	private static Map<String, String> mou(Map<String, String> u) {
		LocalDate d = LocalDate.now();
		Map<String, String> m = new LinkedHashMap<>();
		m.put("moustatus", "0".equals(u.get("moustatus")) ? "0" : "1");
		m.put("mouhari", HARI[d.getDayOfWeek().getValue() - 1]);
		m.put("moutanggal", d.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
		return m;
	}

	/** An accepted agreement (setmou, setmouspv): kept in the mou table, the user's moustatus "1". */
	private static Object setMou(Request q, Store s) {
		Map<String, String> u = s.first("users", "kode", q.get("kodeusers"));
		if (u == null) return "NOTOK";
		Map<String, String> row = new LinkedHashMap<>(q.fields);
		row.put("tanggal", today());
		s.add("mou", row);
		u.put("moustatus", "1");
		return "OK";
	}

	private static Object loginToko(Request q, Store s) {
		Map<String, String> t = s.first("toko", "kode", q.get("email"));
		if (t == null) return fail("Kode toko tidak terdaftar");
		if (!t.get("password").equalsIgnoreCase(q.get("password"))) return fail("Password salah");
		device(t, q);
		Map<String, String> m = toko(s, t);
		m.put("password", t.get("password"));
		return ok(m);
	}

	private static Object loginMd(Request q, Store s, String group) {
		Map<String, String> d = s.first("md", "kode", q.get("email"));
		if (d == null || !group.equals(d.get("grp"))) return fail("Kode " + group + " tidak terdaftar");
		if (!d.get("password").equalsIgnoreCase(q.get("password"))) return fail("Password salah");
		device(d, q);
		Map<String, String> p = place(s, d.get("kota_id"));
		Map<String, String> m = new LinkedHashMap<>();
		m.put("kode", d.get("kode"));
		m.put("nama", d.get("nama"));
		m.put("Address", d.get("alamat"));
		m.put("CityCD", d.get("kota_id"));
		m.put("CityName", p.get("kota"));
		m.put("ProvinceCD", p.get("provinsi_id"));
		m.put("ProvinceName", p.get("provinsi"));
		m.put("Phone", d.get("tlp"));
		m.put("wilayah", d.get("wilayah"));
		m.put("area", d.get("area"));
		m.put("password", d.get("password"));
		return ok(m);
	}

	private static Object forget(Request q, Store s, String group) {
		for (Map<String, String> u : s.rows("users", "email", q.get("email"))) {
			if (group.equals(u.get("grp"))) {
				u.put("password", md5(RESET_PASSWORD));
				return ok(new LinkedHashMap<>());
			}
		}
		return fail("Email tidak terdaftar");
	}

	/** A store's or MD's password becomes its kode. */
	private static Object resetToKode(Map<String, String> row) {
		if (row == null) return fail("Kode tidak terdaftar");
		row.put("password", md5(row.get("kode")));
		return ok(new LinkedHashMap<>());
	}

	private static Object changePassword(Request q, Store s, boolean fl) {
		for (Map<String, String> u : s.rows("users", "email", q.get("email"))) {
			if ("FL".equals(u.get("grp")) == fl) {
				u.put("password", q.get("password"));
				return ok(new LinkedHashMap<>());
			}
		}
		return fail("Email tidak terdaftar");
	}

	// ---- downloads after sign-in

	/** The account a download is for: by kodeuser (or kodemd), else by eml (email or kode) with pss (md5). */
	private static Map<String, String> account(Request q, Store s) {
		String kode = q.get("kodeuser").isEmpty() ? q.get("kodemd") : q.get("kodeuser"), eml = q.get("eml"), pss = q.get("pss");
		for (String t : ACCOUNTS) {
			Map<String, String> r = kode.isEmpty() ? null : s.first(t, "kode", kode);
			if (r != null) return r;
		}
		for (String t : ACCOUNTS) {
			for (Map<String, String> r : s.table(t)) {
				boolean who = !eml.isEmpty() && (eml.equalsIgnoreCase(r.get("email")) || eml.equalsIgnoreCase(r.get("kode")));
				if (who && pss.equalsIgnoreCase(r.get("password"))) return r;
			}
		}
		return null;
	}

	private static Object list(Request q, Store s, List<Map<String, String>> rows) {
		if (account(q, s) == null) return fail("User tidak dikenal");
		List<Object> out = new ArrayList<>();
		for (Map<String, String> r : rows) out.add(new LinkedHashMap<>(r));
		return Map.of("result", out);
	}

	/** The stores of the account's area. */
	private static Object tokoUser(Request q, Store s) {
		Map<String, String> a = account(q, s);
		if (a == null) return fail("User tidak dikenal");
		List<Object> out = new ArrayList<>();
		for (Map<String, String> t : s.rows("toko", "area", a.getOrDefault("area", ""))) out.add(toko(s, t));
		return Map.of("result", out);
	}

	/** The account's schedules of this month, a1..a31 and b1..b31 spelled out from the a and b day lists. */
	private static Object jadwal(Request q, Store s, String table) {
		Map<String, String> a = account(q, s);
		if (a == null) return fail("User tidak dikenal");
		List<Object> out = new ArrayList<>();
		for (Map<String, String> j : s.rows(table, "kodeusers", a.get("kode"))) {
			if (!month().equals(j.get("bulan")) || !year().equals(j.get("tahun"))) continue;
			Map<String, String> t = s.first("toko", "kode", j.get("kodetoko"));
			Map<String, String> m = new LinkedHashMap<>();
			m.put("namajadwal", t == null ? "" : t.get("nama"));
			m.put("kodeusers", j.get("kodeusers"));
			m.put("namausers", a.getOrDefault("nama", ""));
			for (int d = 1; d <= 31; d++) m.put("a" + d, ApiJadwal.onDay(j.get("a"), d) ? "1" : "0");
			m.put("alamatjadwal", t == null ? "" : t.get("alamat"));
			m.putAll(pick(j, "kodejadwal", "kodetoko", "targetunit", "targetomset", "bulan", "tahun", "tugas"));
			for (int d = 1; d <= 31; d++) m.put("b" + d, ApiJadwal.onDay(j.get("b"), d) ? "1" : "0");
			out.add(m);
		}
		return Map.of("result", out);
	}

	// ---- what the home screen asks when it opens

	/** "nodata" for an unknown kode; else info texts, sync flags (each answered once), today's ad. */
	private static Object myInfo(Request q, Store s) {
		Map<String, String> u = s.first("users", "kode", q.get("kode"));
		if (u == null) return "nodata";
		device(u, q);
		String kode = u.get("kode");
		Map<String, String> area = s.first("area", "kodearea", u.getOrDefault("area", ""));
		long schedules = s.rows("jadwal", "kodeusers", kode).stream()
				.filter(j -> month().equals(j.get("bulan")) && year().equals(j.get("tahun"))).count();
		String info = "<b>" + u.get("nama") + "</b><br>" + u.get("jabatan") + " - " + (area == null ? "" : area.get("area"))
				+ "<br>Tim: " + s.rows("users", "atasan", kode).size() + " orang<br>Jadwal bulan ini: " + schedules;
		StringBuilder faults = new StringBuilder();
		for (Map<String, String> p : s.rows("pelanggaran", "kodeuser", kode)) {
			faults.append("<br>").append(p.get("tanggal")).append(" ").append(p.get("keterangan"));
		}
		String faultInfo = faults.length() == 0 ? "Tidak ada pelanggaran" : "Pelanggaran:" + faults;

		Map<String, String> toUpdate = s.first("toko", "kode", u.getOrDefault("updatetoko", ""));
		Map<String, Object> db = new LinkedHashMap<>();
		db.put("trigger_updatetoko", toUpdate == null ? "0" : "1");
		db.put("kodetoko", toUpdate == null ? "" : toUpdate.get("kode"));
		db.put("editdatatoko", u.getOrDefault("editdatatoko", "0"));
		db.put("datatoko", toUpdate == null ? Map.of() : toko(s, toUpdate));
		db.put("trigger_fotoprofile", "1".equals(u.get("fotoprofile")) ? "1" : "0");
		for (String t : TRIGGERS) {
			db.put(t, "1".equals(u.get(t)) ? "1" : "0");
			u.put(t, "0");
		}
		db.put("change_password", md5(RESET_PASSWORD).equalsIgnoreCase(u.get("password")) ? "1" : "0");

		Map<String, Object> m = new LinkedHashMap<>();
		m.put("result", List.of(Map.of("myinfo", info)));
		m.put("resultpelanggaran", List.of(Map.of("myinfopelanggaran", faultInfo)));
		m.put("database", List.of(db));
		m.put("ads", List.of(ad(s, kode)));
		m.put("itemskelengkapan", s.table("app").get(0).getOrDefault("itemskelengkapan", ""));
		return m;
	}

	/** The messages to the kode or to all that have not ended, or "nodata". */
	private static Object messages(Request q, Store s) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> m : s.table("message")) {
			String to = m.getOrDefault("kodeuser", ""), end = m.getOrDefault("tglend", "");
			if ((to.equalsIgnoreCase("all") || to.equalsIgnoreCase(q.get("kodeuser")))
					&& (end.isEmpty() || end.compareTo(today()) >= 0)) {
				out.add(pick(m, "id", "fromx", "fromemailx", "message", "tglupdated", "tglend", "status"));
			}
		}
		return out.isEmpty() ? "nodata" : Map.of("result", out);
	}

	/**
	 * Today's ad for the kode (start "1" until setAdsOpen says it was seen), saved by the app as
	 * datenow plus .jpg or .mp4; with none, an entry of no kind that starts nothing.
	 */
	private static Map<String, String> ad(Store s, String kode) {
		Map<String, String> m = new LinkedHashMap<>();
		m.put("datenow", today());
		for (Map<String, String> a : s.table("ads")) {
			String to = a.getOrDefault("kodeusers", ""), day = a.getOrDefault("tanggal", "");
			if (!(to.equalsIgnoreCase("all") || to.equalsIgnoreCase(kode)) || !(day.isEmpty() || day.equals(today()))) {
				continue;
			}
			boolean seen = false;
			for (Map<String, String> o : s.rows("adsopen", "id", a.get("id"))) seen |= kode.equalsIgnoreCase(o.get("kodeusers"));
			m.putAll(pick(a, "id", "jenisiklan", "durasi", "filepath"));
			m.put("filename", today() + ("video".equalsIgnoreCase(a.get("jenisiklan")) ? ".mp4" : ".jpg"));
			m.put("start", seen ? "0" : "1");
			return m;
		}
		m.putAll(Map.of("id", "", "jenisiklan", "", "durasi", "0", "filepath", "", "filename", "", "start", "0"));
		return m;
	}

	private static Object adsOpen(Request q, Store s) {
		Map<String, String> o = new LinkedHashMap<>();
		o.put("id", q.get("id"));
		o.put("kodeusers", q.get("kodeusers"));
		s.add("adsopen", o);
		return "ok";
	}

	/** How many stock reports the roadshow schedule has today ("0" makes the app ask for one). */
	private static Object stockRS(Request q, Store s) {
		long n = s.rows("stockrs", "kodejadwal", q.get("kodejadwal")).stream()
				.filter(r -> q.get("kodeuser").equalsIgnoreCase(r.get("kodeuser")) && today().equals(r.get("tanggal")))
				.count();
		return String.valueOf(n);
	}

	/** The profile photo (base64 in "image"), kept and served as profile/<email>.jpg. */
	private static Object uploadPhoto(Request q, Store s) {
		List<Map<String, String>> us = s.rows("users", "email", q.get("email"));
		if (us.isEmpty()) return "Email tidak terdaftar";
		s.files.put("profile/" + q.get("email") + ".jpg", Base64.getMimeDecoder().decode(q.get("image")));
		for (Map<String, String> u : us) u.put("fotoprofile", "1");
		return "OK";
	}

	// ---- helpers

	private static Map<String, String> toko(Store s, Map<String, String> t) {
		Map<String, String> m = pick(t, TOKO);
		m.putAll(place(s, t.get("kota_id")));
		Map<String, String> by = s.first("users", "kode", t.getOrDefault("created", ""));
		m.put("idcreated", t.getOrDefault("created", ""));
		m.put("namacreated", by == null ? "" : by.get("nama"));
		m.put("ratingregister", m.get("rating"));
		m.put("ratingabcd", m.get("rating"));
		return m;
	}

	/** kota, provinsi_id and provinsi of a city id, from the kota and provinsi tables. */
	private static Map<String, String> place(Store s, String kotaId) {
		Map<String, String> k = s.first("kota", "id", kotaId == null ? "" : kotaId);
		Map<String, String> p = k == null ? null : s.first("provinsi", "id", k.get("provinsi"));
		Map<String, String> m = new LinkedHashMap<>();
		m.put("kota", k == null ? "" : k.get("nama"));
		m.put("provinsi_id", k == null ? "" : k.get("provinsi"));
		m.put("provinsi", p == null ? "" : p.get("nama"));
		return m;
	}

	private static void device(Map<String, String> row, Request q) {
		for (String k : DEVICE) {
			if (q.fields.containsKey(k)) row.put(k, q.get(k));
		}
	}

	private static Map<String, String> pick(Map<String, String> row, String... keys) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String k : keys) m.put(k, row.getOrDefault(k, ""));
		return m;
	}

	private static Map<String, Object> ok(Map<String, ?> fields) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("result", "OK");
		m.putAll(fields);
		return m;
	}

	private static Map<String, Object> fail(String message) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("result", "ERROR");
		m.put("message", message);
		return m;
	}

	static String md5(String text) {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String today() {
		return LocalDate.now().toString();
	}

	private static String month() {
		return LocalDate.now().format(DateTimeFormatter.ofPattern("MM"));
	}

	private static String year() {
		return String.valueOf(LocalDate.now().getYear());
	}
}
