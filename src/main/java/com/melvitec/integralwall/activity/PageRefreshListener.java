package com.melvitec.integralwall.activity;

import android.support.v4.view.bn;

public class PageRefreshListener implements bn {
	final YyitemActivity activity;
	public PageRefreshListener(YyitemActivity activity) {
		this.activity=activity;
	}
	@Override
	public void a(int arg0, float arg1, int arg2) {
		// Redraws pagerLayout on every scroll callback so it tracks the pager. Skipped while
		// pagerLayout is null.
		if(activity.pagerLayout!=null)
			activity.pagerLayout.invalidate();
	}

	@Override
	public void a(int arg0) {
	}

	@Override
	public void b(int arg0) {
	}

}
