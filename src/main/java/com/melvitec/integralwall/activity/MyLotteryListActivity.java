/*
 * Lists the user's lottery records in a ListView inside a PullToRefreshView. onCreate creates the
 * empty items list and its MyLotteryAdapter, then starts a LotteryFirstLoadTask. It then registers
 * a header (refresh) and a footer (load more) listener built on this activity. pageIndex starts at
 * 1 and, like items, adapter and the progress views, is package-visible.
 */
package com.melvitec.integralwall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.adapter.MyLotteryAdapter;
import com.melvitec.integralwall.bitmap.display.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class MyLotteryListActivity extends ExitDialogActivity implements
		View.OnClickListener {
	MyLotteryAdapter adapter;
	PullToRefreshView refreshView;
	ListView listView;
	List items;
	private ProgressBar listProgress;
	LinearLayout progressLayout;
	ProgressBar progressBar;
	Button refreshButton;
	private Button backButton;
	int pageIndex = 1;

	@Override
	public void onClick(View view) {
		// Only the back button gets a click listener from this class.
		if (view == backButton) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_mylottery_list);
		listProgress = (ProgressBar) findViewById(R.id.zqb_list_progressBar);
		progressLayout = (LinearLayout) findViewById(R.id.zqb_progressbar_layout);
		progressBar = (ProgressBar) findViewById(R.id.zqb_tbar_progressBar);
		backButton = (Button) findViewById(R.id.zqb_button_back);
		backButton.setOnClickListener(this);
		refreshButton = (Button) findViewById(R.id.zqb_btn_refresh);
		refreshView = (PullToRefreshView) findViewById(R.id.zqb_main_pull_refresh_view);
		listView = (ListView) findViewById(R.id.zqb_notify_list);
		// The list and adapter exist before the first load task starts.
		items = new ArrayList();
		adapter = new MyLotteryAdapter(this, items);
		listView.setAdapter(adapter);
		new LotteryFirstLoadTask(this,this).execute(new Integer[0]);
		refreshView.setOnHeaderRefreshListener(new LotteryRefreshListener(this));
		refreshView.setOnFooterRefreshListener(new LotteryLoadMoreListener(this));
	}
}
