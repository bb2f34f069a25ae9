// Backend stand-in (stubs/server), not the real server: the paths of attendance, exams, agreements, ads and salary transfer.
package com.ralsadex.rsapps.backend;

import java.util.Map;

final class ApiAbsen {
	private ApiAbsen() {
	}

	static void register(Map<String, BackendServer.Route> r) {
	}
}
