// Backend stand-in (stubs/server), not the real server: the paths of branding and roadshow.
package com.ralsadex.rsapps.backend;

import java.util.Map;

final class ApiBranding {
	private ApiBranding() {
	}

	static void register(Map<String, BackendServer.Route> r) {
	}
}
