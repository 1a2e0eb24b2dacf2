/*
 * Part of the backend replacement (see Backend).
 */
package server;

import java.util.Map;

class Accounts {

	static void register(Map<String, Backend.Action> actions) {
	}
}
