/*
 * Returns MainActivity to its first tab whenever this receiver gets a broadcast, without looking
 * at the intent.
 */
package com.melvitec.integralwall.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TabResetReceiver extends BroadcastReceiver {
	final MainActivity activity;
	TabResetReceiver(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.tabHost.setCurrentTab(0);
	}
}
