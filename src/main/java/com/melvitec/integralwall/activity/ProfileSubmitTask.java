/*
 * Submits the profile form of MoreProfileActivity to the server as a UTF-8 form-encoded HTTP POST
 * and handles the outcome on the UI thread. submitProfile gathers session and device identifiers
 * from UserPreferences and AppUtils, adds the trimmed text of the six profile fields, and appends
 * three share fields when the activity has shareInfo. On HTTP 200 it logs in again through
 * LoginClient and returns an empty string; any other status or an exception returns null.
 * showResult treats null as failure; otherwise it sets RESULT_OK and finishes the activity so its
 * caller gets the result.
 */
package com.melvitec.integralwall.activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

import com.melvitec.integralwall.api.LoginClient;
import com.melvitec.integralwall.data.UserPreferences;
import com.melvitec.integralwall.utils.AppConfig;
import com.melvitec.integralwall.utils.AppUtils;

class ProfileSubmitTask extends AsyncTask {

  private Context context;
  final MoreProfileActivity activity;

	public ProfileSubmitTask(MoreProfileActivity activity,Context context) {
	this.activity = activity;
	this.context = context;
}

protected String submitProfile(String... params){
		UserPreferences userInfo = new UserPreferences(context);
		// The target is AppConfig.updateUrl with a plain http scheme put in front of it.
		String url = "http://"
				+ AppConfig.updateUrl;
		HttpPost httpPost = new HttpPost(url);
		
		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		parameters.add(new BasicNameValuePair("userId",userInfo.getUserId()));
		parameters.add(new BasicNameValuePair("sid",userInfo.getSessionId()));
		parameters.add(new BasicNameValuePair("imei",AppUtils.getDeviceId(context)));
		parameters.add(new BasicNameValuePair("imsi",AppUtils.getSubscriberId(context)));
		parameters.add(new BasicNameValuePair("pkg",AppUtils.getInstance(context).getPackageName()));
		parameters.add(new BasicNameValuePair("ver",AppUtils.getInstance(context).getVersionCode()));
		// The form values are sent trimmed, and they are sent even when empty; they are read when
		// the task runs.
		parameters.add(new BasicNameValuePair("userName",activity.nickNameEdit.getText().toString().trim()));
		parameters.add(new BasicNameValuePair("mpnum",activity.phoneEdit.getText().toString().trim()));
		parameters.add(new BasicNameValuePair("alinum",activity.alipayEdit.getText().toString().trim()));
		parameters.add(new BasicNameValuePair("tennum",activity.tenNumEdit.getText().toString().trim()));
		parameters.add(new BasicNameValuePair("qqnum",activity.qqEdit.getText().toString().trim()));
		parameters.add(new BasicNameValuePair("email",activity.emailEdit.getText().toString().trim()));
		// The share fields are added only when the activity holds shareInfo. Their parameter names
		// differ from the getters they read: act comes from getAppUrl, runName from getPkgName and
		// points from getAppVersion.
		if(activity.shareInfo != null){
			parameters.add(new BasicNameValuePair("act",activity.shareInfo.getAppUrl()));
			parameters.add(new BasicNameValuePair("runName",activity.shareInfo.getPkgName()));
			parameters.add(new BasicNameValuePair("points",activity.shareInfo.getAppVersion()));
		}
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(parameters, HTTP.UTF_8));
			HttpResponse response = client.execute(httpPost);
			// Only an exact 200 counts as success; every other status code returns null.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// The login runs on this same background thread before the result is returned, so
				// showResult runs only after it completes.
				LoginClient loginClient = new LoginClient(context);
				loginClient.login("");
				// An empty string, not null, is what signals success to showResult.
				return "";
			} else {
		      return null;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// This runs on every path, including the returns inside the try and catch blocks, so
			// the client's connections are always shut down.
			client.getConnectionManager().shutdown();
		}
		
	}
	
	
protected void showResult(String result){
	    // The dialog is dismissed before either branch, so it never stays on screen.
	    activity.progressDialog.dismiss();
	    if (result == null) {
	    	Toast.makeText(context, "更新失败！", Toast.LENGTH_SHORT).show();
	    	return;
	    }
		Toast.makeText(context, "更新结束！", Toast.LENGTH_SHORT).show();
		// RESULT_OK goes back to MoreProfileShowActivity, which started this screen with
		// startActivityForResult and request code 0.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
}
		

			@Override
			protected Object doInBackground(Object... params) {
				return submitProfile((String[])params);	
			}

			@Override
			protected void onPostExecute(Object result) {
				showResult((String)result);
			}
			
			
}
