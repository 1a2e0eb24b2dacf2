/*
 * Header pull listener for the lottery list. Every pull starts a new LotteryRefreshTask, which
 * reloads the list from its first page.
 */
package com.melvitec.integralwall.activity;

import com.melvitec.integralwall.bitmap.display.OnHeaderRefreshListener;
import com.melvitec.integralwall.bitmap.display.PullToRefreshView;

class LotteryRefreshListener implements OnHeaderRefreshListener {

  final MyLotteryListActivity activity;

	LotteryRefreshListener(MyLotteryListActivity activity) {
      this.activity = activity;
}

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				LotteryRefreshTask task = new LotteryRefreshTask(activity);
				task.execute(new Integer[0]);
			}
}
