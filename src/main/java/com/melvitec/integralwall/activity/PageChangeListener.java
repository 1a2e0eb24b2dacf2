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
	public void onPageSelected(int arg0) {
		// The old offset goes to selectTab before it is replaced, then the new position is
		// highlighted.
		activity.selectTab(activity.offset);
		activity.offset = arg0;
		activity.highlightTab(arg0);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		return;
	}

}
