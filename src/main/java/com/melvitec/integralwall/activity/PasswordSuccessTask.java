/*
 * Runs after a successful password change. It logs in again in the background through LoginClient,
 * using the activity it reaches through the parent PasswordSetTask, and ignores the outcome.
 */
package com.melvitec.integralwall.activity;

import android.os.AsyncTask;

import com.melvitec.integralwall.api.LoginClient;

class PasswordSuccessTask  extends AsyncTask {

  final PasswordSetTask parentTask;

	PasswordSuccessTask(PasswordSetTask target) {
	parentTask = target;
}
	
			@Override
			protected Object doInBackground(Object... params) {
				LoginClient loginClient = new LoginClient(parentTask.activity);
				loginClient.login("");
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
			}
	
}
