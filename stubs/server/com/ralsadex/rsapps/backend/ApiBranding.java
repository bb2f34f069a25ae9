// Backend stand-in (stubs/server), not the real server: the paths of branding and roadshow. Branding
// tasks of a store (branding), branding surveys (brandingsurvey), branding projects (brandingproject)
// with their items (brandingitem) and vendors (vendorbranding), roadshow events (roadshow), and the
// check of a supervisor's store visit against its surveys and visits (ApiAbsen's aktifitas). Every
// answer is read from the Store and the request; uploaded photos are kept under branding/,
// brandingsurvey/ and brandingproject/ and served back from there.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ApiBranding {
	private static final String[] TASK = {"noproject", "neonbox", "papannamatoko", "baliho", "etalase", "backwall",
			"lemari", "booth", "items", "ukuran", "tgltugas", "idtugas", "tglcreated", "idcreated", "status",
			"tglverified", "idverified", "namaverified", "catatanreject", "tglauditfinish", "idauditfinish",
			"namaauditfinish"};
	private static final String[] SENT = {"latlong", "neonbox", "papannamatoko", "etalase", "lemari", "booth", "baliho",
			"backwall", "catatan"};
	private static final String[] SURVEY = {"id", "kodetoko", "kodeusers", "itembranding", "idcreated", "tglcreated",
			"idupdated", "tglupdated", "status", "tglfinish", "idfinish", "catatanx", "dono"};
	private static final String[] PROJECT = {"po_project", "po_vendor", "title", "description", "created",
			"starting_date", "end_date", "status", "store_id", "vendor_id", "note", "kodeusers", "namausers",
			"namatoko", "namavendor", "email", "phone", "address", "city", "province", "photo", "aid", "latlong",
			"area", "itemsbranding", "namaowner", "notlpowner"};
	private static final String[] VENDOR = {"code", "email", "name", "phone", "address", "city", "province", "photo",
			"latlong", "area"};
	private static final String[] ROADSHOW = {"id", "koderoadshow", "namaroadshow", "alamatroadshow", "kodetoko",
			"namatoko", "budget", "tglawal", "tglakhir", "orang", "area", "penangungjawab", "idcreated", "namacreated",
			"tglcreated", "emailcreated", "idupdated", "namaupdated", "tglupdated", "emailupdated", "status",
			"tglupdatestatus", "emailupdatestatus", "promo", "noedit", "kelengkapan", "stock", "kodepro", "namapro",
			"budgetx", "biaya"};
	private static final String[] TOKO = {"kode", "email", "nama", "alamat", "kota_id", "kecamatan", "latlon",
			"jenistoko", "rating", "pic", "luas", "bank", "norek", "namarek", "tlp", "created", "tglsystem",
			"kodesystem", "area", "tglcreated", "md", "cabangrek", "promotor", "statusregistrasi", "program10080"};

	private static final Pattern OBJECT = Pattern.compile("\\{[^}]*\\}"), FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"([^\"]*)\"");

	private ApiBranding() {
	}

	static void register(Map<String, Route> r) {
		r.put("/Apirs/getBranding", ApiBranding::tasks);
		r.put("/Apirs/sendBranding", ApiBranding::sendTask);
		r.put("/Apirs/getBrandingSurvey", ApiBranding::surveys);
		r.put("/Apirs/sendBrandingSurvey", ApiBranding::sendSurvey);
		r.put("/Apirs/checkBrandingAPMSPVTRI", ApiBranding::checkVisit);
		r.put("/Apirs/getBrandingAPMSPVTRI", ApiBranding::visitSurvey);
		r.put("/Apirs/getBrandingList", ApiBranding::projects);
		r.put("/Apirs/getBrandingItemList", (q, s) -> Map.of("result", rows(s.table("brandingitem"), "code", "name", "category")));
		r.put("/Apirs/getTokoListNewBranding", (q, s) -> tokoOfArea(q, s));
		r.put("/Apirs/getTokoForEvent", (q, s) -> tokoOfArea(q, s));
		r.put("/Apirs/getVendorBranding", (q, s) -> Map.of("result", rows(s.rows("vendorbranding", "area", q.get("area")), VENDOR)));
		r.put("/Apirs/inputBrandingProjectNew", ApiBranding::addProject);
		r.put("/Apirs/getRoadshowNew2", ApiBranding::roadshows);
		r.put("/Apirs/getRoadshow", ApiBranding::roadshows);
		r.put("/Apirs/addProjectRoadshowNew", ApiBranding::addRoadshow);
		r.put("/Apirs/addProjectRoadshow", ApiBranding::editRoadshow);
		r.put("/Apirs/updateStockRoadshow", ApiBranding::stock);
		r.put("/Apirs/addJadwalEvent", ApiBranding::teamLeader);
		r.put("/Apirs/deleteRoadshow", ApiBranding::deleteRoadshow);
	}

	// ---- branding tasks of the stores of an area

	/** The tasks of the stores of the area, with the store's names and the names of who is named. */
	private static Object tasks(Request q, Store s) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> b : s.table("branding")) {
			Map<String, String> t = s.first("toko", "kode", b.get("kode"));
			if (t == null || !t.getOrDefault("area", "").equalsIgnoreCase(q.get("area"))) continue;
			Map<String, String> m = pick(b, TASK);
			m.put("kode", t.get("kode"));
			m.put("kodesystem", t.getOrDefault("kodesystem", ""));
			m.put("nama", t.get("nama"));
			m.put("alamat", t.get("alamat"));
			m.put("namatugas", name(s, b.get("idtugas")));
			m.put("namacreated", name(s, b.get("idcreated")));
			out.add(m);
		}
		return out.isEmpty() ? "nodata" : Map.of("result", out);
	}

	/** The photos and answers of a task, which then waits for the audit (status 1). */
	private static Object sendTask(Request q, Store s) {
		Map<String, String> b = null;
		for (Map<String, String> r : s.rows("branding", "kode", q.get("kode"))) {
			if (r.get("noproject").equalsIgnoreCase(q.get("noproject"))) b = r;
		}
		if (b == null) return "Tugas branding tidak ditemukan";
		for (int i = 1; i <= 7; i++) {
			if (!q.get("foto" + i).isEmpty()) b.put("foto" + i, keep(s, "branding/" + q.get("kodesystem") + "_" + q.get("noproject") + "_" + i + ".jpg", q.get("foto" + i)));
		}
		for (String k : SENT) b.put(k, q.get(k));
		b.put("status", "1");
		b.put("tglverified", now());
		b.put("idverified", q.get("idcreated"));
		b.put("namaverified", q.get("namacreated"));
		return "ok";
	}

	// ---- branding surveys given to a user

	private static Object surveys(Request q, Store s) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> v : s.rows("brandingsurvey", "kodeusers", q.get("kodeusers"))) {
			Map<String, String> t = s.first("toko", "kode", v.get("kodetoko"));
			Map<String, String> m = pick(v, SURVEY);
			m.put("namatoko", t == null ? "" : t.get("nama"));
			m.put("alamat", t == null ? "" : t.get("alamat"));
			m.put("kodesystem", t == null ? "" : t.getOrDefault("kodesystem", ""));
			m.put("kodenew", t == null ? "" : t.getOrDefault("kodesystem", ""));
			m.put("area", t == null ? "" : t.getOrDefault("area", ""));
			m.put("namausers", name(s, v.get("kodeusers")));
			m.put("name", name(s, v.get("kodeusers")));
			out.add(m);
		}
		return out.isEmpty() ? "nodata" : Map.of("result", out);
	}

	/** The before and after photos of every item line (foto1, foto2, ...); the survey is then done. */
	private static Object sendSurvey(Request q, Store s) {
		Map<String, String> v = s.first("brandingsurvey", "id", q.get("id"));
		if (v == null) return "Survey tidak ditemukan";
		int photos = 2 * v.get("itembranding").split("\n").length;
		for (int i = 1; i <= photos; i++) {
			if (q.get("foto" + i).isEmpty()) return "Foto " + i + " kosong";
		}
		for (int i = 1; i <= photos; i++) v.put("foto" + i, keep(s, "brandingsurvey/" + v.get("id") + "_" + i + ".jpg", q.get("foto" + i)));
		v.put("status", "1");
		v.put("latlong", q.get("latlong"));
		v.put("catatan", q.get("catatan"));
		v.put("tglfinish", now());
		v.put("idfinish", q.get("kodeusers"));
		return "ok";
	}

	// ---- a supervisor's store visit (Absen Kunjungan) and the survey it wants first

	/**
	 * Whether kodeuser may visit kodetoko: "less than 7 days" after two visits there in the last 7
	 * days, "fail" without a survey of the store sent by the user in them, else "ok".
	 */
	private static Object checkVisit(Request q, Store s) {
		if (visits(q, s) >= 2) return "less than 7 days";
		for (Map<String, String> v : s.rows("brandingsurvey", "kodetoko", q.get("kodetoko"))) {
			if (q.get("kodeuser").equalsIgnoreCase(v.get("idfinish")) && v.getOrDefault("tglfinish", "").compareTo(weekAgo()) >= 0) {
				return "ok";
			}
		}
		return "fail";
	}

	/**
	 * The survey of kodetoko for kodeuser, as the one element of result (message, and branding a
	 * JSON array text): the user's open one, else a new one of every branding item; message "less
	 * than 7 days" instead after two visits there in the last 7 days.
	 */
	private static Object visitSurvey(Request q, Store s) {
		Map<String, String> t = s.first("toko", "kode", q.get("kodetoko"));
		if (t == null) return Map.of("result", List.of(Map.of("message", "Toko tidak ditemukan", "branding", "[]")));
		if (visits(q, s) >= 2) return Map.of("result", List.of(Map.of("message", "less than 7 days", "branding", "[]")));
		Map<String, String> v = null;
		for (Map<String, String> o : s.rows("brandingsurvey", "kodetoko", t.get("kode"))) {
			if (q.get("kodeuser").equalsIgnoreCase(o.get("kodeusers")) && "0".equals(o.get("status"))) v = o;
		}
		if (v == null) {
			StringBuilder items = new StringBuilder();
			for (Map<String, String> i : s.table("brandingitem")) {
				items.append(items.length() == 0 ? "" : "\n").append(i.get("code")).append("-").append(i.get("name"));
			}
			int n = s.table("brandingsurvey").size() + 1;
			while (s.first("brandingsurvey", "id", "SV" + n) != null) n++;
			v = new LinkedHashMap<>();
			v.put("id", "SV" + n);
			v.put("kodetoko", t.get("kode"));
			v.put("kodeusers", q.get("kodeuser"));
			v.put("itembranding", items.toString());
			v.put("status", "0");
			v.put("catatanx", "Survey kunjungan " + q.get("jabatan"));
			v.put("dono", "");
			v.put("idcreated", q.get("kodeuser"));
			v.put("tglcreated", LocalDate.now().toString());
			s.add("brandingsurvey", v);
		}
		Map<String, String> b = pick(v, "id", "kodetoko", "itembranding", "catatanx", "status");
		b.put("kodesystem", t.getOrDefault("kodesystem", ""));
		b.put("namatoko", t.get("nama"));
		b.put("alamat", t.get("alamat"));
		return Map.of("result", List.of(Map.of("message", "ok", "branding", Json.write(List.of(b)))));
	}

	/** The visits (ApiAbsen's aktifitas) of kodeuser at kodetoko in the last 7 days. */
	private static long visits(Request q, Store s) {
		return s.rows("aktifitas", "kodeuser", q.get("kodeuser")).stream()
				.filter(a -> q.get("kodetoko").equalsIgnoreCase(a.get("kodetoko")) && a.get("tanggal").compareTo(weekAgo()) >= 0).count();
	}

	/** The first day of the last 7 (today is the 7th). */
	private static String weekAgo() {
		return LocalDate.now().minusDays(6).toString();
	}

	// ---- branding projects

	/** The projects of the area created in the month, of the status chosen ("Semua" for all). */
	private static Object projects(Request q, Store s) {
		String month = q.get("tahun") + "-" + q.get("bulan");
		List<Object> out = new ArrayList<>();
		for (Map<String, String> p : s.rows("brandingproject", "area", q.get("area"))) {
			if (!p.get("created").startsWith(month)) continue;
			if (!q.get("status").equalsIgnoreCase("Semua") && !q.get("status").equalsIgnoreCase(p.get("status"))) continue;
			out.add(pick(p, PROJECT));
		}
		return out.isEmpty() ? "nodata" : Map.of("result", out);
	}

	/** A new project of a store, its items and four photos of the store; it waits for approval ("Proses"). */
	private static Object addProject(Request q, Store s) {
		Map<String, String> t = s.first("toko", "kode", q.get("kodetoko"));
		Map<String, String> u = s.first("users", "kode", q.get("kodeusers"));
		if (t == null || u == null) return "FAILED";
		for (int i = 1; i <= 4; i++) {
			if (q.get("foto" + i).isEmpty()) return "FAILED";
		}
		StringBuilder names = new StringBuilder();
		for (Map<String, String> it : objects(q.get("items"))) {
			names.append(names.length() == 0 ? "" : "\n").append(it.get("items")).append(" ").append(it.get("ukuran"));
		}
		Map<String, String> v = s.first("vendorbranding", "code", q.get("kodevendor"));
		Map<String, String> p = new LinkedHashMap<>();
		String po = String.format("PB%04d", s.table("brandingproject").size() + 1);
		p.put("po_project", po);
		p.put("title", q.get("title"));
		p.put("description", q.get("description"));
		p.put("created", now());
		p.put("starting_date", LocalDate.now().toString());
		p.put("status", "Proses");
		p.put("store_id", t.get("kode"));
		p.put("vendor_id", v == null ? "" : v.get("code"));
		p.put("namavendor", v == null ? "" : v.get("name"));
		p.put("kodeusers", u.get("kode"));
		p.put("namausers", u.get("nama"));
		p.put("namatoko", t.get("nama"));
		p.put("email", t.getOrDefault("email", ""));
		p.put("phone", t.getOrDefault("tlp", ""));
		p.put("address", t.get("alamat"));
		Map<String, String> k = s.first("kota", "id", t.getOrDefault("kota_id", ""));
		Map<String, String> pr = k == null ? null : s.first("provinsi", "id", k.get("provinsi"));
		p.put("city", k == null ? "" : k.get("nama"));
		p.put("province", pr == null ? "" : pr.get("nama"));
		p.put("latlong", t.getOrDefault("latlon", ""));
		p.put("area", t.getOrDefault("area", ""));
		p.put("itemsbranding", names.toString());
		p.put("namaowner", q.get("namaowner"));
		p.put("notlpowner", q.get("notlpowner"));
		for (int i = 1; i <= 4; i++) {
			String path = keep(s, "brandingproject/" + po + "_" + i + ".jpg", q.get("foto" + i));
			if (i == 1) p.put("photo", path);
		}
		s.add("brandingproject", p);
		return "OK";
	}

	// ---- roadshow events

	/** The events of the area that start in the month, or "nodata". */
	private static Object roadshows(Request q, Store s) {
		String month = q.get("tahun") + "-" + q.get("bulan");
		List<Object> out = new ArrayList<>();
		for (Map<String, String> e : s.rows("roadshow", "area", q.get("area"))) {
			if (e.get("tglawal").startsWith(month)) out.add(pick(e, ROADSHOW));
		}
		return out.isEmpty() ? "nodata" : Map.of("result", out);
	}

	/** A new event (koderoadshow given by the server), waiting for approval: status 0, noedit 0. */
	private static Object addRoadshow(Request q, Store s) {
		if (q.get("kodetoko").isEmpty() || q.get("tglawal").isEmpty()) return "FAILED";
		Map<String, String> e = new LinkedHashMap<>();
		int n = 1;
		for (Map<String, String> o : s.table("roadshow")) n = Math.max(n, Integer.parseInt(o.get("id")) + 1);
		e.put("id", String.valueOf(n));
		e.put("koderoadshow", String.format("EV%05d", n));
		fill(e, q);
		e.put("tglcreated", now());
		e.put("idcreated", q.get("idcreated"));
		e.put("namacreated", q.get("namacreated"));
		e.put("emailcreated", q.get("created"));
		e.put("area", q.get("area"));
		e.put("status", "0");
		e.put("noedit", "0");
		StringBuilder kel = new StringBuilder();
		for (Map<String, String> it : objects(q.get("itemsarray"))) {
			kel.append(kel.length() == 0 ? "" : ",").append(it.get("itemsevent")).append(":").append(it.get("itemstotal"));
		}
		e.put("kelengkapan", kel.toString());
		e.put("stock", stockText(q.get("tipeArray")));
		s.add("roadshow", e);
		return "OK";
	}

	/** Changes an event that still waits for approval. */
	private static Object editRoadshow(Request q, Store s) {
		Map<String, String> e = s.first("roadshow", "koderoadshow", q.get("koderoadshow"));
		if (e == null || !"0".equals(e.get("status")) || !"0".equals(e.get("noedit"))) return "FAILED";
		fill(e, q);
		e.put("tglupdated", now());
		e.put("idupdated", q.get("idcreated"));
		e.put("namaupdated", q.get("namacreated"));
		e.put("emailupdated", q.get("created"));
		return "OK";
	}

	private static Object stock(Request q, Store s) {
		Map<String, String> e = s.first("roadshow", "koderoadshow", q.get("koderoadshow"));
		if (e == null) return "FAILED";
		e.put("stock", stockText(q.get("tipeArray")));
		return "OK";
	}

	/** The team leader of an event; "exists" when the leader has another event on one of its days. */
	private static Object teamLeader(Request q, Store s) {
		Map<String, String> e = s.first("roadshow", "koderoadshow", q.get("koderoadshow"));
		if (e == null || q.get("kodepro").isEmpty()) return "failed";
		for (Map<String, String> o : s.rows("roadshow", "kodepro", q.get("kodepro"))) {
			if (o != e && o.get("tglawal").compareTo(e.get("tglakhir")) <= 0 && e.get("tglawal").compareTo(o.get("tglakhir")) <= 0) {
				return "exists";
			}
		}
		e.put("kodepro", q.get("kodepro"));
		e.put("namapro", q.get("namapro"));
		return "ok";
	}

	private static Object deleteRoadshow(Request q, Store s) {
		Map<String, String> e = s.first("roadshow", "koderoadshow", q.get("koderoadshow"));
		if (e == null) return "FAILED";
		s.table("roadshow").remove(e);
		return "OK";
	}

	private static void fill(Map<String, String> e, Request q) {
		for (String k : new String[] {"namaroadshow", "alamatroadshow", "tglawal", "tglakhir", "orang", "kodetoko", "namatoko"}) {
			e.put(k, q.get(k));
		}
		e.put("budget", q.get("budget"));
		e.put("budgetx", q.get("budget"));
		e.put("biaya", q.get("budget"));
	}

	/** [{"tipe":..,"total":..}, ...] as "tipe:total;tipe:total", the form the app splits. */
	private static String stockText(String json) {
		StringBuilder b = new StringBuilder();
		for (Map<String, String> it : objects(json)) {
			b.append(b.length() == 0 ? "" : ";").append(it.get("tipe")).append(":").append(it.get("total"));
		}
		return b.toString();
	}

	/** The flat objects of a JSON array of text fields, as the app writes them (no nesting, no escapes). */
	private static List<Map<String, String>> objects(String json) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Matcher o = OBJECT.matcher(json); o.find(); ) {
			Map<String, String> m = new LinkedHashMap<>();
			for (Matcher f = FIELD.matcher(o.group()); f.find(); ) m.put(f.group(1), f.group(2));
			out.add(m);
		}
		return out;
	}

	// ---- helpers

	/** The stores of the area, with every key the app's store lists read. */
	private static Object tokoOfArea(Request q, Store s) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> t : s.rows("toko", "area", q.get("area"))) {
			Map<String, String> m = pick(t, TOKO);
			Map<String, String> k = s.first("kota", "id", t.getOrDefault("kota_id", ""));
			Map<String, String> p = k == null ? null : s.first("provinsi", "id", k.get("provinsi"));
			m.put("kota", k == null ? "" : k.get("nama"));
			m.put("provinsi_id", k == null ? "" : k.get("provinsi"));
			m.put("provinsi", p == null ? "" : p.get("nama"));
			m.put("idcreated", t.getOrDefault("created", ""));
			m.put("namacreated", name(s, t.getOrDefault("created", "")));
			out.add(m);
		}
		return Map.of("result", out);
	}

	/** Keeps a base64 upload under path (served back from there) and returns the path. */
	private static String keep(Store s, String path, String base64) {
		s.files.put(path, Base64.getMimeDecoder().decode(base64));
		return path;
	}

	private static String name(Store s, String kode) {
		Map<String, String> u = s.first("users", "kode", kode == null ? "" : kode);
		return u == null ? "" : u.get("nama");
	}

	private static List<Object> rows(List<Map<String, String>> rows, String... keys) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> r : rows) out.add(pick(r, keys));
		return out;
	}

	private static Map<String, String> pick(Map<String, String> row, String... keys) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String k : keys) m.put(k, row.getOrDefault(k, ""));
		return m;
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}
}
