/*
 * Starts a BetTask from the current selection in betDialog and then closes the dialog.
 */
package com.melvitec.integralwall.activity;

import android.view.View;

class SubmitBetListener implements View.OnClickListener {
	final LotteryActivity activity;
	SubmitBetListener(LotteryActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// The amount is (countBets() - freeBets) * bet.getCount(). For example, 5 bets with one
		// free at 2 each gives (5-1)*2 = 8.
		BetTask task = new BetTask(activity, activity.redText.substring(1), 
    			activity.blueText.substring(1), activity.countBets(),
    			(activity.countBets() - activity.freeBets) * activity.bet.getCount(), 
    			activity.bet.getTag());
    		task.execute(new String[0]);
		
		activity.betDialog.cancel();
	}
}
