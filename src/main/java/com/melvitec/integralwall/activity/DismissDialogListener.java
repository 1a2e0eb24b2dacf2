package com.melvitec.integralwall.activity;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final MainActivity activity;
	DismissDialogListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Dialog 10 is the same id that MainUpdateButtonListener removes after installing.
		activity.removeDialog(10);
	}
}
