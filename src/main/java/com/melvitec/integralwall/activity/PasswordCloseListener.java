/*
 * Click listener that closes MoreSetpasswordActivity by finishing it, without asking for
 * confirmation.
 */
package com.melvitec.integralwall.activity;

import android.view.View;

class PasswordCloseListener implements View.OnClickListener {

  final MoreSetpasswordActivity activity;

	PasswordCloseListener(MoreSetpasswordActivity activity) {
	this.activity = activity;
}

			@Override
			public void onClick(View view) {
				 activity.finish();
				
			}
			
		}
