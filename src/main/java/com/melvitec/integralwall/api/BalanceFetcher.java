/*
 * Posts encrypted log text, with the saved user id and session id, to the exchange endpoint as a
 * UTF-8 form. It reads balance and lockp from the JSON reply. The balance is also written back
 * into UserPreferences, so the stored value follows each successful call.
 */
package com.melvitec.integralwall.api;

import android.content.Context;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import com.melvitec.integralwall.data.UserPreferences;
import com.melvitec.integralwall.utils.AppUtils;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.Base64Crypto;

public class BalanceFetcher {
	private Context context;
	private Boolean available;

	public BalanceFetcher(Context context) {
		this.context = context;
		available = AppUtils.isNetworkAvailable(context);
	}

	/**
	 * logsString must be non-null, because getBytes is called on it before the network check. It
	 * is encrypted through Base64Crypto.desEncrypt with the user's stored key and a fixed second
	 * argument. The result is a map of balance and/or lockp strings, which is empty if neither
	 * field is present. It is null when offline, on a non-200 status, on I/O failure, or on a
	 * non-JSON body.
	 */
	public HashMap fetchBalance(String logsString) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		HttpPost httpRequest = new HttpPost("http://" + AppConfig.askExchUrl);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		UserPreferences up = new UserPreferences(context);
		String key = up.getKey();
		String toEncodeString = Base64Crypto.desEncrypt(key, "12345678",
				logsString.getBytes());
		params.add(new BasicNameValuePair("logs", toEncodeString));
		params.add(new BasicNameValuePair("userId", up.getUserId()));
		params.add(new BasicNameValuePair("sid", up.getSessionId()));
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// The request, including the encryption, is built before this check, so only the send is
		// skipped when offline.
		if (available) {
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse httpResponse = httpclient.execute(httpRequest);
				// 判断是否成功
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					// 获得响应返回的信息,并判断

					String result = EntityUtils.toString(
							httpResponse.getEntity(), "utf-8");
					// Shutdown comes after EntityUtils has read the body into a string. Closing
					// the connection first would leave the entity stream unreadable.
					httpclient.getConnectionManager().shutdown();
					JSONObject reader = new JSONObject(result);
					if (!reader.isNull("balance")) {
						hashMap.put("balance", reader.getString("balance"));
						// Only balance is persisted; lockp is returned to the caller but not
						// stored.
						up.setAccountBalance(reader.getString("balance"));
					}
					if (!reader.isNull("lockp")) {
						hashMap.put("lockp", reader.getString("lockp"));
					}
					return hashMap;
				}
				// A non-200 response releases the connection and falls through to return null.
				httpclient.getConnectionManager().shutdown();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

}
