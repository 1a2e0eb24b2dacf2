/*
 * Pulls one page of the stored user's lots list, 20 rows per page. It returns the raw JSON only
 * when the server's status is "200", and null otherwise.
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
 * @ClassName: MyLotsFetcher
 * @Usage:分页列表信息获取
 */
public class MyLotsFetcher {
	private Context context;
	private Boolean available;

	public MyLotsFetcher(Context context) {
		this.context = context;
		available = AppUtils.isNetworkAvailable(context);
	}
	/**
	 *
	 * @param page 需要查询的页码
	 * @return 请求成功时的Json字串,否则为null
	 */
	public String fetchPage(int page) {
		String result = null;
		String response = "";
		UserPreferences mPrefs = new UserPreferences(context);
		if (available) {
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("userId", mPrefs.getUserId());
			params.put("sid", mPrefs.getSessionId());
			// The page is sent as decimal text, so page 3 becomes "3". No bounds are checked here.
			params.put("page", page + "");
			// The page size is fixed at 20 rows for every call.
			params.put("rows", "20");
			String content = AppUtils.getInstance(context).buildUrl(
					AppConfig.myLotsUrl, params);
			response = HttpUtil.fetchResponse(content);
			if (response == null || response.length() <= 0) {
				return result;
			}
		}
		// Offline, response stays empty, fails to parse, and null is returned.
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
