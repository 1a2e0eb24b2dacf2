/*
 * Click handler bound to one YyitemActivity; a click on the view it is attached to ends that
 * activity.
 */
package com.melvitec.integralwall.activity;

import android.view.View;
import android.view.View.OnClickListener;

class YyitemCloseListener implements OnClickListener {
	final YyitemActivity activity;
	YyitemCloseListener(YyitemActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		// Closes the owning screen without setting a result.
		activity.finish();
	}
}
