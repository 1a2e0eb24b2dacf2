/*
 * Part of the backend replacement (see Backend): the surveys.
 */
package server;

import java.util.Map;

class Surveys {

	static void register(Map<String, Backend.Action> actions) {
		actions.put("zqAction!suList", Surveys::suList);
	}

	private static Object suList(Backend.Request request) throws Exception {
		request.user();
		return Backend.ok("ads", Backend.catalogue.getJSONArray("surveys"));
	}
}
