/*
 * Stand-in for ShareSDK's SinaWeibo platform: only its NAME, which the app passes to OnekeyShare.
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

	public static final String NAME = "SinaWeibo";
}
