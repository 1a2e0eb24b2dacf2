/*
 * Sends user feedback by building a query URL from AppConfig.addFeedUrl with the stored user id
 * and nickname plus the given email and body. It then reads the status from the JSON reply.
 * Connectivity is sampled once, when the object is created.
 */
package com.melvitec.integralwall.api;

import android.content.Context;

import com.melvitec.integralwall.data.UserPreferences;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.AppUtils;
import com.melvitec.integralwall.utils.HttpUtil;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 反馈
 * 
 */
public class FeedbackApi {

	private Context context;

	private Boolean connected;

	public FeedbackApi(Context context) {
		this.context = context;
		this.connected = AppUtils.isNetworkAvailable(context);
	}

	/**
	 * 添加反馈
	 */
	public String sendFeedback(String email, String body) {
		String responseString = "";
		if (connected) {
			UserPreferences prefs = new UserPreferences(context);
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("user_id", prefs.getUserId());
			params.put("name", prefs.getNickname());
			params.put("email", email);
			params.put("body", body);
			String url = AppConfig.addFeedUrl;
			AppUtils app = AppUtils.getInstance(context);
			String adsUrl = app.buildUrl(url, params);
			responseString = HttpUtil.fetchResponse(adsUrl);
			// A null or empty reply while online yields null, which callers can tell apart from
			// "fail".
			if (null == responseString || responseString.length() <= 0) {

				return null;
			}

		}

		// When offline, the "" response fails to parse and gives "fail". Only status "200" gives
		// "success"; any other or missing status also gives "fail".
		try {

			JSONObject jsonObj = new JSONObject(responseString);
			String status = "";
			if (!jsonObj.isNull("status")) {
				status = jsonObj.getString("status");
				if (status.equals("200")) {
					return "success";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return "fail";
		}

		return "fail";
	}
}
