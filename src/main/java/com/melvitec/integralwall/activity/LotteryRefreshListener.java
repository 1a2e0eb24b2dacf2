package com.melvitec.integralwall.activity;

import com.melvitec.integralwall.bitmap.display.OnHeaderRefreshListener;
import com.melvitec.integralwall.bitmap.display.PullToRefreshViewextends;

class LotteryRefreshListener implements OnHeaderRefreshListener {

  final MyLotteryListActivity activity;

	LotteryRefreshListener(MyLotteryListActivity activity) {
      this.activity = activity;
}

			@Override
			public void onHeaderRefresh(PullToRefreshViewextends view) {
				LotteryRefreshTask task = new LotteryRefreshTask(activity);
				task.execute(new Integer[0]);
			}
}
