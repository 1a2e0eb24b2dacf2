/*
 * Posts a feedback form to the feedback endpoint. The form holds the saved user id and session id
 * plus the email, mpnum and content given. The outcome is a short status string that tells apart
 * an HTTP 200, a failed connection, and every other case.
 */
package com.melvitec.integralwall.api;

import android.content.Context;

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
import org.apache.http.protocol.HTTP;
import com.melvitec.integralwall.data.UserPreferences;
import com.melvitec.integralwall.utils.AppUtils;
import com.melvitec.integralwall.utils.AppConfig;

public class FeedbackSender {
	private Context context;
	private Boolean available;

	public FeedbackSender(Context context) {
		this.context = context;
		available = AppUtils.isNetworkAvailable(context);
	}

	/**
	 * Returns "ok" on HTTP 200 and "" when execute throws an IOException. It returns "false" when
	 * offline, on any other status code, or on ClientProtocolException. That exception is a
	 * subclass of IOException, but it is caught first, so it falls through to "false". The
	 * response body is never read.
	 */
	public String sendFeedback(String email, String mpnum, String content) {
		HttpPost httpRequest = new HttpPost("http://" + AppConfig.addFeedUrl);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		UserPreferences up = new UserPreferences(context);
		params.add(new BasicNameValuePair("userId", up.getUserId()));
		params.add(new BasicNameValuePair("sid", up.getSessionId()));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("mpnum", mpnum));
		params.add(new BasicNameValuePair("content", content));
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		if (available) {
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse httpResponse = httpclient.execute(httpRequest);
				// Shutting down before the status check is fine here. The status line is already
				// held in the response object, and no body is consumed.
				httpclient.getConnectionManager().shutdown();
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					return "ok";
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				// 连不上服务器: 既非 ok 也非 false, 界面提示网络错误
				return "";
			}
		}
		return "false";
	}
}
