/*
 * Stand-in for ShareSDK's WechatMoments platform: only its NAME, which the app passes to OnekeyShare.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {

	public static final String NAME = "WechatMoments";
}
