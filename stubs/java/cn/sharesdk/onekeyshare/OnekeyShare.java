/*
 * Stand-in for ShareSDK's OnekeyShare. There is no social network to post to: show() completes
 * the share on the chosen platform (the one set, or Sina Weibo when none is), logs what was
 * shared under the tag "OnekeyShare", calls the content callback if set and then the
 * PlatformActionListener's onComplete if set.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;

public class OnekeyShare {

	private final HashMap<String, Object> params = new HashMap<String, Object>();
	private String platform = SinaWeibo.NAME;
	private ShareContentCustomizeCallback customizeCallback;
	private PlatformActionListener callback;

	public void setSilent(boolean silent) {
		params.put("silent", silent);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public void setComment(String comment) {
		params.put("comment", comment);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.customizeCallback = callback;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void show(Context context) {
		Platform target = new Platform(platform);
		Log.i("OnekeyShare", platform + " " + params);
		if (customizeCallback != null) {
			// The callback gets a new, empty ShareParams, so its edits change nothing, whereas
			// OnekeyShare hands it the params being shared to that platform.
			customizeCallback.onShare(target, new Platform.ShareParams());
		}
		if (callback != null) {
			callback.onComplete(target, 9, new HashMap<String, Object>(params));
		}
	}
}
