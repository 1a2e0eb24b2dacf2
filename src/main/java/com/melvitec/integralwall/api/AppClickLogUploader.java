/*
 * Posts one log string to the appActUrl endpoint as a plain-HTTP form. The text is DES-encrypted
 * with the user's stored key through Base64Crypto and sent with userId and sid, all read from
 * UserPreferences. Network availability is sampled once, when the object is built, so a new
 * instance is needed to pick up a change in connectivity. uploadLog returns true only for an HTTP
 * 200 reply.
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
import com.melvitec.integralwall.utils.Base64Crypto;

public class AppClickLogUploader {
	
	private Context context;
	/**
	 * Set in the constructor; when it is false, uploadLog builds the request but never sends it.
	 */
	private Boolean available;
	public AppClickLogUploader(Context context){
		this.context = context;
		available = AppUtils.isNetworkAvailable(context);
	}
	
	public boolean uploadLog(String logString){
		
		HttpPost httpRequest = new HttpPost("http://" + AppConfig.appActUrl);
		List <NameValuePair> params = new ArrayList<NameValuePair>();
		UserPreferences up = new UserPreferences(context);
		String key = up.getKey();
		// getBytes uses the platform default charset, and the encrypted result is then
		// form-encoded as UTF-8 below.
		String toEncodeString = Base64Crypto.desEncrypt(key,"12345678",logString.getBytes());
		params.add(new BasicNameValuePair("logs", toEncodeString));
		params.add(new BasicNameValuePair("userId", up.getUserId()));
		params.add(new BasicNameValuePair("sid", up.getSessionId()));
		try{
			 httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
		 }catch(UnsupportedEncodingException e1){
			 e1.printStackTrace();
		 }
		if(available){
			 try{
				 HttpClient httpclient = new DefaultHttpClient();
				 HttpResponse httpResponse = httpclient.execute(httpRequest);
				 // The connection manager is shut down right after execute; only the status line
				 // is read after that, never the body.
				 httpclient.getConnectionManager().shutdown();
				//判断是否成功
				 if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
					 return true;
				}
			 }catch(ClientProtocolException e){
				e.printStackTrace();
			 }catch(IOException e){
				 e.printStackTrace();
			 }
		}
		
		// Reached when offline, on a non-200 status, or when execute throws.
		return false;
	}
}
