/*
 * Shows the zqb_sina layout with a back button handled by MoreBaskCloseListener, which receives
 * this activity.
 */
package com.melvitec.integralwall.activity;

import android.os.Bundle;
import android.widget.Button;

import com.melvitec.integralwall.R;

public class MoreBaskActivity extends ExitDialogActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqb_sina);
		
		// Set button listener
		((Button) findViewById(R.id.zqb_button_back)).setOnClickListener(new MoreBaskCloseListener(this));
	}
	
}
