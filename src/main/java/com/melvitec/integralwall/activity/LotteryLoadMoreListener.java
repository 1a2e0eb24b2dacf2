/*
 * Footer pull listener for the lottery list. Each footer refresh creates a new
 * LotteryLoadMoreTask, because an AsyncTask instance can be executed only once.
 */
package com.melvitec.integralwall.activity;

import com.melvitec.integralwall.bitmap.display.OnFooterRefreshListener;
import com.melvitec.integralwall.bitmap.display.PullToRefreshView;

class LotteryLoadMoreListener implements OnFooterRefreshListener {

  final MyLotteryListActivity activity;

	LotteryLoadMoreListener(MyLotteryListActivity activity) {
		this.activity = activity;
	}

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				LotteryLoadMoreTask  loadTask  = new LotteryLoadMoreTask(activity);
				loadTask.execute(new Integer[0]);
			}
}
