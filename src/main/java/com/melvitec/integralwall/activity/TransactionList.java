/*
 * Shows the earnings list for an AccountInfo passed in as "accInfo". TransactionLoadTask loads it
 * when the screen opens, and the refresh button loads it again through TransactionLoadListener.
 * The back button closes the screen through TransactionCloseListener. The progress views and
 * buttons are public fields so classes outside this one can reach them.
 */
package com.melvitec.integralwall.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.data.AccountInfo;

public class TransactionList extends ExitDialogActivity {
	ListView earnList;
	
	public View listProgress;
	public View progressLayout;
	public View topProgress;
	public Button refreshButton;
	public Button backButton;
	
	AccountInfo accountInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_earnings_list);
		
		accountInfo=(AccountInfo) getIntent().getSerializableExtra("accInfo");
		
		listProgress=findViewById(R.id.zqb_list_progressBar);
		progressLayout=findViewById(R.id.zqb_progressbar_layout);
		refreshButton=(Button) findViewById(R.id.zqb_btn_refresh);
		backButton=(Button) findViewById(R.id.zqb_btn_back);
		topProgress=findViewById(R.id.zqb_tbar_progressBar);
		earnList=(ListView)findViewById(R.id.zqb_earn_list);

		// The empty-list text is made in code and added to the list's parent. ListView's
		// empty-view handling needs the view in the hierarchy, shows it only when the adapter has
		// no rows, and starts it hidden.
		TextView emptyView = new TextView(this);
		emptyView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setText("暂无明细！");
		emptyView.setVisibility(View.GONE);

		((ViewGroup) earnList.getParent()).addView(emptyView);
		earnList.setEmptyView(emptyView);

		(new TransactionLoadTask(this, getBaseContext(), accountInfo.getItem())).execute(new Integer[]{});
		backButton.setOnClickListener(new TransactionCloseListener(this));
		refreshButton.setOnClickListener(new TransactionLoadListener(this));
	}
	
}
