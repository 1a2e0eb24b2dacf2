/*
 * Submits a shopping order number for the stored user and reports "success" or "fail". The number
 * is DES-encrypted with the user's key through Base64Crypto and sent as the orderNo parameter of
 * shopAddOrderUrl, together with userId and sid.
 */
package com.melvitec.integralwall.api;

import android.content.Context;

import com.melvitec.integralwall.data.UserPreferences;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.AppUtils;
import com.melvitec.integralwall.utils.Base64Crypto;
import com.melvitec.integralwall.utils.HttpUtil;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 购物订单
 * 
 */
public class ShopOrderApi {

	private Context context;

	private Boolean connected;

	public ShopOrderApi(Context context) {
		this.context = context;
		this.connected = AppUtils.isNetworkAvailable(context);
	}

	/**
	 * 提交购物订单号
	 */
	public String submitOrder(String no) {
		String responseString = "";
		if (connected) {
			UserPreferences prefs = new UserPreferences(context);
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("userId", prefs.getUserId());
			params.put("sid", prefs.getSessionId());
			// The parameter no is overwritten with its encrypted form, so the plain number is not
			// kept after this.
			byte[] buf = no.getBytes();
			no = Base64Crypto.desEncrypt(prefs.getKey(), "12345678", buf);
			params.put("orderNo", no);

			String url = AppConfig.shopAddOrderUrl;
			AppUtils app = AppUtils.getInstance(context);
			String adsUrl = app.buildUrl(url, params);
			responseString = HttpUtil.fetchResponse(adsUrl);

		}

		// Only a JSON reply whose status is "200" gives "success". Offline, the empty string fails
		// to parse and yields "fail".
		try {

			JSONObject jsonObj = new JSONObject(responseString);
			String status = "";
			if (!jsonObj.isNull("status")) {
				status = jsonObj.getString("status");
				if (status.equals("200")) {
					return "success";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return "fail";
		}

		return "fail";
	}
}
