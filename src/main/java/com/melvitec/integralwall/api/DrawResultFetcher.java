/*
 * Gets the draw result for one offer: the OfferInfo's id and tag are sent as betId and step to
 * drawResultUrl. The raw JSON reply is returned only when its status is "200".
 */
package com.melvitec.integralwall.api;

import android.content.Context;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.melvitec.integralwall.data.OfferInfo;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.AppUtils;
import com.melvitec.integralwall.utils.HttpUtil;

/**
 * @ClassName: DrawResultFetcher
 * @Usage:竞猜信息获取
 */
public class DrawResultFetcher {
	private Context context;
	private Boolean available;

	public DrawResultFetcher(Context context) {
		this.context = context;
		available = AppUtils.isNetworkAvailable(context);
	}

	/**
	 * bet is read only when the network was available at construction; offline it is never
	 * dereferenced.
	 */
	public String fetchDrawResult(OfferInfo bet) {
		String result = null;
		String response = "";
		if (available) {
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("betId", bet.getId());
			params.put("step", bet.getTag());
			String content = AppUtils
					.getInstance(context).buildUrl(
							AppConfig.drawResultUrl, params);
			response = HttpUtil.fetchResponse(content);
			if (response == null || response.length() <= 0) {
				return result;
			}
		}
		// A reply that is not a JSON object, including the empty text left when offline, is logged
		// and yields null.
		try {
			JSONObject object = new JSONObject(response);
			if (!object.isNull("status")) {
				if (object.getString("status").equals("200")) {
					result = response;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
