/*
 * Handles each broadcast that carries an "ads" string extra by starting a YyitemLoadTask with that
 * key on the owning ViewPagerActivity; broadcasts without the extra are ignored.
 */
package com.melvitec.integralwall.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AdsBroadcastReceiver extends BroadcastReceiver {
	final ViewPagerActivity activity;
	AdsBroadcastReceiver(ViewPagerActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.hasExtra("ads")){
			String key = intent.getStringExtra("ads");
			YyitemLoadTask task = new YyitemLoadTask(activity, key);
			task.execute();
		}
	}

}
