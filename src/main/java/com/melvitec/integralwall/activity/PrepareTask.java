package com.melvitec.integralwall.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.melvitec.integralwall.api.RegisterApi;

/**
 * First step of startup: registers with activity.app.getRegistrationId() in the background. InitTask starts
 * from onPostExecute, so registration always finishes before login begins.
 */
class PrepareTask extends AsyncTask<String, Void, String> {
	final InitApp activity;
	private Context context;


	public PrepareTask(InitApp activity, Context context) {
		this.activity=activity;
		this.context = context;
	}
	protected String prepareData(String... params) {
		RegisterApi registerApi = new RegisterApi(context);
		registerApi.register(activity.app.getRegistrationId());
		return "";
	}

	protected void startInit(String result) {
		super.onPostExecute(result);
		InitTask initTask = new InitTask(activity, activity);
		initTask.execute();
	}

	@Override
	protected String doInBackground(String... params) {
		return prepareData(params);
	}

	@Override
	protected void onPostExecute(String result) {
		startInit(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
