package com.melvitec.integralwall.activity;

import com.melvitec.integralwall.bitmap.display.OnHeaderRefreshListener;
import com.melvitec.integralwall.bitmap.display.PullToRefreshViewextends;

class NotifyLoadMoreListener implements OnHeaderRefreshListener { 

  final NotifyActivity activity;

	NotifyLoadMoreListener(NotifyActivity activity) {
	this.activity = activity;
}

			@Override
			public void onHeaderRefresh(PullToRefreshViewextends view) {
			  new NotifyLoadMoreTask(activity).execute(new Void[0]);
			}
}
