// Backend stand-in (stubs/server), not the real server: the paths of claims, merchants, messages, stock and TtKG.
// Every answer is read from the Store and the request; what the app sends is written back into it.
package com.ralsadex.rsapps.backend;

import com.ralsadex.rsapps.backend.BackendServer.Route;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

final class ApiStock {
	/** A claim's status as its list shows it: 0 new, 2 approved by the ASM, 11 sent back, 10 verified. */
	private static final Map<String, String> KLAIM_STATUS = Map.of("0", "Menunggu Persetujuan ASM",
			"2", "Disetujui ASM", "11", "Ditolak ASM", "10", "Terverifikasi");
	private static final String[] TOKO = {"kode", "email", "nama", "alamat", "kota_id", "kecamatan", "latlon",
			"jenistoko", "rating", "pic", "luas", "bank", "norek", "namarek", "tlp", "created", "tglsystem",
			"kodesystem", "area", "tglcreated", "md", "cabangrek", "promotor", "statusregistrasi", "program10080"};

	private ApiStock() {
	}

	static void register(Map<String, Route> r) {
		r.put("/Apirs/getJenisKlaim", (q, s) -> Map.of("result", s.table("jenisklaim")));
		r.put("/Apirs/addKlaim", ApiStock::addKlaim);
		r.put("/Apirs/getKlaimOperasional", ApiStock::klaimList);
		r.put("/Apirs/acceptRejectKlaim", ApiStock::acceptReject);
		r.put("/Apirs/deleteKlaim", ApiStock::deleteKlaim);
		r.put("/Apirs/getMerchantList", (q, s) -> Map.of("result", s.table("merchant")));
		r.put("/Apirs/requestMerchant", ApiStock::requestMerchant);
		r.put("/Apirs/getMerchantRequest", ApiStock::merchantRequests);
		r.put("/Apirs/updateRequestMerchant", ApiStock::updateRequestMerchant);
		r.put("/Apirs/sendMerchant", ApiStock::sendMerchant);
		r.put("/Apirs/addMessage", ApiStock::addMessage);
		r.put("/Apirs/addStock", ApiStock::addStock);
		r.put("/Apirs/reportStock", (q, s) -> stockRows(monthStock(q, s)));
		r.put("/Apirs/checkStock", (q, s) -> String.valueOf(monthStock(q, s).size()));
		r.put("/Apirs/getTokoStock", ApiStock::tokoStock);
		r.put("/Apirs/reportCatatanStock", (q, s) -> stockRows(dayStock(s, q.get("kodeuser"), q.get("tgl"), q.get("kodetoko"))));
		r.put("/Apirsscan/getTokoListNew", ApiStock::tokoList);
		r.put("/Apirsscan/addScanStockAwal", ApiStock::addStockAwal);
		r.put("/Apirsscan/reportStockAwal", ApiStock::stockAwal);
		r.put("/Apirsscan/deleteScanStockAwal", ApiStock::deleteStockAwal);
		r.put("/Apirs/addScanStockRoadshow", ApiStock::addStockRoadshow);
		r.put("/Apirs/getScanStockRoadshow", ApiStock::stockRoadshow);
		r.put("/Apirs/addKG", ApiStock::addKG);
		r.put("/Apirs/getTTKgSPV", ApiStock::ttkg);
	}

	// ---- claims

