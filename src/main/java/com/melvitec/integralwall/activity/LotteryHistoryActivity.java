/*
 * Shows a list of past lottery records. onCreate binds the list view to a LotteryAdapter over an
 * empty records list, then starts LotteryHistoryLoadTask with this activity and the base context.
 * The list, adapter, progress and refresh fields are package-visible, so classes in the same
 * package can reach them.
 */
package com.melvitec.integralwall.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.adapter.LotteryAdapter;

import java.util.ArrayList;
import java.util.List;

public class LotteryHistoryActivity extends ExitDialogActivity implements
		OnClickListener {
	LinearLayout progressLayout;
	List records;
	LotteryAdapter historyAdapter;
	Button refreshButton;
	ListView historyList;
	private Button backButton;
	ProgressBar progressBar;

	@Override
	public void onClick(View v) {
		// Of the views here, only the back button is given this listener, and it closes the
		// screen.
		if (v == backButton) {
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_lottery_list);

		progressLayout = (LinearLayout) findViewById(R.id.zqb_progressbar_layout);
		progressBar= (ProgressBar) findViewById(R.id.zqb_tbar_progressBar);
		backButton = (Button) findViewById(R.id.zqb_button_back);
		backButton.setOnClickListener(this);
		refreshButton=(Button)findViewById(R.id.zqb_btn_refresh);
		historyList = (ListView) findViewById(R.id.zqb_notify_list);
		records = new ArrayList();
		historyAdapter = new LotteryAdapter(this, records);
		historyList.setAdapter(historyAdapter);

		// The task starts once per creation, after the adapter has been attached to the list.
		new LotteryHistoryLoadTask(this, getBaseContext()).execute(new Integer[0]);
	}
}
