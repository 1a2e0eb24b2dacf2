/*
 * Stand-in for ShareSDK's Renren platform: only its NAME, which the app passes to OnekeyShare.
 */
package cn.sharesdk.renren;

public class Renren {

	public static final String NAME = "Renren";
}
