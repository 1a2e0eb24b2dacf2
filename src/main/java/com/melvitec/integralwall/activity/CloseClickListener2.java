package com.melvitec.integralwall.activity;

import android.view.View;
import android.view.View.OnClickListener;

class CloseClickListener2 implements OnClickListener {
	final YyitemActivity activity;
	CloseClickListener2(YyitemActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View arg0) {
		// Closes the owning screen without setting a result.
		activity.finish();
	}
}
