// Backend stand-in (stubs/server), not the real server: an HTTPS server on 127.0.0.1:9999 (every
// *.example name maps there through stubs/hosts) that answers the app's paths from the Store and
// serves the files seed rows name (stubs/server/files, kept in the Store with the uploads). Its
// key store comes from -Dstub.keystore / -Dstub.storepass; its TLS from Conscrypt, which Robolectric
// puts first among the providers (the JDK's own then fails under HttpsServer).
package com.ralsadex.rsapps.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {
	public static final int PORT = 9999;
	public static final String SEED = "stubs/server/seed.txt";
	/** The files seed rows name, served under their path below this directory (e.g. ads/a101.png). */
	public static final String SERVED = "stubs/server/files";
	// The running store is kept in the system properties, so a test in any class loader finds it.
	private static final String TABLES = "rsapps.backend.tables", FILES = "rsapps.backend.files";

	/**
	 * Answers one path (or, registered as "prefix/*", every path under it): a Map or List is sent as
	 * JSON, a String as text, a byte[] as is, a Download as a file to save, null as 404.
	 */
	interface Route {
		Object answer(Request q, Store s) throws Exception;
	}

	/** A file a browser saves under name: its content type and bytes. */
	record Download(String name, String type, byte[] body) {
	}

	private static final Map<String, Route> ROUTES = new HashMap<>();

	static {
		Api.register(ROUTES);
		ApiJadwal.register(ROUTES);
		ApiSales.register(ROUTES);
		ApiToko.register(ROUTES);
		ApiBranding.register(ROUTES);
		ApiMd.register(ROUTES);
		ApiAbsen.register(ROUTES);
		ApiStock.register(ROUTES);
	}

	/** The store the server answers from. */
	public final Store store;

	private BackendServer(Store store) {
		this.store = store;
	}

	/**
	 * Starts the server once per JVM (seeding the store from {@link #SEED}, relative to the working
	 * directory) and returns the running one; later calls only return it.
	 */
	@SuppressWarnings("unchecked")
	public static BackendServer start() {
		Properties p = System.getProperties();
		synchronized (p) {
			if (p.get(TABLES) == null) {
				try {
					Store s = new Store(Store.load(Path.of(SEED)), Store.files(Path.of(SERVED)));
					Api.prepare(s);
					listen(s);
					p.put(FILES, s.files);
					p.put(TABLES, s.tables);
				} catch (Exception e) {
					throw new IllegalStateException("backend stand-in did not start", e);
				}
			}
			return new BackendServer(new Store((Map<String, List<Map<String, String>>>) p.get(TABLES),
					(Map<String, byte[]>) p.get(FILES)));
		}
	}

	private static void listen(Store s) throws Exception {
		char[] pass = System.getProperty("stub.storepass").toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
			ks.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		SSLContext ssl = SSLContext.getInstance("TLS", new org.conscrypt.OpenSSLProvider());
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(
				new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), PORT), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", ex -> exchange(ex, s));
		// A request each on its own daemon thread, so a client that stops halfway blocks no other.
		server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
			Thread w = new Thread(r, "backend");
			w.setDaemon(true);
			return w;
		}));
		// Started from a daemon thread, its dispatcher thread is a daemon too and lets the JVM end.
		Thread t = new Thread(server::start, "backend-start");
		t.setDaemon(true);
		t.start();
		t.join();
	}

	/** The route of a path: its own, else that of a "prefix/*" the path starts with. */
	private static Route route(String path) {
		Route r = ROUTES.get(path);
		for (Map.Entry<String, Route> e : ROUTES.entrySet()) {
			String k = e.getKey();
			if (r == null && k.endsWith("/*") && path.startsWith(k.substring(0, k.length() - 1))) r = e.getValue();
		}
		return r;
	}

	private static void exchange(HttpExchange ex, Store s) {
		try {
			Request q = Request.read(ex);
			Object out;
			synchronized (s.tables) {
				Route r = route(q.path);
				if (r != null) out = r.answer(q, s);
				else out = "GET".equals(q.method) ? s.files.get(q.path.substring(1)) : null;
			}
			if (out == null) {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			byte[] body;
			String type;
			if (out instanceof Download f) {
				body = f.body();
				type = f.type();
				ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + f.name() + "\"");
			} else if (out instanceof byte[] b) {
				body = b;
				type = URLConnection.guessContentTypeFromName(q.path);
			} else if (out instanceof String t) {
				body = t.getBytes(StandardCharsets.UTF_8);
				type = "text/plain; charset=utf-8";
			} else {
				body = Json.write(out).getBytes(StandardCharsets.UTF_8);
				type = "application/json; charset=utf-8";
			}
			ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
				// the reply had begun; closing ends it
			}
		} finally {
			ex.close();
		}
	}
}
