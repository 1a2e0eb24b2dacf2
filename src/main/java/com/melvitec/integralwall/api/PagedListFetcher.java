/*
 * Fetches one page of one of three server lists for the saved user and session. The page request
 * also carries this app's version name and package name. It returns the raw response text, leaving
 * all parsing to the caller.
 */
package com.melvitec.integralwall.api;

import android.content.Context;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import com.melvitec.integralwall.data.UserPreferences;
import com.melvitec.integralwall.utils.AppUtils;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.HttpUtil;

public class PagedListFetcher {
	private Context context;
	private Boolean available;

	public PagedListFetcher(Context context) {
		this.context = context;
		available = AppUtils.isNetworkAvailable(context);
	}

	/**
	 * 
	 * @param type
	 *            0-推荐应用 1-签到 2-随心赚
	 * @param version
	 *            未使用
	 * @param page
	 *            页码
	 */
	public String fetchPage(String type, String version, int page) {
		// Any type other than "0", "1" or "2" leaves urlString empty. That empty URL is still
		// passed to HttpUtil.fetchResponse.
		UserPreferences up = new UserPreferences(context);
		String urlString = "";
		String retString = "";
		if (available) {
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("userId", up.getUserId());
			params.put("sid", up.getSessionId());
			// The version argument is not sent. ver is this app's own version name and pkg is its
			// package name.
			params.put("ver", AppUtils.getInstance(context).getVersionName());
			params.put("pkg", context.getPackageName());
			params.put("page", String.valueOf(page));
			if (type.equals("0")) {
				urlString = AppUtils.getInstance(context).buildUrl(AppConfig.appListUrl, params);
			} else if (type.equals("1")) {
				urlString = AppUtils.getInstance(context).buildUrl(AppConfig.signListUrl, params);
			} else if (type.equals("2")) {
				urlString = AppUtils.getInstance(context).buildUrl(AppConfig.suListUrl, params);
			}
			retString = HttpUtil.fetchResponse(urlString);
			if (retString != null && retString.length() > 0) {

			} else {
				// A null or empty body gives "" rather than null.
				return "";
			}
		}
		// The parse only logs malformed JSON, and the status check has no effect. The raw text is
		// returned for any status, and "" is returned when the network was unavailable.
		try {
			JSONObject reader = new JSONObject(retString);
			if (!reader.isNull("status")) {
				if (reader.getString("status").equals("200")) {
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retString;
	}

}
