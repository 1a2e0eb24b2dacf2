package com.melvitec.integralwall.activity;

import android.support.v4.view.bn;
import android.view.View;

import com.melvitec.integralwall.R;

class ViewPagerPageListener implements bn {
	final ViewPagerActivity viewPagerActivity;
	
	ViewPagerPageListener (final ViewPagerActivity viewPagerActivity)
	{
		this.viewPagerActivity = viewPagerActivity;
	}

	@Override
	public void b(int state) {
	}

	@Override
	public void a(int position, float offset, int offsetPixels) {
	}

	/**
	 * Moves the focused dot to the selected page.
	 */
	@Override
	public void a(int position) {
		
		
		((View) viewPagerActivity.dotViews.get(viewPagerActivity.refreshCount)).setBackgroundResource(R.drawable.zqb_dot_normal);
		
		((View) viewPagerActivity.dotViews.get(position)).setBackgroundResource(R.drawable.zqb_dot_focused);
		viewPagerActivity.refreshCount = position;
		viewPagerActivity.counter = position;
		
	}
}
