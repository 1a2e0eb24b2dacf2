package com.melvitec.integralwall.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

  final MoreProfileShowActivity activity;

	CloseClickListener(MoreProfileShowActivity activity) {
	this.activity = activity;
}

			@Override
			public void onClick(View view) {
			activity.finish();	
			}
		}
