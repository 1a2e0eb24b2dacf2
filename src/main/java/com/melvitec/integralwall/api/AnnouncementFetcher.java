/*
 * Fetches the current announcement for the stored user and session and copies its title, date and
 * text into a map. The map holds only the keys the server sent as non-null, so callers must handle
 * missing entries. Null means the request returned nothing, while an empty map means there was no
 * announcement or the data could not be parsed.
 */
package com.melvitec.integralwall.api;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.melvitec.integralwall.data.UserPreferences;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.AppUtils;
import com.melvitec.integralwall.utils.HttpUtil;

/**
 * @ClassName: AnnouncementFetcher
 * @Usage:获取公告信息
 */
public class AnnouncementFetcher {
	private Context context;
	private Boolean available;

	public AnnouncementFetcher(Context context) {
		this.context = context;
		available = AppUtils.isNetworkAvailable(context);
	}

	/**
	 * The type argument is not sent to the server.
	 */
	public HashMap<String, String> fetchAnnouncements(Integer type) {
		HashMap<String, String> datas = new HashMap<String, String>();
		String result = "";
		UserPreferences mPrefs = new UserPreferences(context);
		// When offline nothing is requested, and parsing the empty string throws and is caught, so
		// an empty map is returned.
		if (available) {
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("userId", mPrefs.getUserId());
			params.put("sid", mPrefs.getSessionId());
			String content = AppUtils.getInstance(context)
					.buildUrl(AppConfig.annUrl, params);
			String response = HttpUtil.fetchResponse(content);
			if (response != null && response.length() > 0) {
				result = response;
			} else {
				return null;
			}
		}
		try {
			JSONObject object = new JSONObject(result);
			// annTitle decides whether anything is read: without a title, the date and text are
			// ignored even if present.
			if (!object.isNull("annTitle")) {
				if (!object.isNull("annTitle")) {
					datas.put("annTitle", object.getString("annTitle"));
				}
				if (!object.isNull("annDate")) {
					datas.put("annDate", object.getString("annDate"));
				}
				if (!object.isNull("annText")) {
					datas.put("annText", object.getString("annText"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return datas;
	}
}
