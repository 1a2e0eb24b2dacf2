/*
 * Shows the zqb_help layout and hands the back button to a MoreHelpCloseListener built on this
 * activity; all other behaviour is inherited from ExitDialogActivity.
 */
package com.melvitec.integralwall.activity;

import android.os.Bundle;
import android.widget.Button;

import com.melvitec.integralwall.R;

public class MoreHelpActivity extends ExitDialogActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.zqb_help);
		  Button backButton=(Button)findViewById(R.id.zqb_button_back);
		  backButton.setOnClickListener(new MoreHelpCloseListener(this));
	}
}
