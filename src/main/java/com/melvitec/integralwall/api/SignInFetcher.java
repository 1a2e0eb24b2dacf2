/*
 * Fetches sign-in data for the stored user. It sends the user id, session id and the given type to
 * the sign URL, saves the returned signFlag in UserPreferences, and turns the first two entries of
 * the "ads" array into a flat map. The map uses the fixed keys title1/info1 and title2/info2, so
 * callers read named keys rather than a list. Null means an empty reply; an empty map means the
 * device was offline, the status was not "200" or the data could not be parsed.
 */
package com.melvitec.integralwall.api;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.melvitec.integralwall.data.UserPreferences;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.AppUtils;
import com.melvitec.integralwall.utils.HttpUtil;

/**
 * @ClassName: SignInFetcher
 * @Usage:获取签到信息
 */
public class SignInFetcher {
	private Context context;
	private Boolean available;

	public SignInFetcher(Context context) {
		this.context = context;
		available = AppUtils.isNetworkAvailable(context);
	}
	
	/**
	 * 
	 * @param type
	 *            请求的type参数
	 * @return HashMap 返回签到信息
	 */
	public HashMap<String, String> fetchSignInfo(Integer type) {
		HashMap<String, String> signInfo = new HashMap<String, String>();
		UserPreferences mPrefs = new UserPreferences(context);
		String response = "";
		if (available) {
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("userId", mPrefs.getUserId());
			params.put("sid", mPrefs.getSessionId());
			// A null type is sent as the text "null".
			params.put("type", String.valueOf(type));
			String content = AppUtils
					.getInstance(context).buildUrl(
							AppConfig.signUrl, params);
			response = HttpUtil.fetchResponse(content);
			if (response != null && response.length() > 0) {

			} else {
				return null;
			}
		}
		try {
			JSONObject object = new JSONObject(response);
			if (!object.isNull("status")) {
				if (object.getString("status").equals("200")) {
					if (!object.isNull("signFlag")) {
						// signFlag is saved before the ads array is read, so it is kept even if
						// the array is missing.
						mPrefs.setSignFlag(object.getString("signFlag"));
					}
					// A missing "ads" key throws JSONException, and the catch then returns
					// whatever entries were added so far.
					JSONArray jsonArray = object.getJSONArray("ads");
					// Entries past index 1 are skipped; for example, with three ads only the first
					// two reach the map, and with one ad the title2 and info2 keys are absent.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject obj = jsonArray.getJSONObject(i);
						if (i == 0) {
							if (!obj.isNull("appName")) {
								signInfo.put("title1", obj.getString("appName"));
							}
							if (!obj.isNull("info")) {
								signInfo.put("info1", obj.getString("info"));
							}
						}
						if (i == 1) {
							if (!obj.isNull("appName")) {
								signInfo.put("title2", obj.getString("appName"));
							}
							if (!obj.isNull("info")) {
								signInfo.put("info2", obj.getString("info"));
							}
						}

					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return signInfo;
	}
}
