/*
 * Redraws the activity's download list on every broadcast, whatever its action; unlike the install
 * receivers, it extends BroadcastReceiver directly.
 */
package com.melvitec.integralwall.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
	final ViewPagerActivity viewPagerActivity;
	
	RefreshReceiver (final ViewPagerActivity viewPagerActivity, final ViewPagerActivity outerActivity)
	{
		this.viewPagerActivity = viewPagerActivity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		viewPagerActivity.downloadAdapter.notifyDataSetChanged();
	}
}
