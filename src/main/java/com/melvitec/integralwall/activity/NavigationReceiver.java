/*
 * Switches MainActivity's tab on a broadcast: a "msg" extra selects tab 3 and an "ads" extra
 * selects tab 0. An intent carrying both ends on tab 0, because that check runs second.
 */
package com.melvitec.integralwall.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NavigationReceiver extends BroadcastReceiver {
	final MainActivity activity;
	NavigationReceiver(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// switch tab according to the intent
		if (intent.hasExtra("msg")) {
			activity.tabHost.setCurrentTab(3);
		}
		if (intent.hasExtra("ads")) {
			activity.tabHost.setCurrentTab(0);
		}
	}
}
