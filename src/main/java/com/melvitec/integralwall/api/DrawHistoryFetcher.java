/*
 * Fetches the draw history JSON from betStepUrl with no query parameters. It returns the raw reply
 * text only when the reply's status field is "200", and null otherwise.
 */
package com.melvitec.integralwall.api;

import android.content.Context;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import com.melvitec.integralwall.utils.AppUtils;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.HttpUtil;

public class DrawHistoryFetcher {
	private Context context;
	private Boolean available;
	public DrawHistoryFetcher(Context context){
		this.context = context;
		available = AppUtils.isNetworkAvailable(context);
	}
	
	public String fetchDrawHistory(){
		String retString = "";
		String urlString = "";
		String result = null;
		
		if (available) {
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			urlString = AppUtils.getInstance(context).buildUrl(AppConfig.betStepUrl,
			params);
			retString = HttpUtil.fetchResponse(urlString);
			if (retString != null && retString.length() > 0) {
				
			} else {
				// result is still null here, so an empty or missing reply gives null.
				return result;
			}
		}
		// Offline, retString is empty and fails to parse, so null is returned as well.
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
