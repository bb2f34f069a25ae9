// Backend stand-in (stubs/server), not the real server: the paths of claims, merchants, messages, stock and TtKG.
package com.ralsadex.rsapps.backend;

import java.util.Map;

final class ApiStock {
	private ApiStock() {
	}

	static void register(Map<String, BackendServer.Route> r) {
	}
}
