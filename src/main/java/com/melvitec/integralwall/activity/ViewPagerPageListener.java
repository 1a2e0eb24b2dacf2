/*
 * Keeps the banner's dot indicators and the activity's counter in step with the selected page;
 * scroll callbacks are ignored.
 */
package com.melvitec.integralwall.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.melvitec.integralwall.R;

class ViewPagerPageListener implements ViewPager.OnPageChangeListener {
	final ViewPagerActivity viewPagerActivity;
	
	ViewPagerPageListener (final ViewPagerActivity viewPagerActivity)
	{
		this.viewPagerActivity = viewPagerActivity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	/**
	 * Moves the focused dot to the selected page.
	 */
	@Override
	public void onPageSelected(int position) {
		
		
		((View) viewPagerActivity.bannerDots.get(viewPagerActivity.focusedDot)).setBackgroundResource(R.drawable.zqb_dot_normal);
		
		((View) viewPagerActivity.bannerDots.get(position)).setBackgroundResource(R.drawable.zqb_dot_focused);
		// The old dot has to be reset before focusedDot is overwritten, and bannerDots needs an
		// entry for every page position.
		viewPagerActivity.focusedDot = position;
		// Updating counter makes ViewPagerHandler continue from the page the user swiped to.
		viewPagerActivity.counter = position;
		
	}
}
