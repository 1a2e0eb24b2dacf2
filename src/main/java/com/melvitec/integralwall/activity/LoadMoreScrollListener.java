/*
 * Starts the next type "0" page when the list stops scrolling with its last row visible.
 * currentPage 0, set by AdsLoadTask after a short page, turns this off.
 */
package com.melvitec.integralwall.activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class LoadMoreScrollListener implements OnScrollListener {
	final ViewPagerActivity activity;

	LoadMoreScrollListener(ViewPagerActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onScroll(AbsListView listview, int arg1, int arg2, int arg3) {
		return;
	}

	@Override
	public void onScrollStateChanged(AbsListView listview, int state) {
		if (activity.currentPage != 0) {
			int lastPosition = listview.getLastVisiblePosition();
			int listCount = listview.getCount();
			// Both conditions are needed: e.g. 21 rows means last visible position 20 while idle.
			if (state == OnScrollListener.SCROLL_STATE_IDLE
					&& (lastPosition == (listCount - 1))) {
				// Incremented before execute because AdsLoadTask reads currentPage in the
				// background.
				activity.currentPage++;
				AdsLoadTask task = new AdsLoadTask(activity,
						activity.getBaseContext(), "loadmore", "0");
				task.execute();
			}
		}
	}

}
