/*
 * Loads the current bet for the saved user and session and maps it into an OfferInfo. The bet
 * fields go into OfferInfo's general-purpose slots. The top-level balance and free values fill
 * reward and progress. The bet details come from a nested ads object.
 */
package com.melvitec.integralwall.api;

import android.content.Context;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import com.melvitec.integralwall.data.OfferInfo;
import com.melvitec.integralwall.data.UserPreferences;
import com.melvitec.integralwall.utils.AppUtils;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.HttpUtil;

public class BetInfoFetcher {
	private Context context;
	private Boolean available;

	public BetInfoFetcher(Context context) {
		this.context = context;
		available = AppUtils.isNetworkAvailable(context);
	}

	/**
	 * Returns the filled OfferInfo only when status is "200" and every step of the mapping
	 * succeeds. It returns null on an empty body, another status, non-JSON text (including "" when
	 * offline), or a missing ads field, since getString then throws JSONException. A
	 * NumberFormatException from free or perPoints is not caught here and reaches the caller.
	 */
	public OfferInfo fetchBetInfo() {
		String retString = "";
		String urlString = "";
		UserPreferences up = new UserPreferences(context);
		OfferInfo offerInfo = null;
		// Filled in place and assigned to offerInfo only at the end, so a parse failure partway
		// returns null, never a half-filled object.
		OfferInfo betInfo = new OfferInfo();
		if (available) {
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("userId", up.getUserId());
			params.put("sid", up.getSessionId());
			urlString = AppUtils.getInstance(context).buildUrl(AppConfig.getBetUrl, params);
			retString = HttpUtil.fetchResponse(urlString);
			if (retString != null && retString.length() > 0) {
				
			} else {
				return offerInfo;
			}
		}
		try {
			JSONObject reader = new JSONObject(retString);
			if (!reader.isNull("status")) {
				if (reader.getString("status").equals("200")) {
					if(!reader.isNull("balance")){
						// For example, a balance of "12.5" gives a reward of 12.5, and a free of
						// "3" gives a progress of 3.
						betInfo.setReward(Double.parseDouble(reader.getString("balance")));
					}
					if(!reader.isNull("free")){
						betInfo.setProgress(Integer.parseInt(reader.getString("free")));
					}
					// ads holds a nested object, which is read as a string and parsed a second
					// time.
					JSONObject infObject = new JSONObject(reader.getString("ads"));
					// Mapping: betId goes to id, betName to title, betType to icon, drawTime to
					// desc, endTime to url, page to pkgName, perPoints to count, rows to
					// detailUrl, startTime to extra, state to actionType, and step to tag. Callers
					// must read the bet by these slot names.
					if(!infObject.isNull("betId")){
						betInfo.setId(infObject.getString("betId"));
					}
					if(!infObject.isNull("betName")){
						betInfo.setTitle(infObject.getString("betName"));
					}
					if(!infObject.isNull("betType")){
						betInfo.setIcon(infObject.getString("betType"));
					}
					if(!infObject.isNull("drawTime")){
						betInfo.setDesc(infObject.getString("drawTime"));
					}
					if(!infObject.isNull("endTime")){
						betInfo.setUrl(infObject.getString("endTime"));
					}
					if(!infObject.isNull("page")){
						betInfo.setPkgName(infObject.getString("page"));
					}
					if(!infObject.isNull("perPoints")){
						betInfo.setCount(Integer.parseInt(infObject.getString("perPoints")));
					}
					if(!infObject.isNull("rows")){
						betInfo.setDetailUrl(infObject.getString("rows"));
					}
					if(!infObject.isNull("startTime")){
						betInfo.setExtra(infObject.getString("startTime"));
					}
					if(!infObject.isNull("state")){
						betInfo.setActionType(infObject.getString("state"));
					}
					if(!infObject.isNull("step")){
						betInfo.setTag(infObject.getString("step"));
					}
					offerInfo = betInfo;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return offerInfo;
	}

}
