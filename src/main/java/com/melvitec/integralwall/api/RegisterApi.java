/*
 * Registers this device with the server in one blocking call. It gathers device ids, installed
 * apps, build details, the channel and the FROM_ID meta-data, DES-encrypts the first three with
 * Base64Crypto, and POSTs everything form-encoded to AppConfig.regUrl. The reply is
 * base64-decoded, decrypted with the same two arguments and parsed as JSON; on status "200" each
 * present user field is saved into UserPreferences. Connectivity is sampled once in the
 * constructor, so an object created offline always returns null.
 */
package com.melvitec.integralwall.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.data.UserPreferences;
import com.melvitec.integralwall.utils.AppUtils;
import com.melvitec.integralwall.utils.Base64Crypto;
import com.melvitec.integralwall.utils.AppConfig;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 用户注册
 * 
 */
public class RegisterApi {

	private Context context;

	private Boolean connected;

	public RegisterApi(Context context) {
		this.context = context;
		this.connected = AppUtils.isNetworkAvailable(context);
	}

	/**
	 * 获取imsi来注册，返回状态
	 * 
	 * @param pushId
	 */
	public String register(String pushId) {
		// state stays null on every failure path: offline, a non-200 HTTP reply, unparsable JSON,
		// or an I/O error.
		String state = null;

		ApplicationInfo appInfo = null;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Concatenation converts the meta-data value to text, so if FROM_ID is absent the get
		// yields null and fromId becomes "null".
		String fromId = appInfo.metaData.get(("FROM_ID")) + "";
		Log.i("FROM_ID", fromId);
		UserPreferences prefs = new UserPreferences(context);
		HttpClient httpClient = new DefaultHttpClient();

		HttpResponse response = null;
		HttpPost postRequest = null;
		if (connected) {
			postRequest = new HttpPost("http://" + AppConfig.regUrl);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("pwd", ""));
			nameValuePairs.add(new BasicNameValuePair("act", "reg"));

			// imei, imsi and insApp are encrypted with the same two arguments later used to
			// decrypt the reply, so changing one place means changing the others.
			byte[] imeibyte = AppUtils.getDeviceId(context).getBytes();
			String imeiEnc = Base64Crypto.desEncrypt("YOUR_DES_KEY", "12345678",
					imeibyte);
			nameValuePairs.add(new BasicNameValuePair("imei", imeiEnc));
			byte[] imsibyte = AppUtils.getSubscriberId(context).getBytes();
			String imsiEnc = Base64Crypto.desEncrypt("YOUR_DES_KEY", "12345678",
					imsibyte);
			nameValuePairs.add(new BasicNameValuePair("imsi", imsiEnc));

			byte[] insApp = AppUtils.getInstance(context).getInstalledApps().getBytes();
			String insAppEnc = Base64Crypto.desEncrypt("YOUR_DES_KEY", "12345678",
					insApp);
			nameValuePairs.add(new BasicNameValuePair("insApp", insAppEnc));

			nameValuePairs.add(new BasicNameValuePair("brand", Build.BRAND));
			nameValuePairs.add(new BasicNameValuePair("model", Build.MODEL));
			nameValuePairs.add(new BasicNameValuePair("os", Build.VERSION.RELEASE));
			nameValuePairs.add(new BasicNameValuePair("sdk", Build.VERSION.SDK));
			nameValuePairs.add(new BasicNameValuePair("ver", AppUtils.getInstance(
					context).getVersionName()));
			nameValuePairs.add(new BasicNameValuePair("pkg", AppUtils.getInstance(
					context).getPackageName()));

			// inviteId is always sent empty; pushId comes from the caller and channelId from the
			// R.string.channel resource.
			nameValuePairs.add(new BasicNameValuePair("inviteId", ""));
			nameValuePairs.add(new BasicNameValuePair("pushId", pushId));
			// channelId渠道
			nameValuePairs.add(new BasicNameValuePair("channelId", context
					.getResources().getString(R.string.channel)));
			nameValuePairs.add(new BasicNameValuePair("fromId", fromId));

			try {
				postRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			return state;
		}

		try {

			response = httpClient.execute(postRequest);
			String result = "";
			// Only an HTTP 200 body is decoded and decrypted. For any other code, result stays "",
			// new JSONObject("") throws JSONException, and state remains null.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

				result = EntityUtils.toString(response.getEntity(), "utf-8");
				byte[] bytes = Base64Crypto.base64Decode(result);
				result = Base64Crypto.desDecrypt("YOUR_DES_KEY", "12345678", bytes);
			}
			JSONObject jsonObj = new JSONObject(result);
			// A reply without a status key throws here, so state stays null and nothing is saved.
			String status = jsonObj.getString("status");
			if (!jsonObj.isNull("status")) {
				if (jsonObj.getString("status").equals("200")) {
					Log.i("status", jsonObj.getString("status"));
					JSONObject user = jsonObj.getJSONObject("user");
					// Each field is copied only when present and non-null, so keys missing from
					// the reply leave earlier stored values, such as an old nickname, in place.
					if (!user.isNull("userId")) {
						prefs.setUserId(user.getString("userId"));
					}

					if (!user.isNull("userKey")) {
						prefs.setKey(user.getString("userKey"));
					}

					if (!user.isNull("pwd")) {
						prefs.setPassword(user.getString("pwd"));
					}

					if (!user.isNull("user_nickname")) {
						prefs.setNickname(user.getString("user_nickname"));
					}
					if (!user.isNull("user_phone")) {
						prefs.setPhone(user.getString("user_phone"));
					}
					if (!user.isNull("user_qq")) {
						prefs.setQq(user.getString("user_qq"));
					}

					if (!user.isNull("user_alipay")) {
						prefs.setAlipay(user.getString("user_alipay"));
					}

					if (!user.isNull("user_email")) {
						prefs.setEmail(user.getString("user_email"));
					}
					if (!user.isNull("account_balance")) {
						prefs.setAccountBalance(user.getString("account_balance"));
					}

					if (!user.isNull("user_status")) {
						prefs.setStatus(user.getString("user_status"));
					}

					if (!user.isNull("sid")) {
						prefs.setSessionId(user.getString("sid"));
					}

					if (!user.isNull("user_signed")) {
						prefs.setUserSigned(user.getString("user_signed"));
					}

					if (!user.isNull("user_signdays")) {
						prefs.setUserSignDays(user.getString("user_signdays"));
					}
					if (!user.isNull("newuser")) {
						prefs.setNewUser(user.getString("newuser"));
					}
				}

			}
			// state carries whatever status came back: "200" after saving, or another code with
			// nothing saved, so callers must compare it themselves.
			state = status.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs once the request has been attempted, whether it succeeded or threw, and
			// releases the client's connections.
			httpClient.getConnectionManager().shutdown();
		}

		return state;
	}

}
