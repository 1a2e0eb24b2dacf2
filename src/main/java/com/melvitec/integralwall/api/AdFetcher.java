/*
 * Looks up one ad by id. It sends the stored user id and session id with the ad id to the
 * configured app-library URL, then parses the JSON reply and returns the first entry of its "ads"
 * list. Network availability is checked once in the constructor, and every call uses that result.
 */
package com.melvitec.integralwall.api;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.melvitec.integralwall.data.Category;
import com.melvitec.integralwall.data.UserPreferences;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.AppUtils;
import com.melvitec.integralwall.utils.HttpUtil;
import com.melvitec.integralwall.utils.JsonParser;

/**
 * @ClassName: AdFetcher
 * @Usage:广告信息获取
 */
public class AdFetcher {
	private Context context;
	/**
	 * Connectivity is read once at construction, so later network changes are not seen by this
	 * instance.
	 */
	private Boolean available;

	public AdFetcher(Context context) {
		this.context = context;
		available = AppUtils.isNetworkAvailable(context);
	}
	/**
	 * @param adId 查询的广告id
	 */
	public Category fetchAd(String adId) {
		Category adInfo = null;
		String result = "";
		UserPreferences mPrefs = new UserPreferences(context);
		// When offline, result stays empty, so new JSONObject("") throws JSONException, which is
		// caught, and null is returned.
		if (available) {
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("userId", mPrefs.getUserId());
			params.put("sid", mPrefs.getSessionId());
			params.put("id", adId);
			String content = AppUtils.getInstance(context).buildUrl(
					AppConfig.appLibUrl, params);
			String response = HttpUtil.fetchResponse(content);
			if (response != null && response.length() > 0) {
				result = response;
			} else {
				// A null or empty body ends the call with null before any parsing.
				return adInfo;
			}
		}
		
		try {
			JSONObject object = new JSONObject(result);
			if (!object.isNull("status")) {
				// Only a string status of "200" counts as success; any other status gives null.
				if (object.getString("status").equals("200")) {
					List<Category> ads = JsonParser.parseApps("ads", result);
					if (ads != null && ads.size() > 0) {
						// Only the first parsed entry is returned; for example, a reply with three
						// ads yields the one at index 0.
						adInfo = ads.get(0);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return adInfo;
	}
}
