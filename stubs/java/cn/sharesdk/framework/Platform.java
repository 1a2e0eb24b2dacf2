/*
 * Stand-in for ShareSDK's Platform: a sharing channel known by its name.
 */
package cn.sharesdk.framework;

public class Platform {

	private final String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Empty here, unlike ShareSDK's ShareParams, which carries the fields of the share.
	 */
	public static class ShareParams {
	}
}
