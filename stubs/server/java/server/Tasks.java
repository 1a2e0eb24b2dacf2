/*
 * Part of the backend replacement (see Backend): new-user tasks, sharing and the daily sign-in.
 */
package server;

import java.util.Map;

class Tasks {

	static void register(Map<String, Backend.Action> actions) {
	}

	/** Completes the task with this key for the user, crediting it once. */
	static void complete(User user, String key) throws Exception {
	}
}
