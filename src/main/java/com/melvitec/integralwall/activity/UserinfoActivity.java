/*
 * Shows the user's account screen. onCreate sets the user id from UserPreferences straight away
 * and keeps references to the balance, lock, list, loading, content and refresh views. It then
 * starts one UserinfoTask, and the refresh button gets a UserinfoLoadListener. Both are handed
 * this activity, and every view field except userIdView is package-visible.
 */
package com.melvitec.integralwall.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.bitmap.display.UserInfoListView;
import com.melvitec.integralwall.data.UserPreferences;

public class UserinfoActivity extends ExitDialogActivity {

	private TextView userIdView;
	TextView accountLockView,balanceView;
	UserInfoListView infoList;

	LinearLayout loadingLayout;
	ScrollView contentLayout;
	Button refreshButton;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.zqb_userinfo);
		UserPreferences info=new UserPreferences(this);
		userIdView=(TextView)findViewById(R.id.zqb_userid);
		userIdView.setText(info.getUserId());
		balanceView=(TextView)findViewById(R.id.zqb_tv_userbalance);
		accountLockView=(TextView)findViewById(R.id.zqb_tv_accountlockP);
		infoList=(UserInfoListView)findViewById(R.id.zqb_userinfo_list);


		loadingLayout=(LinearLayout)findViewById(R.id.zqb_progressbar_layout);
		contentLayout=(ScrollView)findViewById(R.id.zqb_content_layout);

		progressBar=(ProgressBar)findViewById(R.id.zqb_tbar_progressBar);
		refreshButton=(Button)findViewById(R.id.zqb_btn_refresh);
		refreshButton.setOnClickListener(new UserinfoLoadListener(this));
		// Runs last, after every view field is assigned, because the task receives this activity;
		// the empty Integer array passes no parameters.
		new UserinfoTask(this,this).execute(new Integer[0]);
	}
}
