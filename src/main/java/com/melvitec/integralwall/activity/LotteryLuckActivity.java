/*
 * Shows the winners list for one lottery issue. It reads the OfferInfo from the "bet" extra,
 * titles the page with that issue's number, and starts LotteryLuckLoadTask, passing this activity
 * as both arguments.
 */
package com.melvitec.integralwall.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.bitmap.display.AppLuckListView;
import com.melvitec.integralwall.data.OfferInfo;

public class LotteryLuckActivity extends ExitDialogActivity{

	RelativeLayout loadLayout;
	AppLuckListView luckList;
	ScrollView scrollView;
	OfferInfo bet;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_luck_more);
		// The "bet" extra is required; its getTag() supplies the issue number shown in the title.
		bet = (OfferInfo) getIntent().getSerializableExtra("bet");
		
		loadLayout = (RelativeLayout) findViewById(R.id.zqb_main_load);
		titleText = (TextView) findViewById(R.id.zqb_toptv_title);
		scrollView = (ScrollView) findViewById(R.id.zqb_scroll_main);
		luckList = (AppLuckListView) findViewById(R.id.zqb_exch_list);
		titleText.setText("第"+bet.getTag()+"期中奖名单");
		new LotteryLuckLoadTask(this, this).execute(new String[0]);
		
	}

}
