/*
 * Shows the exchange list for one chosen Exchange. The launching intent must carry that Exchange
 * as a Serializable under "exch", and its id becomes moreType. An ExchangeMoreListTask starts once
 * the loading overlay is visible.
 */
package com.melvitec.integralwall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.bitmap.display.ExchangeListView;
import com.melvitec.integralwall.data.Exchange;
import com.melvitec.integralwall.data.UserPreferences;

public class ExchMoreListActivity extends ExitDialogActivity {
	private Exchange exchange;

	TextView amountView;
	String moreType;
	ExchangeListView exchangeList;
	RelativeLayout loadingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		new UserPreferences(this);
		// If the intent has no "exch" extra, the cast yields null and the next line throws a
		// NullPointerException.
		exchange = (Exchange) this.getIntent().getSerializableExtra("exch");
		// Concatenation turns the id into text, so id 12 becomes "12"; ExchMoreActivity puts "0"
		// in the same field.
		moreType = exchange.getExchangeId() + "";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_exch_more);
		amountView = (TextView) findViewById(R.id.zqb_tv_more_money);
		loadingLayout = (RelativeLayout) findViewById(R.id.zqb_main_load);
		loadingLayout.setVisibility(View.VISIBLE);
		exchangeList = (ExchangeListView) findViewById(R.id.zqb_exch_list);
		new ExchangeMoreListTask(this, this).execute();
	}
}
