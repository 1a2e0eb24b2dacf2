/*
 * Sends a bet to AppConfig.saveLotsUrl as query parameters built by AppUtils.buildUrl, adding the
 * stored userId and sid from UserPreferences. The JSON reply is turned into a small map. Network
 * availability is checked once, in the constructor, so a BetApi created offline never sends.
 */
package com.melvitec.integralwall.api;

import android.content.Context;

import com.melvitec.integralwall.data.UserPreferences;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.AppUtils;
import com.melvitec.integralwall.utils.HttpUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 下注
 * 
 */
public class BetApi {

	private Context context;

	private Boolean connected;

	public BetApi(Context context) {
		this.context = context;
		this.connected = AppUtils.isNetworkAvailable(context);
	}

	/**
	 * 下注接口
	 * 
	 * @param red
	 *            实际下注红色（数字）
	 * @param blue
	 *            实际下注蓝色（数字）
	 * @param betCount
	 *            下注数
	 * @param betPoints
	 *            下注额
	 * @param step
	 *            方案
	 */
	public HashMap placeBet(String red, String blue, int betCount,
			int betPoints, String step) {
		String responseString = "";
		HashMap maps = new HashMap();
		// When offline, responseString stays "", so the JSONObject below throws and the method
		// returns null.
		if (connected) {
			UserPreferences prefs = new UserPreferences(context);

			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("userId", prefs.getUserId());
			params.put("sid", prefs.getSessionId());
			params.put("red", red);
			params.put("blue", blue);
			params.put("step", step);
			params.put("betPoints", betPoints + "");
			params.put("betCount", betCount + "");

			String url = AppConfig.saveLotsUrl;
			AppUtils app = AppUtils.getInstance(context);
			String adsUrl = app.buildUrl(url, params);
			responseString = HttpUtil.fetchResponse(adsUrl);

		}
		try {
			JSONObject jsonObj = new JSONObject(responseString);
			// There are three outcomes. The result is null for an unparsable reply, or for a "200"
			// reply lacking balance or free, because getString throws. It is an empty map when
			// status is absent or not "200". Otherwise it is a map holding status, balance and
			// free as strings.
			if (!jsonObj.isNull("status")) {
				if (jsonObj.getString("status").equals("200")) {

					maps.put("status", jsonObj.getString("status"));
					maps.put("balance", jsonObj.getString("balance"));
					maps.put("free", jsonObj.getString("free"));
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			maps = null;
		}

		return maps;

	}
}
