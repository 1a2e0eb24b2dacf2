/*
 * Shows a news screen. onCreate looks up the progress and content layouts and the title, content
 * and date views, wires the refresh and back listeners, then starts a NewsLoadTask with this
 * activity. The view fields are package-visible, so the task and listeners in this package can
 * reach them.
 */
package com.melvitec.integralwall.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvitec.integralwall.R;

public class MoreNewsActivity extends ExitDialogActivity {
	TextView titleView;
	TextView contentView;
	TextView dateView;
	ProgressBar progressBar;
	Button refreshButton;
	LinearLayout progressLayout;
	LinearLayout contentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_more_news);
		progressLayout=(LinearLayout)findViewById(R.id.zqb_progressbar_layout);
		contentLayout=(LinearLayout)findViewById(R.id.zqb_LinearLayout_1);
		progressBar=(ProgressBar)findViewById(R.id.zqb_tbar_progressBar);
		refreshButton=(Button)findViewById(R.id.zqb_btn_refresh);
		refreshButton.setOnClickListener(new NewsRefreshListener(this));
		titleView=(TextView)findViewById(R.id.zqb_toptv_title);
		contentView=(TextView)findViewById(R.id.zqb_invite_content);
		dateView=(TextView)findViewById(R.id.zqb_msgdate);
		Button backButton=(Button)findViewById(R.id.zqb_button_back);
		backButton.setOnClickListener(new MoreNewsCloseListener(this));
		// The load starts only after every view field is assigned, so none is still null when the
		// task begins.
		new NewsLoadTask(this,this).execute(new Integer[0]);
	}
}
