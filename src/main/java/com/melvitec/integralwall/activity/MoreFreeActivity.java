/*
 * Screen that shows the zqb_traffic_free layout. Its back button closes it through a
 * MoreFreeCloseListener, and everything else is inherited from ExitDialogActivity.
 */
package com.melvitec.integralwall.activity;

import android.os.Bundle;
import android.widget.Button;

import com.melvitec.integralwall.R;

public class MoreFreeActivity extends ExitDialogActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.zqb_traffic_free);
		  Button backButton=(Button)findViewById(R.id.zqb_btn_back);
		  backButton.setOnClickListener(new MoreFreeCloseListener(this));
	}
	
}
