package com.melvitec.integralwall.activity;

import com.melvitec.integralwall.bitmap.display.OnFooterRefreshListener;
import com.melvitec.integralwall.bitmap.display.PullToRefreshViewextends;

class LotteryRefreshListener implements OnFooterRefreshListener {

  final MyLotteryListActivity activity;

	LotteryRefreshListener(MyLotteryListActivity activity) {
      this.activity = activity;
}

			@Override
			public void onFooterRefresh(PullToRefreshViewextends view) {
				LotteryRefreshTask task = new LotteryRefreshTask(activity);
				task.execute(new Integer[0]);
			}
}
