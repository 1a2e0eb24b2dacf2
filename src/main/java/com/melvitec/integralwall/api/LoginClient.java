/*
 * Logs the stored user in and copies the server's user record into UserPreferences. Password, IMEI
 * and IMSI are each DES-encrypted with the stored key and a fixed literal before being sent with
 * the user id, app version code and package name. The reply is Base64-decoded and then
 * DES-decrypted with the same key and literal before JSON parsing. The returned string is the
 * server status, whatever its value, and the session id and user id saved here are the ones the
 * other request classes in this package send.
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
 * @ClassName: LoginClient
 * @Usage:用户登录
 */
public class LoginClient {
	private Context context;
	private Boolean available;

	public LoginClient(Context context) {
		this.context = context;
		available = AppUtils.isNetworkAvailable(context);
	}
	/**
	 * @return 返回登录状态
	 */
	public String login(String token) {
		String result = null;
		String response = "";
		UserPreferences mPrefs = new UserPreferences(context);
		if (available) {
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			// Each value is encrypted separately, so the server must decrypt pwd, imei and imsi
			// one by one.
			params.put("pwd", Base64Crypto.desEncrypt(mPrefs.getKey(),
					"12345678", mPrefs.getPassword().getBytes()));
			params.put("userId", mPrefs.getUserId());
			params.put("imei", Base64Crypto.desEncrypt(mPrefs.getKey(),
					"12345678", AppUtils.getDeviceId(context).getBytes()));
			params.put("imsi", Base64Crypto.desEncrypt(mPrefs.getKey(),
					"12345678", AppUtils.getSubscriberId(context).getBytes()));
			params.put("ver", AppUtils
					.getInstance(context).getVersionCode());
			params.put("pkg", AppUtils
					.getInstance(context).getPackageName());
			String content = AppUtils
					.getInstance(context).buildUrl(
							AppConfig.loginUrl, params);
			String str = HttpUtil.fetchResponse(content);
			// The reply is expected in encrypted Base64 form; decoding runs before decryption, the
			// reverse of the request's order.
			response = Base64Crypto.desDecrypt(mPrefs.getKey(), "12345678",
					Base64Crypto.base64Decode(str));
			// Covers both a null and an empty decrypted reply.
			if (response == null || response.length() <= 0) {
				return result;
			}
		}
		try {
			// When offline, response is still empty, so parsing throws and null comes back.
			JSONObject object = new JSONObject(response);
			// Status is read before the null check, so a reply without "status" throws here and
			// the method returns null.
			String s = object.getString("status");
			if (!object.isNull("status")) {
				if (object.getString("status").equals("200")) {
					// Only a "200" reply updates preferences. Each field is copied only if it is
					// present and non-null, so missing fields keep their previously stored values.
					JSONObject obj = object.getJSONObject("user");
					if (!obj.isNull("user_id")) {
						mPrefs.setUserId(obj.getString("user_id"));
					}
					if (!obj.isNull("pwd")) {
						mPrefs.setPassword(obj.getString("pwd"));
					}
					if (!obj.isNull("userName")) {
						mPrefs.setNickname(obj.getString("userName"));
					}
					if (!obj.isNull("pushId")) {
						mPrefs.setPushId(obj.getString("pushId"));
					}
					if (!obj.isNull("mpnum")) {
						mPrefs.setPhone(obj.getString("mpnum"));
					}
					if (!obj.isNull("qqnum")) {
						mPrefs.setQq(obj.getString("qqnum"));
					}
					if (!obj.isNull("alinum")) {
						mPrefs.setAlipay(obj.getString("alinum"));
					}
					if (!obj.isNull("tennum")) {
						mPrefs.setTennum(obj.getString("tennum"));
					}
					if (!obj.isNull("email")) {
						mPrefs.setEmail(obj.getString("email"));
					}
					if (!obj.isNull("account_balance")) {
						mPrefs.setAccountBalance(obj
								.getString("account_balance"));
					}
					if (!obj.isNull("user_status")) {
						mPrefs.setStatus(obj.getString("user_status"));
					}
					if (!obj.isNull("sid")) {
						// The new session id replaces the old one, and later calls send it as
						// "sid".
						mPrefs.setSessionId(obj.getString("sid"));
					}
					if (!obj.isNull("user_signed")) {
						mPrefs.setUserSigned(obj.getString("user_signed"));
					}
					if (!obj.isNull("user_signdays")) {
						mPrefs.setUserSignDays(obj.getString("user_signdays"));
					}
					if (!obj.isNull("newuser")) {
						mPrefs.setNewUser(obj.getString("newuser"));
					}
					if (!obj.isNull("fromId")) {
						mPrefs.setFormId(obj.getString("fromId"));
					}
				}
			}
			// Any status reaches the caller; for example, a reply with status "500" returns "500"
			// and leaves preferences unchanged.
			result = s.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
