package com.melvitec.integralwall;

import server.Backend;

/** What the tests share: the backend replacement. */
public class Host {

	public static void startBackend() {
		try {
			Backend.start();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
