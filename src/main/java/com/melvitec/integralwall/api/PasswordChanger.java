/*
 * Changes the login password. The new password, the stored current password and the device IMEI
 * are joined into one query string, DES-encrypted with the stored key, and sent as pwd along with
 * the user id and session id. The result is "200" on success, "0" for any other status or an
 * unreadable reply, and null when the server returns nothing.
 */
package com.melvitec.integralwall.api;

import android.content.Context;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.melvitec.integralwall.data.UserPreferences;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.AppUtils;
import com.melvitec.integralwall.utils.Base64Crypto;
import com.melvitec.integralwall.utils.HttpUtil;

/**
 * @ClassName: PasswordChanger
 * @Usage:修改用户登录密码
 */
public class PasswordChanger {
	private Context context;
	private Boolean available;

	public PasswordChanger(Context context) {
		this.context = context;
		available = AppUtils.isNetworkAvailable(context);
	}
	/**
	 * @param newPassword
	 *            需要修改的密码
	 */
	public String changePassword(String newPassword) {
		String result = "0";
		String response = "";
		// When offline no request is made; parsing the empty response throws, and "0" is returned.
		if (available) {
			UserPreferences mPrefs = new UserPreferences(context);
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("newPwd", newPassword);
			params.put("pwd", mPrefs.getPassword());
			params.put("imei", AppUtils
					.getDeviceId(context));
			// An empty base yields just the encoded parameters, which become the plaintext for
			// encryption.
			String content = AppUtils.getInstance(context).buildQueryString(
					"", params);
			String jsonStr = Base64Crypto.desEncrypt(mPrefs.getKey(),
					"12345678", content.getBytes());
			LinkedHashMap<String, String> params2 = new LinkedHashMap<String, String>();
			params2.put("userId", mPrefs.getUserId());
			params2.put("sid", mPrefs.getSessionId());
			params2.put("pwd", jsonStr);
			response = HttpUtil.fetchResponse(AppUtils.getInstance(
					context).buildUrl(AppConfig.setPwdUrl, params2));
			if (response != null && response.length() > 0) {

			} else {
				return null;
			}
		}
		try {
			JSONObject object = new JSONObject(response);
			if (!object.isNull("status")) {
				// The stored password in UserPreferences is not changed here, even on success.
				if (object.getString("status").equals("200")) {
					result = "200";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
