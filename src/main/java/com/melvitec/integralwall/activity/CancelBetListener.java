package com.melvitec.integralwall.activity;

import android.view.View;

/**
 * Closes betDialog without placing a bet; SubmitBetListener closes the same dialog.
 */
class CancelBetListener implements View.OnClickListener{
	final LotteryActivity activity;
	CancelBetListener(LotteryActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.betDialog.cancel();
	}
}
