package com.melvitec.integralwall.activity;

import com.melvitec.integralwall.bitmap.display.OnHeaderRefreshListener;
import com.melvitec.integralwall.bitmap.display.PullToRefreshViewextends;

class NotifyRefreshListener implements OnHeaderRefreshListener {

  final NotifyActivity activity;

	NotifyRefreshListener(NotifyActivity activity) {
	this.activity = activity;
}

			@Override
			public void onHeaderRefresh(PullToRefreshViewextends view) {
				 new NotifyRefreshTask(activity).execute(new Void[0]);
			}
}
