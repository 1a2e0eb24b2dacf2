/*
 * Asks the detail endpoint for the result of one action code for the saved user and session. It
 * returns the server's JSON text only when the server reports status "200". Network state is
 * sampled once in the constructor.
 */
package com.melvitec.integralwall.api;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import com.melvitec.integralwall.data.UserPreferences;
import com.melvitec.integralwall.utils.AppUtils;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.HttpUtil;

public class ActionResultFetcher {
	private Context context;
	private Boolean available;
	
	public ActionResultFetcher(Context context) {
		this.context = context;
		available = AppUtils.isNetworkAvailable(context);
	}
	
	/**
	 * qdString is sent as the act parameter. An empty body returns null before parsing. A
	 * non-"200" status or non-JSON text leaves null too, and offline behaves the same because ""
	 * does not parse.
	 */
	public String fetchActionResult(String qdString) {
		String urlString = "";
		String retString = "";
		UserPreferences up = new UserPreferences(context);
		String result = null;
		if (available) {
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("userId", up.getUserId());
			params.put("sid", up.getSessionId());
			params.put("act", qdString);
			urlString = AppUtils.getInstance(context).buildUrl(AppConfig.detaUrl, params);
			Log.i("urlstring",urlString);
			retString = HttpUtil.fetchResponse(urlString);
			Log.i("retString",retString);
			if (retString != null && retString.length() > 0) {
				
			} else {
				return result;
			}
		}
		try {
			JSONObject reader = new JSONObject(retString);
			if (!reader.isNull("status")) {
				if (reader.getString("status").equals("200")) {
					result = retString;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
