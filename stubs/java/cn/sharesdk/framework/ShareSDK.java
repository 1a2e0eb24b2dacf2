/*
 * Stand-in for the ShareSDK social sharing service (a social-network service is not rebuilt
 * here): only the members the app calls.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/**
	 * Both methods do nothing here, whereas ShareSDK's initialize and stop its service.
	 */
	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
