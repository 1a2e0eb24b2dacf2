/*
 * Opens LotteryLuckActivity for a tapped draw row. It passes the OfferInfo that LotteryAdapter
 * stored as the row's tag, under the "bet" extra.
 */
package com.melvitec.integralwall.adapter;

import android.content.Intent;
import android.view.View;

import com.melvitec.integralwall.activity.LotteryLuckActivity;
import com.melvitec.integralwall.data.OfferInfo;

class LotteryItemClickListener implements View.OnClickListener{
	final LotteryAdapter adapter;
	LotteryItemClickListener(LotteryAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, LotteryLuckActivity.class);
		OfferInfo item = (OfferInfo)v.getTag();
		intent.putExtra("bet", item);
		adapter.context.startActivity(intent);
	}
}
