// Backend stand-in (stubs/server), not the real server: the paths of stores, their registration, team and employee registration, bank accounts.
// Stores are the rows of toko (statusregistrasi "1" once head office approved them into the
// program; idcreated, else created, is the kode of the SPV/ASM who owns one). A store sent with
// promotor "1" or "0" asks to be registered: a row of tokoregister (tglaccept stays
// "0000-00-00 00:00:00" until head office approves). Employees who register wait in pendaftaran
// (RS) or become FL users at once; a store's own employees are karyawantoko, its bank account
// rekening. Teams are the rows of team (list: the members' kodes as [{"team":kode}]); an FL in a
// team does not sell on their own (cekGroup). Salary transfers are gaji (jenis "1" or "2", the
// screen's two lists). A schedule's store passes the sales check (checkTokoNew) once it is a row of toko.
package com.ralsadex.rsapps.backend;

import com.ralsadex.rsapps.backend.BackendServer.Route;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class ApiToko {
	private static final String[] TOKO = {"kode", "email", "nama", "alamat", "kota_id", "kecamatan", "latlon", "jenistoko",
			"rating", "pic", "luas", "bank", "norek", "namarek", "tlp", "created", "tglsystem", "kodesystem", "area",
			"tglcreated", "md", "cabangrek", "promotor", "statusregistrasi", "program10080"};
	private static final String[] EMPLOYEE = {"email", "nama", "alamat", "kota_id", "kota", "provinsi_id", "provinsi",
			"bplace", "agama", "pendidikan", "bday", "gender", "bank", "cabangrek", "norek", "namarek", "tlp", "whatapps",
			"wechat", "bbm", "kecamatan", "imei", "gcm_id", "brand", "version", "os", "model", "latlong", "ktp", "stu"};
	private static final String NOT_ACCEPTED = "0000-00-00 00:00:00";

	private ApiToko() {
	}

	static void register(Map<String, Route> r) {
		r.put("/Apirs/getTokoListAndroid", ApiToko::tokoList);
		r.put("/Apirs/getTokoListFree", ApiToko::tokoFree);
		r.put("/Apirs/addToko", ApiToko::addToko);
		r.put("/Apirs/checkTokoNew", (q, s) -> s.first("toko", "kode", q.get("kodetoko")) == null ? "notok" : "ok");
		r.put("/Apirs/cekGroup", ApiToko::cekGroup);
		r.put("/Apirs/deleteToko", ApiToko::deleteToko);
		r.put("/Apirs/ChangeId", ApiToko::changeId);
		r.put("/Apirs/getTokoRegister", ApiToko::tokoRegister);
		r.put("/Apirs/resendSMS", ApiToko::resendSms);
		r.put("/Apirs/getTokoListReg", ApiToko::tokoListReg);
		r.put("/Apirs/getnamabank", (q, s) -> banks(s));
		r.put("/Apirs/getnamabank2", (q, s) -> banks(s));
		r.put("/Apirs/getnamabankFL", (q, s) -> banks(s));
		r.put("/Apirs/registerEmployee", ApiToko::registerEmployee);
		r.put("/Apirs/registerEmployeeFL", ApiToko::registerEmployeeFl);
		r.put("/Apirs/registerEmployeeTR", ApiToko::registerEmployeeTr);
		r.put("/Apirs/getTeamToko", ApiToko::teamToko);
		r.put("/Apirs/deleteTeamToko", ApiToko::deleteTeamToko);
		r.put("/Apirs/getRekeningFL", ApiToko::rekening);
		r.put("/Apirs/registerRekeningFL", ApiToko::registerRekening);
		r.put("/Apirs/requestRekeningFL", ApiToko::requestRekening);
		r.put("/Apirs/getTeamList", ApiToko::teamList);
		r.put("/Apirs/addTeam", (q, s) -> saveTeam(q, s, null));
		r.put("/Apirs/updateTeam", (q, s) -> saveTeam(q, s, s.first("team", "kode", q.get("kode"))));
		r.put("/Apirs/eraseTeam", ApiToko::eraseTeam);
		r.put("/Apirs/getSpv", (q, s) -> people(q, s, "SPV"));
		r.put("/Apirs/getRsm", (q, s) -> people(q, s, "SPV"));
		r.put("/Apirs/getPromotorNew", (q, s) -> people(q, s, "PRO"));
		r.put("/Apirs/listJoinResign", ApiToko::joinResignList);
		r.put("/Apirs/setJoinResign", ApiToko::setJoinResign);
		r.put("/Apirs/getSallaryTransfer", ApiToko::sallary);
	}

	// ---- stores

	/** The stores an SPV owns (kodeusers an SPV), else those of the area; "nodata" for none. */
	private static Object tokoList(Request q, Store s) {
		Map<String, String> u = s.first("users", "kode", q.get("kodeusers"));
		boolean spv = u != null && "SPV".equalsIgnoreCase(u.get("jabatan"));
		List<Object> out = new ArrayList<>();
		for (Map<String, String> t : s.table("toko")) {
			if (spv ? owner(t).equalsIgnoreCase(q.get("kodeusers")) : q.get("area").equalsIgnoreCase(t.get("area"))) {
				out.add(toko(s, t));
			}
		}
		return out.isEmpty() ? "nodata" : Map.of("result", out);
	}

	/** The stores of the area whose owner is no active user. */
	private static Object tokoFree(Request q, Store s) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> t : s.rows("toko", "area", q.get("area"))) {
			Map<String, String> u = s.first("users", "kode", owner(t));
			String end = u == null ? "" : u.getOrDefault("enddate", "");
			if (u == null || !end.isEmpty() && end.compareTo(today()) < 0) {
				out.add(toko(s, t));
			}
		}
		return Map.of("result", out);
	}

	/**
	 * The stores of arrtoko (the app's local rows), new or changed, with photos foto1..3 (base64);
	 * answers each one's kode, tglsystem, kodesystem and area.
	 */
	private static Object addToko(Request q, Store s) throws Exception {
		JSONArray arr = new JSONArray(q.get("arrtoko"));
		List<Object> out = new ArrayList<>();
		for (int i = 0; i < arr.length(); i++) {
			JSONObject o = arr.getJSONObject(i);
			Map<String, String> t = s.first("toko", "kode", o.optString("kode"));
			if (t == null) {
				t = s.add("toko", new LinkedHashMap<>());
				t.put("statusregistrasi", "0");
			}
			for (String k : TOKO) {
				if (!k.equals("tglsystem") && !k.equals("kodesystem") && !k.equals("statusregistrasi") && o.has(k)) {
					t.put(k, o.optString(k));
				}
			}
			if (!o.optString("idcreated").isEmpty()) t.put("idcreated", o.optString("idcreated"));
			if (t.getOrDefault("kodesystem", "").isEmpty()) {
				t.put("kodesystem", newKode(s, "toko", "kodesystem", "TS"));
				t.put("tglsystem", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
			}
			// Its data is now up to date: no user is asked to update it any more (myInfo's trigger_updatetoko).
			if (!t.getOrDefault("kode", "").isEmpty()) {
				for (Map<String, String> u : s.rows("users", "updatetoko", t.get("kode"))) u.put("updatetoko", "");
			}
			String p = t.getOrDefault("promotor", "");
			if (p.equals("1") || p.equals("0")) {
				Map<String, String> reg = s.first("tokoregister", "kodetoko", t.get("kode"));
				if (reg == null) {
					reg = s.add("tokoregister", new LinkedHashMap<>());
					reg.put("kodetoko", t.get("kode"));
					reg.put("tglrequest", now());
					reg.put("tglaccept", NOT_ACCEPTED);
					reg.put("sendsms", "");
				}
				reg.put("promotor", p);
			}
			String photo = "tokoimage/" + t.get("kode") + t.get("tglsystem").replaceAll("[ :-]", "");
			for (int f = 1; f <= 3; f++) {
				if (!q.get("foto" + f).isEmpty()) {
					s.files.put(photo + "_" + f + ".jpg", Base64.getMimeDecoder().decode(q.get("foto" + f)));
				}
			}
			Map<String, String> m = new LinkedHashMap<>();
			for (String k : new String[] {"kode", "tglsystem", "kodesystem", "area"}) m.put(k, t.getOrDefault(k, ""));
			out.add(m);
		}
		return Map.of("result", out);
	}

	/** "register" for a store in the program, "ok" once deleted, "notok" for an unknown one. */
	private static Object deleteToko(Request q, Store s) {
		Map<String, String> t = s.first("toko", "kode", q.get("kodetoko"));
		if (t == null) return "notok";
		if ("1".equals(t.get("statusregistrasi"))) return "register";
		s.table("toko").remove(t);
		return "ok";
	}

	/** Gives the store (by kodesystem) to another SPV/ASM. */
	private static Object changeId(Request q, Store s) {
		Map<String, String> t = s.first("toko", "kodesystem", q.get("kodesystem"));
		if (t == null || s.first("users", "kode", q.get("idcreated")) == null) return "notok";
		t.put("idcreated", q.get("idcreated"));
		t.put("created", q.get("idcreated"));
		return "ok";
	}

	/** The registrations of the month (bulan, tahun) for the stores the user sees; "nodata" for none. */
	private static Object tokoRegister(Request q, Store s) {
		Map<String, String> u = s.first("users", "kode", q.get("kodeusers"));
		if (u == null) return "nodata";
		boolean spv = "SPV".equalsIgnoreCase(u.get("jabatan"));
		List<Object> out = new ArrayList<>();
		for (Map<String, String> reg : s.table("tokoregister")) {
			Map<String, String> t = s.first("toko", "kode", reg.get("kodetoko"));
			if (t == null || !reg.get("tglrequest").startsWith(q.get("tahun") + "-" + q.get("bulan"))) continue;
			if (spv ? !owner(t).equalsIgnoreCase(u.get("kode")) : !u.get("area").equalsIgnoreCase(t.get("area"))) continue;
			Map<String, String> m = toko(s, t);
			m.put("namatoko", t.get("nama"));
			m.put("alamattoko", t.getOrDefault("alamat", ""));
			m.put("promotor", reg.get("promotor"));
			m.put("tglrequest", reg.get("tglrequest"));
			m.put("tglaccept", reg.get("tglaccept"));
			m.put("sendsms", reg.getOrDefault("sendsms", ""));
			out.add(m);
		}
		return out.isEmpty() ? "nodata" : Map.of("result", out);
	}

	/** Sends the approved registration's SMS again (kodetoko is the store's kodesystem). */
	private static Object resendSms(Request q, Store s) {
		Map<String, String> t = s.first("toko", "kodesystem", q.get("kodetoko"));
		Map<String, String> reg = t == null ? null : s.first("tokoregister", "kodetoko", t.get("kode"));
		if (reg == null || NOT_ACCEPTED.equals(reg.get("tglaccept"))) return "NOTOK";
		reg.put("sendsms", now());
		return "OK";
	}

	/** The stores of a city (kota, provinsi ids) an employee may register at, as nama and kodetokoreg. */
	private static Object tokoListReg(Request q, Store s) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> t : s.rows("toko", "kota_id", q.get("kota"))) {
			if (!q.get("jenistoko").equalsIgnoreCase("all") && !q.get("jenistoko").equalsIgnoreCase(t.get("jenistoko"))) continue;
			out.add(Map.of("nama", t.get("nama"), "kodetokoreg", t.getOrDefault("kodesystem", "")));
		}
		return Map.of("result", out);
	}

	private static Object banks(Store s) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> b : s.table("bank")) out.add(pick(b, "id", "nama"));
		return Map.of("result", out);
	}

	// ---- employees

	/** An RS employee's registration, kept until head office confirms it by email. */
	private static Object registerEmployee(Request q, Store s) {
		if (taken(s, q.get("email"), "RS")) return fail("Email Sudah Terdaftar");
		Map<String, String> p = pick(q.fields, EMPLOYEE);
		p.put("password", q.get("password"));
		p.put("market", q.get("market"));
		s.add("pendaftaran", p);
		if (!q.get("foto").isEmpty()) s.files.put("ktp/" + q.get("email") + ".jpg", Base64.getMimeDecoder().decode(q.get("foto")));
		return ok();
	}

	/** A front liner of the store kodetokoreg, who may log in at once. */
	private static Object registerEmployeeFl(Request q, Store s) {
		if (taken(s, q.get("email"), "FL")) return fail("Email Sudah Terdaftar");
		Map<String, String> toko = s.first("toko", "kodesystem", q.get("kodetokoreg"));
		if (toko == null) return fail("Toko Tidak Terdaftar");
		Map<String, String> u = pick(q.fields, EMPLOYEE);
		u.put("kode", newKode(s, "users", "kode", "FL"));
		u.put("grp", "FL");
		u.put("jabatan", "FL");
		u.put("dept", "RETAIL");
		u.put("password", q.get("password"));
		u.put("gender", q.get("gender").equalsIgnoreCase("Perempuan") ? "P" : "L");
		u.put("area", toko.getOrDefault("area", ""));
		u.put("kodetoko", toko.get("kodesystem"));
		u.put("joindate", today());
		s.add("users", u);
		if (!q.get("foto").isEmpty()) s.files.put("ktp/" + q.get("email") + ".jpg", Base64.getMimeDecoder().decode(q.get("foto")));
		return ok();
	}

	/** A store's employee, new (kodeusertoko "") or changed. */
	private static Object registerEmployeeTr(Request q, Store s) {
		Map<String, String> e;
		if (q.get("kodeusertoko").isEmpty()) {
			e = s.add("karyawantoko", new LinkedHashMap<>());
			e.put("kodeusertoko", newKode(s, "karyawantoko", "kodeusertoko", "KT"));
			e.put("kodetoko", q.get("kodetoko"));
		} else {
			e = s.first("karyawantoko", "kodeusertoko", q.get("kodeusertoko"));
			if (e == null || !e.get("kodetoko").equalsIgnoreCase(q.get("kodetoko"))) return fail("Karyawan Tidak Ditemukan");
		}
		e.putAll(pick(q.fields, EMPLOYEE));
		e.put("gender", q.get("gender").equalsIgnoreCase("Perempuan") ? "P" : "L");
		return ok();
	}

	private static Object teamToko(Request q, Store s) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> e : s.rows("karyawantoko", "kodetoko", q.get("kodetoko"))) out.add(new LinkedHashMap<>(e));
		return out.isEmpty() ? "nodata" : Map.of("result", out);
	}

	private static Object deleteTeamToko(Request q, Store s) {
		for (Map<String, String> e : s.rows("karyawantoko", "kodeusertoko", q.get("kodeusertoko"))) {
			if (e.get("kodetoko").equalsIgnoreCase(q.get("kodetoko"))) {
				s.table("karyawantoko").remove(e);
				return "OK";
			}
		}
		return "NOTOK";
	}

	// ---- a store's bank account: status "0" may be changed, "1" is kept until head office allows a change

	private static Object rekening(Request q, Store s) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> r : s.rows("rekening", "kodetoko", q.get("kodetoko"))) {
			if (r.get("kodeusertoko").equalsIgnoreCase(q.get("kodeusertoko"))) {
				out.add(pick(r, "bank", "cabangrek", "norek", "namarek", "status", "request"));
			}
		}
		return Map.of("result", out);
	}

	private static Object registerRekening(Request q, Store s) {
		Map<String, String> r = null;
		for (Map<String, String> x : s.rows("rekening", "kodetoko", q.get("kodetoko"))) {
			if (x.get("kodeusertoko").equalsIgnoreCase(q.get("kodeusertoko"))) r = x;
		}
		if (r == null) {
			r = s.add("rekening", new LinkedHashMap<>());
			r.put("kodetoko", q.get("kodetoko"));
			r.put("kodeusertoko", q.get("kodeusertoko"));
		} else if (!"0".equals(r.get("status"))) {
			return fail("Data Rekening Sudah Tersimpan");
		}
		r.putAll(pick(q.fields, "namatoko", "bank", "cabangrek", "norek", "namarek"));
		r.put("status", "1");
		r.put("request", "0");
		return ok();
	}

	private static Object requestRekening(Request q, Store s) {
		for (Map<String, String> r : s.rows("rekening", "kodetoko", q.get("kodetoko"))) {
			if (r.get("kodeusertoko").equalsIgnoreCase(q.get("kodeusertoko"))) {
				r.put("request", "1");
				return "OK";
			}
		}
		return "NOTOK";
	}

	// ---- teams

	/** The teams the user made (idcreated) or belongs to; "nodata" for none. */
	private static Object teamList(Request q, Store s) throws Exception {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> t : s.table("team")) {
			List<String> members = members(t);
			if (!t.get("idcreated").equalsIgnoreCase(q.get("idcreated")) && !members.contains(q.get("idcreated").toUpperCase())) {
				continue;
			}
			Map<String, String> m = pick(t, "id", "kode", "nama", "xgroup", "list", "tglcreated", "namacreated", "tglupdated",
					"created", "idcreated");
			boolean spvTeam = "SPV".equalsIgnoreCase(t.get("xgroup"));
			Map<String, String> spv = s.first("users", "kode", spvTeam ? t.get("idcreated") : "");
			List<String> kode = new ArrayList<>(), nama = new ArrayList<>(), email = new ArrayList<>();
			for (String k : members) {
				Map<String, String> u = s.first("users", "kode", k);
				kode.add(k);
				nama.add(u == null ? k : u.get("nama"));
				email.add(u == null ? "" : u.get("email"));
			}
			m.put("namauser", spvTeam ? spv == null ? "" : spv.get("nama") : String.join("\n", nama));
			m.put("kodeuser", spvTeam ? t.get("idcreated") : String.join("\n", kode));
			m.put("emailuser", spvTeam ? spv == null ? "" : spv.get("email") : String.join("\n", email));
			m.put("namauserpromotor", spvTeam ? String.join("\n", nama) : "");
			m.put("kodeuserpromotor", spvTeam ? String.join("\n", kode) : "");
			m.put("kodespv", spvTeam ? t.get("idcreated") : "");
			m.put("namaspv", spv == null ? "" : spv.get("nama"));
			out.add(m);
		}
		return out.isEmpty() ? "nodata" : Map.of("result", out);
	}

	/**
	 * Whether kode may sell on their own (an FL's "Input Penjualan"): "nouserpro" for no such user,
	 * the name of a team they belong to, else "ok".
	 */
	private static Object cekGroup(Request q, Store s) throws Exception {
		if (s.first("users", "kode", q.get("kode")) == null) return "nouserpro";
		for (Map<String, String> t : s.table("team")) {
			if (members(t).contains(q.get("kode").toUpperCase())) return t.get("nama");
		}
		return "ok";
	}

	/** A new team (row null) or a team's new name and members; "ok". */
	private static Object saveTeam(Request q, Store s, Map<String, String> t) throws Exception {
		new JSONArray(q.get("list"));
		if (t == null) {
			t = s.add("team", new LinkedHashMap<>());
			t.put("id", String.valueOf(s.table("team").size()));
			t.put("kode", newKode(s, "team", "kode", "TM"));
			t.put("tglcreated", now());
			t.putAll(pick(q.fields, "created", "namacreated", "idcreated"));
		}
		t.putAll(pick(q.fields, "nama", "xgroup", "list"));
		t.put("tglupdated", now());
		return "ok";
	}

	private static Object eraseTeam(Request q, Store s) {
		Map<String, String> t = s.first("team", "kode", q.get("kode"));
		if (t == null) return "notok";
		t.put("list", "[]");
		t.put("tglupdated", now());
		return "ok";
	}

	private static List<String> members(Map<String, String> t) throws Exception {
		List<String> out = new ArrayList<>();
		JSONArray a = new JSONArray(t.getOrDefault("list", "[]"));
		for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i).optString("team").toUpperCase());
		return out;
	}

	/**
	 * The users of a job title for the team pickers: of the area of xidcreated, or of the dept when
	 * the call sends no xidcreated (EditTeamActivity's SPV picker).
	 */
	private static Object people(Request q, Store s, String jabatan) {
		Map<String, String> me = s.first("users", "kode", q.get("xidcreated"));
		boolean byDept = !q.fields.containsKey("xidcreated");
		List<Object> out = new ArrayList<>();
		for (Map<String, String> u : s.rows("users", "jabatan", jabatan)) {
			boolean mine = byDept ? q.get("dept").equalsIgnoreCase(u.getOrDefault("dept", "")) && !q.get("dept").isEmpty()
					: me != null && me.get("area").equalsIgnoreCase(u.get("area"));
			if (!mine) continue;
			Map<String, String> m = pick(u, "kode", "nama", "email", "roadshow", "area");
			m.put("kodenew", u.get("kode"));
			out.add(m);
		}
		return Map.of("result", out);
	}

	// ---- join and resign dates, salary

	/** An SPV's promotors, else the SPVs and promotors of the area. */
	private static Object joinResignList(Request q, Store s) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> u : s.rows("users", "grp", "RS")) {
			boolean mine = q.get("jabatan").equalsIgnoreCase("SPV") ? q.get("kode").equalsIgnoreCase(u.get("atasan"))
					: q.get("area").equalsIgnoreCase(u.get("area"))
							&& (u.get("jabatan").equalsIgnoreCase("SPV") || u.get("jabatan").equalsIgnoreCase("PRO"));
			if (!mine) continue;
			Map<String, String> spv = s.first("users", "kode", u.getOrDefault("atasan", ""));
			Map<String, String> m = pick(u, "kode", "nama", "jabatan");
			m.put("namaspv", spv == null ? "" : spv.get("nama"));
			m.put("joindate", u.getOrDefault("joindate", "").isEmpty() ? "0000-00-00" : u.get("joindate"));
			m.put("enddate", u.getOrDefault("enddate", "").isEmpty() ? "9999-12-31" : u.get("enddate"));
			out.add(m);
		}
		return out.isEmpty() ? "nodata" : Map.of("result", out);
	}

	/** Sets a user's joindate (mk "masuk") or enddate (mk "keluar") to tgl. */
	private static Object setJoinResign(Request q, Store s) {
		Map<String, String> u = s.first("users", "kode", q.get("kode"));
		String col = q.get("mk").equalsIgnoreCase("masuk") ? "joindate" : q.get("mk").equalsIgnoreCase("keluar") ? "enddate" : null;
		if (u == null || col == null || !q.get("tgl").matches("\\d{4}-\\d{2}-\\d{1,2}")) return "notok";
		u.put(col, q.get("tgl"));
		return "ok";
	}

	private static Object sallary(Request q, Store s) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String jenis : new String[] {"1", "2"}) {
			List<Object> out = new ArrayList<>();
			for (Map<String, String> g : s.rows("gaji", "kode", q.get("kode"))) {
				if (jenis.equals(g.get("jenis"))) {
					out.add(pick(g, "periode", "tgltransfer", "nominal", "admin", "bank", "cabangrek", "norek", "namarek"));
				}
			}
			m.put(jenis.equals("1") ? "result" : "result2", out);
		}
		return m;
	}

	// ---- helpers

	private static String owner(Map<String, String> t) {
		String id = t.getOrDefault("idcreated", "");
		return id.isEmpty() ? t.getOrDefault("created", "") : id;
	}

	private static boolean taken(Store s, String email, String grp) {
		for (Map<String, String> u : s.rows("users", "email", email)) {
			if (grp.equals(u.get("grp"))) return true;
		}
		return grp.equals("RS") && !s.rows("pendaftaran", "email", email).isEmpty();
	}

	/** A store as the lists read it: its columns, place names, its owner's kode and name. */
	private static Map<String, String> toko(Store s, Map<String, String> t) {
		Map<String, String> m = pick(t, TOKO);
		Map<String, String> k = s.first("kota", "id", t.getOrDefault("kota_id", ""));
		Map<String, String> p = k == null ? null : s.first("provinsi", "id", k.get("provinsi"));
		m.put("kota", k == null ? "" : k.get("nama"));
		m.put("provinsi_id", k == null ? "" : k.get("provinsi"));
		m.put("provinsi", p == null ? "" : p.get("nama"));
		Map<String, String> by = s.first("users", "kode", owner(t));
		m.put("idcreated", owner(t));
		m.put("namacreated", by == null ? "" : by.get("nama"));
		m.put("ratingregister", m.get("rating"));
		m.put("ratingabcd", m.get("rating"));
		if (m.get("statusregistrasi").isEmpty()) m.put("statusregistrasi", "0");
		return m;
	}

	/** prefix plus the first number from 1 up that no row of the table has in the column. */
	private static String newKode(Store s, String table, String column, String prefix) {
		for (int n = s.table(table).size() + 1; ; n++) {
			String k = prefix + String.format("%03d", n);
			if (s.first(table, column, k) == null) return k;
		}
	}

	private static Map<String, String> pick(Map<String, String> row, String... keys) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String k : keys) m.put(k, row.getOrDefault(k, ""));
		return m;
	}

	private static Map<String, Object> ok() {
		return new LinkedHashMap<>(Map.of("result", "OK"));
	}

	private static Map<String, Object> fail(String message) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("result", "ERROR");
		m.put("message", message);
		return m;
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	private static String today() {
		return LocalDate.now().toString();
	}
}
