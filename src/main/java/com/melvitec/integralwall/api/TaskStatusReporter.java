/*
 * Reports the status of one task run for an app to the share endpoint. The report carries the
 * saved user id and session id, and the raw server reply is returned. Network availability is
 * checked once when the reporter is created.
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

public class TaskStatusReporter {
	private Context context;
	private Boolean available;

	public TaskStatusReporter(Context context, String taskData) {
		this.context = context;
		available = AppUtils.isNetworkAvailable(context);
	}

	/**
	 * Returns the raw body whatever its status, null when the body is empty, and "" when the
	 * network was unavailable. The JSON check only logs malformed text and never changes the
	 * result.
	 */
	public String reportTaskStatus(String runId, String type, String appId,
			String pkgName) {
		String urlString = "";	
		String retString = "";
		if (available) {
			UserPreferences up = new UserPreferences(context);
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("userId", up.getUserId());
			params.put("sid", up.getSessionId());
			params.put("runId", runId);
			params.put("type", type);
			params.put("appId", appId);
			params.put("pkgName", pkgName);
			// runId, type, appId and pkgName follow userId and sid in insertion order in the built
			// URL.
			urlString = AppUtils.getInstance(context).buildUrl(AppConfig.shareAppUrl, params);
			retString = HttpUtil.fetchResponse(urlString);
			if (retString != null && retString.length() > 0) {
				
			} else {
				return null;
			}
		}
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
