/*
 * Header pull listener for the notification list. It starts a new NotifyRefreshTask with no
 * parameters each time the header is pulled.
 */
package com.melvitec.integralwall.activity;

import com.melvitec.integralwall.bitmap.display.OnHeaderRefreshListener;
import com.melvitec.integralwall.bitmap.display.PullToRefreshView;

class NotifyRefreshListener implements OnHeaderRefreshListener {

  final NotifyActivity activity;

	NotifyRefreshListener(NotifyActivity activity) {
	this.activity = activity;
}

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				 new NotifyRefreshTask(activity).execute(new Void[0]);
			}
}
