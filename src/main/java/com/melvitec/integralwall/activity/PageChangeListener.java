package com.melvitec.integralwall.activity;

import android.support.v4.view.ViewPager;

public class PageChangeListener implements ViewPager.OnPageChangeListener {

	final ViewPagerActivity activity;
	public PageChangeListener(ViewPagerActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// The old tab goes to resetTab before it is replaced, then the new position is
		// highlighted.
		activity.resetTab(activity.currentTab);
		activity.currentTab = position;
		activity.highlightTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		return;
	}

}
