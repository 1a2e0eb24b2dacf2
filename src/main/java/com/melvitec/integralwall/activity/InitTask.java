/*
 * Logs in with an empty argument on a worker thread, then posts a message with action "gotoMain"
 * to activity.updater. The message goes out only after login returns, so the next screen opens
 * after login completes.
 */
package com.melvitec.integralwall.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.melvitec.integralwall.api.LoginClient;

class InitTask extends AsyncTask<String, Void, String> {
	final InitApp activity;
	private Context context;

	public InitTask(InitApp activity, Context context) {
		this.activity=activity;
		this.context = context;
	}

	protected String sendGotoMain(String... params) {
		LoginClient loginClient = new LoginClient(context);
		loginClient.login("");
		// Sent from the worker thread; the Handler processes it on its own looper.
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("action", "gotoMain");
		msg.setData(data);
		activity.updater.sendMessage(msg);
		return "";
	}

	protected void handleResult(String result) {
		// Nothing follows: navigation is driven by the message sent in doInBackground.
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(String... params) {
		return sendGotoMain(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
