/*
 * Uploads a batch of offer run logs together with the time window they cover. The logs are
 * DES-encrypted with the user's stored key through Base64Crypto and posted as a UTF-8 form to
 * insZqUrl. The post also carries userId, sid, the app version code, and the start and end times
 * as given. Connectivity is read once at construction, and uploadLogs returns true only for an
 * HTTP 200 reply.
 */
package com.melvitec.integralwall.api;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import com.melvitec.integralwall.data.UserPreferences;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.AppUtils;
import com.melvitec.integralwall.utils.Base64Crypto;

/**
 * @ClassName: OfferLogUploader
 * @Usage:发送用户运行信息
 */
public class OfferLogUploader {
	private Context context;
	private Boolean available;

	public OfferLogUploader(Context context) {
		this.context = context;
		available = AppUtils.isNetworkAvailable(context);
	}

	public boolean uploadLogs(String logs, String startTime, String endTime) {
		HttpPost postRequest = new HttpPost("http://" + AppConfig.insZqUrl);
		ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
		UserPreferences prefs = new UserPreferences(context);
		String desLogs = Base64Crypto.desEncrypt(prefs.getKey(), "12345678",
				logs.getBytes());
		// Writes the encrypted text, not the plain logs, to the info log under the tag "logs".
		Log.i("logs", desLogs);
		data.add(new BasicNameValuePair("logs", desLogs));
		data.add(new BasicNameValuePair("userId", prefs.getUserId()));
		data.add(new BasicNameValuePair("sid", prefs.getSessionId()));
		// The version code comes from the AppUtils instance and is sent as text.
		data.add(new BasicNameValuePair("ver", AppUtils
				.getInstance(context).getVersionCode()));
		data.add(new BasicNameValuePair("startTime", startTime));
		data.add(new BasicNameValuePair("endTime", endTime));
		try {
			postRequest.setEntity(new UrlEncodedFormEntity(data, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// result stays false when offline, on a non-200 status, or when execute throws; the early
		// return in the else branch gives the same false.
		boolean result = false;
		if (available) {
			try {
				DefaultHttpClient client = new DefaultHttpClient();
				HttpResponse response = client.execute(postRequest);
				client.getConnectionManager().shutdown();
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					result = true;
				} else {
					return result;
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
