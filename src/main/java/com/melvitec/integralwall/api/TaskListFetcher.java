/*
 * Fetches the task list for the stored user from taskListUrl with type "2" and returns the raw
 * reply text.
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

public class TaskListFetcher {
	private Context context;
	private Boolean available;
	public TaskListFetcher(Context context){
		this.context = context;
		available = AppUtils.isNetworkAvailable(context);
	}
	
	/**
	 * Returns null when the fetch came back empty, an empty string when offline, and otherwise the
	 * reply text.
	 */
	public String fetchTaskList(){
		String urlString = "";
		String retString = "";
		if (available) {
			UserPreferences up = new UserPreferences(context);
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("userId", up.getUserId());
			params.put("sid", up.getSessionId());
			params.put("type", "2");
			urlString = AppUtils.getInstance(context).buildUrl(AppConfig.taskListUrl,
			params);
			retString = HttpUtil.fetchResponse(urlString);
			if (retString != null && retString.length() > 0) {

			} else {
				return null;
			}
		}
		// A reply that is not a JSON object only prints a stack trace; the text is still returned
		// unchanged.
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
