/*
 * Click listener that opens MoreProfileActivity from MoreProfileShowActivity with request code 0.
 * The result comes back to the showing activity; ProfileSubmitTask sets RESULT_OK when a submit
 * succeeds.
 */
package com.melvitec.integralwall.activity;

import android.content.Intent;
import android.view.View;

class OpenProfileClickListener implements View.OnClickListener {

   final MoreProfileShowActivity activity;

	OpenProfileClickListener(MoreProfileShowActivity activity) {
	this.activity = activity;
}

			@Override
			public void onClick(View view) {
			Intent intent = new Intent();
					 intent.setClass(activity, MoreProfileActivity.class);
					 activity.startActivityForResult(intent, 0);
			}
			
}
