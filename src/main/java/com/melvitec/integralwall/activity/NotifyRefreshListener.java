package com.melvitec.integralwall.activity;

import com.melvitec.integralwall.bitmap.display.OnFooterRefreshListener;
import com.melvitec.integralwall.bitmap.display.PullToRefreshViewextends;

class NotifyRefreshListener implements OnFooterRefreshListener {

  final NotifyActivity activity;

	NotifyRefreshListener(NotifyActivity activity) {
	this.activity = activity;
}

			@Override
			public void onFooterRefresh(PullToRefreshViewextends view) {
				 new NotifyRefreshTask(activity).execute(new Void[0]);
			}
}
