/*
 * Requests the share list for one app, identified by appId and pkgName, for the stored user with
 * type fixed to "4", and returns the reply text.
 */
package com.melvitec.integralwall.api;

import android.content.Context;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.melvitec.integralwall.data.UserPreferences;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.AppUtils;
import com.melvitec.integralwall.utils.HttpUtil;

/**
 * @ClassName: ShareListFetcher
 * @Usage:获取应用的分享列表
 */
public class ShareListFetcher {
	private Context context;
	private Boolean available;

	public ShareListFetcher(Context context) {
		this.context = context;
		available = AppUtils.isNetworkAvailable(context);
	}
	/**
	 * @param appId
	 *            APPId
	 * @param pkgName
	 *            PackageName
	 */
	public String fetchShareList(String appId, String pkgName) {
		// The return value has three cases: null when the fetch came back empty, the raw reply
		// text whenever it is non-empty, and an empty string when offline.
		String result = "";
		if (available) {
			UserPreferences mPrefs = new UserPreferences(context);
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("userId", mPrefs.getUserId());
			params.put("sid", mPrefs.getSessionId());
			params.put("appId", appId);
			params.put("pkgName", pkgName);
			params.put("type", "4");
			String content = AppUtils.getInstance(context).buildUrl(
					AppConfig.shareListUrl, params);
			String response = HttpUtil.fetchResponse(content);
			if (response != null && response.length() > 0) {
				result = response;
			} else {
				return null;
			}
		}
		// A reply that is not a JSON object prints a stack trace but does not change the returned
		// value.
		try {
			JSONObject object = new JSONObject(result);
			if (!object.isNull("status")) {
				if (object.getString("status").equals("200")) {

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
