/*
 * Shows the zqb_more_news layout with only the back button wired, to a RanklistCloseListener;
 * nothing is loaded into it here.
 */
package com.melvitec.integralwall.activity;

import android.os.Bundle;
import android.widget.Button;

import com.melvitec.integralwall.R;

public class MoreRanklistActivity extends ExitDialogActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_more_news);
		Button backButton=(Button)findViewById(R.id.zqb_button_back);
		backButton.setOnClickListener(new RanklistCloseListener(this));
	}
}
