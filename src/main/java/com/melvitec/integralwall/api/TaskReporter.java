/*
 * Reports a task event for an app to the server. The user id, session id, run id, type, app id and
 * package name are sent to the share URL, and the raw reply body is returned. The caller gets
 * unparsed text, so it must read the status itself.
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
 * @ClassName: TaskReporter
 * @Usage:提交任务信息
 */
public class TaskReporter {
	private Context context;
	private Boolean available;

	/**
	 * The token argument is not stored.
	 */
	public TaskReporter(Context context, String token) {
		this.context = context;
		available = AppUtils.isNetworkAvailable(context);
	}
	/**
	 * @param pkg
	 *            APP包名
	 */
	public String reportTask(String runId, String type, String appId, String pkg) {
		String response = "";
		if (available) {
			UserPreferences mPrefs = new UserPreferences(context);
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("userId", mPrefs.getUserId());
			params.put("sid", mPrefs.getSessionId());
			params.put("runId", runId);
			params.put("type", type);
			params.put("appId", appId);
			params.put("pkgName", pkg);
			String content = AppUtils.getInstance(context).buildUrl(
					AppConfig.shareZqbUrl, params);
			response = HttpUtil.fetchResponse(content);
			if (response != null && response.length() > 0) {

			} else {
				// Null means the request returned nothing; when offline the method returns an
				// empty string instead.
				return null;
			}
		}
		// Parsing only checks that the body is JSON; the outcome does not change the return value.
		try {
			JSONObject object = new JSONObject(response);
			if (!object.isNull("status")) {
				if (object.getString("status").equals("200")) {
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
}
