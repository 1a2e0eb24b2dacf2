/*
 * Click handler that only finishes the profile display screen it was built with, which returns to
 * the previous screen.
 */
package com.melvitec.integralwall.activity;

import android.view.View;

class ProfileShowCloseListener implements View.OnClickListener {

  final MoreProfileShowActivity activity;

	ProfileShowCloseListener(MoreProfileShowActivity activity) {
	this.activity = activity;
}

			@Override
			public void onClick(View view) {
			activity.finish();	
			}
		}
