/*
 * On any message, moves the banner pager to the page held in the activity's counter, ignoring the
 * message's contents.
 */
package com.melvitec.integralwall.activity;

import android.os.Handler;
import android.os.Message;

class ViewPagerHandler extends Handler {
	final ViewPagerActivity viewPagerActivity;
	
	ViewPagerHandler (final ViewPagerActivity viewPagerActivity)
	{
		this.viewPagerActivity = viewPagerActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		viewPagerActivity.bannerPager.setCurrentItem(viewPagerActivity.counter);
	}
}
