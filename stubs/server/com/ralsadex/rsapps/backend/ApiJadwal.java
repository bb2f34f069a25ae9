// Backend stand-in (stubs/server), not the real server: the paths of schedules (jadwal, Luna, roadshow schedules) and team info.
package com.ralsadex.rsapps.backend;

import java.util.Map;

final class ApiJadwal {
	private ApiJadwal() {
	}

	static void register(Map<String, BackendServer.Route> r) {
	}
}
