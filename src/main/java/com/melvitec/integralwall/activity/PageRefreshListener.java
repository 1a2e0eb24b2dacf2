/*
 * Invalidates activity.pagerLayout on every scroll step so it redraws while pages move; selection
 * and state changes are ignored.
 */
package com.melvitec.integralwall.activity;

import android.support.v4.view.ViewPager;

public class PageRefreshListener implements ViewPager.OnPageChangeListener {
	final YyitemActivity activity;
	public PageRefreshListener(YyitemActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// Skipped while the layout is not yet assigned.
		if(activity.pagerLayout!=null)
			activity.pagerLayout.invalidate();
	}

	@Override
	public void onPageSelected(int arg0) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

}
