/*
 * Shows one lottery Category passed in under the "cate" extra (its icon, name, intro and HTML
 * invite text) and starts a LotteryLoadTask. onClick compares the clicked view against the button
 * fields and opens the matching screen, passing lotteryItem or betInfo as extras. When a screen
 * started for a result returns, the load task runs again.
 */
package com.melvitec.integralwall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.data.Category;
import com.melvitec.integralwall.data.OfferInfo;
import com.melvitec.integralwall.utils.ImageLoader;

public class MoreLotteryActivity extends ExitDialogActivity implements View.OnClickListener {
	private ImageLoader imageLoader;
	private Button backButton;
	private Button sendButton;
	private Button refreshButton;
	private ImageView iconView;
	private Category lotteryItem;
	private TextView inviteTitleView;
	private TextView topTitleView;
	private TextView titleInfoView;
	private TextView yyInfoView;
	private Button myLuckButton;
	private ProgressBar progressBar;
	/**
	 * Read by onClick and sent on as an extra; nothing in this class assigns it.
	 */
	OfferInfo betInfo;
	Button signButton;

	/**
	 * Reruns the load task whatever the request or result code, so returning from LotteryActivity
	 * (request 10) reloads the screen's data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		new LotteryLoadTask(this).execute(new String[0]);
	}

	@Override
	public void onClick(View view) {

		if (view == backButton) {
			// 返回
			finish();
		} else if (view == signButton) {
			Intent intent = new Intent();
			intent.setClass(this, LotteryActivity.class);
			// LotteryActivity gets both the category under "cate" and betInfo under "bet". The
			// history and my-luck screens below get betInfo alone, under the "cate" key.
			intent.putExtra("cate", lotteryItem);
			intent.putExtra("bet", betInfo);
			startActivityForResult(intent, 10);
		} else if (view == sendButton) {
			// 历史记录
			Intent intent = new Intent();
			intent.setClass(this, LotteryHistoryActivity.class);
			intent.putExtra("cate", betInfo);
			startActivity(intent);
		} else if (view == myLuckButton) {
			// 我的幸运记录
			Intent intent = new Intent();
			intent.setClass(this, MyLotteryListActivity.class);
			intent.putExtra("cate", betInfo);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_user_lottery);
		imageLoader = new ImageLoader(this);
		// The caller must supply a Category under "cate", because the lines below dereference it
		// without a null check and a missing extra throws at startup.
		lotteryItem = (Category) getIntent().getSerializableExtra("cate");
		backButton = (Button) findViewById(R.id.zqb_button_back);
		backButton.setOnClickListener(this);
		myLuckButton = (Button) findViewById(R.id.zqb_ssq_myluck);
		myLuckButton.setOnClickListener(this);
		sendButton = (Button) findViewById(R.id.zqb_btn_send);
		sendButton.setOnClickListener(this);
		signButton = (Button) findViewById(R.id.zqb_btn_sign);
		iconView = (ImageView) findViewById(R.id.zqb_titleicon);
		imageLoader.displayImage(lotteryItem.getCateIcon(), iconView);
		refreshButton = (Button) findViewById(R.id.zqb_btn_refresh);
		progressBar = (ProgressBar) findViewById(R.id.zqb_tbar_progressBar);
		inviteTitleView = (TextView) findViewById(R.id.zqb_invite_title);
		topTitleView = (TextView) findViewById(R.id.zqb_toptv_title);
		titleInfoView = (TextView) findViewById(R.id.zqb_titleinfo);
		inviteTitleView.setText(lotteryItem.getCateName());
		topTitleView.setText(lotteryItem.getCateName());
		titleInfoView.setText(lotteryItem.getCateIntro());
		yyInfoView = (TextView) findViewById(R.id.zqb_yyinfo);
		// The invite content is parsed as HTML, so tags in it are rendered rather than shown as
		// text.
		yyInfoView.setText(Html.fromHtml(lotteryItem.getInviteContent()));
		// The refresh button is looked up but hidden on this screen.
		refreshButton.setVisibility(View.GONE);
		new LotteryLoadTask(this).execute(new String[0]);
	}

}
