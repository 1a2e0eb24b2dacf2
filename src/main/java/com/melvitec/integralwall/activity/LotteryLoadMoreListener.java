package com.melvitec.integralwall.activity;

import com.melvitec.integralwall.bitmap.display.OnHeaderRefreshListener;
import com.melvitec.integralwall.bitmap.display.PullToRefreshViewextends;

class LotteryLoadMoreListener implements OnHeaderRefreshListener {

  final MyLotteryListActivity activity;

	LotteryLoadMoreListener(MyLotteryListActivity activity) {
		this.activity = activity;
	}

			@Override
			public void onHeaderRefresh(PullToRefreshViewextends view) {
				LotteryLoadMoreTask  loadTask  = new LotteryLoadMoreTask(activity);
				loadTask.execute(new Integer[0]);
			}
}
