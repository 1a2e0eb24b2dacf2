/*
 * Click handler for MyLotteryAdapter rows that returns at once and does nothing on a click.
 */
package com.melvitec.integralwall.adapter;

import android.view.View;

class MyLotteryItemClickListener implements View.OnClickListener {
	final MyLotteryAdapter adapter;
	MyLotteryItemClickListener(MyLotteryAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		return;
	}
}
