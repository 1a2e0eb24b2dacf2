/*
 * Part of the backend replacement (see Backend).
 */
package server;

import java.util.Map;

class Tasks {

	static void register(Map<String, Backend.Action> actions) {
	}
}
