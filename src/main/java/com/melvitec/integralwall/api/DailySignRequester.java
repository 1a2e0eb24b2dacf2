/*
 * Asks the server to record today's sign-in for the stored user and turns the JSON reply into a
 * small map. The URL comes from AppUtils.buildUrl over signZqUrl with userId, sid and the stored
 * sign flag as type, and HttpUtil fetches it.
 */
package com.melvitec.integralwall.api;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import com.melvitec.integralwall.data.UserPreferences;
import com.melvitec.integralwall.utils.AppUtils;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.HttpUtil;

public class DailySignRequester {
	private Context context;
	private Boolean available;

	public DailySignRequester(Context context) {
		this.context = context;
		available = AppUtils.isNetworkAvailable(context);
	}

	public HashMap requestDailySign(Integer todayTime) {
		String retString = "";
		String urlString = "";

		// The map gets result=success only when the reply's status is "200". Offline, the empty
		// text fails to parse and the map comes back empty.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		UserPreferences up = new UserPreferences(context);
		if (available) {
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("userId", up.getUserId());
			params.put("sid", up.getSessionId());
			params.put("type", up.getSignFlag());
			urlString = AppUtils.getInstance(context).buildUrl(AppConfig.signZqUrl, params);
			retString = HttpUtil.fetchResponse(urlString);
			if (retString != null && retString.length() > 0) {
				
			} else {
				// null means the fetch returned nothing, which callers must tell apart from an
				// empty map.
				return null;
			}
		}
		try {
			JSONObject reader = new JSONObject(retString);
			if (!reader.isNull("status")) {
				if (reader.getString("status").equals("200")) {
					hashMap.put("result", "success");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return hashMap;
	}

}
