/*
 * Sign-in screen for the Category passed under "cate". It shows the category's name, intro and
 * icon, then starts a SignInfoLoadTask with this activity. The sign and new-user buttons both
 * start the same SignTask, and back finishes the activity. The progress, content, title and info
 * view fields are package-visible, so the tasks in this package can reach them.
 */
package com.melvitec.integralwall.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.data.Category;
import com.melvitec.integralwall.data.UserPreferences;
import com.melvitec.integralwall.utils.ImageLoader;

public class MoreSignActivity extends ExitDialogActivity implements
		View.OnClickListener {
	private ImageLoader imageLoader;
	Button signButton;
	LinearLayout progressLayout;
	LinearLayout contentLayout;
	TextView title1View;
	TextView title2View;
	TextView info1View;
	TextView info2View;
	private TextView titleView;
	private TextView infoView;
	Button newUserButton;
	UserPreferences userHelper;
	ProgressDialog progressDialog;
	private ImageView iconView;
	private Button backButton;
	private Category signItem;

	@Override
	public void onClick(View view) {
		// These checks are separate ifs, but the three buttons are distinct views, so one click
		// matches at most one branch.
		if (view == signButton) {
			// 签到
			new SignTask(this, this).execute(new Integer[0]);
		}
		if (view == newUserButton) {
			// 新用户签到
			new SignTask(this, this).execute(new Integer[0]);
		}
		if (view == backButton) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_user_sign);
		imageLoader = new ImageLoader(this);

		// The "cate" extra is required because it is dereferenced right away with no null check.
		signItem = (Category) getIntent().getSerializableExtra("cate");
		iconView = (ImageView) findViewById(R.id.zqb_titleicon);
		titleView = (TextView) findViewById(R.id.zqb_invite_title);
		titleView.setText(signItem.getCateName());
		infoView = (TextView) findViewById(R.id.zqb_titleinfo);
		infoView.setText(signItem.getCateIntro());
		imageLoader.displayImage(signItem.getCateIcon(), iconView);
		userHelper = new UserPreferences(getApplicationContext());
		backButton = (Button) findViewById(R.id.zqb_button_back);
		backButton.setOnClickListener(this);
		signButton = (Button) findViewById(R.id.zqb_btn_sign);
		signButton.setOnClickListener(this);
		progressLayout = (LinearLayout) findViewById(R.id.zqb_progressbar_layout);
		contentLayout = (LinearLayout) findViewById(R.id.zqb_LinearLayout_1);
		title1View = (TextView) findViewById(R.id.zqb_title1);
		title2View = (TextView) findViewById(R.id.zqb_title2);
		info1View = (TextView) findViewById(R.id.zqb_info1);
		info2View = (TextView) findViewById(R.id.zqb_info2);
		newUserButton = (Button) findViewById(R.id.zqb_btn_newuser);
		newUserButton.setOnClickListener(this);
		// Started last, after every view field and listener is set.
		new SignInfoLoadTask(this,this).execute(new Integer[0]);
	}
}
