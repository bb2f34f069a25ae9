// Backend stand-in (stubs/server), not the real server: the paths of stores, their registration, team and employee registration, bank accounts.
package com.ralsadex.rsapps.backend;

import java.util.Map;

final class ApiToko {
	private ApiToko() {
	}

	static void register(Map<String, BackendServer.Route> r) {
	}
}