	/** A new claim (kodeklaim "") or its creator's edit of one still new or sent back; its rows replace the old ones. */
	private static Object addKlaim(Request q, Store s) throws Exception {
		String kode = q.get("kodeklaim");
		Map<String, String> k;
		if (kode.isEmpty()) {
			kode = next(s, "klaim", "kodeklaim", "KL");
			k = s.add("klaim", row("kodeklaim", kode, "namaklaim", q.get("namaklaim"), "kodecreated", q.get("kodecreated"),
					"namacreated", q.get("namacreated"), "tglcreated", now()));
		} else {
			k = s.first("klaim", "kodeklaim", kode);
			if (k == null || !k.get("kodecreated").equalsIgnoreCase(q.get("kodecreated")) || !editable(k)) {
				return "Klaim tidak bisa diubah";
			}
			String old = kode;
			s.table("klaimdetail").removeIf(d -> old.equals(d.get("kodeklaim")));
		}
		k.put("status", "0");
		JSONArray a = new JSONObject(q.get("arrklaim")).getJSONArray("result");
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.getJSONObject(i);
			s.add("klaimdetail", row("id", kode + "-" + (i + 1), "kodeklaim", kode, "kodejenisklaim", o.getString("kodejenisklaim"),
					"namajenisklaim", o.getString("namajenisklaim"), "total", o.getString("total"),
					"totalrealisasi", o.getString("totalrealisasi"), "status", o.getString("status"),
					"statusdetail", o.getString("statusdetail")));
		}
		return "OK";
	}

	/** The claims of the month made by the user, or by the user's team for an ASM or RSM; "nodata" when none. */
	private static Object klaimList(Request q, Store s) {
		String kode = q.get("kodeusers"), j = q.get("jabatan");
		Set<String> who = j.equalsIgnoreCase("ASM") || j.equalsIgnoreCase("RSM") ? team(s, kode) : Set.of(kode.toUpperCase());
		List<Object> out = new ArrayList<>();
		for (Map<String, String> k : s.table("klaim")) {
			if (!who.contains(k.get("kodecreated").toUpperCase()) || !k.get("tglcreated").startsWith(q.get("tahun") + "-" + q.get("bulan"))) {
				continue;
			}
			List<Map<String, String>> rows = s.rows("klaimdetail", "kodeklaim", k.get("kodeklaim"));
			Map<String, Object> m = new LinkedHashMap<>(k);
			m.put("statusdetail", KLAIM_STATUS.getOrDefault(k.get("status"), ""));
			m.put("total", String.valueOf(sum(rows, "total")));
			m.put("totalrealisasi", String.valueOf(sum(rows, "totalrealisasi")));
			m.put("result2", Map.of("result", rows));
			out.add(m);
		}
		return out.isEmpty() ? "nodata" : Map.of("result", out);
	}

	/** An ASM or RSM approves (field "setuju") a new or sent-back claim of the team, or sends one back. */
	private static Object acceptReject(Request q, Store s) {
		Map<String, String> k = s.first("klaim", "kodeklaim", q.get("kodeklaim"));
		Map<String, String> by = s.first("users", "kode", q.get("kodecreated"));
		if (k == null || by == null || !by.get("jabatan").matches("(?i)ASM|RSM")
				|| !team(s, by.get("kode")).contains(k.get("kodecreated").toUpperCase())) {
			return "Klaim bukan milik tim Anda";
		}
		boolean approve = q.fields.containsKey("setuju");
		if (!editable(k) && (approve || !"2".equals(k.get("status")))) return "Status klaim tidak bisa diubah";
		k.put("status", approve ? "2" : "11");
		return "OK";
	}

	private static Object deleteKlaim(Request q, Store s) {
		Map<String, String> k = s.first("klaim", "kodeklaim", q.get("kodeklaim"));
		if (k == null || !k.get("kodecreated").equalsIgnoreCase(q.get("kodeusers")) || !editable(k)) return "Gagal";
		s.table("klaim").remove(k);
		s.table("klaimdetail").removeIf(d -> k.get("kodeklaim").equals(d.get("kodeklaim")));
		return "OK";
	}

	private static boolean editable(Map<String, String> klaim) {
		return "0".equals(klaim.get("status")) || "11".equals(klaim.get("status"));
	}

	// ---- merchants

	private static Object requestMerchant(Request q, Store s) {
		if (s.first("merchant", "kodemerchant", q.get("kodemerchant")) == null) return "Merchant tidak dikenal";
		s.add("merchantrequest", row("koderequest", next(s, "merchantrequest", "koderequest", "MR"),
				"kodemerchant", q.get("kodemerchant"), "namamerchant", q.get("namamerchant"), "total", q.get("total"),
				"idcreated", q.get("idcreated"), "namacreated", q.get("namacreated"), "tglcreated", now(), "idupdated", "",
				"namaupdated", "", "tglupdated", "", "status", "0", "catatanspv", q.get("catatan"), "catatanadmin", ""));
		return "ok";
	}

	/** The user's requests, all or of one status (typ). */
	private static Object merchantRequests(Request q, Store s) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> m : s.rows("merchantrequest", "idcreated", q.get("idcreated"))) {
			if (q.get("typ").equals("all") || q.get("typ").equals(m.get("status"))) out.add(m);
		}
		return Map.of("result", out);
	}

	/** The requester changes a request still in process (status 0). */
	private static Object updateRequestMerchant(Request q, Store s) {
		Map<String, String> m = s.first("merchantrequest", "koderequest", q.get("koderequest"));
		if (m == null || !m.get("idcreated").equalsIgnoreCase(q.get("idcreated")) || !"0".equals(m.get("status"))) {
			return "Permintaan tidak bisa diubah";
		}
		m.putAll(row("total", q.get("total"), "catatanspv", q.get("catatan"), "idupdated", q.get("idcreated"),
				"namaupdated", q.get("namacreated"), "tglupdated", now()));
		return "ok";
	}

	private static Object sendMerchant(Request q, Store s) {
		Map<String, String> m = row("tglcreated", now());
		for (String f : new String[] {"total", "kodetoko", "namatoko", "kodemerchant", "namamerchant", "catatan",
				"idcreated", "namacreated"}) {
			m.put(f, q.get(f));
		}
		s.add("merchantsend", m);
		return "ok";
	}

	// ---- messages

	/** A message to one member of the sender's team, or to the whole team ("Semua ..."), shown for timelimit days. */
	private static Object addMessage(Request q, Store s) {
		Map<String, String> from = s.first("users", "email", q.get("fromemailx"));
		if (from == null) return "Pengirim tidak dikenal";
		List<Map<String, String>> to = q.get("tox").startsWith("Semua") ? s.rows("users", "atasan", from.get("kode"))
				: s.rows("users", "kode", q.get("tox"));
		if (to.isEmpty()) return "Penerima tidak dikenal";
		String end = LocalDate.now().plusDays(Integer.parseInt(q.get("timelimit"))).toString();
		for (Map<String, String> u : to) {
			s.add("message", row("id", next(s, "message", "id", "M"), "kodeuser", u.get("kode"), "fromx", q.get("fromx"),
					"fromemailx", q.get("fromemailx"), "message", q.get("message"), "tglupdated", now(), "tglend", end,
					"status", "1"));
		}
		return "ok";
	}

	// ---- stock

	/** A user's count of a type at a store; a second count of the same type on the same day replaces the first. */
	private static Object addStock(Request q, Store s) {
		if (q.get("kodetoko").isEmpty()) return "NOTOK";
		for (Map<String, String> r : dayStock(s, q.get("kodeuser"), LocalDate.now().toString(), q.get("kodetoko"))) {
			if (r.get("kodeuser").equalsIgnoreCase(q.get("kodeuser")) && r.get("tipe").equals(q.get("tipe"))) {
				r.putAll(row("total", q.get("total"), "tglcreated", now()));
				return "OK";
			}
		}
		s.add("stock", row("kodeuser", q.get("kodeuser"), "namauser", q.get("namauser"), "kodetoko", q.get("kodetoko"),
				"namatoko", q.get("namatoko"), "tipe", q.get("tipe"), "total", q.get("total"), "tglcreated", now()));
		return "OK";
	}

	/** The user's counts at the store this month. */
	private static List<Map<String, String>> monthStock(Request q, Store s) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> r : s.rows("stock", "kodeuser", q.get("kodeuser"))) {
			if (r.get("kodetoko").equalsIgnoreCase(q.get("kodetoko")) && r.get("tglcreated").startsWith(now().substring(0, 7))) {
				out.add(r);
			}
		}
		return out;
	}

	/** The counts of the day (yyyy-MM-dd) by the user or the user's team, at one store or ("" ) all. */
	private static List<Map<String, String>> dayStock(Store s, String kode, String day, String toko) {
		Set<String> who = team(s, kode);
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> r : s.table("stock")) {
			if (who.contains(r.get("kodeuser").toUpperCase()) && r.get("tglcreated").startsWith(day)
					&& (toko.isEmpty() || toko.equalsIgnoreCase(r.get("kodetoko")))) {
				out.add(r);
			}
		}
		return out;
	}

	private static Object stockRows(List<Map<String, String>> rows) {
		if (rows.isEmpty()) return "nodata";
		List<Object> out = new ArrayList<>();
		for (Map<String, String> r : rows) out.add(pick(r, "tglcreated", "tipe", "total"));
		return Map.of("result", out);
	}

	/** Per store, the day's total and the total of the focus types (table tipefocus). */
	private static Object tokoStock(Request q, Store s) {
		Map<String, Map<String, String>> by = new LinkedHashMap<>();
		for (Map<String, String> r : dayStock(s, q.get("kode"), q.get("tgl"), "")) {
			Map<String, String> t = s.first("toko", "kode", r.get("kodetoko"));
			Map<String, String> m = by.computeIfAbsent(r.get("kodetoko"), k -> row("kode", k, "kodetoko", k,
					"nama", r.get("namatoko"), "namatoko", r.get("namatoko"), "namacreated", r.get("namauser"),
					"kodesystem", t == null ? "" : t.get("kodesystem"), "totalall", "0", "totalfocus", "0"));
			int n = Integer.parseInt(r.get("total"));
			m.put("totalall", String.valueOf(Integer.parseInt(m.get("totalall")) + n));
			if (s.first("tipefocus", "type_name", r.get("tipe")) != null) {
				m.put("totalfocus", String.valueOf(Integer.parseInt(m.get("totalfocus")) + n));
			}
		}
		return by.isEmpty() ? "nodata" : Map.of("result", new ArrayList<>(by.values()));
	}

	/** The stores of an area, as the store pickers read them. */
	private static Object tokoList(Request q, Store s) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> t : s.rows("toko", "area", q.get("area"))) {
			Map<String, String> m = pick(t, TOKO);
			Map<String, String> k = s.first("kota", "id", t.get("kota_id"));
			Map<String, String> p = k == null ? null : s.first("provinsi", "id", k.get("provinsi"));
			Map<String, String> by = s.first("users", "kode", t.get("created"));
			m.putAll(row("kota", k == null ? "" : k.get("nama"), "provinsi_id", k == null ? "" : k.get("provinsi"),
					"provinsi", p == null ? "" : p.get("nama"), "idcreated", t.get("created"),
					"namacreated", by == null ? "" : by.get("nama")));
			out.add(m);
		}
		return Map.of("result", out);
	}

	/** One device of a store's initial stock; an IMEI already counted there is refused. */
	private static Object addStockAwal(Request q, Store s) {
		for (Map<String, String> r : s.rows("stockawal", "imei1", q.get("imei1"))) {
			if (r.get("kodetoko").equalsIgnoreCase(q.get("kodetoko"))) return "Imei sudah discan";
		}
		Map<String, String> t = s.first("toko", "kode", q.get("kodetoko"));
		Map<String, String> u = s.first("users", "kode", q.get("kodeuser"));
		s.add("stockawal", row("id", next(s, "stockawal", "id", "SA"), "kodetoko", q.get("kodetoko"),
				"namatoko", t == null ? "" : t.get("nama"), "idcreated", q.get("kodeuser"), "namacreated", u == null ? "" : u.get("nama"),
				"tglcreated", q.get("tgl"), "tipe", q.get("tipe"), "imei1", q.get("imei1"), "imei2", q.get("imei2")));
		return "OK";
	}

	/** The user's initial-stock scans per store: the latest scan's header, the count and the scans (data). */
	private static Object stockAwal(Request q, Store s) {
		Map<String, Map<String, Object>> by = new LinkedHashMap<>();
		for (Map<String, String> r : s.rows("stockawal", "idcreated", q.get("kodeuser"))) {
			Map<String, Object> m = by.computeIfAbsent(r.get("kodetoko"), k -> new LinkedHashMap<>());
			m.putAll(pick(r, "tglcreated", "idcreated", "namacreated", "kodetoko", "namatoko"));
			@SuppressWarnings("unchecked")
			List<Object> data = (List<Object>) m.computeIfAbsent("data", k -> new ArrayList<>());
			data.add(r);
			m.put("total", String.valueOf(data.size()));
		}
		return new ArrayList<>(by.values());
	}

	private static Object deleteStockAwal(Request q, Store s) {
		Map<String, String> r = s.first("stockawal", "id", q.get("id"));
		if (r == null || !r.get("idcreated").equalsIgnoreCase(q.get("kodeuser"))) return "Scan tidak ditemukan";
		s.table("stockawal").remove(r);
		return "OK";
	}

	/** One device of a roadshow's stock at the store of today's schedule (what checkStockRS counts). */
	private static Object addStockRoadshow(Request q, Store s) {
		Map<String, String> m = row("tanggal", LocalDate.now().toString(), "status", "0");
		for (String f : new String[] {"kodeuser", "kodejadwal", "kodetoko", "namatoko", "tipe", "imei1", "imei2"}) {
			m.put(f, q.get(f));
		}
		s.add("stockrs", m);
		return "OK";
	}

	private static Object stockRoadshow(Request q, Store s) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> r : s.rows("stockrs", "kodejadwal", q.get("kodejadwal"))) {
			if (r.get("kodetoko").equalsIgnoreCase(q.get("kodetoko"))) {
				out.add(pick(r, "kodetoko", "namatoko", "kodejadwal", "tipe", "imei1", "imei2", "status"));
			}
		}
		return out.isEmpty() ? "nodata" : Map.of("result", out);
	}

	// ---- TtKG: a store's receipt of KG, signed by an SPV (kodespv and, from the store's screen, the SPV's md5 password)

	private static Object addKG(Request q, Store s) throws Exception {
		Map<String, String> spv = s.first("users", "kode", q.get("kodespv"));
		if (spv == null || !"SPV".equalsIgnoreCase(spv.get("jabatan"))) return "nospv";
		if (q.fields.containsKey("pass") && !q.get("pass").equalsIgnoreCase(spv.get("password"))) return "passerror";
		JSONArray a = new JSONArray(q.get("arrayKG"));
		int total = 0;
		for (int i = 0; i < a.length(); i++) total += Integer.parseInt(a.getJSONObject(i).getString("total"));
		Map<String, String> t = s.first("ttkg", "kodettkg", q.get("kodettkg"));
		if (!q.get("kodettkg").isEmpty()) {
			if (t == null) return "NOTOK";
			if (!t.get("kodespv").equalsIgnoreCase(q.get("kodespv"))) return "editkgspvsalah";
		} else {
			JSONObject first = a.getJSONObject(0);
			String no = next(s, "ttkg", "nomor", "");
			t = s.add("ttkg", row("kodettkg", "TTKG/" + no + "/" + first.getString("kodetoko"), "nomor", no,
					"kodetoko", first.getString("kodetoko"),
					"namatoko", first.getString("namatoko"), "kodeuser", first.getString("kodetoko"),
					"namauser", first.getString("namatoko"), "kodespv", spv.get("kode"), "tglcreated", now()));
		}
		t.put("message", a.toString());
		t.put("total", String.valueOf(total));
		return "OK";
	}

	/** The receipts the SPV signed in the month. */
	private static Object ttkg(Request q, Store s) {
		List<Object> out = new ArrayList<>();
		for (Map<String, String> t : s.rows("ttkg", "kodespv", q.get("kodeuser"))) {
			if (t.get("tglcreated").startsWith(q.get("tahun") + "-" + q.get("bulan"))) out.add(t);
		}
		return out.isEmpty() ? "nodata" : Map.of("result", out);
	}

	// ---- helpers

	/** The kode and the kodes of everyone under it (atasan), upper-cased. */
	private static Set<String> team(Store s, String kode) {
		Set<String> out = new LinkedHashSet<>();
		out.add(kode.toUpperCase());
		for (int n = 0; n != out.size(); ) {
			n = out.size();
			for (Map<String, String> u : s.table("users")) {
				if (out.contains(u.getOrDefault("atasan", "").toUpperCase())) out.add(u.get("kode").toUpperCase());
			}
		}
		return out;
	}

	/** A new key for a table: the prefix and one more than the highest number in use. */
	private static String next(Store s, String table, String column, String prefix) {
		int n = 0;
		for (Map<String, String> r : s.table(table)) {
			String v = r.getOrDefault(column, "");
			if (v.startsWith(prefix) && v.substring(prefix.length()).matches("\\d+")) {
				n = Math.max(n, Integer.parseInt(v.substring(prefix.length())));
			}
		}
		return prefix + (n + 1);
	}

	private static int sum(List<Map<String, String>> rows, String column) {
		int n = 0;
		for (Map<String, String> r : rows) n += Integer.parseInt(r.get(column));
		return n;
	}

	private static Map<String, String> row(String... kv) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
		return m;
	}

	private static Map<String, String> pick(Map<String, String> r, String... keys) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String k : keys) m.put(k, r.getOrDefault(k, ""));
		return m;
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}
}
