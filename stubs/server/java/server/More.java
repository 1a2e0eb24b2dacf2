/*
 * Part of the backend replacement (see Backend): the version check and the More tab's requests.
 */
package server;

import java.util.Map;

class More {

	static void register(Map<String, Backend.Action> actions) {
		actions.put("verAction!getVer", More::getVer);
	}

	private static Object getVer(Backend.Request request) throws Exception {
		return Backend.catalogue.getJSONObject("version");
	}
}
