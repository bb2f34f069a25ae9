// Backend stand-in (stubs/server), not the real server: the paths of the MD module: scans, PO, refunds, sub MD, locations.
package com.ralsadex.rsapps.backend;

import java.util.Map;

final class ApiMd {
	private ApiMd() {
	}

	static void register(Map<String, BackendServer.Route> r) {
	}
}
