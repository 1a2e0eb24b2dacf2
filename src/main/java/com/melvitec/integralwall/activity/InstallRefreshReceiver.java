/*
 * Redraws the activity's download list whenever any broadcast arrives, ignoring the intent's
 * action and extras.
 */
package com.melvitec.integralwall.activity;

import android.content.Context;
import android.content.Intent;

import com.melvitec.integralwall.backend.InstallReceiver;

class InstallRefreshReceiver extends InstallReceiver {
	final ViewPagerActivity viewPagerActivity;
	
	InstallRefreshReceiver (final ViewPagerActivity viewPagerActivity, final ViewPagerActivity outerActivity)
	{
		this.viewPagerActivity = viewPagerActivity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the adapter is notified; downloadItems itself is left unchanged here.
		viewPagerActivity.downloadAdapter.notifyDataSetChanged();
	}
}
