// Backend stand-in (stubs/server), not the real server: the paths of sales input and sales reports.
package com.ralsadex.rsapps.backend;

import java.util.Map;

final class ApiSales {
	private ApiSales() {
	}

	static void register(Map<String, BackendServer.Route> r) {
	}
}
