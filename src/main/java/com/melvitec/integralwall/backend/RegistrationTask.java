/*
 * Reports a JPush registration id through PushIdReporter inside doInBackground, keeping that call
 * off the receiver's main thread; completion triggers no further work.
 */
package com.melvitec.integralwall.backend;

import android.content.Context;
import android.os.AsyncTask;

import com.melvitec.integralwall.api.PushIdReporter;

class RegistrationTask extends AsyncTask<Object, Void, Void> {
	private Context context;
	private String regId;

	final PushReceiver receiver;

	public RegistrationTask(PushReceiver receiver, Context context,
			String registrationId) {
		this.receiver = receiver;
		this.context = context;
		this.regId = registrationId;
	}

	@Override
	protected Void doInBackground(Object... params) {
		new PushIdReporter(context).reportPushId(regId);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
	}
}
