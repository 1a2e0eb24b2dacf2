/*
 * Shows the About page with the current version name from AppUtils and a back button whose
 * MoreAboutCloseListener receives this activity.
 */
package com.melvitec.integralwall.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.melvitec.integralwall.R;
import com.melvitec.integralwall.utils.AppUtils;

public class MoreAboutActivity extends ExitDialogActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_more_about);
		
		// Show version number
		TextView versionNumberText = (TextView) findViewById(R.id.zqb_tv_ver);
		// Prefixes the version name with the label 当前版本 (current version).
		versionNumberText.setText("当前版本：" + AppUtils.getInstance(this).getVersionName());
		
		// Set button listener
		((Button) findViewById(R.id.zqb_button_back)).setOnClickListener(new MoreAboutCloseListener(this));
	}
}
