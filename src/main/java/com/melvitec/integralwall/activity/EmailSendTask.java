/*
 * Sends an email address and message through FeedbackApi in the background while a non-cancelable
 * progress dialog is up. onPreExecute stores the dialog in activity.progressDialog and onSent
 * dismisses it, then toasts success or failure.
 */
package com.melvitec.integralwall.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.melvitec.integralwall.api.FeedbackApi;

class EmailSendTask extends AsyncTask<String, Void, String> {
	final WebActivity activity;

	EmailSendTask(WebActivity activity) {
		this.activity=activity;
	}

	protected String sendEmail(String... params) {
		FeedbackApi api = new FeedbackApi(activity);
		String result = api.sendFeedback(params[0], params[1]);
		return result;
	}

	protected void onSent(String state) {
		activity.progressDialog.dismiss();
		// Any result other than exactly "success" is reported as a failure.
		if(state.equals("success")){
			Toast.makeText(activity, "发送成功，请到邮箱查看!", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(activity, "发送失败，请检查网络和邮箱地址!", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected String doInBackground(String... params) {
		return sendEmail(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onSent(result);
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, null, "正在发送...", true,
				false);
	}

}
