/*
 * Registers a push id for the saved user and session with the server. It reduces the reply to a
 * simple status code string. Network state is sampled once when the reporter is built.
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

public class PushIdReporter {
	private Context context;
	private Boolean available;

	public PushIdReporter(Context context) {
		this.context = context;
		available = AppUtils.isNetworkAvailable(context);
	}

	/**
	 * There are three outcomes. The result is null when the body is empty and "200" when the
	 * server's status is "200". Otherwise it is "0", which also covers unparseable text and the
	 * offline case, where "" fails to parse.
	 */
	public String reportPushId(String pushId) {
		String urlString = "";
		String retString = "";
		// Stays "0" unless a parsed reply carries status "200".
		String status = "0";
		if (available) {
			UserPreferences up = new UserPreferences(context);
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("userId", up.getUserId());
			params.put("sid", up.getSessionId());
			params.put("pushId", pushId);
			urlString = AppUtils.getInstance(context).buildUrl(
					AppConfig.setPidUrl, params);
			retString = HttpUtil.fetchResponse(urlString);
			Log.i("retPushId", retString);
			if (retString != null && retString.length() > 0) {

			} else {
				return null;
			}
		}
		try {
			JSONObject reader = new JSONObject(retString);
			if (!reader.isNull("status")
					&& (reader.getString("status").equals("200"))) {
				status = "200";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

}
