/*
 * Footer pull listener for the notification list. It starts a new NotifyLoadMoreTask with no
 * parameters each time the footer is pulled.
 */
package com.melvitec.integralwall.activity;

import com.melvitec.integralwall.bitmap.display.OnFooterRefreshListener;
import com.melvitec.integralwall.bitmap.display.PullToRefreshView;

class NotifyLoadMoreListener implements OnFooterRefreshListener { 

  final NotifyActivity activity;

	NotifyLoadMoreListener(NotifyActivity activity) {
	this.activity = activity;
}

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
			  new NotifyLoadMoreTask(activity).execute(new Void[0]);
			}
}
