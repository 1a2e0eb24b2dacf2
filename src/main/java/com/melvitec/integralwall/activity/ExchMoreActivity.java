/*
 * Shows the exchange list for the default category: it sets moreType to "0", inflates the shared
 * layout and makes the loading overlay visible. It then starts an ExchangeListTask, passing this
 * activity twice.
 */
package com.melvitec.integralwall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.bitmap.display.ExchangeListView;

public class ExchMoreActivity extends ExitDialogActivity {
	TextView moneyText;
	ExchangeListView exchangeList;
	String moreType;
	RelativeLayout loadingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 默认请求status为0的数据
		moreType = "0";
		// moreType is assigned before super.onCreate, so the value is already in place while the
		// superclass's onCreate runs.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_exch_more);
		moneyText = (TextView) findViewById(R.id.zqb_tv_more_money);
		loadingLayout = (RelativeLayout) findViewById(R.id.zqb_main_load);
		loadingLayout.setVisibility(View.VISIBLE);
		exchangeList = (ExchangeListView) findViewById(R.id.zqb_exch_list);
		new ExchangeListTask(this, this).execute();
	}
}
